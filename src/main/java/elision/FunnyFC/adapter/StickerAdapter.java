/*
 * Builds every thumbnail view in code rather than from a layout: onCreateViewHolder makes a bare
 * ImageView, onBindViewHolder sets the drawable for a position, and the holder adds nothing beyond
 * itemView.
 */
package elision.FunnyFC.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Shows one square thumbnail per drawable id, in the given order, so a tapped position indexes the
 * same array.
 */
public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.ThumbnailHolder> {

    private final Integer[] drawableIds;

    public StickerAdapter(Integer[] drawableIds) {
        this.drawableIds = drawableIds;
    }

    @Override
    public ThumbnailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        float density = parent.getResources().getDisplayMetrics().density;
        ImageView thumbnail = new ImageView(parent.getContext());
        // Sizes are in dp scaled by density: at density 2 a cell is 128 px square with 8 px
        // padding on each side, leaving 112 px for the centred picture.
        thumbnail.setLayoutParams(new ViewGroup.LayoutParams((int) (64 * density), (int) (64 * density)));
        thumbnail.setPadding((int) (4 * density), (int) (4 * density), (int) (4 * density), (int) (4 * density));
        thumbnail.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new ThumbnailHolder(thumbnail);
    }

    @Override
    public void onBindViewHolder(ThumbnailHolder holder, int position) {
        ((ImageView) holder.itemView).setImageResource(drawableIds[position]);
    }

    @Override
    public int getItemCount() {
        return drawableIds.length;
    }

    static class ThumbnailHolder extends RecyclerView.ViewHolder {
        ThumbnailHolder(View itemView) {
            super(itemView);
        }
    }
}
