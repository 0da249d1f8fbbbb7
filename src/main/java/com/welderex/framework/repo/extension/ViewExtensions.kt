/*
 * View helpers used by the framework's Kotlin screens: a click listener that ignores repeated
 * taps, and visibility shorthands.
 */
package com.welderex.framework.repo.extension

import android.os.SystemClock
import android.view.View

// Taps closer together than this are treated as one.
private const val CLICK_DEBOUNCE_MILLIS = 500L

/** Runs [action] on a click, ignoring further clicks for the next 500 ms. */
fun View.clickWithDebounce(action: () -> Unit) {
    var lastClickTime = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (lastClickTime == 0L || now - lastClickTime >= CLICK_DEBOUNCE_MILLIS) {
            lastClickTime = now
            action()
        }
    }
}

/** True while the view is VISIBLE. */
fun View.isViewVisible(): Boolean = visibility == View.VISIBLE

/** VISIBLE for true, GONE for false. */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}
