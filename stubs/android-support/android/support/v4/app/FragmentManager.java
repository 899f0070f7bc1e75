// Stand-in for the Android support library (android.support.*): a small working replacement, not the real library.
package android.support.v4.app;

import android.app.Fragment;

/** Hands on to the platform FragmentManager (support Fragments are platform ones). */
public class FragmentManager {
    final android.app.FragmentManager mFm;

    public FragmentManager(android.app.FragmentManager fm) { mFm = fm; }

    public FragmentTransaction beginTransaction() { return new FragmentTransaction(mFm.beginTransaction()); }

    public Fragment findFragmentByTag(String tag) { return mFm.findFragmentByTag(tag); }
}
