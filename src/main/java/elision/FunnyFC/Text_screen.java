package elision.FunnyFC;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import elision.photocollagedeveloper.FunnyFaceC.R;

/**
 * Lets the user type a text and pick a font and a colour, and hands them back to the editor as
 * "pass", "fonts" (the font's asset path) and "color".
 */
public class Text_screen extends Activity {

    private EditText textInput;
    private RadioGroup fontGroup;
    private RadioGroup colorGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.text_screen);

        textInput = findViewById(R.id.text_input);
        fontGroup = findViewById(R.id.font_group);
        colorGroup = findViewById(R.id.color_group);
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = textInput.getText().toString();
                // Blank or whitespace-only text is refused. The screen stays open and sets no
                // result, so the caller sees RESULT_CANCELED.
                if (text.trim().isEmpty()) {
                    Toast.makeText(Text_screen.this, R.string.enter_text, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Each font button shows the name of its file in assets/fonts, and each colour
                // button is written in its colour.
                RadioButton font = findViewById(fontGroup.getCheckedRadioButtonId());
                RadioButton color = findViewById(colorGroup.getCheckedRadioButtonId());
                Intent result = new Intent();
                // These extra names are the ones the editor reads back.
                result.putExtra("pass", text);
                // A button labelled DejaVuSerif gives "fonts/DejaVuSerif.ttf".
                result.putExtra("fonts", "fonts/" + font.getText() + ".ttf");
                // The button's text colour is passed as a packed ARGB int.
                result.putExtra("color", color.getCurrentTextColor());
                setResult(RESULT_OK, result);
                finish();
            }
        });
    }
}
