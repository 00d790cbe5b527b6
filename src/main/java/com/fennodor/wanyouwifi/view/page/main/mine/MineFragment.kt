/*
 * Builds the "mine" tab: lazy view lookups resolve on first use, initListeners routes the tappable
 * views to the one onClick, and onClick picks a destination by view id. Most destinations sit
 * behind a reward ad: the fragment shows a loading state, calls AsyncHelper.showRewardAd, hides
 * the loading in the callback and opens the activity only when the callback reports pass. The view
 * model is shared with the hosting MainActivity, so wifiName read here is whatever that activity's
 * model holds. An ad is loaded into the bottom area at init and ads are preloaded again on each
 * resume.
 */
package com.fennodor.wanyouwifi.view.page.main.mine

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.fennodor.wanyouwifi.R
import com.fennodor.wanyouwifi.base.mvvm.BaseVMFragment
import com.fennodor.wanyouwifi.view.page.main.MainActivity
import com.fennodor.wanyouwifi.view.page.main.MainViewModel
import com.fennodor.wanyouwifi.view.page.main.home.xhts.XhtsActivity
import com.fennodor.wanyouwifi.view.page.main.mine.conversion.ConversionActivity
import com.fennodor.wanyouwifi.view.page.main.mine.cwjc.CwjcActivity
import com.fennodor.wanyouwifi.view.page.main.mine.feedback.FeedBackActivity
import com.fennodor.wanyouwifi.view.page.main.mine.ip.IPQueryActivity
import com.fennodor.wanyouwifi.view.page.main.mine.ping.PingTestActivity
import com.fennodor.wanyouwifi.view.page.main.mine.wifipwd.WifiPasswordActivity
import com.fennodor.wanyouwifi.view.page.scan.ScanQRActivity
import helper.AsyncHelper
import helper.DeviceCheck
import helper.HotspotHelper

class MineFragment : BaseVMFragment<MainViewModel>(), View.OnClickListener {
    /**
     * Each findView result is cached by lazy after first access; the cast throws if the view is
     * missing or of another type.
     */
    private val scrollView by lazy { findView(R.id.scroll_view) as ScrollView }
    val scanButton by lazy { findView(R.id.scan) as ImageView }
    private val cwjcTitleText by lazy { findView(R.id.cwjc_title) as TextView }
    val versionText by lazy { findView(R.id.version) as TextView }
    val nameText by lazy { findView(R.id.name) as TextView }
    val vipLayout by lazy { findView(R.id.vip_layout) as LinearLayout }
    val qrText by lazy { findView(R.id.qr) as TextView }
    val contactText by lazy { findView(R.id.contact) as TextView }
    val feedbackText by lazy { findView(R.id.feedback) as TextView }
    val ipText by lazy { findView(R.id.ip) as TextView }
    val wifiPwdText by lazy { findView(R.id.password) as TextView }
    val pingText by lazy { findView(R.id.ping) as TextView }
    private val xhtsText by lazy { findView(R.id.xhts) as TextView }
    val cwjcText by lazy { findView(R.id.cwjc) as TextView }
    val conversionText by lazy { findView(R.id.conversion) as TextView }
    private val bottomLayout by lazy { findView(R.id.bottom_extra_layout) as LinearLayout }
    /**
     * Cast on each access; if the fragment is not attached to a MainActivity this throws.
     */
    private val mainActivity: MainActivity get() = activity as MainActivity


    override fun initViews() {
        super.initViews()
        // The callback sets the bottom area to GONE, so its space is freed rather than left blank
        // once AsyncHelper calls it.
        AsyncHelper.loadAd(mainActivity, bottomLayout) {
            bottomLayout.visibility = View.GONE
        }
    }

    override fun initListeners() {
        scanButton.setOnClickListener(this)
        qrText.setOnClickListener(this)
        wifiPwdText.setOnClickListener(this)
        cwjcText.setOnClickListener(this)
        feedbackText.setOnClickListener(this)
        cwjcTitleText.setOnClickListener(this)
        feedbackText.setOnClickListener(this)
        xhtsText.setOnClickListener(this)
        contactText.setOnClickListener(this)
        ipText.setOnClickListener(this)
        pingText.setOnClickListener(this)
        versionText.setOnClickListener(this)
        nameText.setOnClickListener(this)
        conversionText.setOnClickListener(this)
        // Hidden after the listeners are set; a GONE layout takes no space and receives no taps.
        if (DeviceCheck.isRestricted(mainActivity)) {
            vipLayout.visibility = View.GONE
        }
    }

    override fun initViewModel() {
        // Scoped to mainActivity rather than the fragment, so this returns the same MainViewModel
        // instance the activity gets from its own provider.
        viewModel = ViewModelProvider(mainActivity).get(MainViewModel::class.java)
    }

    override fun getLayoutId(): Int {
        return R.layout.main_fragment_mine
    }

    override fun onClick(v: View?) {
        // v is nullable; a null view matches no branch and the click is ignored.
        when (v?.id) {
            R.id.scan -> {
                showLoading()
                // hideLoading is the first step of the callback, so the loading state clears
                // whether pass is true or false; only the start of the activity depends on pass.
                AsyncHelper.showRewardAd(mainActivity) { pass ->
                    hideLoading()
                    if (pass) {
                        val intent = Intent(mainActivity, ScanQRActivity::class.java)
                        startActivity(intent)
                    }
                }
            }
            R.id.contact -> {
                // The dialog is shown 50 ms later through a post on cwjcText rather than during
                // the click; showNow adds it to childFragmentManager at once when that runnable
                // runs.
                cwjcText.postDelayed({
                    QRCodeDialog().showNow(childFragmentManager, "QRCodeDialog")
                }, 50L)
            }
            R.id.feedback -> {
                startActivity(Intent(mainActivity, FeedBackActivity::class.java))
            }

            R.id.cwjc -> {
                showLoading()
                AsyncHelper.showRewardAd(mainActivity) { pass ->
                    hideLoading()
                    if (pass) {
                        val intent = Intent(mainActivity, CwjcActivity::class.java)
                        // wifiName is read when the ad callback runs, not at the moment of the
                        // tap.
                        intent.putExtra("WIFI_NAME", viewModel.wifiName)
                        startActivity(intent)
                    }
                }
            }

            R.id.conversion -> {
                showLoading()
                AsyncHelper.showRewardAd(mainActivity)  { pass ->
                    hideLoading()
                    if (pass) {
                        val intent = Intent(mainActivity, ConversionActivity::class.java)
                        // The conversion, name and version branches all open ConversionActivity
                        // and differ only in TYPE: conversion sends 2, name sends 1, version sends
                        // 0.
                        intent.putExtra("TYPE", 2)
                        startActivity(intent)
                    }
                }
            }

            R.id.name -> {
                showLoading()
                AsyncHelper.showRewardAd(mainActivity)  { pass ->
                    hideLoading()
                    if (pass) {
                        val intent = Intent(mainActivity, ConversionActivity::class.java)
                        intent.putExtra("TYPE", 1)
                        startActivity(intent)
                    }
                }
            }

            R.id.version -> {
                showLoading()
                AsyncHelper.showRewardAd(mainActivity)  { pass ->
                    hideLoading()
                    if (pass) {
                        val intent = Intent(mainActivity, ConversionActivity::class.java)
                        intent.putExtra("TYPE", 0)
                        startActivity(intent)
                    }
                }
            }
            R.id.ip -> {
                showLoading()
                AsyncHelper.showRewardAd(mainActivity)  { pass ->
                    hideLoading()
                    if (pass) {
                        val intent = Intent(mainActivity, IPQueryActivity::class.java)
                        startActivity(intent)
                    }
                }
            }

            R.id.ping -> {
                showLoading()
                AsyncHelper.showRewardAd(mainActivity)  { pass ->
                    hideLoading()
                    if (pass) {
                        val intent = Intent(mainActivity, PingTestActivity::class.java)
                        startActivity(intent)
                    }
                }
            }
            R.id.qr -> {
                showLoading()
                AsyncHelper.showRewardAd(mainActivity)  { pass ->
                    hideLoading()
                    if (pass) {
                        val intent = Intent(mainActivity, XhtsActivity::class.java)
                        // Same WIFI_NAME key as the cwjc branch, so XhtsActivity receives the
                        // shared wifiName.
                        intent.putExtra("WIFI_NAME", viewModel.wifiName)
                        startActivity(intent)
                    }
                }
            }
            R.id.password -> {
                showLoading()
                AsyncHelper.showRewardAd(mainActivity)  { pass ->
                    hideLoading()
                    if (pass) {
                        val intent = Intent(mainActivity, WifiPasswordActivity::class.java)
                        startActivity(intent)
                    }
                }
            }

            R.id.xhts -> {
                // xhts and cwjc_title leave the loading indicator and the access check to
                // HotspotHelper.
                HotspotHelper.onXhtsClick(mainActivity)
            }

            R.id.cwjc_title -> {
                HotspotHelper.onCwjcTitleClick(mainActivity)
            }
        }

    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, including a return from an activity started by this fragment, so
        // AsyncHelper.preload is called many times over the fragment's life.
        AsyncHelper.preload(mainActivity)
    }

}
