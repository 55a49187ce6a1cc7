/*
 * Stand-in for androidx.recyclerview's LinearLayoutManager (not served here): it only carries the
 * orientation that the RecyclerView stand-in lays its items out along. Reverse layout is not
 * supported.
 */
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    final int orientation;

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this.orientation = orientation;
    }
}
