// Stand-in for the Android support library (android.support.*): a small working replacement, not the real library.
package android.support.v4.view;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {
    private final DataSetObservable mObservable = new DataSetObservable();

    public abstract int getCount();

    /**
     * Abstract here; the support library's PagerAdapter gives a default that throws
     * UnsupportedOperationException.
     */
    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract void destroyItem(ViewGroup container, int position, Object object);

    public abstract boolean isViewFromObject(View view, Object object);

    public CharSequence getPageTitle(int position) { return null; }

    public void startUpdate(ViewGroup container) { }

    public void finishUpdate(ViewGroup container) { }

    public void notifyDataSetChanged() { mObservable.notifyChanged(); }

    public void registerDataSetObserver(DataSetObserver observer) { mObservable.registerObserver(observer); }

    public void unregisterDataSetObserver(DataSetObserver observer) { mObservable.unregisterObserver(observer); }
}
