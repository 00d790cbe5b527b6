/*
 * Shows a centred tip dialog with cancel and confirm buttons. Confirm runs the callback given to
 * setConfirmCallback and then closes the dialog, while cancel only closes it.
 */
package com.fennodor.wanyouwifi.view.page.main.home

import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatTextView
import com.fennodor.wanyouwifi.R
import com.fennodor.wanyouwifi.base.BaseDialogFragment

class WifiTipsDialog : BaseDialogFragment() {

    /**
     * The views are looked up on first use, so they must not be touched before the dialog's layout
     * exists.
     */
    private val textView: AppCompatTextView by lazy { findView(R.id.dialog_wifi_text) as AppCompatTextView }
    private val cancelView by lazy { findView(R.id.dialog_wifi_cancel) as AppCompatTextView }
    private val confirmView by lazy { findView(R.id.dialog_wifi_confirm) as AppCompatTextView }

    private var confirmListener: (() -> Unit)? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_wifi_tips
    }

    override fun initView() {
    }

    override fun initListeners() {
        confirmView.setOnClickListener {
            confirmListener?.invoke()
            dismiss()
        }
        cancelView.setOnClickListener {
            dismiss()
        }
    }

    override fun configureWindow(window: Window?) {
        // window is unwrapped with !! and throws if null. The transparent background lets the
        // layout draw its own shape, and the dim flag with amount 0.3 lightly darkens the screen
        // behind the dialog.
        window!!.setBackgroundDrawable(ColorDrawable(requireContext().getColor(android.R.color.transparent)))
        window.attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT
        window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window.setDimAmount(0.3f)

        window.attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT

        window.attributes.gravity = Gravity.CENTER

        setCancelable(true)
    }

    fun setConfirmCallback(function: () -> Unit) {
        confirmListener = function
    }

}
