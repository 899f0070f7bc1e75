/*
 * Assembles a 48dp bar in the primary colour entirely in code: a back label, a centred title and a
 * right-hand label, each a white, centred TextView placed by RelativeLayout rules. The host
 * activity is found by unwrapping the context; the back click finishes it, and its label supplies
 * the default title. The right label's visibility follows its text through a TextWatcher, so
 * callers only need to set rightText's text. title and rightText are public for that purpose.
 */
package com.fenbezo.sevenbuy.widget

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.fenbezo.sevenbuy.R

/**
 * Top bar: a back arrow finishing the host activity, the title (the activity's label unless
 * app:titleText is given) and a right text shown only while it is not empty (app:rightText).
 */
class TitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {
    val title = TextView(context)
    val rightText = TextView(context)

    init {
        val dp = resources.displayMetrics.density
        setBackgroundColor(resources.getColor(R.color.colorPrimary))
        val a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar)
        val titleText = a.getString(R.styleable.TitleBar_titleText)
        val right = a.getString(R.styleable.TitleBar_rightText)
        a.recycle()
        // This is null when no Activity lies under the context. In that case the back label does
        // nothing and the title stays empty unless app:titleText is set.
        val host = host()

        val back = TextView(context).apply {
            text = "‹"
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 30f)
            setPadding((16 * dp).toInt(), 0, (16 * dp).toInt(), 0)
            setOnClickListener { host?.finish() }
        }
        addView(back, params(ALIGN_PARENT_LEFT, dp))

        title.text = titleText ?: host?.title
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        addView(title, params(CENTER_IN_PARENT, dp))

        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        rightText.setPadding((16 * dp).toInt(), 0, (16 * dp).toInt(), 0)
        rightText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                rightText.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
        })
        // The label starts hidden, so a missing app:rightText leaves it gone. The watcher above
        // then shows it once non-empty text arrives.
        rightText.visibility = View.GONE
        rightText.text = right
        addView(rightText, params(ALIGN_PARENT_RIGHT, dp))

        for (v in arrayOf(back, title, rightText)) {
            v.setTextColor(Color.WHITE)
            v.gravity = Gravity.CENTER
        }
    }

    fun setOnRightClickListener(l: View.OnClickListener) = rightText.setOnClickListener(l)

    /**
     * Every child is wrap_content wide and 48dp tall (for example, 144 px at density 3) and is
     * placed by a single rule relative to the parent.
     */
    private fun params(rule: Int, dp: Float) = LayoutParams(LayoutParams.WRAP_CONTENT, (48 * dp).toInt()).apply { addRule(rule) }

    private fun host(): Activity? {
        var c = context
        // Unwraps ContextWrapper layers inward until an Activity appears. A base context that is
        // not a wrapper ends the walk with null.
        while (c is ContextWrapper) {
            if (c is Activity) return c
            c = c.baseContext
        }
        return null
    }
}
