/*
 * Reads the saved picture's path from the intent and decodes that file into the image view. The
 * share button sends the same file through a system chooser as an ACTION_SEND with a file URI. The
 * path is read once in onCreate and used by both steps.
 */
package elision.FunnyFC;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import elision.photocollagedeveloper.FunnyFaceC.R;

import java.io.File;

/** Shows the saved picture, whose path comes under "imageresult", and shares it as a JPEG. */
public class Share_page extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_page);

        final String imagePath = getIntent().getStringExtra("imageresult");
        ImageView savedImage = findViewById(R.id.saved_image);
        // BitmapFactory gives null for a file it cannot decode, which leaves the view empty rather
        // than failing.
        savedImage.setImageBitmap(BitmapFactory.decodeFile(imagePath));
        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
                startActivity(Intent.createChooser(share, getString(R.string.share)));
            }
        });
    }
}
