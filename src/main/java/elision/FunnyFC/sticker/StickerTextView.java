/*
 * Makes a centred TextView the sticker's content, hands it to StickerView to frame, and keeps it
 * so the setters can change text, colour and typeface.
 */
package elision.FunnyFC.sticker;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.TextView;

/** A text sticker on the canvas, in the chosen colour and typeface. */
public class StickerTextView extends StickerView {

    private final TextView text;

    public StickerTextView(Context context) {
        this(context, new TextView(context));
    }

    private StickerTextView(Context context, TextView text) {
        super(context, text);
        this.text = text;
        text.setGravity(Gravity.CENTER);
        // A bare number here is in scaled pixels, so the text follows the user's font size
        // setting.
        text.setTextSize(32);
    }

    public void setText(String value) {
        text.setText(value);
    }

    public void setColor(int color) {
        text.setTextColor(color);
    }

    public void setTypeFace(Typeface typeface) {
        text.setTypeface(typeface);
    }
}
