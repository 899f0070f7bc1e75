// Stand-in for the Android support library (android.support.*): a small working replacement, not the real library.
package android.support.design.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

/** A vertical LinearLayout whose hint (android:hint or setHint) is shown as the hint of its EditText child. */
public class TextInputLayout extends LinearLayout {
    private CharSequence mHint;

    public TextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint});
        mHint = a.getText(0);
        a.recycle();
    }

    public CharSequence getHint() { return mHint; }

    public void setHint(CharSequence hint) {
        mHint = hint;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof EditText) ((EditText) getChildAt(i)).setHint(hint);
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Unlike the support class, no floating label; the field alone shows the hint.
        if (child instanceof EditText && mHint != null) ((EditText) child).setHint(mHint);
    }
}
