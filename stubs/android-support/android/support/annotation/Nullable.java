// Stand-in for the Android support library (android.support.*): a small working replacement, not the real library.
package android.support.annotation;

@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.CLASS)
public @interface Nullable {
}
