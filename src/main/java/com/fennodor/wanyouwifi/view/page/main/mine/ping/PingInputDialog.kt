/*
 * Shows a centered, dimmed dialog with one text field and hands the entered text to a callback the
 * caller supplies when confirm is tapped. The caller creates and shows the dialog, then registers
 * the callback with setConfirmListener. The close button dismisses the dialog without calling the
 * callback.
 */
package com.fennodor.wanyouwifi.view.page.main.mine.ping

import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ScreenUtils
import com.fennodor.wanyouwifi.R
import com.fennodor.wanyouwifi.base.BaseDialogFragment

class PingInputDialog : BaseDialogFragment() {
    override fun getLayoutId(): Int = R.layout.dialog_lay_iptextinput
    /**
     * Each view is looked up on first access, not when the dialog is constructed.
     */
    private val titleView by lazy { findView(R.id.title_text) as TextView }
    private val closeButton by lazy { findView(R.id.close_button) as ImageView }
    /**
     * Public, so the host can read the field directly.
     */
    val inputEdit by lazy { findView(R.id.input_edit) as EditText }
    private val confirmButton by lazy { findView(R.id.confirm) as TextView }

    override fun initView() {}

    private var maxInputLength = 8
    /**
     * The width is the screen width minus a dimension resource, and the height is a fixed
     * dimension. FLAG_DIM_BEHIND with a dim amount of 0.3 darkens the screen behind the dialog.
     */
    override fun configureWindow(window: Window?) {
        window!!.setBackgroundDrawable(ColorDrawable(requireContext().getColor(android.R.color.transparent)))
        window.attributes.width =
            ScreenUtils.getScreenWidth() -
                    resources.getDimension(R.dimen.qb_px_60)
                        .toInt()
        window.setFlags(
            WindowManager.LayoutParams.FLAG_DIM_BEHIND,
            WindowManager.LayoutParams.FLAG_DIM_BEHIND
        )
        window.setDimAmount(0.3f)
        window.attributes.height = resources.getDimension(R.dimen.qb_px_128).toInt()
        window.attributes.gravity = Gravity.CENTER
    }

    override fun initListeners() {
        closeButton.setOnClickListener {
            dismiss()
        }
        confirmButton.setOnClickListener {
            // Passes the raw, untrimmed text. If no listener is set, the tap only dismisses the
            // dialog.
            confirmListener?.let { it(inputEdit.text.toString()) }
            dismiss()
        }
    }

    /**
     * Null until setConfirmListener is called; a later call replaces the earlier callback.
     */
    private var confirmListener: ((String) -> Unit)? = null
    fun setConfirmListener(callback: (String) -> Unit) {
        this.confirmListener = callback
    }
}
