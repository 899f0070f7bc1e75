// Stand-in for the Android support library (android.support.*): a small working replacement, not the real library.
package android.support.v7.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * A scroll view holding a LinearLayout of one view per adapter item (a grid: rows of spanCount cells), rebuilt on
 * every change (no recycling). Decoration offsets become item margins. Nothing shows without a LayoutManager.
 */
public class RecyclerView extends FrameLayout {
    private Adapter mAdapter;
    private LayoutManager mLayout;
    private final List<ItemDecoration> mDecorations = new ArrayList<>();
    private final List<OnScrollListener> mScrollListeners = new ArrayList<>();
    private final List<ViewHolder> mHolders = new ArrayList<>();
    private final State mState = new State();
    private FrameLayout mScroller;
    private LinearLayout mList;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        String manager = null;
        // With no spanCount attribute, a grid gets 2 columns here; the support library's default
        // is 1.
        int span = 2, orientation = LinearLayout.VERTICAL;
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i), value = attrs.getAttributeValue(i);
            name = name.substring(name.indexOf(':') + 1);
            if (name.equals("layoutManager")) manager = value;
            else if (name.equals("spanCount")) span = attrs.getAttributeIntValue(i, 2);
            else if (name.equals("orientation") && ("horizontal".equals(value) || "0".equals(value)))
                orientation = LinearLayoutManager.HORIZONTAL;
        }
        // Any orientation attribute is dropped for a grid, which always runs vertically here,
        // unlike the support library's GridLayoutManager.
        if (manager != null) setLayoutManager(manager.endsWith("GridLayoutManager")
                ? new GridLayoutManager(context, span) : new LinearLayoutManager(context, orientation, false));
    }

    public Adapter getAdapter() { return mAdapter; }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) mAdapter.mRecyclerViews.remove(this);
        mAdapter = adapter;
        if (adapter != null) {
            adapter.mRecyclerViews.add(this);
            adapter.onAttachedToRecyclerView(this);
        }
        rebuild();
    }

    public LayoutManager getLayoutManager() { return mLayout; }

    public void setLayoutManager(LayoutManager layout) {
        mLayout = layout;
        if (layout != null) layout.mRecyclerView = this;
        rebuild();
    }

    public void addItemDecoration(ItemDecoration decoration) {
        mDecorations.add(decoration);
        for (ViewHolder h : mHolders) decorate(h);
    }

    public void removeItemDecoration(ItemDecoration decoration) {
        mDecorations.remove(decoration);
        for (ViewHolder h : mHolders) decorate(h);
    }

    public void addOnScrollListener(OnScrollListener listener) { mScrollListeners.add(listener); }

    @Override
    public boolean canScrollVertically(int direction) {
        return mScroller != null && mScroller.canScrollVertically(direction);
    }

    public int getChildAdapterPosition(View child) {
        for (int i = 0; i < mHolders.size(); i++) if (mHolders.get(i).itemView == child) return i;
        return -1;
    }

    private boolean isHorizontal() {
        return mLayout instanceof LinearLayoutManager && !(mLayout instanceof GridLayoutManager)
                && ((LinearLayoutManager) mLayout).mOrientation == LinearLayoutManager.HORIZONTAL;
    }

    void rebuild() {
        boolean horizontal = isHorizontal();
        if (mScroller == null || (mScroller instanceof HorizontalScrollView) != horizontal) {
            removeAllViews();
            mScroller = horizontal ? new HorizontalScrollView(getContext()) : new ScrollView(getContext());
            mList = new LinearLayout(getContext());
            mList.setOrientation(horizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
            mScroller.addView(mList, horizontal ? new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
                    : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            // Listeners only get onScrolled here; the support library also reports scroll state
            // changes.
            mScroller.setOnScrollChangeListener((v, x, y, oldX, oldY) -> onInnerScroll(x - oldX, y - oldY));
            addView(mScroller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mList.removeAllViews();
        mHolders.clear();
        int count = mAdapter == null || mLayout == null ? 0 : mAdapter.getItemCount();
        mState.mItemCount = count;
        // Each item gets a new holder on every rebuild; the support RecyclerView creates holders
        // only for items near the screen and reuses them.
        for (int i = 0; i < count; i++) mHolders.add(mAdapter.onCreateViewHolder(this, mAdapter.getItemViewType(i)));
        int span = mLayout instanceof GridLayoutManager ? ((GridLayoutManager) mLayout).mSpanCount : 0;
        LinearLayout row = null;
        for (int i = 0; i < count; i++) {
            ViewHolder h = mHolders.get(i);
            mAdapter.onBindViewHolder(h, i);
            View v = h.itemView;
            ViewGroup.LayoutParams p = v.getLayoutParams();
            LinearLayout.LayoutParams lp = p instanceof MarginLayoutParams ? new LinearLayout.LayoutParams((MarginLayoutParams) p)
                    : p != null ? new LinearLayout.LayoutParams(p) : new LinearLayout.LayoutParams(-2, -2);
            h.mMargins = new Rect(lp.leftMargin, lp.topMargin, lp.rightMargin, lp.bottomMargin);
            if (span > 0) {
                if (i % span == 0) {
                    row = new LinearLayout(getContext());
                    row.setWeightSum(span);
                    mList.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                }
                lp.width = 0;
                lp.weight = 1;
                row.addView(v, lp);
            } else {
                mList.addView(v, lp);
            }
            decorate(h);
        }
    }

    /** Sets the item's margins to its own plus every decoration's offsets. */
    private void decorate(ViewHolder h) {
        Rect m = h.mMargins, r = new Rect();
        int left = m.left, top = m.top, right = m.right, bottom = m.bottom;
        for (ItemDecoration d : mDecorations) {
            r.setEmpty();
            d.getItemOffsets(r, h.itemView, this, mState);
            left += r.left;
            top += r.top;
            right += r.right;
            bottom += r.bottom;
        }
        MarginLayoutParams lp = (MarginLayoutParams) h.itemView.getLayoutParams();
        lp.setMargins(left, top, right, bottom);
        h.itemView.setLayoutParams(lp);
    }

    /** Scrolls the item's decorated start (a grid: its row's) to the start of the list. */
    void scrollToItem(final int position, final boolean smooth) {
        if (position < 0 || position >= mHolders.size()) return;
        Runnable r = () -> {
            View v = mHolders.get(position).itemView;
            boolean horizontal = mScroller instanceof HorizontalScrollView;
            View cell = v.getParent() == mList ? v : (View) v.getParent();
            MarginLayoutParams lp = (MarginLayoutParams) cell.getLayoutParams();
            int to = horizontal ? cell.getLeft() - lp.leftMargin : cell.getTop() - lp.topMargin;
            if (!smooth) {
                mScroller.scrollTo(horizontal ? to : 0, horizontal ? 0 : to);
                return;
            }
            ValueAnimator a = ValueAnimator.ofInt(horizontal ? mScroller.getScrollX() : mScroller.getScrollY(), to);
            a.addUpdateListener(an -> {
                int at = (Integer) an.getAnimatedValue();
                mScroller.scrollTo(horizontal ? at : 0, horizontal ? 0 : at);
            });
            a.setDuration(250).start();
        };
        if (mList.isLaidOut() && !mList.isLayoutRequested()) r.run();
        else post(r);
    }

    private void onInnerScroll(int dx, int dy) {
        for (OnScrollListener l : new ArrayList<>(mScrollListeners)) l.onScrolled(this, dx, dy);
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        final List<RecyclerView> mRecyclerViews = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) { return 0; }

        public void onAttachedToRecyclerView(RecyclerView recyclerView) { }

        /** Rebuilds every RecyclerView showing this adapter. */
        public final void notifyDataSetChanged() {
            for (RecyclerView rv : new ArrayList<>(mRecyclerViews)) rv.rebuild();
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        Rect mMargins;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
        RecyclerView mRecyclerView;

        /** Scrolls (animated) so that the scroller's target item is at the top. */
        public void startSmoothScroll(SmoothScroller scroller) {
            // The scroller's snap preference is never asked: the target always goes to the start,
            // while the support library's LinearSmoothScroller by default scrolls only until the
            // item is in view.
            if (mRecyclerView != null) mRecyclerView.scrollToItem(scroller.getTargetPosition(), true);
        }
    }

    public abstract static class ItemDecoration {
        /**
         * Only offsets are used; decorations are never drawn here, while the support library also
         * calls their onDraw and onDrawOver.
         */
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) { }
    }

    public static class State {
        int mItemCount;

        public int getItemCount() { return mItemCount; }
    }

    public abstract static class OnScrollListener {
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) { }
    }

    public abstract static class SmoothScroller {
        private int mTargetPosition = -1;

        public void setTargetPosition(int targetPosition) { mTargetPosition = targetPosition; }

        public int getTargetPosition() { return mTargetPosition; }
    }
}
