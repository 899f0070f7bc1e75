// Stand-in for the Android support library (android.support.*): a small working replacement, not the real library.
package android.support.v7.widget;

import android.content.Context;

/** Its target is scrolled to the top of the list (the only snap the stand-in does). */
public class LinearSmoothScroller extends RecyclerView.SmoothScroller {
    public static final int SNAP_TO_START = -1;

    public LinearSmoothScroller(Context context) { }

    /**
     * Fixed here; the support class picks start or end by scroll direction.
     */
    protected int getVerticalSnapPreference() { return SNAP_TO_START; }
}
