/*
 * Shows a centered reward prompt that cannot be cancelled. Its confirm and cancel buttons each
 * report true or false to an optional callback and then close the dialog. The callback can be set
 * directly or through setCallBack, and when it is null the button only dismisses. configureWindow
 * makes the background transparent, dims the content behind the dialog and sizes the window from a
 * dimension resource.
 */
package com.fennodor.wanyouwifi.view.page.main

import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.ScreenUtils
import com.fennodor.wanyouwifi.R
import com.fennodor.wanyouwifi.base.BaseDialogFragment

class RewardDialog : BaseDialogFragment() {

    private val title: TextView by lazy { findView(R.id.title) as TextView }
    private val message: TextView by lazy { findView(R.id.message) as TextView }
    val confirmButton: LinearLayout by lazy { findView(R.id.confirm_btn) as LinearLayout }
    val cancelButton: TextView by lazy { findView(R.id.cancel_btn) as TextView }

    var callback: ((Boolean) -> Unit)? = null

    private fun onConfirmClick(view: View) {
        callback?.invoke(true)
        dismiss()
    }

    private fun onCancelClick(view: View) {
        callback?.invoke(false)
        dismiss()
    }


    override fun getLayoutId() = R.layout.dialog_reward


    override fun initView() {

    }

    override fun initListeners() {
        confirmButton.setOnClickListener { onConfirmClick(it) }
        cancelButton.setOnClickListener { onCancelClick(it) }
    }

    override fun configureWindow(window: Window?) {
        window!!.setBackgroundDrawable(
            ColorDrawable(
                requireContext().getColor(
                    android.R.color.transparent
                )
            )
        )
        window.attributes.width = ScreenUtils.getScreenWidth()
        // Flag value 2 is WindowManager.LayoutParams.FLAG_DIM_BEHIND, which lets the 0.3 dim
        // amount below take effect.
        window.setFlags(2, 2)
        window.setDimAmount(0.3f)
        window.attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // This replaces the screen width set above, so the reward_dialog_width dimension decides
        // the final width.
        window.attributes.width = resources.getDimension(R.dimen.reward_dialog_width).toInt()
        window.attributes.gravity = Gravity.CENTER
        // Back presses and outside taps do not close the dialog, which leaves the two buttons as
        // the only way out.
        isCancelable = false

    }

    fun setCallBack(callBack: (Boolean) -> Unit) {
        callback = callBack
    }


}
