package com.fenbezo.sevenbuy.widget

import android.content.Context
import android.support.v7.widget.LinearSmoothScroller

/**
 * Smooth scroller that brings [position] to the top of the list.
 */
class TopSmoothScroller(context: Context, position: Int) : LinearSmoothScroller(context) {
    init {
        targetPosition = position
    }

    /**
     * SNAP_TO_START lines the target's top up with the list's top, instead of just scrolling it
     * into view.
     */
    override fun getVerticalSnapPreference(): Int = LinearSmoothScroller.SNAP_TO_START
}
