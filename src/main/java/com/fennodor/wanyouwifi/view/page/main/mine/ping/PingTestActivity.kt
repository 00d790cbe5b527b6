/*
 * Runs a repeating latency test against a host and shows each result as a number, a circular
 * gauge, a bar in a horizontal list and running counters. A Timer ticks every second, counts the
 * second and launches an IO coroutine that calls getPingTime; the callback then updates the list
 * and counters. The start/stop button and the host dialog both go through startPing and stopPing,
 * which own the timer.
 */
package com.fennodor.wanyouwifi.view.page.main.mine.ping

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fennodor.wanyouwifi.R
import com.fennodor.wanyouwifi.base.BaseActivity
import com.fennodor.wanyouwifi.view.widget.AlwaysMarqueeTextView
import com.fennodor.wanyouwifi.view.widget.CustomCircularProgressBar
import com.lorlario.lamaiads.ktls.getPingTime
import java.text.DecimalFormat
import java.util.Timer
import java.util.TimerTask
import util.CoroutineLauncher
import util.normalizeInput
import helper.AsyncHelper

class PingTestActivity : BaseActivity() {
    /**
     * Target passed to getPingTime on every tick; replaced when confirmed dialog input is
     * accepted.
     */
    private var host = "www.baidu.com"
    private val rootLayout by lazy { findViewById<ConstraintLayout>(R.id.rootLayout) }
    private val backButton by lazy { findViewById<ImageView>(R.id.back_button) }
    private val titleText by lazy { findViewById<AlwaysMarqueeTextView>(R.id.title_text) }
    private val progressBar by lazy { findViewById<CustomCircularProgressBar>(R.id.progress_bar) }
    private val latencyValueText by lazy { findViewById<TextView>(R.id.latency_value) }
    private val summaryView by lazy { findViewById<TextView>(R.id.summary) }
    private val recyclerView by lazy { findViewById<RecyclerView>(R.id.recycler_view) }
    private val elapsedTimeText by lazy { findViewById<TextView>(R.id.elapsed_time) }
    private val receivedCountText by lazy { findViewById<TextView>(R.id.received_packets) }
    private val lossRateText by lazy { findViewById<TextView>(R.id.lost_packets) }
    private val hostInputButton by lazy { findViewById<TextView>(R.id.input_edit) }
    val startStopButton by lazy { findViewById<TextView>(R.id.start_stop_button) }
    /**
     * At most one timer is kept, because startTimer cancels the previous one before replacing it.
     */
    private var timer: Timer? = null
    /**
     * Seconds ticked since the last startPing; each one counts as a sent packet when the loss rate
     * is computed.
     */
    private var elapsedSeconds = 0
    /**
     * Number of getPingTime callbacks received since the last startPing.
     */
    private var receivedCount = 0
    private var running = false
    val adapter by lazy { PingTestAdapter() }
    override fun getLayoutId(): Int {
        return R.layout.activity_ping_test
    }


    override fun initViews() {
        titleText.text = "Ping测试"
        summaryView.visibility = View.INVISIBLE
        backButton.setOnClickListener { finish() }
        AsyncHelper.preload(this)
        startStopButton.setOnClickListener {
            // running is cleared here before stopping, and startPing sets it again.
            if (running) {
                running = false
                stopPing()
            } else {
                startPing()
            }
        }

        // 输入域名或IP地址
        hostInputButton.setOnClickListener {
            val inputDialog = PingInputDialog()
            inputDialog.showNow(supportFragmentManager, "dialog")
            inputDialog.setConfirmListener { input ->
                if (normalizeInput(input).isNotEmpty()) {
                    // Reached only when normalizeInput leaves a non-empty result. The raw input,
                    // not its normalized form, becomes the host.
                    host = input
                    hostInputButton.text = input

                    stopPing()
                    // Restarts 100 ms later on the main thread, after the old timer has been
                    // cancelled. startPing then resets the counters and the list for the new host.
                    recyclerView.postDelayed({ startPing() }, 100)
                }
            }
        }

        // 配置滚动的列表
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = adapter
    }

    /**
     * Resets the list, counters and labels before starting the timer, so each run's loss rate
     * counts only its own ticks. Any exception shows a toast asking for a valid domain or IP
     * address.
     */
    private fun startPing() {
        try {
            startStopButton.text = "停止测速"
            adapter.clearItems()
            elapsedSeconds = 0
            receivedCount = 0
            elapsedTimeText.text = "0"
            receivedCountText.text = "0"
            lossRateText.text = "0"
            running = true
            startTimer()
        }catch (ex: Exception){
            showToast("请输入正确的域名或IP地址！")
        }
    }

    private fun startTimer() {
        // 启动定时器
        timer?.cancel() // 重置定时器

        timer = Timer() // 启动定时器

        // The first tick fires after 1000 ms, then one follows every 1000 ms. elapsedSeconds grows
        // on the timer thread before the ping is launched, so a reply still in flight counts as
        // lost until it arrives.
        timer?.schedule(object : TimerTask() {
            override fun run() {
                elapsedSeconds++ // 每秒执行的操作
                CoroutineLauncher.launchIo {
                    getPingTime(this@PingTestActivity.host) { latency ->
                        // 更新界面
                        summaryView.visibility = View.VISIBLE
                        val newItem = latency
                        adapter.addItem(newItem)
                        recyclerView.smoothScrollToPosition(adapter.itemCount - 1)

                        latencyValueText.text = latency.toString()
                        // Maps 0–80 onto 0–100 progress: 40 gives 50f, and 80 or more is pinned to
                        // 100.
                        progressBar.setProgress(if (latency.toInt() >= 80) 100f else (latency * 1.25f))

                        receivedCount++

                        elapsedTimeText.text = elapsedSeconds.toString()
                        receivedCountText.text = receivedCount.toString()

                        // Each tick counts as one sent packet. After 10 ticks with 9 replies, (10
                        // − 9) / 10 = 0.1, shown as "10.00%".
                        val lossRate = (elapsedSeconds - receivedCount) / elapsedSeconds.toDouble()
                        lossRateText.text = if (lossRate == 0.0) "0.00%" else DecimalFormat("#.00").format(lossRate * 100) + "%"
                    }
                }
            }


        }, 1000, 1000)
    }

    private fun stopPing() {

        // Only cancels the timer; the counters and list keep their last values until the next
        // startPing.
        timer?.cancel()
        startStopButton.text = "开始测速"
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the timer so no new ticks start after the activity is destroyed.
        timer?.cancel() // 停止定时器
    }
}
