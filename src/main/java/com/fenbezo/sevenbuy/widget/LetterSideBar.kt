/*
 * Draws 27 labels, "#" then A–Z, in equal bands stacked down the view, and maps each touch's y to
 * a band index. The listener hears a letter on every press and afterwards only when a move crosses
 * into a different band. mLast remembers the band last reported and is reset when any other
 * action, such as UP or CANCEL, ends the gesture.
 */
package com.fenbezo.sevenbuy.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.fenbezo.sevenbuy.R

/**
 * Vertical bar of "#" and A–Z; touching or sliding reports the letter under the finger.
 */
class LetterSideBar(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    fun interface OnTouchingLetterChangedListener {
        fun onTouchingLetterChanged(letter: String)
    }

    private var mListener: OnTouchingLetterChangedListener? = null
    private var mLast = -1
    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColor(R.color.textSecondary)
        textAlign = Paint.Align.CENTER
        textSize = 12 * resources.displayMetrics.scaledDensity
    }

    fun setOnTouchingLetterChangedListener(l: OnTouchingLetterChangedListener) {
        mListener = l
    }

    override fun onDraw(canvas: Canvas) {
        val h = height.toFloat() / LETTERS.size
        // Each label is centred horizontally, with its baseline at the band top plus (band height
        // + text size) / 2, which roughly centres it vertically.
        LETTERS.forEachIndexed { i, s -> canvas.drawText(s, width / 2f, h * i + (h + mPaint.textSize) / 2, mPaint) }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Skips the index arithmetic until the view has been laid out.
        if (height == 0) return true
        // Scales y to the 27 bands and clamps it, so drags past either end still report "#" or
        // "Z". For example, height 540 and y 100 give 100 × 27 / 540 = 5, which is "E".
        val i = (event.y * LETTERS.size / height).toInt().coerceIn(0, LETTERS.size - 1)
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> if (i != mLast || event.action == MotionEvent.ACTION_DOWN) {
                mLast = i
                mListener?.onTouchingLetterChanged(LETTERS[i])
            }
            else -> mLast = -1
        }
        // The event is always consumed, so the rest of the gesture keeps arriving after the DOWN.
        return true
    }

    companion object {
        private val LETTERS = listOf("#") + ('A'..'Z').map { it.toString() }
    }
}
