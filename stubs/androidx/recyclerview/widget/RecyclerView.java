/*
 * Stand-in for androidx.recyclerview's RecyclerView, which is not served here. A small working
 * replacement with only the members this project calls: one view per adapter item, laid out in a
 * line along the layout manager's orientation and scrolled along it by drag. Every touch event is
 * handed to the item-touch listeners.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class RecyclerView extends ViewGroup {
    public static final int HORIZONTAL = LinearLayout.HORIZONTAL;
    public static final int VERTICAL = LinearLayout.VERTICAL;

    private final ArrayList<OnItemTouchListener> itemTouchListeners = new ArrayList<>();
    private LayoutManager layoutManager;
    private int scrolled;
    private float lastTouch;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        requestLayout();
    }

    /**
     * This stub ignores the flag; the library's RecyclerView uses it to skip re-measuring itself
     * when the adapter's contents change.
     */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(Adapter adapter) {
        // This stub makes and binds a view for every item at once, always with view type 0, and
        // never recycles them; the library creates views only for visible items and reuses them as
        // they scroll.
        removeAllViews();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            ViewHolder holder = adapter.onCreateViewHolder(this, 0);
            adapter.onBindViewHolder(holder, position);
            addView(holder.itemView);
        }
    }

    public void addOnItemTouchListener(OnItemTouchListener listener) {
        itemTouchListeners.add(listener);
    }

    public View findChildViewUnder(float x, float y) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                return child;
            }
        }
        return null;
    }

    /** Each item has one child, in adapter order, so a child's index is its position (-1 for none). */
    public int getChildAdapterPosition(View child) {
        return indexOfChild(child);
    }

    private boolean isVertical() {
        return layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).orientation == VERTICAL;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int unbounded = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int across = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams params = child.getLayoutParams();
            if (isVertical()) {
                child.measure(getChildMeasureSpec(widthMeasureSpec, 0, params.width), getChildMeasureSpec(unbounded, 0, params.height));
                across = Math.max(across, child.getMeasuredWidth());
            } else {
                child.measure(getChildMeasureSpec(unbounded, 0, params.width), getChildMeasureSpec(heightMeasureSpec, 0, params.height));
                across = Math.max(across, child.getMeasuredHeight());
            }
        }
        setMeasuredDimension(isVertical() ? resolveSize(across, widthMeasureSpec) : getDefaultSize(0, widthMeasureSpec),
                isVertical() ? getDefaultSize(0, heightMeasureSpec) : resolveSize(across, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int length = 0;
        for (int i = 0; i < getChildCount(); i++) {
            length += isVertical() ? getChildAt(i).getMeasuredHeight() : getChildAt(i).getMeasuredWidth();
        }
        scrolled = Math.max(0, Math.min(scrolled, length - (isVertical() ? bottom - top : right - left)));
        int offset = -scrolled;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            if (isVertical()) {
                child.layout(0, offset, width, offset + height);
                offset += height;
            } else {
                child.layout(offset, 0, offset + width, height);
                offset += width;
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Here each listener sees every event, its answer is ignored and its onTouchEvent is never
        // called; the library stops at a listener that returns true and sends it the rest of the
        // gesture.
        for (OnItemTouchListener listener : itemTouchListeners) {
            listener.onInterceptTouchEvent(this, event);
        }
        return super.dispatchTouchEvent(event);
    }

    /** A drag scrolls the items along the orientation. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float touch = isVertical() ? event.getY() : event.getX();
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            scrolled += (int) (lastTouch - touch);
            requestLayout();
        }
        lastTouch = touch;
        return true;
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
    }

    public interface OnItemTouchListener {
        boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e);

        void onTouchEvent(RecyclerView rv, MotionEvent e);

        void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept);
    }
}
