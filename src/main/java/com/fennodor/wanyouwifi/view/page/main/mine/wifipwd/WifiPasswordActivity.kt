/*
 * Lists saved Wi-Fi name and password pairs and lets the user add or edit them through a
 * WifiPwdDialog. initViews wires the back and add buttons, and initData attaches a
 * WifiPasswordAdapter and fills it from GlobalData.wifiPasswordData when that is present. Each
 * confirmed entry is checked here, then written to the adapter and to GlobalData at the same
 * position, so the two lists stay in step.
 */
package com.fennodor.wanyouwifi.view.page.main.mine.wifipwd

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fennodor.wanyouwifi.R
import com.fennodor.wanyouwifi.base.BaseActivity
import com.fennodor.wanyouwifi.model.entity.local.GlobalData
import com.fennodor.wanyouwifi.view.widget.AlwaysMarqueeTextView
import helper.AsyncHelper

class WifiPasswordActivity : BaseActivity() {

    private val backButton: ImageView by lazy { findViewById(R.id.ic_back) }
    private val titleView: AlwaysMarqueeTextView by lazy { findViewById(R.id.tv_title) }
    val addButton: TextView by lazy { findViewById(R.id.btn_add) }
    private val recyclerView: RecyclerView by lazy { findViewById(R.id.recyclerView) }
    val adapter: WifiPasswordAdapter by lazy { WifiPasswordAdapter() }

    override fun getLayoutId(): Int {
        return R.layout.activity_wifi_password
    }

    override fun initViews() {
        titleView.text = "WIFI密码管理"
        backButton.setOnClickListener { finish() }
        addButton.setOnClickListener {
            showWifiPwdDialog()
        }
        AsyncHelper.preload(this)
    }

    override fun initData() {
        super.initData()
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = adapter
        // Edit taps report the row's current position, and that index is what makes the dialog
        // update a row instead of adding one.
        adapter.setOnItemClickListener { wifiName, wifiPassword, index ->
            showWifiPwdDialog(wifiName, wifiPassword, index)
        }
        GlobalData.wifiPasswordData?.let(adapter::setData)
    }

    /**
     * With no arguments the dialog opens empty and a confirm adds an entry; passing index turns
     * the confirm into an edit of that row.
     */
    fun showWifiPwdDialog(wifiName: String? = null, wifiPassword: String? = null, index: Int? = null) {
        val wifiPwdDialog = WifiPwdDialog()
        // showNow commits the fragment synchronously, so the dialog's views are in place before
        // fillInputs writes into them.
        wifiPwdDialog.showNow(supportFragmentManager, "WifiPwdDialog")
        if (wifiName != null) {
            wifiPwdDialog.fillInputs(wifiName, wifiPassword!!)
        }
        wifiPwdDialog.setCallback { name, pwd ->

            if (name.isEmpty()) {
                showToast("请输入wifi名称")
                return@setCallback
            }
            if (pwd.length < 8) {
                showToast("密码长度不能少于8位")
                return@setCallback
            }
            if (index == null) {
                adapter.addItem(name, pwd)
                GlobalData.addWifiPassword(name, pwd)
            } else {
                adapter.updateItem(index, name, pwd)
                GlobalData.editWifiPassword(name, pwd, index)
            }
            wifiPwdDialog.dismiss()
        }
    }
}
