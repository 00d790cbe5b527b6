/*
 * Lists the conversion units for one measure, chosen by the integer TYPE extra, and lets the user
 * type a value into any row to see it in every unit. initData builds a vertical list backed by
 * ConversionAdapter, loads the unit set and titles the screen. initListeners wires the back button
 * and a soft-keyboard listener. When a lower row has focus, that listener adds bottom margin under
 * the list so the row can scroll above the keyboard.
 */
package com.fennodor.wanyouwifi.view.page.main.mine.conversion

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView

import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.KeyboardUtils
import com.fennodor.wanyouwifi.R
import com.fennodor.wanyouwifi.base.BaseActivity
import com.fennodor.wanyouwifi.view.widget.AlwaysMarqueeTextView

import helper.AsyncHelper

class ConversionActivity : BaseActivity() {
    private val scrollView: ScrollView by lazy { findViewById(R.id.scroll_view) }
    private val contentLayout: LinearLayout by lazy { findViewById(R.id.content_layout) }
    private val guideline: Guideline by lazy { findViewById(R.id.guideline) }
    private val backButton: ImageView by lazy { findViewById(R.id.back_button) }
    private val titleView: AlwaysMarqueeTextView by lazy { findViewById(R.id.title_view) }
    private val recyclerView: RecyclerView by lazy { findViewById(R.id.recycler_view) }
    private val adapter: ConversionAdapter by lazy { ConversionAdapter() }

    override fun initData() {
        super.initData()
        //设置 LinearLayoutManager 为 RecyclerView 的布局管理器
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = adapter

        // A missing extra defaults to 0 (area); a value outside 0..2 leaves the list empty and the
        // title unchanged.
        val type = intent.getIntExtra("TYPE", 0)
        adapter.loadUnits(type)
        when (type) {
            0 -> titleView.text = "面积转换"
            1 -> titleView.text = "重量转换"
            2 -> titleView.text = "体积转换"
        }

        AsyncHelper.preload(this)
    }


    override fun initListeners() {
        backButton.setOnClickListener(this::onBackClicked)

        registerKeyboardListener()
    }

    private fun registerKeyboardListener() {
        // The callback receives the new soft-input height each time the keyboard opens or closes.
        KeyboardUtils.registerSoftInputChangedListener(this, this::onKeyboardChanged)
    }

    private fun onKeyboardChanged(height: Int) {
        adjustBottomMargin(height)
    }

    /**
     * The cast requires the RecyclerView's parent to be a LinearLayout. Only a focused row at
     * index 6 or later (the seventh onward) changes the margin, setting it to the keyboard height
     * plus end_page_height. For earlier rows, or with no focus (-1), the margin stays as it was.
     */
    private fun adjustBottomMargin(height: Int) {
        val params = recyclerView.layoutParams as LinearLayout.LayoutParams
        // 选中靠后的输入框时，按键盘高度抬高列表底部边距
        if (adapter.getSelectedIndex() > 5) {
            val dimension = resources.getDimension(R.dimen.end_page_height)
            params.bottomMargin = height + dimension.toInt()
            recyclerView.layoutParams = params
        }
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_conversion
    }
}
