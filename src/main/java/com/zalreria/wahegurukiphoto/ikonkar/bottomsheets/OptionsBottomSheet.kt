/*
 * Shows a bottom sheet offering three wallpaper targets and forwards the chosen one to the
 * listener. Each call builds a fresh dialog and binding, and every option button notifies the
 * listener first and then dismisses the sheet.
 */
package com.zalreria.wahegurukiphoto.ikonkar.bottomsheets

import android.content.Context
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zalreria.wahegurukiphoto.ikonkar.R
import com.zalreria.wahegurukiphoto.ikonkar.databinding.BottomsheetOptionsBinding
import com.zalreria.wahegurukiphoto.ikonkar.interfaces.OnBottomSheetItemClickListener

class OptionsBottomSheet(private val ctx: Context, private val listener: OnBottomSheetItemClickListener) {

    private var optionBottomSheetDialog: BottomSheetDialog? = null
    private lateinit var binding : BottomsheetOptionsBinding

    fun openOptionsBottomSheetDialog() {

        val dialog = BottomSheetDialog(ctx, R.style.DialogStyle)
        binding = BottomsheetOptionsBinding.inflate(dialog.layoutInflater)

        binding.imgClose.setOnClickListener {
            dialog.dismiss()
        }

        // The listener is called before dismiss, so its handler runs while the sheet is still
        // showing.
        binding.tvBtnLockScreen.setOnClickListener {
            listener.onLockScreenClick()
            dialog.dismiss()
        }
        binding.tvBtnHomeScreen.setOnClickListener {
            listener.onHomeScreenClick()
            dialog.dismiss()
        }
        binding.tvBtnLockAndHomeScreen.setOnClickListener {
            listener.onLockAndHomeScreenClick()
            dialog.dismiss()
        }

        dialog.setContentView(binding.root)
        (binding.root.parent as View).setBackgroundColor(ctx.resources.getColor(android.R.color.transparent))
        optionBottomSheetDialog = dialog
        dialog.show()

    }

}
