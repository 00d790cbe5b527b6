/*
 * Asks the user to confirm a report in a centred, fixed-width dialog over a dimmed screen. Confirm
 * and cancel both just dismiss it, and this class sends and stores nothing.
 */
package com.fennodor.wanyouwifi.view.page.main.home

import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatTextView
import com.fennodor.wanyouwifi.R
import com.fennodor.wanyouwifi.base.BaseDialogFragment

/**
 * @Description: 举报信息弹窗
 */
class ReportWifiDialog() : BaseDialogFragment() {
    private val titleView by lazy { findView<AppCompatTextView>(R.id.titleView) }

    private val getTitleView get() = titleView

    private val cancelView by lazy { findView<AppCompatTextView>(R.id.cancelView) }

    val getCancelView get() = cancelView

    private val confirmView by lazy { findView<AppCompatTextView>(R.id.confirmView) }

    val getConfirmView get() = confirmView

    override fun getLayoutId(): Int {
        return R.layout.dialog_report_wifi
    }

    override fun initData() {

    }

    override fun initView() {
        getConfirmView.setOnClickListener { onConfirmClick() }
        getCancelView.setOnClickListener { onCancelClick() }
    }

    private fun onCancelClick() {
        dismiss()
    }

    private fun onConfirmClick() {
        dismiss()
    }

    /**
     * Expects a non-null window. dp_300 is read in pixels through getDimension and truncated by
     * toInt, so a value of 787.5 becomes 787. The height follows the content, and the 0.3 dim
     * darkens what lies behind the dialog.
     */
    override fun configureWindow(window: Window?) {
        window!!.setBackgroundDrawable(ColorDrawable(requireContext().getColor(android.R.color.transparent)))
        window.attributes.width = resources.getDimension(R.dimen.dp_300).toInt()
        window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window.setDimAmount(0.3f)
        window.attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes.gravity = Gravity.CENTER
    }
}
