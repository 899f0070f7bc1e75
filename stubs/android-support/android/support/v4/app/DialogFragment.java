// Stand-in for the Android support library (android.support.*): a small working replacement, not the real library.
package android.support.v4.app;

/** The platform DialogFragment, shown through the support FragmentManager wrapper. */
public class DialogFragment extends android.app.DialogFragment {
    public void show(FragmentManager manager, String tag) { show(manager.mFm, tag); }
}
