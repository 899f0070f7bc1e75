// Stand-in for the Android support library (android.support.*): a small working replacement, not the real library.
package android.support.v4.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/** A downward pull of 64dp, started while the content cannot scroll up, refreshes; a spinner shows meanwhile. */
public class SwipeRefreshLayout extends FrameLayout {
    public interface OnRefreshListener {
        void onRefresh();
    }

    private final ProgressBar mSpinner;
    private final int mSlop, mTrigger;
    private OnRefreshListener mListener;
    private boolean mRefreshing, mDragging;
    private float mDownX, mDownY;

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = getResources().getDisplayMetrics().density;
        mSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTrigger = (int) (64 * dp);
        mSpinner = new ProgressBar(context);
        mSpinner.setVisibility(GONE);
        mSpinner.setElevation(8 * dp); // drawn above the content added after it
        addView(mSpinner, new LayoutParams(-2, -2, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    public boolean isRefreshing() { return mRefreshing; }

    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
        mSpinner.setVisibility(refreshing ? VISIBLE : GONE);
    }

    public void setOnRefreshListener(OnRefreshListener listener) { mListener = listener; }

    public void setColorSchemeColors(int... colors) {
        // Only the first colour is used; the support SwipeRefreshLayout cycles the spinner through
        // all of them.
        if (colors.length > 0) mSpinner.setIndeterminateTintList(ColorStateList.valueOf(colors[0]));
    }

    private boolean canPull() {
        if (!isEnabled() || mRefreshing) return false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mSpinner) return !child.canScrollVertically(-1);
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) { return track(ev); }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        return mDragging || ev.getActionMasked() == MotionEvent.ACTION_DOWN && canPull();
    }

    private boolean track(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && dy > mSlop && dy > Math.abs(ev.getX() - mDownX) && canPull()) {
                    mDragging = true;
                    // The spinner appears at once at the top instead of following the finger down
                    // as in the support library.
                    mSpinner.setVisibility(VISIBLE);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mDragging) break;
                mDragging = false;
                boolean pull = ev.getActionMasked() == MotionEvent.ACTION_UP && dy >= mTrigger;
                setRefreshing(pull);
                if (pull && mListener != null) mListener.onRefresh();
                break;
        }
        return mDragging;
    }
}
