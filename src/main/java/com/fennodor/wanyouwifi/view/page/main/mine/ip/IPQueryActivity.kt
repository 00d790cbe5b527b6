/*
 * Looks up the region of an IP address. On search, the typed text is checked with validIsIp. A
 * valid address hides the keyboard and goes to getIpRegion, whose callback writes the returned
 * text into the result view. Invalid text shows a toast instead. During setup the screen also
 * loads an ad into the container layout and calls preload.
 */
package com.fennodor.wanyouwifi.view.page.main.mine.ip

import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.fennodor.wanyouwifi.R
import com.fennodor.wanyouwifi.base.BaseActivity
import com.fennodor.wanyouwifi.view.widget.AlwaysMarqueeTextView
import com.lorlario.lamaiads.ktls.getIpRegion
import com.lorlario.lamaiads.ktls.validIsIp
import helper.AsyncHelper
import com.blankj.utilcode.util.KeyboardUtils

class IPQueryActivity : BaseActivity() {
    private val rootLayout by lazy { findViewById<ConstraintLayout>(R.id.main) }
    private val backButton by lazy { findViewById<ImageView>(R.id.btn_back) }
    private val titleText by lazy { findViewById<AlwaysMarqueeTextView>(R.id.title_bar_title_id) }
    private val inputEditText by lazy { findViewById<EditText>(R.id.et_text) }
    private val searchButton by lazy { findViewById<TextView>(R.id.search_button) }
    private val resultText by lazy { findViewById<TextView>(R.id.tv_result) }
    private val containerLayout by lazy { findViewById<LinearLayout>(R.id.container) }

    override fun initViews() {
        titleText.setText("IP查询")
        backButton.setOnClickListener { finish() }
        searchButton.setOnClickListener {
            if(validIsIp(inputEditText.text.toString())){
                KeyboardUtils.hideSoftInput(this)
                // The field is read again here rather than saved, so the address passed on is
                // whatever the field holds at click time. Each callback result replaces the
                // previous text.
                getIpRegion(this, inputEditText.text.toString()){
                    resultText.setText(it)
                }
            }else{
                showToast("请输入正确的IP地址")
            }
        }
        AsyncHelper.loadAd(this, containerLayout)
        AsyncHelper.preload(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_ip_query_layout
    }
}
