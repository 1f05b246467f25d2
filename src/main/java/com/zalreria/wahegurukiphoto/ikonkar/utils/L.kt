/*
 * Logs debug and error messages under one fixed tag, each prefixed with the caller's line number,
 * as in "42 - loaded".
 */
package com.zalreria.wahegurukiphoto.ikonkar.utils

import android.util.Log

object L {
    private const val TAG = "Guru Nanak Dev Ji Wallpaper"
    fun d(message: String) {
        Log.d(TAG, getCallerLineNumber().toString() + " - " + message)
    }

    fun e(message: String) {
        Log.e(TAG, getCallerLineNumber().toString() + " - " + message)
    }

    // Frame 2 is the code that called d() or e()
    private fun getCallerLineNumber(): Int {
        // In the new Throwable's stack, frame 0 is this method and frame 1 is d() or e().
        val stackTrace = Throwable().stackTrace
        val el = stackTrace[2]
        return el.lineNumber
    }
}
