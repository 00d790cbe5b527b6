/*
 * Shows a timed progress screen for the Wi-Fi network named in the launching intent. Nothing
 * starts until AsyncHelper.runAfterAd invokes its callback. Then a 14-second alpha animation on
 * the signal icon drives a percentage label, seven delayed posts swap each step's spinner for its
 * icon, and a horizontal list grows as AppIconLoader delivers items. Every delayed post is queued
 * on step1Icon, and each loaded item passes through CoroutineLauncher.launchMain before the
 * adapter is touched.
 */
package com.fennodor.wanyouwifi.view.page.main.home.xhts

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fennodor.wanyouwifi.R
import com.fennodor.wanyouwifi.base.BaseActivity
import com.fennodor.wanyouwifi.view.widget.AlwaysMarqueeTextView
import util.AppIconLoader
import helper.AsyncHelper
import util.CoroutineLauncher

class XhtsActivity : BaseActivity() {

    private val rootLayout: ConstraintLayout by lazy { findViewById(R.id.root_layout) }
    private val guideline: Guideline by lazy { findViewById(R.id.guideline) }
    private val backButton: ImageView by lazy { findViewById(R.id.iv_back) }
    private val titleView: AlwaysMarqueeTextView by lazy { findViewById(R.id.tv_title) }
    private val headerText: TextView by lazy { findViewById(R.id.tv_header) }
    private val topIcon: ImageView by lazy { findViewById(R.id.imageView1) }
    private val signalIcon: ImageView by lazy { findViewById(R.id.imageView2) }
    private val percentText: TextView by lazy { findViewById(R.id.textView1) }
    private val statusText: TextView by lazy { findViewById(R.id.tv_tips) }
    private val firstStepLayout: LinearLayout by lazy { findViewById(R.id.step1_layout) }
    private val secondStepLayout: LinearLayout by lazy { findViewById(R.id.step2_layout) }
    private val itemCountText: TextView by lazy { findViewById(R.id.iv_item_count) }
    private val netAppList: RecyclerView by lazy { findViewById(R.id.rv_net_app) }
    private val stepNumberText: TextView by lazy { findViewById(R.id.tv_step) }
    private val step1Progress: ProgressBar by lazy { findViewById(R.id.pb_step1) }
    private val step1Icon: ImageView by lazy { findViewById(R.id.iv_step1) }
    private val step2Progress: ProgressBar by lazy { findViewById(R.id.pb_step2) }
    private val step2Icon: ImageView by lazy { findViewById(R.id.iv_step2) }
    private val step3Progress: ProgressBar by lazy { findViewById(R.id.pb_step3) }
    private val step3Icon: ImageView by lazy { findViewById(R.id.iv_step3) }
    private val step4Progress: ProgressBar by lazy { findViewById(R.id.pb_step4) }
    private val step4Icon: ImageView by lazy { findViewById(R.id.iv_step4) }
    private val countdownText: TextView by lazy { findViewById(R.id.tv_countdown) }
    private val step5Progress: ProgressBar by lazy { findViewById(R.id.pb_step5) }
    private val step5Icon: ImageView by lazy { findViewById(R.id.iv_step5) }
    private val step6Progress: ProgressBar by lazy { findViewById(R.id.pb_step6) }
    private val step6Icon: ImageView by lazy { findViewById(R.id.iv_step6) }
    private val step7Progress: ProgressBar by lazy { findViewById(R.id.pb_step7) }
    private val step7Icon: ImageView by lazy { findViewById(R.id.iv_step7) }
    /**
     * Created lazily on its first use in setupNetAppList, so the adapter exists before any
     * AppIconLoader callback adds to it.
     */
    private val netAppAdapter: UserNetAppAdapter by lazy { UserNetAppAdapter() }

    /**
     * Filled from the "WIFI_Signal" extra in initViews, falling back to 0 when the extra is
     * absent.
     */
    var signalStrength:Int = 0;
    var wifiName: String = "";

    override fun getLayoutId(): Int = R.layout.activity_x_hts

    override fun initViews() {
        // getStringExtra gives null for a missing extra, and a TextView shows null as empty text.
        titleView.text = intent.getStringExtra("WIFI_NAME");
        signalStrength = intent.getIntExtra("WIFI_Signal",0);
        backButton.setOnClickListener {
            finish()
        }
    }

    override fun initData() {
        super.initData()

        AsyncHelper.runAfterAd(this) {
            // The start action drops the alpha to 0.5, so the icon fades from 0.5 to 1 over the
            // 14000 ms duration.
            signalIcon.animate().alpha(1f).withStartAction {
                signalIcon.alpha = 0.5f
            }.withEndAction {
                // On completion the percentage label is hidden, so its final value is never shown;
                // the icon is swapped and the status text is set.
                signalIcon.alpha = 1f
                percentText.visibility = View.INVISIBLE
                signalIcon.setImageResource(R.drawable.icon_signal0)
                statusText.text = "信号增强已完成"
            }.setDuration(14000).setUpdateListener {
                // Long integer division truncates the result. For example, 7000 ms gives
                // 7000*100/14000 = 50, shown as "50%", and 13999 ms still gives 99.
                val value = it.currentPlayTime * 100 / it.duration
                percentText.text = "$value%"
            }.start()

            // every step is revealed two seconds after the previous one
            step1Icon.postDelayed({
                step1Icon.visibility = View.VISIBLE
                step1Progress.visibility = View.INVISIBLE
                stepNumberText.text = "1"
            }, 2000);
            step1Icon.postDelayed({
                step2Icon.visibility = View.VISIBLE
                step2Progress.visibility = View.INVISIBLE
                stepNumberText.text = "2"
            }, 4000);
            step1Icon.postDelayed({
                step3Icon.visibility = View.VISIBLE
                step3Progress.visibility = View.INVISIBLE
                stepNumberText.text = "3"
            }, 6000);
            step1Icon.postDelayed({
                step4Icon.visibility = View.VISIBLE
                step4Progress.visibility = View.INVISIBLE
                stepNumberText.text = "4"
            }, 8000);
            step1Icon.postDelayed({
                step5Icon.visibility = View.VISIBLE
                step5Progress.visibility = View.INVISIBLE
                countdownText.text = "1"
            }, 10000);
            step1Icon.postDelayed({
                step6Icon.visibility = View.VISIBLE
                step6Progress.visibility = View.INVISIBLE
                countdownText.text = "2"
            }, 12000);
            step1Icon.postDelayed({
                step7Icon.visibility = View.VISIBLE
                step7Progress.visibility = View.INVISIBLE
                countdownText.text = "3"
            }, 14000);


            // The callback hides firstStepLayout with GONE, so the layout also gives up its space.
            AsyncHelper.loadAd(this, firstStepLayout) {
                firstStepLayout.visibility = View.GONE
            }

            // This must run before AppIconLoader.load, because the load callbacks add to the
            // adapter and scroll the list.
            setupNetAppList()
            AppIconLoader.load(this) {
                CoroutineLauncher.launchMain {
                    netAppAdapter.add(it)
                    // itemCount - 1 is the index of the item just added. It is never negative,
                    // because setupNetAppList already seeded one entry.
                    netAppList.smoothScrollToPosition(netAppAdapter.itemCount - 1)
                    // The count includes the seeded entry; for example, three loaded icons show
                    // "4".
                    itemCountText.text = netAppAdapter.itemCount.toString()
                }
            }
        }
    }

    private fun setupNetAppList() {
        // Lays the list out horizontally and not reversed, so new items are appended at the right
        // end.
        netAppList.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        netAppList.adapter = netAppAdapter
        // Seeds a fixed first entry. The !! throws if getDrawable returns null.
        netAppAdapter.add(getDrawable(R.drawable.ic_netapp_wechat)!!)
    }
}
