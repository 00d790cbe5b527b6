/*
 * Drives a discover screen that shows the current Wi‑Fi name in its header, loads an ad into the
 * tab bar container and routes taps on five cards to follow-up screens. The ViewModel is taken
 * from the hosting MainActivity, so the Wi‑Fi name is shared with the activity. Every card tap
 * follows one chain: permission request, loading indicator, reward ad, and then, only when the ad
 * callback reports true, a PingActivity launch carrying a category ordinal or a WlcsActivity
 * launch carrying the Wi‑Fi name.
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
import com.fennodor.wanyouwifi.view.page.main.home.horizontal.wlcs.WlcsActivity
import com.fennodor.wanyouwifi.view.widget.AlwaysMarqueeTextView
import ping.PingType as DiscoverCategory
import helper.AsyncHelper
import helper.PermissionHelper

class DiscoverNewFragment : BaseVMFragment<MainViewModel>() ,
    View.OnClickListener{
    override fun getLayoutId(): Int = R.layout.fragment_discover_new

    /**
     * Each view is looked up on first access through the lazy delegate and then cached, so none of
     * these fields may be read before the layout exists.
     */
    private val headerLayout:ConstraintLayout by lazy { findView(R.id.header_layout) }//头布局
    private val guideline:Guideline by lazy { findView(R.id.guideline) }
    private val iconView:ImageView by lazy { findView(R.id.icon_image) }
    private val titleView:AlwaysMarqueeTextView by lazy { findView(R.id.title_tv) }
    private val subtitleView:TextView by lazy { findView(R.id.subtitle_tv) }
    private val topIconView:ImageView by lazy { findView(R.id.top_icon) }

    private val firstCard:ConstraintLayout by lazy { findView(R.id.first_card) }//第一排第一个
    private val firstCardIcon:ImageView by lazy { findView(R.id.first_card_icon) }

    /**
     * Fields pair with views by id, not by their number in the name: thirdCard is the speed-test
     * card and secondCard is the shopping card.
     */
    private val thirdCard:ConstraintLayout by lazy { findView(R.id.third_card) }//WIFI测速
    private val secondCardIcon:ImageView by lazy { findView(R.id.second_card_icon) }

    private val tabContainer:LinearLayout by lazy { findView(R.id.tab_bar)}

    private val secondCard:ConstraintLayout by lazy { findView(R.id.second_card) }//发现页购物
    private val thirdCardIcon:ImageView by lazy { findView(R.id.third_card_icon) }

    private val fourthCard:ConstraintLayout by lazy { findView(R.id.fourth_card) }//发现页直播
    private val fourthCardIcon:ImageView by lazy { findView(R.id.fourth_card_icon) }

    private val fifthCard:ConstraintLayout by lazy { findView(R.id.fifth_card) }//发现页短视频
    private val fifthCardIcon:ImageView by lazy { findView(R.id.fifth_card_icon) }

    override fun initData() {
        super.initData()
        // wifiName is nullable, and a null value leaves the title empty.
        titleView.text = viewModel.wifiName
        AsyncHelper.loadAd( requireMainActivity(),tabContainer)
    }

    override fun initViews() {
        // The header icon starts invisible, and nothing in this class shows it again.
        iconView.visibility = View.INVISIBLE
        // All five cards share this fragment as their listener, and onClick tells them apart by
        // view id.
        firstCard.setOnClickListener(this)
        thirdCard.setOnClickListener(this)
        secondCard.setOnClickListener(this)
        fourthCard.setOnClickListener(this)
        fifthCard.setOnClickListener(this)
    }

    override fun initViewModel() {
        // Scoping to the activity returns the same MainViewModel instance that MainActivity and
        // any sibling fragment using it as owner receive.
        viewModel = ViewModelProvider(requireMainActivity()).get(MainViewModel::class.java)
    }

    private fun requireMainActivity():MainActivity{
        // This is an unchecked cast, so the fragment must be attached to a MainActivity whenever
        // this is called, including inside the asynchronous callbacks below.
        return (activity as MainActivity)
    }

    override fun onClick(v: View?) {
        // A null view or an id not listed below falls through and does nothing.
        when(v?.id){
            R.id.first_card->{
                //发现页游戏加速
                PermissionHelper.request(requireMainActivity()){
                    // The loading indicator is hidden at the start of the ad callback, whatever
                    // the result, so it clears even when no reward is granted.
                    showLoading()
                    AsyncHelper.showRewardAd(requireMainActivity()){
                        hideLoading()
                        if(it){
                            val intent = Intent(requireMainActivity(),PingActivity::class.java)
                            // The category is sent as an enum ordinal, so the receiver must decode
                            // it with the same declaration order. If a constant is inserted before
                            // GAME, every later ordinal rises by one.
                            intent.putExtra("PINT_TITLE", DiscoverCategory.GAME.ordinal)
                            startActivity(intent)
                        }
                    }
                }
            }
            R.id.third_card->{
                //发现页WIFI测速
                PermissionHelper.request(requireMainActivity()){
                    showLoading()
                    AsyncHelper.showRewardAd(requireMainActivity()){
                        hideLoading()
                        if(it){
                            startActivity(Intent(requireMainActivity(),WlcsActivity::class.java).also {
                                // A null name becomes an empty string, so this extra is always
                                // present.
                                it.putExtra("WIFI_NAME", viewModel.wifiName?:"")
                            })
                        }
                    }
                }
            }
            R.id.second_card->{
                //发现页购物
                PermissionHelper.request(requireMainActivity()){
                    showLoading()
                    AsyncHelper.showRewardAd(requireMainActivity()){
                        hideLoading()
                        if(it){
                            val intent = Intent(requireMainActivity(),PingActivity::class.java)
                            // This branch differs from the game card only in sending SHOP's
                            // ordinal.
                            intent.putExtra("PINT_TITLE", DiscoverCategory.SHOP.ordinal)
                            startActivity(intent)
                        }
                    }
                }
            }
            R.id.fourth_card->{
                //发现页直播
                PermissionHelper.request(requireMainActivity()){
                    showLoading()
                    AsyncHelper.showRewardAd(requireMainActivity()){
                        hideLoading()
                        if(it){
                            val intent = Intent(requireMainActivity(),PingActivity::class.java)
                            // Sends LIVE's ordinal through the same permission and ad chain.
                            intent.putExtra("PINT_TITLE", DiscoverCategory.LIVE.ordinal)
                            startActivity(intent)
                        }
                    }
                }
            }
            R.id.fifth_card->{
                //发现页短视频
                PermissionHelper.request(requireMainActivity()){
                    showLoading()
                    AsyncHelper.showRewardAd(requireMainActivity()){
                        hideLoading()
                        if(it){
                            val intent = Intent(requireMainActivity(),PingActivity::class.java)
                            // Sends VIDEO's ordinal, which completes the four PingActivity
                            // categories reachable from this screen.
                            intent.putExtra("PINT_TITLE", DiscoverCategory.VIDEO.ordinal)
                            startActivity(intent)
                        }
                    }
                }
            }
        }
    }

}
