/*
 * Shows a centered confirmation dialog asking whether to turn on protection for a given WiFi name,
 * by overriding the layout, window and listener hooks of BaseDialogFragment. Callers fill the
 * message with setWifiName and register the confirm action with setOnConfirmListener. The close
 * icon and cancel button only dismiss the dialog.
 */
package com.fennodor.wanyouwifi.view.page.main.home.horizontal.wifibb

import android.graphics.drawable.ColorDrawable
import android.text.Html
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ScreenUtils
import com.fennodor.wanyouwifi.R
import com.fennodor.wanyouwifi.base.BaseDialogFragment

class WifiBbDialog : BaseDialogFragment() {
    /**
     * 确定按钮点击回调
     */
    private var onConfirmListener: (() -> Unit)? = null

    /**
     * Each view is resolved lazily on first access and then cached.
     */
    private val titleView by lazy { findView(R.id.titleView) as TextView }

    private val closeButton by lazy { findView(R.id.ivCloseIcon) as ImageView }

    /**
     * Unlike the other views, this one is public, so callers can read or change the message
     * directly.
     */
    val messageView by lazy { findView(R.id.messageView) as TextView }

    private val cancelButton by lazy { findView(R.id.btCancel) as TextView }
    private val confirmButton by lazy { findView(R.id.btConfirm) as TextView }

    override fun getLayoutId(): Int {
        return R.layout.dialog_wifibb
    }

    override fun initData() {
    }

    override fun configureWindow(window: Window?) {
        // The `!!` throws if no window is passed in; the default window background is replaced
        // with a transparent one.
        window!!.setBackgroundDrawable(ColorDrawable(requireContext().getColor(android.R.color.transparent)))
        //设置宽度
        window.attributes.width = ScreenUtils.getScreenWidth() - resources.getDimension(R.dimen.dp_40).toInt()
        window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window.setDimAmount(0.3f)
        window.attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes.gravity = Gravity.CENTER
    }

    override fun initListeners() {
        closeButton.setOnClickListener { onCloseIconClick(it) }
        cancelButton.setOnClickListener { onCancelClick(it) }
        confirmButton.setOnClickListener { onConfirmClick(it) }
    }

    private fun onCloseIconClick(it: View) {
        dismiss()
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    /**
     * Confirm does not dismiss the dialog, and the tap does nothing if no listener was set.
     */
    private fun onConfirmClick(view: View) {
        onConfirmListener?.invoke()
    }

    // 在提示文案中高亮显示 WiFi 名称
    fun setWifiName(wifiName: String) {
        // The name is HTML-escaped first, so `<` or `&` in a network name shows as text instead of
        // being parsed as markup.
        messageView.text = Html.fromHtml("是否对 <font color='#0D53FF'>${TextUtils.htmlEncode(wifiName)}</font> 开启保镖？每个人只能保护一个哦，请确保你是WIFI主人才会生效")
    }

    fun setOnConfirmListener(function: () -> Unit) {
        onConfirmListener = function
    }
}
