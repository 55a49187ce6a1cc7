/*
 * Builds the sticker as four stacked children of one FrameLayout, in a fixed order: border at
 * index 0, content at 1, delete handle at 2 and resize handle at 3, so the handles draw on top and
 * can be found by index. Moving and resizing both work from finger positions in screen
 * coordinates, held in lastRawX and lastRawY and shared by the sticker's own touch handler and the
 * resize handle's listener. Size lives only in the layout params, so each change takes effect
 * through setLayoutParams.
 */
package elision.FunnyFC.sticker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import elision.photocollagedeveloper.FunnyFaceC.R;

/**
 * A sticker on the canvas: its content inside a border, with a delete handle that removes it and a
 * resize handle that scales it as it is dragged. Dragging the content moves the sticker, and
 * touching it shows the handles again.
 */
abstract class StickerView extends FrameLayout {

    private final View border;
    private final ImageView deleteHandle;
    private final ImageView resizeHandle;
    private final int handleSize;
    /**
     * Screen position of the last touch event, updated on every event including the down, so the
     * first move measures from where the finger landed.
     */
    private float lastRawX, lastRawY;

    StickerView(Context context, View content) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        handleSize = (int) (24 * density);
        // The sticker starts as a 160 dp square; the centring rule only has effect in a
        // RelativeLayout parent.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (160 * density), (int) (160 * density));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        setLayoutParams(params);

        border = new View(context);
        GradientDrawable frame = new GradientDrawable();
        frame.setStroke((int) (2 * density), Color.WHITE);
        border.setBackground(frame);
        // With a 24 dp handle the border sits 12 dp in, through the handles' centres, and the
        // content 24 dp in, so the handles never cover it.
        addView(border, inset(handleSize / 2));
        addView(content, inset(handleSize));

        deleteHandle = addHandle(context, R.drawable.sticker_delete, Gravity.TOP | Gravity.START);
        deleteHandle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(StickerView.this);
            }
        });
        resizeHandle = addHandle(context, R.drawable.sticker_resize, Gravity.BOTTOM | Gravity.END);
        resizeHandle.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    // The sticker stays centred where it is, so it grows twice the drag to keep the
                    // handle under the finger.
                    ViewGroup.LayoutParams size = getLayoutParams();
                    // Example: dragging the handle 10 px right and 5 px down adds 20 px to the
                    // width and 10 px to the height; neither side goes below three handle widths.
                    size.width = Math.max(3 * handleSize, size.width + 2 * (int) (event.getRawX() - lastRawX));
                    size.height = Math.max(3 * handleSize, size.height + 2 * (int) (event.getRawY() - lastRawY));
                    setLayoutParams(size);
                }
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                // Consuming the event keeps it from reaching the sticker's own onTouchEvent, which
                // would move the sticker instead.
                return true;
            }
        });
    }

    private LayoutParams inset(int margin) {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.setMargins(margin, margin, margin, margin);
        return params;
    }

    private ImageView addHandle(Context context, int drawableId, int gravity) {
        ImageView handle = new ImageView(context);
        handle.setImageResource(drawableId);
        addView(handle, new LayoutParams(handleSize, handleSize, gravity));
        return handle;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            setControlItemsHidden(false);
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Raw coordinates are used because the view moves under the finger, so its local
            // coordinates would shift with each step.
            setX(getX() + event.getRawX() - lastRawX);
            setY(getY() + event.getRawY() - lastRawY);
        }
        lastRawX = event.getRawX();
        lastRawY = event.getRawY();
        return true;
    }

    /** Hides or shows the border and the handles, leaving the content as it is. */
    public void setControlItemsHidden(boolean hidden) {
        int visibility = hidden ? View.GONE : View.VISIBLE;
        border.setVisibility(visibility);
        deleteHandle.setVisibility(visibility);
        resizeHandle.setVisibility(visibility);
    }
}
