/*
 * Presents the discover page: a marquee with the current Wi‑Fi name, an ad slot and eight tappable
 * entries that lead to other screens. Views are found lazily on first use, and the MainViewModel
 * is taken from the host MainActivity, so state such as wifiName is shared with it. Every tap goes
 * through one onClick, which passes a block to PermissionHelper.request. That block shows a
 * loading state, asks AsyncHelper for a reward ad, clears the loading state in the ad callback,
 * and starts the target activity only when the callback reports success. Each resume asks
 * AsyncHelper to preload through the host activity.
 */
package com.fennodor.wanyouwifi.view.page.main.discover

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.lifecycle.ViewModelProvider
import com.fennodor.wanyouwifi.R
import com.fennodor.wanyouwifi.base.mvvm.BaseVMFragment
import com.fennodor.wanyouwifi.view.page.main.MainActivity
import com.fennodor.wanyouwifi.view.page.main.MainViewModel
import com.fennodor.wanyouwifi.view.page.main.discover.common.CommonActivity
import com.fennodor.wanyouwifi.view.page.main.home.horizontal.wlcs.WlcsActivity
import com.fennodor.wanyouwifi.view.widget.AlwaysMarqueeTextView
import ping.PingType
import helper.AsyncHelper
import helper.PermissionHelper

/**
 * Implements View.OnClickListener itself so that one handler serves every clickable view
 * registered in initViews.
 */
class DiscoverFragment : BaseVMFragment<MainViewModel>(), View.OnClickListener {

    /**
     * Each view is looked up through findView on first access and then cached by lazy for this
     * fragment instance, so the first read must come at a point where findView can find the view;
     * the cast throws if the id resolves to a different view type.
     */
    private val topLayout: ConstraintLayout by lazy {
        findView(R.id.rl_top_layout) as ConstraintLayout
    }

    private val guideline: Guideline by lazy {
        findView(R.id.guideline) as Guideline
    }

    private val badgeImage: ImageView by lazy {
        findView(R.id.iv_badge) as ImageView
    }

    private val marqueeText: AlwaysMarqueeTextView by lazy {
        findView(R.id.tv_marquee) as AlwaysMarqueeTextView
    }

    private val titleText: TextView by lazy {
        findView(R.id.tv_title) as TextView
    }

    private val errorIcon: ImageView by lazy {
        findView(R.id.iv_error) as ImageView
    }

    val networkCheckText: TextView by lazy {
        findView(R.id.tv_check_network) as TextView
    }

    val speedTestText: TextView by lazy {
        findView(R.id.tv_check_speed) as TextView
    }

    val routerSetupText: TextView by lazy {
        findView(R.id.tv_device_setup) as TextView
    }

    // 游戏
    private val gameCard: ConstraintLayout by lazy {
        findView(R.id.cv_game) as ConstraintLayout
    }
    private val gameIcon: ImageView by lazy {
        findView(R.id.iv_game) as ImageView
    }

    val wlcsCard: ConstraintLayout by lazy {
        findView(R.id.cv_wlcs) as ConstraintLayout
    }
    private val wlcsIcon: ImageView by lazy {
        findView(R.id.iv_wlcs) as ImageView
    }

    /**
     * Holds the ad loaded in initData and is hidden when that load's callback fires.
     */
    private val loadingContainer: LinearLayout by lazy {
        findView(R.id.ll_loading) as LinearLayout
    }

    // 购物
    val shopCard: ConstraintLayout by lazy {
        findView(R.id.cv_shop) as ConstraintLayout
    }
    private val shopIcon: ImageView by lazy {
        findView(R.id.iv_shop) as ImageView
    }

    // 直播
    private val liveCard: ConstraintLayout by lazy {
        findView(R.id.cv_live) as ConstraintLayout
    }
    private val liveIcon: ImageView by lazy {
        findView(R.id.iv_live) as ImageView
    }

    // 视频
    val videoCard: ConstraintLayout by lazy {
        findView(R.id.cv_vidio) as ConstraintLayout
    }
    private val videoIcon: ImageView by lazy {
        findView(R.id.iv_vidio) as ImageView
    }


    // 取出绑定的Activity
    fun requireMainActivity(): MainActivity {
        // This is an unchecked cast that throws if the fragment is detached (activity is null) or
        // hosted by any other activity, so every caller, including the ad callbacks in onClick,
        // relies on the fragment still being attached to a MainActivity.
        return activity as MainActivity
    }

    override fun getLayoutId(): Int = R.layout.fragment_discover

    override fun initViews() {
        // 添加点击监听
        badgeImage.visibility = View.INVISIBLE
        // All eight cards and text entries share this fragment as their listener, and onClick
        // tells them apart by view id.
        gameCard.setOnClickListener(this)
        wlcsCard.setOnClickListener(this)
        shopCard.setOnClickListener(this)
        liveCard.setOnClickListener(this)
        videoCard.setOnClickListener(this)
        networkCheckText.setOnClickListener(this)
        speedTestText.setOnClickListener(this)
        routerSetupText.setOnClickListener(this)
    }

    override fun initViewModel() {
        // Scoping the provider to MainActivity returns the same MainViewModel instance that the
        // activity and its other fragments get, rather than one owned by this fragment; initData
        // and onClick read viewModel, so this must run before them.
        viewModel = ViewModelProvider(requireMainActivity()).get(MainViewModel::class.java)
    }

    override fun initData() {
        super.initData()
        marqueeText.text = viewModel.wifiName
        // The ad is placed into loadingContainer, and the lambda hides the container once
        // AsyncHelper invokes it.
        AsyncHelper.loadAd(requireMainActivity(), loadingContainer) { loadingContainer.visibility = View.GONE }
    }

    override fun onClick(v: View?) {
        // A null view gives a null id, which matches no branch, so nothing happens; the seven
        // branches differ only in the target activity and the extra they send.
        when (v?.id) {
            R.id.cv_game -> { // 游戏
                PermissionHelper.request(requireMainActivity()) {
                    // showLoading runs inside the permission block, so no loading state appears
                    // before that block is invoked.
                    showLoading()
                    AsyncHelper.showRewardAd(requireMainActivity()) { isSuccess ->
                        hideLoading()
                        // A false result leaves the user on this page with no navigation.
                        if (isSuccess) {
                            startActivity(Intent(requireMainActivity(), PingActivity::class.java).apply {
                                // PingType is sent as its ordinal, so the receiver must map the
                                // int back by position; reordering PingType's constants changes
                                // which mode each card opens.
                                putExtra("PINT_TITLE", PingType.GAME.ordinal)
                            })
                        }
                    }
                }

            }
            R.id.cv_wlcs -> {
                PermissionHelper.request(requireMainActivity()) {
                    showLoading()
                    AsyncHelper.showRewardAd(requireMainActivity()) { isSuccess ->
                        hideLoading()
                        if (isSuccess) {
                            startActivity(Intent(requireMainActivity(), WlcsActivity::class.java).apply {
                                // Falls back to an empty string when wifiName is null, so
                                // WIFI_NAME is always a non-null String.
                                putExtra("WIFI_NAME", viewModel.wifiName ?: "")
                            })
                        }
                    }
                }
            }
            R.id.cv_shop -> { // 购物
                PermissionHelper.request(requireMainActivity()) {
                    showLoading()
                    AsyncHelper.showRewardAd(requireMainActivity()) { isSuccess ->
                        hideLoading()
                        if (isSuccess) {
                            startActivity(Intent(requireMainActivity(), PingActivity::class.java).apply {
                                putExtra("PINT_TITLE", PingType.SHOP.ordinal)
                            })
                        }
                    }
                }
            }
            R.id.cv_live -> { // 直播
                PermissionHelper.request(requireMainActivity()) {
                    showLoading()
                    AsyncHelper.showRewardAd(requireMainActivity()) { isSuccess ->
                        hideLoading()
                        if (isSuccess) {
                            startActivity(Intent(requireMainActivity(), PingActivity::class.java).apply {
                                putExtra("PINT_TITLE", PingType.LIVE.ordinal)
                            })
                        }
                    }
                }
            }
            R.id.cv_vidio -> { // 视频
                PermissionHelper.request(requireMainActivity()) {
                    showLoading()
                    AsyncHelper.showRewardAd(requireMainActivity()) { isSuccess ->
                        hideLoading()
                        if (isSuccess) {
                            startActivity(Intent(requireMainActivity(), PingActivity::class.java).apply {
                                putExtra("PINT_TITLE", PingType.VIDEO.ordinal)
                            })
                        }
                    }
                }
            }
            R.id.tv_check_speed -> {
                PermissionHelper.request(requireMainActivity()) {
                    showLoading()
                    AsyncHelper.showRewardAd(requireMainActivity()) { isSuccess ->
                        hideLoading()
                        if (isSuccess) {
                            startActivity(Intent(requireMainActivity(), CommonActivity::class.java).apply {
                                // CommonActivity gets its mode from ERROR_TYPE: this entry sends
                                // 2, device setup sends 1 and network check sends 0.
                                putExtra("ERROR_TYPE", 2)
                            })
                        }
                    }
                }
            }
            R.id.tv_device_setup -> {
                PermissionHelper.request(requireMainActivity()) {
                    showLoading()
                    AsyncHelper.showRewardAd(requireMainActivity()) { isSuccess ->
                        hideLoading()
                        if (isSuccess) {
                            startActivity(Intent(requireMainActivity(), CommonActivity::class.java).apply {
                                putExtra("ERROR_TYPE", 1)
                            })
                        }
                    }
                }
            }
            R.id.tv_check_network -> {
                PermissionHelper.request(requireMainActivity()) {
                    showLoading()
                    AsyncHelper.showRewardAd(requireMainActivity()) { isSuccess ->
                        hideLoading()
                        if (isSuccess) {
                            startActivity(Intent(requireMainActivity(), CommonActivity::class.java).apply {
                                putExtra("ERROR_TYPE", 0)
                            })
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so each return to this page triggers a new
        // preload request.
        AsyncHelper.preload(requireMainActivity())
    }

}
