/*
 * Hosts three tabs whose fragments swap in one container, and listens for wifi network-state and
 * scan-result broadcasts while the activity lives. initData selects the home tab and registers the
 * receiver. initListeners sends clicks on the three tab views through onClick to selectTab, which
 * creates a tab's fragment on its first visit and afterwards only hides and shows it by its index
 * tag. The receiver registered in initData is unregistered in onDestroy, so the two must stay
 * paired. A granted location permission result is passed on to the event bus.
 */
package com.fennodor.wanyouwifi.view.page.main

import android.annotation.SuppressLint
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.OnBackPressedDispatcherOwner

import com.fennodor.wanyouwifi.R
import com.fennodor.wanyouwifi.base.mvvm.BaseVMActivity
import com.fennodor.wanyouwifi.receiver.WifiReceiver
import com.fennodor.wanyouwifi.view.page.main.discover.DiscoverFragment
import com.fennodor.wanyouwifi.view.page.main.home.HomeFragment
import com.fennodor.wanyouwifi.view.page.main.mine.MineFragment

import com.lorlario.lamaiads.utils.log.logd
import event.BusEvent
import event.EventBus

class MainActivity : BaseVMActivity<MainViewModel>(), View.OnClickListener, OnBackPressedDispatcherOwner {

    /**
     * Views are looked up on first access, so none of them may be touched before the layout is in
     * place.
     */
    private val adContainer: LinearLayout by lazy { findViewById(R.id.main_ad_layout) }
    private val fragmentContainer: FrameLayout by lazy { findViewById(R.id.fragment_container) }
    val homeTab: TextView by lazy { findViewById(R.id.mian_tab_home) }
    val discoverTab: TextView by lazy { findViewById(R.id.main_tab_discover) }
    val mineTab: TextView by lazy { findViewById(R.id.main_tab_mine) }
    /**
     * One receiver instance is kept, so onDestroy unregisters the same object that
     * registerReceiver registered.
     */
    var wifiReceiver = WifiReceiver()

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun initData() {
        super.initData()

        selectTab(0)

        registerReceiver()
    }

    private fun registerReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
        intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
        registerReceiver(wifiReceiver, intentFilter)
    }


    override fun initListeners() {
        homeTab.setOnClickListener(this)
        discoverTab.setOnClickListener(this)
        mineTab.setOnClickListener(this)
    }


    /**
     * Index 0 is home, 1 is discover and 2 is mine, and for each of these values exactly one tab
     * view is marked selected.
     */
    fun selectTab(index: Int) {
        homeTab.isSelected = index == 0
        discoverTab.isSelected = index == 1
        mineTab.isSelected = index == 2

        val homeFragment = HomeFragment()
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        // Fragments are tagged with their index as a string, for example tab 1 under "1". A second
        // visit to a tab finds the existing instance and reuses it along with its state.
        val fragment = supportFragmentManager.findFragmentByTag(index.toString())
        // Every fragment the manager holds is hidden before the chosen one is shown or added, so
        // only one tab is visible.
        supportFragmentManager.fragments.forEach {
            fragmentTransaction.hide(it)
        }
        if (fragment != null) {
            fragmentTransaction.show(fragment)
        } else {
            // Any index other than 0 or 1 falls through to MineFragment, though only index 2 marks
            // the mine tab selected.
            fragmentTransaction.add(
                R.id.fragment_container, when (index) {
                    0 -> HomeFragment()
                    1 -> DiscoverFragment()
                    else -> MineFragment()
                }, index.toString()
            )
        }

        // This commits even after the activity state has been saved, accepting that this tab
        // switch can be lost if the activity is recreated.
        fragmentTransaction.commitAllowingStateLoss()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.mian_tab_home -> selectTab(0)
            R.id.main_tab_discover -> selectTab(1)
            R.id.main_tab_mine -> selectTab(2)
            else -> {

            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(wifiReceiver)
    }

    override fun onPause() {
        super.onPause()
    }

    @SuppressLint("RestrictedApi", "MissingSuperCall")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // 1001: location permission request; 6: wifi info event
        if (requestCode == 1001 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Only the first entry of grantResults is checked, and an empty array posts nothing.
            EventBus.post(BusEvent(6, true))
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        logd("onResume")

    }


}
