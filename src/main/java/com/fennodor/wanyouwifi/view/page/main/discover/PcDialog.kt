/*
 * Shows a centered dialog built from the dialog_pc layout. Its close icon and its confirm button
 * both just dismiss it. getLayoutId, initListeners and configureWindow override hooks of the base
 * class. The views resolve lazily through findView on first access, which happens in initListeners
 * when the click handlers are attached.
 */
package com.fennodor.wanyouwifi.view.page.main.discover

import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ScreenUtils
import com.fennodor.wanyouwifi.R
import com.fennodor.wanyouwifi.base.BaseDialogFragment

class PcDialog : BaseDialogFragment() {
    private val titleView: TextView by lazy { findView(R.id.dialog_title) }
    val closeIcon: ImageView by lazy { findView(R.id.dialog_close) }
    private val messageView: TextView by lazy { findView(R.id.dialog_message) }
    val confirmButton: TextView by lazy { findView(R.id.dialog_confirm) }


    override fun getLayoutId(): Int {
        return R.layout.dialog_pc
    }

    override fun initData() {
    }

    override fun initListeners() {
        closeIcon.setOnClickListener { onCloseClicked(this, it) }
        confirmButton.setOnClickListener { onConfirmClicked(this, it) }
    }

    override fun configureWindow(window: Window?) {
        // Requires a non-null window, since a null one throws here. The transparent background
        // replaces the window's default background, so only the inflated layout draws.
        window!!.setBackgroundDrawable(ColorDrawable(requireContext().getColor(android.R.color.transparent)))
        // Width is the screen width minus the margin_32 dimension in pixels. For example, 1080 -
        // 96 = 984 if that dimension resolves to 96 px.
        window.attributes.width = ScreenUtils.getScreenWidth() - resources.getDimension(R.dimen.margin_32).toInt()
        // setDimAmount only takes effect while FLAG_DIM_BEHIND is set, so the flag and the amount
        // must stay together.
        window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window.setDimAmount(0.3f)
        window.attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes.gravity = Gravity.CENTER
    }

    private companion object {
        fun onCloseClicked(dialog: PcDialog, view: View?) {
            dialog.dismiss()
        }

        fun onConfirmClicked(dialog: PcDialog, view: View?) {
            dialog.dismiss()
        }
    }
}
