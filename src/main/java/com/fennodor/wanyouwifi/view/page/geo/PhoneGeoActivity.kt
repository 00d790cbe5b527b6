/*
 * Screen for looking up a phone number's region. The user types a number and taps the query
 * button, and queryPhoneInfo asks PhoneGeoUtils for the details and fills three text rows.
 * mPhoneGeoUtils is assigned in initData, so a query before that would throw on the lateinit
 * field. Each view is found by id on its first use, so it must first be read only after the layout
 * is set.
 */
package com.fennodor.wanyouwifi.view.page.geo

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Guideline
import com.blankj.utilcode.util.KeyboardUtils
import com.fennodor.wanyouwifi.R
import com.fennodor.wanyouwifi.base.BaseActivity
import com.fennodor.wanyouwifi.view.widget.AlwaysMarqueeTextView
import ext.STMakeBottomHeight
import ext.applyStatusBar
import util.PhoneGeoUtils

class PhoneGeoActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.a_phone_geo

    val guidelineView by lazy { findViewById<Guideline>(R.id.guidelineView) }

    val backButton by lazy { findViewById<ImageView>(R.id.btnBack) }
    val resultLayout by lazy { findViewById<LinearLayout>(R.id.aLLRestlt) }
    val hintText by lazy { findViewById<TextView>(R.id.tvProTitle) }
    val provinceText by lazy { findViewById<TextView>(R.id.tvResault0) }
    val cityText by lazy { findViewById<TextView>(R.id.tvResault1) }
    val zipText by lazy { findViewById<TextView>(R.id.tvResault2) }
    val phoneInput by lazy { findViewById<EditText>(R.id.edtProKeyWorld) }
    val queryButton by lazy { findViewById<TextView>(R.id.tvProSearch) }
    val marqueeText by lazy { findViewById<AlwaysMarqueeTextView>(R.id.tvCallPhoneProName) }
    val titleText by lazy { findViewById<TextView>(R.id.tvDataName) }
    val logoImage by lazy { findViewById<ImageView>(R.id.imgLog) }

    lateinit var mPhoneGeoUtils: PhoneGeoUtils

    override fun initData() {
        super.initData()
        mPhoneGeoUtils = PhoneGeoUtils(this)
        STMakeBottomHeight(resultLayout) {

        }
        applyStatusBar()
    }
    override fun initListeners() {
        val activity = this
        // Clicks go through the static companion functions, with the activity passed in
        // explicitly.
        backButton.setOnClickListener { onBackClick(activity, it) }


       marqueeText.text =  "手机号归属地查询"

        queryButton.setOnClickListener { onQueryClick(activity, it) }
    }
    companion object{
        @JvmStatic
        private fun onBackClick(activity: PhoneGeoActivity, view: View): Unit = run { activity.finish() }

        @JvmStatic
        private fun onQueryClick(activity: PhoneGeoActivity, view: View): Unit = run { activity.queryPhoneInfo() }
    }
    fun queryPhoneInfo() {
        val phoneNumber = phoneInput.text.toString()
        // provinceText shows the number as typed, not a province, and the input is cleared after
        // it is read.
        provinceText.text = phoneNumber
        phoneInput.setText("")
        KeyboardUtils.hideSoftInput(this@PhoneGeoActivity)
        // The text is not checked here, so even an empty string is passed on, and a null reply
        // shows the empty-result message.
        val result = mPhoneGeoUtils.getPhoneNumberInfo(phoneNumber)
        if (result == null) {
            cityText.text = "查询结果为空"
            zipText.text = ""
        } else {
            // For example, a result with province A, city B and phoneType C shows "A-B:C".
            cityText.text = "${result.province}-${result.city}:${result.phoneType}"
            zipText.text = "邮编:${result.zipCode} 区号:${result.areaCode}"
        }

    }

}
