/*
 * Callbacks for the three options sheet buttons; the sheet dismisses itself after each.
 */
package com.zalreria.wahegurukiphoto.ikonkar.interfaces

interface OnBottomSheetItemClickListener {
    fun onLockScreenClick()
    fun onHomeScreenClick()
    fun onLockAndHomeScreenClick()
}
