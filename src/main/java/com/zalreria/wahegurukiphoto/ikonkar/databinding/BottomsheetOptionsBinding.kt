/*
 * Inflates bottomsheet_options, the sheet content with a close view and three choices: lock
 * screen, home screen, or both. The caller attaches the detached root wherever it shows the sheet
 * and wires each choice's click itself.
 */
package com.zalreria.wahegurukiphoto.ikonkar.databinding

import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.zalreria.wahegurukiphoto.ikonkar.R

/** View binding of bottomsheet_options, as Gradle's view binding would generate it. */
class BottomsheetOptionsBinding private constructor(
    val root: LinearLayout,
    val imgClose: TextView,
    val tvBtnLockScreen: TextView,
    val tvBtnHomeScreen: TextView,
    val tvBtnLockAndHomeScreen: TextView
) {
    companion object {
        fun inflate(inflater: LayoutInflater): BottomsheetOptionsBinding {
            // The cast needs a LinearLayout root, and with no parent the root's layout attributes
            // wait for the container that later takes it.
            val root = inflater.inflate(R.layout.bottomsheet_options, null, false) as LinearLayout
            return BottomsheetOptionsBinding(
                root,
                root.findViewById(R.id.imgClose),
                root.findViewById(R.id.tvBtnLockScreen),
                root.findViewById(R.id.tvBtnHomeScreen),
                root.findViewById(R.id.tvBtnLockAndHomeScreen)
            )
        }
    }
}
