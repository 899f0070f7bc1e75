// Stand-in for the Android support library (android.support.*): a small working replacement, not the real library.
package android.support.v4.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/** Shows one page; pages within offscreenPageLimit stay alive, laid side by side. A horizontal drag turns pages. */
public class ViewPager extends ViewGroup {
    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private PagerAdapter mAdapter;
    private int mCurItem, mLimit = 1;
    private final SparseArray<Object> mItems = new SparseArray<>();
    private final List<OnPageChangeListener> mListeners = new ArrayList<>();
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() { setCurrentItem(mCurItem); } // clamps to the new count and repopulates
    };
    private final int mSlop;
    private float mDownX, mDownY, mLastX;
    private boolean mDragging;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public PagerAdapter getAdapter() { return mAdapter; }

    public void setAdapter(PagerAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
            mAdapter.startUpdate(this);
            for (int i = 0; i < mItems.size(); i++) mAdapter.destroyItem(this, mItems.keyAt(i), mItems.valueAt(i));
            mAdapter.finishUpdate(this);
            mItems.clear();
        }
        mAdapter = adapter;
        mCurItem = 0;
        // The support ViewPager does not assign an id; there, a pager without one makes
        // FragmentPagerAdapter throw.
        if (getId() == NO_ID) setId(generateViewId()); // fragment pages are added to the pager's id
        if (adapter != null) adapter.registerDataSetObserver(mObserver);
        populate();
    }

    public int getCurrentItem() { return mCurItem; }

    public void setCurrentItem(int item) {
        item = Math.max(0, Math.min(item, (mAdapter == null ? 0 : mAdapter.getCount()) - 1));
        boolean changed = item != mCurItem;
        mCurItem = item;
        populate();
        // Jumps straight to the page, while the support ViewPager animates the change after its
        // first layout.
        settle();
        if (changed) for (OnPageChangeListener l : new ArrayList<>(mListeners)) l.onPageSelected(item);
    }

    public int getOffscreenPageLimit() { return mLimit; }

    public void setOffscreenPageLimit(int limit) {
        mLimit = Math.max(1, limit);
        populate();
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) { mListeners.add(listener); }

    private void populate() {
        if (mAdapter == null) return;
        int lo = mCurItem - mLimit, hi = Math.min(mCurItem + mLimit, mAdapter.getCount() - 1);
        mAdapter.startUpdate(this);
        for (int i = mItems.size() - 1; i >= 0; i--) {
            int pos = mItems.keyAt(i);
            if (pos < lo || pos > hi) {
                mAdapter.destroyItem(this, pos, mItems.valueAt(i));
                mItems.removeAt(i);
            }
        }
        for (int pos = Math.max(0, lo); pos <= hi; pos++) {
            if (mItems.indexOfKey(pos) < 0) mItems.put(pos, mAdapter.instantiateItem(this, pos));
        }
        mAdapter.finishUpdate(this);
        requestLayout();
    }

    private int positionOf(View child) {
        for (int i = 0; i < mItems.size(); i++) if (mAdapter.isViewFromObject(child, mItems.valueAt(i))) return mItems.keyAt(i);
        return -1;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int w = getDefaultSize(0, widthSpec), h = getDefaultSize(0, heightSpec);
        setMeasuredDimension(w, h);
        for (int i = 0; i < getChildCount(); i++)
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            int pos = positionOf(getChildAt(i));
            if (pos >= 0) getChildAt(i).layout(pos * (r - l), 0, (pos + 1) * (r - l), b - t);
        }
        settle();
    }

    /** Shows only the current page (all while dragging). */
    private void settle() {
        if (!mDragging) scrollTo(mCurItem * getWidth(), 0);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Off-page children are hidden here; the support ViewPager leaves their visibility
            // alone and relies on the scroll position.
            child.setVisibility(mDragging || positionOf(child) == mCurItem ? VISIBLE : INVISIBLE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) { return drag(ev); }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        drag(ev);
        return mAdapter != null && mAdapter.getCount() > 0;
    }

    private boolean drag(MotionEvent ev) {
        int w = getWidth();
        float x = ev.getX(), dx = Math.abs(x - mDownX);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = x;
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && mAdapter != null && dx > mSlop && dx > Math.abs(ev.getY() - mDownY)) {
                    mDragging = true;
                    if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                    settle();
                    stateChanged(1); // dragging
                }
                if (mDragging) {
                    int sx = Math.max(0, Math.min((mAdapter.getCount() - 1) * w, getScrollX() + (int) (mLastX - x)));
                    scrollTo(sx, 0);
                    mLastX = x;
                    if (w > 0) for (OnPageChangeListener l : new ArrayList<>(mListeners)) l.onPageScrolled(sx / w, (sx % w) / (float) w, sx % w);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mDragging) break;
                mDragging = false;
                int off = getScrollX() - mCurItem * w; // a third of a page turns it
                // The page is chosen by drag distance alone; the support ViewPager also uses fling
                // velocity and animates the settle.
                setCurrentItem(mCurItem + (off > w / 3 ? 1 : off < -w / 3 ? -1 : 0));
                // Goes straight to idle; the support ViewPager reports settling (2) before idle
                // when it animates.
                stateChanged(0); // idle
        }
        return mDragging;
    }

    private void stateChanged(int state) {
        for (OnPageChangeListener l : new ArrayList<>(mListeners)) l.onPageScrollStateChanged(state);
    }
}
