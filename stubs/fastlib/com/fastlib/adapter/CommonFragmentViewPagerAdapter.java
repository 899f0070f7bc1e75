// Stand-in for fastlib (com.fastlib.*): a small working replacement, not the real library.
package com.fastlib.adapter;

import android.support.v4.app.*;
import android.support.v4.util.Pair;

import java.util.List;

/** One page per pair: title = first, page = second. */
public class CommonFragmentViewPagerAdapter extends FragmentPagerAdapter {
    private final List<? extends Pair<String, ? extends Fragment>> mPages;

    public CommonFragmentViewPagerAdapter(FragmentManager fm, List<? extends Pair<String, ? extends Fragment>> pages) {
        super(fm);
        mPages = pages;
    }

    @Override
    public Fragment getItem(int position) {
        return mPages.get(position).second;
    }

    @Override
    public int getCount() {
        return mPages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mPages.get(position).first;
    }
}
