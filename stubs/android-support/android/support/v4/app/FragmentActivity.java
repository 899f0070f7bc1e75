// Stand-in for the Android support library (android.support.*): a small working replacement, not the real library.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
    private FragmentManager mSupportFm;

    public FragmentManager getSupportFragmentManager() {
        if (mSupportFm == null) mSupportFm = new FragmentManager(getFragmentManager());
        return mSupportFm;
    }
}
