// Stand-in for the Android support library (android.support.*): a small working replacement, not the real library.
package android.support.v4.app;

import android.app.Fragment;

/** Hands on to a platform FragmentTransaction. */
public class FragmentTransaction {
    private final android.app.FragmentTransaction mTx;

    FragmentTransaction(android.app.FragmentTransaction tx) { mTx = tx; }

    public FragmentTransaction add(int containerId, Fragment f, String tag) { mTx.add(containerId, f, tag); return this; }

    public FragmentTransaction show(Fragment f) { mTx.show(f); return this; }

    public FragmentTransaction hide(Fragment f) { mTx.hide(f); return this; }

    public int commit() { return mTx.commit(); }
}
