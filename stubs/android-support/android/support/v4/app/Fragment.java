// Stand-in for the Android support library (android.support.*): a small working replacement, not the real library.
package android.support.v4.app;

/** The platform Fragment, managed by the Activity's platform FragmentManager. */
public class Fragment extends android.app.Fragment {
}
