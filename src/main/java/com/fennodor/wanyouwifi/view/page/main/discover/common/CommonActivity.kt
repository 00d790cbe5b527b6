/*
 * Shows one of three help lists in a single vertical RecyclerView, chosen by the integer extra
 * ERROR_TYPE. The network-error and common-question lists share CommonAdapter, which is told which
 * data set to load. The traffic-unit list uses FlowAdapter. The views are lazy lookups, so they
 * resolve on first access and need the layout from getLayoutId to be set before that. initViews
 * wires the back button and the layout manager, and initData picks the adapter and the title.
 */
package com.fennodor.wanyouwifi.view.page.main.discover.common

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fennodor.wanyouwifi.R
import com.fennodor.wanyouwifi.base.BaseActivity
import com.fennodor.wanyouwifi.view.widget.AlwaysMarqueeTextView
import helper.AsyncHelper

/**
 * @Description: 常见问题页面
 */
class CommonActivity : BaseActivity() {

    private val backImage by lazy { findViewById<ImageView>(R.id.iv_back) }

    private val getBackImage get() = backImage

    private val titleView by lazy { findViewById<AlwaysMarqueeTextView>(R.id.tv_title) }

    private val getTitleView get() = titleView

    private val contentText by lazy { findViewById<TextView>(R.id.tv_content) }

    private val getContentText get() = contentText

    private val shareImage by lazy { findViewById<ImageView>(R.id.iv_share) }

    private val getShareImage get() = shareImage

    val guideline by lazy { findViewById<Guideline>(R.id.guideline) }

    val getGuideline get() = guideline

    private val recyclerView by lazy { findViewById<RecyclerView>(R.id.rv_common) }

    private val getRecyclerView get() = recyclerView

    /**
     * Both adapters are built lazily, so only the one chosen in initData is ever created.
     */
    private val commonAdapter by lazy { CommonAdapter() }

    val getCommonAdapter get() = commonAdapter

    private val flowAdapter by lazy { FlowAdapter() }

    val getFlowAdapter get() = flowAdapter


    override fun getLayoutId(): Int {
        return R.layout.activity_common
    }

    override fun initData() {
        super.initData()
        // 0: 联网异常, 1: 常见问题, 2: 流量换算
        when (intent.getIntExtra("ERROR_TYPE",0)) {
            1 -> {
                getRecyclerView.adapter = getCommonAdapter
                getCommonAdapter.loadErrorData(1)
                getTitleView.text = "常见问题"
            }
            0 -> {
                getRecyclerView.adapter = getCommonAdapter
                getCommonAdapter.loadErrorData(0)
                getTitleView.text = "联网异常"
            }
            2 -> {
                getRecyclerView.adapter = getFlowAdapter
                getTitleView.text = "流量换算"
            }
        }
    }


    override fun initViews() {
        getBackImage.setOnClickListener { onBackClick() }
        getRecyclerView.layoutManager = LinearLayoutManager(this,RecyclerView.VERTICAL,false)
        AsyncHelper.preload(this)
    }

    private fun onBackClick() {
        finish()
    }

}
