// Stand-in for the Android support library (android.support.*): a small working replacement, not the real library.
package android.support.v4.app;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/** Page fragments are added to the pager's id (their views become its children), detached when out of range. */
public abstract class FragmentPagerAdapter extends PagerAdapter {
    private final FragmentManager mFm;
    private android.app.FragmentTransaction mTx;

    public FragmentPagerAdapter(FragmentManager fm) { mFm = fm; }

    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (mTx == null) mTx = mFm.mFm.beginTransaction();
        String tag = "android:switcher:" + container.getId() + ":" + position;
        android.app.Fragment f = mFm.mFm.findFragmentByTag(tag);
        if (f != null) {
            mTx.attach(f);
        } else {
            f = getItem(position);
            mTx.add(container.getId(), f, tag);
        }
        return f;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (mTx == null) mTx = mFm.mFm.beginTransaction();
        mTx.detach((android.app.Fragment) object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (mTx != null) {
            mTx.commitNowAllowingStateLoss();
            mTx = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((android.app.Fragment) object).getView() == view;
    }
}
