/*
 * Makes a plain ImageView the sticker's content, hands it to StickerView to be framed, and keeps
 * it so setImageResource can change the picture later.
 */
package elision.FunnyFC.sticker;

import android.content.Context;
import android.widget.ImageView;

/** A picture sticker on the canvas. */
public class StickerImageView extends StickerView {

    private final ImageView image;

    public StickerImageView(Context context) {
        this(context, new ImageView(context));
    }

    private StickerImageView(Context context, ImageView image) {
        super(context, image);
        this.image = image;
    }

    public void setImageResource(int drawableId) {
        image.setImageResource(drawableId);
    }
}
