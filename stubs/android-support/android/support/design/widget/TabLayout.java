// Stand-in for the Android support library (android.support.*): a small working replacement, not the real library.
package android.support.design.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** One equal-width tab per page; the selected one is in the accent colour and underlined. */
public class TabLayout extends LinearLayout {
    private final Paint mIndicator = new Paint();
    private final int mAccent, mIndicatorHeight;
    private int mSelected;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedValue tv = new TypedValue();
        mAccent = context.getTheme().resolveAttribute(android.R.attr.colorAccent, tv, true) ? tv.data : 0xFF2196F3;
        mIndicator.setColor(mAccent);
        mIndicatorHeight = (int) (2 * getResources().getDisplayMetrics().density);
    }

    public void setupWithViewPager(ViewPager pager) {
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Empty here, so the underline jumps once a page is selected instead of following the
            // drag as the support library's TabLayout does.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

            @Override
            public void onPageSelected(int position) { select(position); }

            @Override
            public void onPageScrollStateChanged(int state) { }
        });
        // Tabs are built once from the adapter's count; unlike the support library, later adapter
        // changes do not rebuild them.
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setPadding(pad, pad, pad, pad);
            tab.setOnClickListener(v -> pager.setCurrentItem(position));
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        mSelected = position;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? mAccent : 0xFF666666);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View tab = getChildAt(mSelected);
        if (tab != null) canvas.drawRect(tab.getLeft(), getHeight() - mIndicatorHeight, tab.getRight(), getHeight(), mIndicator);
    }
}
