/*
 * Shows the home screen of a Wi-Fi tool: a list of nearby networks, an auto-rotating pager of
 * check cards, and shortcut entries that open feature screens once a rewarded ad has been watched.
 * A java.util.Timer ticks every 100 ms while the fragment is resumed; it advances the pager and,
 * about every 20 seconds, starts a new Wi-Fi scan. The scan waits on location permission and
 * location services first. Bus event code 1 later reads the scan results into the list adapter and
 * copies the current network's name and level into the activity-scoped MainViewModel, from which
 * the pager cards and feature screens read them.
 */
package com.fennodor.wanyouwifi.view.page.main.home

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.fennodor.wanyouwifi.R
import com.fennodor.wanyouwifi.base.BaseActivity
import com.fennodor.wanyouwifi.base.mvvm.BaseVMFragment
import com.fennodor.wanyouwifi.model.entity.local.WifiResultData
import com.fennodor.wanyouwifi.view.page.geo.PhoneGeoActivity
import com.fennodor.wanyouwifi.view.page.main.MainActivity
import com.fennodor.wanyouwifi.view.page.main.MainViewModel
import com.fennodor.wanyouwifi.view.page.main.RewardDialog
import com.fennodor.wanyouwifi.view.page.main.home.horizontal.wlcs.WlcsActivity
import com.fennodor.wanyouwifi.view.page.main.home.horizontal.wifibb.WifibbActivity
import com.fennodor.wanyouwifi.view.page.main.home.horizontal.xhjc.XHJCActivity
import com.fennodor.wanyouwifi.view.page.main.home.pager.aqjc.WsjcNewActivity
import com.fennodor.wanyouwifi.view.page.main.home.pager.wifiaqtj.WifiAqtjActivity
import com.fennodor.wanyouwifi.view.page.main.home.pager.wifiwlzd.WlzdActivity
import com.fennodor.wanyouwifi.view.page.noise.NoiseActivity
import com.fennodor.wanyouwifi.view.widget.common.LocationPermissionDialog
import com.lorlario.lamaiads.database.FennodorSettings

import helper.AsyncHelper
import util.CoroutineLauncher
import helper.DeviceCheck
import helper.PermissionHelper

import com.lorlario.lamaiads.utils.log.logd

import event.BusEvent

import java.util.Timer
import java.util.TimerTask

/**
 * wifiRecycler() must run before the timer or any bus event, because it fills wifiMgr,
 * locationManager and the lateinit wifiAdapter that those paths use; initViews calls it first.
 */
class HomeFragment : BaseVMFragment<MainViewModel>(), View.OnClickListener {

    /**
     * Only non-null between onResume and onPause; onPause nulls it so onResume can tell that a new
     * Timer is needed.
     */
    private var refreshTimer: Timer? = null
    /**
     * Milliseconds since the last page change; onPageSelected resets it to 0, so auto-advance
     * resumes 3.6 s after any page change, swipes included.
     */
    private var timeCount = 0
    /**
     * Passed to ActivityCompat.requestPermissions with the activity, so the result goes to the
     * activity's onRequestPermissionsResult, not to this fragment.
     */
    private val PERMISSION_REQUEST_CODE = 1001

    /**
     * Starts at 19000 so the first scan comes soon: 19000 + 11 × 100 = 20100 > 20000 after 11
     * ticks (about 1.1 s). After that it restarts from 0 and needs 201 ticks (20.1 s).
     */
    private var refreshTime = 19000
    private var refreshIntervalMs = 100

    private val toolbar by lazy { findView(R.id.header_layout) as ConstraintLayout }
    private val viewPager by lazy { findView(R.id.viewPager) as ViewPager2 }
    private val linerBottom by lazy { findView(R.id.bottomBar) as LinearLayout }
    private val tabHome by lazy { findView(R.id.tab_home) as ImageView }
    private val tabSecond by lazy { findView(R.id.tab_second) as ImageView }
    private val tabThird by lazy { findView(R.id.tab_third) as ImageView }
    private val wlcsLayout by lazy { findView(R.id.wlcsLayout) as LinearLayout }
    private val xhjcLayout by lazy { findView(R.id.xhjcLayout) as LinearLayout }
    private val wifibbLayout by lazy { findView(R.id.wifibbLayout) as LinearLayout }
    private val geoEntry by lazy { findView(R.id.geo_entry) as TextView }
    private val noiseEntry by lazy { findView(R.id.noise_entry) as TextView }
    private val rewardLayout by lazy { findView(R.id.rewardLayout) as LinearLayout }
    private val recycler by lazy { findView(R.id.recycler) as RecyclerView }
    private val adapter by lazy { ViewPagerAdapter() }
    /**
     * Nullable system services fetched in wifiRecycler; later reads use !! and assume that call
     * has run.
     */
    private var wifiMgr: WifiManager? = null
    private var locationManager: LocationManager? = null
    private lateinit var wifiAdapter: WifiListAdapter

    /**
     * Fails with an exception if the fragment is not attached or its host is some other activity,
     * so only use it while the fragment is attached.
     */
    private val mainActivity: MainActivity
        get() = activity as MainActivity

    private fun wifiRecycler(){
        recycler.layoutManager = LinearLayoutManager(mainActivity, LinearLayoutManager.VERTICAL, false)
        wifiAdapter = WifiListAdapter(mainActivity)
        recycler.adapter = wifiAdapter
        // The flag comes from the tapped row: the connected network opens a details dialog, and
        // any other row first needs a completed rewarded ad, then points the user to the system
        // Wi-Fi settings.
        wifiAdapter.setOnWifiClickListener { isConnected ->
            if (isConnected) {
                CurrentWifiDialog(mainActivity, viewModel.wifiName, viewModel.tabIndex)
                    .showNow(childFragmentManager, "CurrentWifiDialog")
            } else {
                AsyncHelper.showRewardAd(mainActivity) { isRewarded ->
                    if (isRewarded) {
                        // showNow adds the dialog synchronously, and the confirm callback is set
                        // right after it.
                        val tipsDialog = WifiTipsDialog()
                        tipsDialog.showNow(childFragmentManager, "WifiTipsDialog")
                        tipsDialog.setConfirmCallback {
                            val tipsIntent = Intent(Settings.ACTION_WIFI_SETTINGS)
                            startActivity(tipsIntent)
                        }
                    } else {
                        showToast("请先完成激励视频观看")
                    }
                }
            }
        }
        wifiMgr = mainActivity.getSystemService(Context.WIFI_SERVICE) as WifiManager?
        locationManager = mainActivity.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
    }

    /**
     * run() executes on the Timer's background thread, so pager changes go through
     * CoroutineLauncher.launchMain, while the scan refresh is called straight from that thread.
     */
    fun startScanTimer(){
        refreshTimer = Timer().apply {
            schedule(object : TimerTask() {
                override fun run() {
                    timeCount += refreshIntervalMs

                    // Auto-advance the pager; in free mode only two pages are shown
                    if (timeCount > 3500) {
                        CoroutineLauncher.launchMain {
                            // In restricted mode the loop is 0 → 1 → 0; otherwise it is 0 → 1 → 2
                            // → 0, matching the third tab that initListeners hides.
                            if (DeviceCheck.isRestricted(mainActivity)){
                                if (viewPager.currentItem == 1) viewPager.setCurrentItem(0, true)
                                else viewPager.setCurrentItem(viewPager.currentItem + 1, true)
                            }else {
                                if (viewPager.currentItem == 2) viewPager.setCurrentItem(0, true)
                                else viewPager.setCurrentItem(viewPager.currentItem + 1, true)
                            }
                        }
                    }

                    refreshTime += refreshIntervalMs

                    // Reset before refreshing, so a refresh that returns early still waits the
                    // full 20.1 s before the next one.
                    if (refreshTime > 20000) {
                        refreshTime = 0
                        refreshWifiResults()
                    }
                }
            }, refreshIntervalMs.toLong(), refreshIntervalMs.toLong())
        }
    }

    /**
     * Card positions 0, 1 and 2 map to three feature activities. Each one runs the same chain:
     * permission request, prepareAd, rewarded ad, hideLoading, and a launch only when the ad
     * callback reports true. All three pass the view model's current level as WIFI_Signal and its
     * name as WIFI_NAME.
     */
    private fun setupPager(){
        viewPager.adapter = adapter
        // Cards are loaded before the click listener is set and before the page callback is
        // registered.
        adapter.loadItems(mainActivity)
        adapter.setOnItemClickListener {
            when(it){
                0-> PermissionHelper.request(mainActivity) {
                    prepareAd()
                    AsyncHelper.showRewardAd(mainActivity) { isConnected ->
                        hideLoading()
                        if (isConnected) {
                            val wsjcIntent = Intent(mainActivity, WsjcNewActivity::class.java)
                            wsjcIntent.putExtra("WIFI_Signal",viewModel.tabIndex)
                            wsjcIntent.putExtra("WIFI_NAME",viewModel.wifiName)
                            startActivity(wsjcIntent)
                        }
                    }
                }
                1->PermissionHelper.request(mainActivity) {
                    prepareAd()
                AsyncHelper.showRewardAd(mainActivity) { isConnected ->
                    hideLoading()
                    if (isConnected) {
                        val wifiAqtjIntent = Intent(mainActivity, WifiAqtjActivity::class.java)
                        wifiAqtjIntent.putExtra("WIFI_Signal",viewModel.tabIndex)
                        wifiAqtjIntent.putExtra("WIFI_NAME",viewModel.wifiName)
                        startActivity(wifiAqtjIntent)
                    }
                                            }
                }
                2->  PermissionHelper.request(mainActivity) {
                    prepareAd()
                AsyncHelper.showRewardAd(mainActivity) { isConnected ->
                    hideLoading()
                    if (isConnected) {
                        val wlzdIntent = Intent(mainActivity, WlzdActivity::class.java)
                        wlzdIntent.putExtra("WIFI_Signal",viewModel.tabIndex)
                        wlzdIntent.putExtra("WIFI_NAME",viewModel.wifiName)
                        startActivity(wlzdIntent)
                    }
                }            }
            }
        }

        // Keeps the three bottom tab icons in step with the page, and rebinds the selected card so
        // it shows current data.
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                tabHome.isSelected = position == 0
                tabSecond.isSelected = position == 1
                tabThird.isSelected = position == 2
                timeCount = 0
                adapter.notifyItemChanged(position)
                logd("onPageSelected: $position")
            }
        })
    }

    /**
     * The system reports the SSID wrapped in double quotes, so they are stripped: "\"Home\""
     * becomes Home.
     */
    fun logCurrentWifi() {
        val rawSsid = wifiMgr!!.connectionInfo.ssid
        val currentWifi = rawSsid.replace("\"", "")
        logd("currentWifi: $currentWifi")
    }

    /**
     * Three gates in order: fine-location permission, then an enabled GPS or network location
     * provider, then WifiManager.startScan. Each failed gate shows a dialog and returns without
     * scanning. The results are not read here; bus event code 1 reads scanResults later.
     */
    fun startWifiScan() {
        if (ContextCompat.checkSelfPermission(
                mainActivity,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // May be reached from the timer thread, so the dialog is shown through launchMain.
            CoroutineLauncher.launchMain {
                val permissionDialog = LocationPermissionDialog()
                permissionDialog.showNow(childFragmentManager, "LocationPermissionDialog")
                permissionDialog.setConfirmCallback {
                    ActivityCompat.requestPermissions(
                        mainActivity,
                        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                        PERMISSION_REQUEST_CODE
                    )
                }
            }

            return
        }

        // Either provider is enough. A null locationManager makes both checks false, which counts
        // as disabled.
        val locEnabled = (locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) == true ||
                locationManager?.isProviderEnabled(LocationManager.NETWORK_PROVIDER) == true)

        if (!locEnabled) {
            CoroutineLauncher.launchMain {
                // Posting to a view's queue shows the confirm dialog after the current frame.
                // Cancel leaves the state as it is, so the check runs again on the next refresh.
                tabHome.post {
                    mainActivity.showConfirmDialog("定位服务未开启","是否前往开启？","确认","取消",object : BaseActivity.ConfirmListener {
                        override fun onCancel() {

                        }

                        override fun onConfirm() {
                            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                            startActivity(intent)
                        }

                    })
                }

            }
            return
        }

        wifiMgr!!.startScan()
    }

    /**
     * A null manager or disabled Wi-Fi empties the list instead of scanning, so stale networks are
     * not left on screen.
     */
    fun refreshWifiResults() {
        if (wifiMgr?.isWifiEnabled != true) {
            CoroutineLauncher.launchMain {
                wifiAdapter.setData(mutableListOf())
            }
            return
        }
        startWifiScan()
    }

    override fun onEvent(busEvent: BusEvent) {
        super.onEvent(busEvent)
        // Event codes: 3 refreshes (with the Wi-Fi-enabled check), 6 scans directly, 2 only logs
        // the current SSID, and 1 consumes scan results.
        when (busEvent.code) {
            3 -> refreshWifiResults()
            2 -> logCurrentWifi()
            6 -> startWifiScan()
            1 -> {
                val currentWifi = wifiMgr!!.connectionInfo.ssid.replace("\"", "")
                logd("currentWifi: $currentWifi")

                val wifiList = wifiMgr!!.scanResults
                // distinctBy keeps the first result for each SSID, so several access points
                // sharing one name appear once. Each is flagged current when its SSID equals the
                // quote-stripped connected SSID.
                val uniqueResults = wifiList
                    .distinctBy { it.SSID }
                    .mapIndexed { _, result ->
                        logd("wifi.level: ${result.level}")
                        val isCurrent = result.SSID == currentWifi
                        WifiResultData(isCurrent, result)
                    }

                hideLoading()
                wifiAdapter.setData(uniqueResults)
                // The name and level come back from the adapter after setData. An empty name or
                // level 0 means no row was marked current; the level is what the feature screens
                // receive as WIFI_Signal.
                viewModel.wifiName = wifiAdapter.getCurrentWifiName() ?: ""
                adapter.updateWifiName(viewModel.wifiName)

                viewModel.tabIndex = wifiAdapter.getCurrentWifiLevel() ?: 0

            }
        }
    }



    /**
     * The current time is stored in FennodorSettings.hasShowReward before the dialog is shown, so
     * the timestamp is recorded even if the user dismisses it. Both choices end in
     * AsyncHelper.runAfterAd; accepting first shows a loading state and a rewarded ad.
     */
    fun showRewardDialog() {
        val rewardDialog = RewardDialog()
        FennodorSettings.hasShowReward = System.currentTimeMillis()
        rewardDialog.showNow(childFragmentManager, "rewardDialog")
        rewardDialog.setCallBack { ok ->
            if (ok) {
                val host = mainActivity
                host.showLoading()
                AsyncHelper.showRewardAd(host) {
                    host.hideLoading()
                    AsyncHelper.runAfterAd(host) {
                    }
                }
            } else {
                AsyncHelper.runAfterAd(mainActivity) {
                }
            }
        }
    }

    override fun initViews() {
        super.initViews()
        wifiRecycler()
        setupPager()

        // Delayed by 50 ms through a view's queue so the check runs after initViews returns. The
        // reward dialog is offered only when DeviceCheck.isRestricted is false.
        wifibbLayout.postDelayed({
            val host = mainActivity
            AsyncHelper.runAfterAd(host) {
                val isFree = DeviceCheck.isRestricted(host)
                if (!isFree) {
                    showRewardDialog()
                }
            }
        }, 50)
    }

    override fun initListeners() {
        wlcsLayout.setOnClickListener(this)
        xhjcLayout.setOnClickListener(this)
        wifibbLayout.setOnClickListener(this)
        tabHome.setOnClickListener(this)
        tabSecond.setOnClickListener(this)
        tabThird.setOnClickListener(this)
        geoEntry.setOnClickListener(this)
        noiseEntry.setOnClickListener(this)

        // Restricted mode removes the third feature entry and the third tab, leaving the two pages
        // the timer loop cycles through.
        if (DeviceCheck.isRestricted(mainActivity)){
            wifibbLayout.visibility = View.GONE
            tabThird.visibility = View.GONE
        }
    }

    override fun initViewModel() {
        // Scoped to the activity, so wifiName and tabIndex are the same instance MainActivity and
        // its other users see.
        viewModel = ViewModelProvider(mainActivity)[MainViewModel::class.java]
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    /**
     * Tabs only move the pager, and the page callback then updates the icons. Each entry waits for
     * permission and a completed rewarded ad; the first three pass the adapter's current network
     * name, or an empty string, as WIFI_NAME, and the geo and noise screens get no extras.
     */
    override fun onClick(v: View?) {
        when (v?.id){

            R.id.tab_home ->  viewPager.setCurrentItem(0,true)
            R.id.tab_second ->  viewPager.setCurrentItem(1,true)
            R.id.tab_third ->  viewPager.setCurrentItem(2,true)
            R.id.wlcsLayout -> {
                PermissionHelper.request(mainActivity) {
                    prepareAd()
                    AsyncHelper.showRewardAd(mainActivity) { isConnected ->
                        hideLoading()
                        if (isConnected) {
                            val wifiCheckIntent = Intent(mainActivity, WlcsActivity::class.java)
                            wifiCheckIntent.putExtra("WIFI_NAME", wifiAdapter.getCurrentWifiName() ?: "")
                            startActivity(wifiCheckIntent)
                        }
                    }
                }
            }
            R.id.xhjcLayout -> {
                PermissionHelper.request(mainActivity) {
                    prepareAd()
                    AsyncHelper.showRewardAd(mainActivity) { isConnected ->
                        hideLoading()
                        if (isConnected) {
                            val speedCheckIntent = Intent(mainActivity, XHJCActivity::class.java)
                            speedCheckIntent.putExtra("WIFI_NAME", wifiAdapter.getCurrentWifiName() ?: "")
                            startActivity(speedCheckIntent)
                        }
                    }
                }
            }
            R.id.wifibbLayout ->{
                PermissionHelper.request(mainActivity ) {
                    prepareAd()
                    AsyncHelper.showRewardAd(mainActivity) { isConnected ->
                        hideLoading()
                        if (isConnected) {
                            val securityCheckIntent = Intent(mainActivity, WifibbActivity::class.java)
                            securityCheckIntent.putExtra("WIFI_NAME", wifiAdapter.getCurrentWifiName() ?: "")
                            startActivity(securityCheckIntent)
                        }
                    }
                }

            }
            R.id.geo_entry ->{
                PermissionHelper.request(mainActivity) {
                    prepareAd()
                    AsyncHelper.showRewardAd(mainActivity) { isConnected ->
                        hideLoading()
                        if (isConnected) {
                            val geoIntent = Intent(mainActivity, PhoneGeoActivity::class.java)
                            startActivity(geoIntent)
                        }
                    }
                }
            }
            R.id.noise_entry ->{
                PermissionHelper.request(mainActivity) {
                    prepareAd()
                    AsyncHelper.showRewardAd(mainActivity) { isConnected ->
                        hideLoading()
                        if (isConnected) {
                            val noiseIntent = Intent(mainActivity, NoiseActivity::class.java)
                            startActivity(noiseIntent)
                        }
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
    }

    /**
     * A cancelled java.util.Timer cannot schedule new tasks, so it is dropped here and onResume
     * builds a fresh one; this also stops scans while the screen is not visible.
     */
    override fun onPause() {
        super.onPause()

        refreshTimer?.cancel()
        refreshTimer = null
    }

    override fun onResume() {
        super.onResume()
        // The null check avoids a second timer if onResume runs without a matching onPause.
        if (refreshTimer == null) startScanTimer()
    }

    override fun onStop() {
        super.onStop()
    }
}
