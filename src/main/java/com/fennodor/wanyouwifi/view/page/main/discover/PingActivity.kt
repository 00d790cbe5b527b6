/*
 * Lists the latency targets for one ping category and measures each of them in the background. The
 * category index read from the intent picks the title and, through PingAdapter.filterByType, the
 * rows. Once AsyncHelper.runAfterAd invokes its callback, one IO coroutine per row calls
 * getPingTime. Each result is pushed back through adapter.updatePing, keyed by the row's data
 * index.
 */
package com.fennodor.wanyouwifi.view.page.main.discover

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fennodor.wanyouwifi.R
import com.fennodor.wanyouwifi.base.BaseActivity
import com.fennodor.wanyouwifi.view.widget.AlwaysMarqueeTextView
import com.lorlario.lamaiads.ktls.getPingTime
import ping.PingType
import ping.PingTypes
import helper.AsyncHelper
import util.CoroutineLauncher

class PingActivity : BaseActivity() {
    val rootLayout: ConstraintLayout by lazy { findViewById(R.id.main) }
    private val backIcon: ImageView by lazy { findViewById(R.id.back) }
    private val titleView: AlwaysMarqueeTextView by lazy { findViewById(R.id.discover_title) }
    val subtitleView: TextView by lazy { findViewById(R.id.more_count) }
    val moreIcon: ImageView by lazy { findViewById(R.id.more_ad) }
    val recyclerView: RecyclerView by lazy { findViewById(R.id.pings_recycler_view) }
    val adapter: PingAdapter by lazy { PingAdapter(this@PingActivity) }

    lateinit var pingType: PingType

    override fun getLayoutId(): Int = R.layout.activity_ping

    override fun initViews() {
        // A missing extra falls back to index 0. The key string is used exactly as written, so
        // senders must match it.
        pingType = PingTypes.fromIndex(intent.getIntExtra("PINT_TITLE", 0))
        titleView.text = when (pingType) {
            PingType.GAME -> "游戏测速"
            PingType.LIVE -> "直播测速"
            PingType.SHOP -> "购物测速"
            PingType.VIDEO -> "视频测速"
            else -> "其他"
        }
        backIcon.setOnClickListener { onBackClicked(this, it) }
        recyclerView.layoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.VERTICAL,
            false
        )
        recyclerView.adapter = adapter
        // This fills adapter.items in place, and items below is that same list. The loop therefore
        // iterates whatever the list holds when the callback runs.
        adapter.filterByType(pingType)
        val items = adapter.items
        AsyncHelper.runAfterAd(
            this,
        ) {
            items.forEachIndexed { index, pingData ->
                CoroutineLauncher.launchIo {
                    // index is a data index, not an adapter position; updatePing shifts it past
                    // the ad row before notifying.
                    getPingTime(pingData.ip) { latency ->
                        adapter.updatePing(index, latency)
                    }

                }

            }
        }

    }


    companion object Click {
        fun onBackClicked(activity: PingActivity, view: View?) {
            activity.finish()
        }
    }
}
