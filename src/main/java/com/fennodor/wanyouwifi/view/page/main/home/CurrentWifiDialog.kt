/*
 * Shows the name of a Wi-Fi network in a full-screen dialog over a dimmed background. The close
 * button dismisses the dialog, and the detail button opens RdxxActivity. The name and signal value
 * come in through the constructor and are passed on as the extras WIFI_NAME and WIFI_Signal, the
 * same keys RdxxActivity reads. initView also hands the owning MainActivity and the container
 * layout to AsyncHelper.loadAd.
 */
package com.fennodor.wanyouwifi.view.page.main.home

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.fennodor.wanyouwifi.R
import com.fennodor.wanyouwifi.base.BaseDialogFragment
import com.fennodor.wanyouwifi.view.page.main.MainActivity
import helper.AsyncHelper

/**
 * @Description: 当前wifi信息弹窗
 */
class CurrentWifiDialog(
    val activity: MainActivity,
    private val wifiName: String,
    private val wifiSignal: Int
) : BaseDialogFragment() {

    private val container by lazy { findView<LinearLayout>(R.id.ll_container) }

    private val getContainer get() = container

    private val nameView by lazy { findView<TextView>(R.id.tv_title) }

    val getNameView get() = nameView

    private val closeButton by lazy { findView<ImageView>(R.id.iv_close) }

    private val getCloseButton get() = closeButton

    private val detailButton by lazy { findView<ImageView>(R.id.iv_detail) }

    val getDetailButton get() = detailButton

    override fun getLayoutId(): Int {
        return R.layout.dialog_wifi_name
    }

    override fun initData() {

    }

    override fun initView() {
        getNameView.text = wifiName
        getCloseButton.setOnClickListener { onCloseClick() }
        getDetailButton.setOnClickListener { onDetailClick() }
        AsyncHelper.loadAd(activity,getContainer)
    }

    private fun onCloseClick() {
        dismiss()
    }

    /**
     * The dialog stays open while the detail page starts. The signal is sent as the raw integer,
     * and the detail page adds the percent sign.
     */
    private fun onDetailClick() {
        startActivity(Intent(context, RdxxActivity::class.java).apply {
            putExtra("WIFI_NAME", wifiName)
            putExtra("WIFI_Signal", wifiSignal)
        })
    }

    /**
     * Expects a non-null window. The default background is replaced by a transparent one, and
     * MATCH_PARENT in both directions spreads the 0.3 dim over the whole screen.
     */
    override fun configureWindow(window: Window?) {
        window!!.setBackgroundDrawable(ColorDrawable(requireContext().getColor(android.R.color.transparent)))
        window.attributes.width = WindowManager.LayoutParams.MATCH_PARENT
        window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window.setDimAmount(0.3f)
        window.attributes.height = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes.gravity = Gravity.CENTER
    }
}
