/*
 * Shows a centered dialog with a transparent background and a dimmed backdrop from the
 * dialog_daka_view layout, in which the close and cancel buttons both just dismiss it.
 */
package com.fennodor.wanyouwifi.view.page.security

import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.fennodor.wanyouwifi.R
import com.fennodor.wanyouwifi.base.BaseDialogFragment

class DakaDialog : BaseDialogFragment() {

    /**
     * Each view is looked up on first access through findView, so it must not be touched before
     * the dialog's view has been inflated.
     */
    private val titleView: TextView by lazy { findView(R.id.title) }
    private val confirmView: TextView by lazy { findView(R.id.btn_confirm) }
    private val cancelView: TextView by lazy{findView(R.id.btn_cancel)}
    private val iconView: ImageView by lazy{findView(R.id.icon)}
    private val closeView: ImageView by lazy{findView(R.id.close_btn)}

    override fun getLayoutId(): Int {
        return R.layout.dialog_daka_view
    }

    override fun initData() {
    }


    private fun onCloseClick(v: View) {
        dismiss()
    }

    private fun onCancelClick(v: View) {
        dismiss()
    }


    override fun initListeners() {
        closeView.setOnClickListener(this::onCloseClick)
        cancelView.setOnClickListener(this::onCancelClick)
    }


    /**
     * The !! throws if no window is passed in. Width comes from the dialog_daka_width dimension,
     * height wraps the content, and the content behind is dimmed at 0.3 opacity.
     */
    override fun configureWindow(window: Window?) {
        window!!.setBackgroundDrawable(ColorDrawable(requireContext().getColor(android.R.color.transparent)))
        window.attributes.width = resources.getDimension(R.dimen.dialog_daka_width).toInt()
        window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window.setDimAmount(0.3f)
        window.attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes.gravity = Gravity.CENTER
        // Cancelable, so the back key dismisses the dialog as well.
        setCancelable(true)
    }
}
