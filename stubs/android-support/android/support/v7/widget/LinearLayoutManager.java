// Stand-in for the Android support library (android.support.*): a small working replacement, not the real library.
package android.support.v7.widget;

import android.content.Context;
import android.widget.LinearLayout;

/** Lays the items of a RecyclerView in one column or, with HORIZONTAL, one row. */
public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0;
    final int mOrientation;

    public LinearLayoutManager(Context context) {
        this(context, LinearLayout.VERTICAL, false);
    }

    /** reverseLayout is not supported (no caller asks for it). */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        mOrientation = orientation;
    }
}
