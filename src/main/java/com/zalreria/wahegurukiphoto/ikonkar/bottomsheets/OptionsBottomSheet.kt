package com.zalreria.wahegurukiphoto.ikonkar.bottomsheets

import android.content.Context
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zalreria.wahegurukiphoto.ikonkar.R
import com.zalreria.wahegurukiphoto.ikonkar.databinding.BottomsheetOptionsBinding
import com.zalreria.wahegurukiphoto.ikonkar.interfaces.OnBottomSheetItemClickListener

class OptionsBottomSheet(private val ctx: Context, private val listener: OnBottomSheetItemClickListener) {

    private var optionBottomSheetDialog: BottomSheetDialog? = null
    private lateinit var prBinding : BottomsheetOptionsBinding

    fun openReelReportBottomSheetDialog() {

        val dialog = BottomSheetDialog(ctx, R.style.DialogStyle)
        prBinding = BottomsheetOptionsBinding.inflate(dialog.layoutInflater)

        prBinding.imgClose.setOnClickListener {
            dialog.dismiss()
        }

        prBinding.tvBtnLockScreen.setOnClickListener {
            listener.onLockScreenClick()
            dialog.dismiss()
        }
        prBinding.tvBtnHomeScreen.setOnClickListener {
            listener.onHomeScreenClick()
            dialog.dismiss()
        }
        prBinding.tvBtnLockAndHomeScreen.setOnClickListener {
            listener.onLockAndHomeScreenClick()
            dialog.dismiss()
        }

        dialog.setContentView(prBinding.root)
        (prBinding.root.parent as View).setBackgroundColor(ctx.resources.getColor(android.R.color.transparent))
        optionBottomSheetDialog = dialog
        dialog.show()

    }

}
