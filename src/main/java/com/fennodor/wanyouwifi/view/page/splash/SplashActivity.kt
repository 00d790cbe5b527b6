/*
 * Runs the launch screen: it animates the logo, loops a progress bar, and then moves on to
 * MainActivity. The move happens either after the ad flow or after a 60-second timeout. If the
 * device needs authorization, a dialog is shown first and the timer is held until the user
 * confirms. Otherwise an ad request goes straight to SplashViewModel, whose LiveData status
 * decides between loading a splash ad and leaving at once. Every exit path converges on
 * startSplashScreenExit, which is guarded so MainActivity is started only once. The splash also
 * registers a UsbReceiver on create and unregisters it on destroy.
 */
package com.fennodor.wanyouwifi.view.page.splash

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.ViewModelProvider
import com.fennodor.wanyouwifi.R
import com.fennodor.wanyouwifi.WYApplication
import com.fennodor.wanyouwifi.model.entity.local.GlobalData
import com.fennodor.wanyouwifi.receiver.UsbReceiver
import com.fennodor.wanyouwifi.view.page.main.MainActivity
import com.fennodor.wanyouwifi.view.widget.common.AuthorizationDialog
import com.lorlario.lamaiads.ktls.initUsbReceiver
import helper.DeviceCheck
import com.lorlario.lamaiads.utils.log.logd
import kotlin.system.exitProcess

class SplashActivity : AppCompatActivity() {

    lateinit var viewModel: SplashViewModel

    private var usbReceiver: UsbReceiver? = null

    private var authorizationDialog: AuthorizationDialog? = null

    /**
     * Set on the first call to startSplashScreenExit. It stops the timer, the ad callback and the
     * LiveData observer from each launching MainActivity.
     */
    private var exitStarted = false

    private var countDownTimer: CountDownTimer? = null

    private val skipView = lazy { findViewById<TextView>(R.id.skip_view) }

    private val rootLayout = lazy { findViewById<ConstraintLayout>(R.id.container) }

    private val progressBarView = lazy { findViewById<ProgressBar>(R.id.progress_bar) }

    private val logoView = lazy{findViewById<ImageView>(R.id.logo_view)}

    /**
     * Ticks every 100 ms and adds 1 to the progress on each tick, wrapping from 100 back to 1. A
     * full sweep therefore takes about 10 s, and a 60 s run loops the bar about six times.
     */
    class SplashCountDownTimer(
        millisInFuture: Long,
        private val activity: SplashActivity
    ) : CountDownTimer(millisInFuture, 100) {
        override fun onTick(millisUntilFinished: Long) {

            activity.progressBar.progress = if (activity.progressBar.progress != 100) {
                activity.progressBar.progress + 1
            } else {
                1
            }

        }

        /**
         * The timeout fallback: it fires only if nothing cancelled the timer first.
         */
        override fun onFinish() {
            logd("adMod:SplashActivity:onFinish")
            // 调用开屏页面的关闭方法，进入后续页面
            activity.startSplashScreenExit()
        }
    }

    private fun setupBackCallback() {
        // 添加返回键监听
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // 处理返回键事件，这里留空表示不处理，即屏蔽默认的返回行为
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // The AndroidX splash screen API requires this call before super.onCreate.
        installSplashScreen()
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_splash)
        usbReceiver = UsbReceiver()
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // this activity.
        usbReceiver?.let { initUsbReceiver(this, it) }
        if (isTaskRoot) {
            logd("isTaskRoot")

        } else {
            logd("isTaskRoot:fasle")
        }

        // 初始化其他数据
        initViewModel()
        // Shrinks the logo to half size and moves it 350 px up over one second.
        logoImageView.animate()
            .scaleX(0.5f)
            .scaleY(0.5f)
            .translationY(-350f) // 根据需要调整移动的距离
            .setDuration(1000) // 动画持续时间，单位为毫秒
            .start()

        // A cap on the total splash time. showAuthorizationDialog cancels it and onConfirm
        // restarts it with a full 60 s.
        startCountDownTimer(60000L) // 最长等待一分钟

        if (DeviceCheck.needsAuthorization()) {
            showAuthorizationDialog()
        } else {
            viewModel.requestAd()
        }

        // LiveData hands its latest value to a newly active observer, so a status set by requestAd
        // before this line is still delivered.
        observeViewModel()

        setupBackCallback()

    }



    override fun onDestroy() {
        super.onDestroy()
        // 确保在Activity销毁时取消倒计时
        countDownTimer?.cancel()
        unregisterReceiver(usbReceiver)
        usbReceiver = null

    }


    private fun startCountDownTimer(millisInFuture: Long) {
        countDownTimer = SplashCountDownTimer(millisInFuture, this)
        countDownTimer?.start()
    }

    private val progressBar: ProgressBar by progressBarView
    private val rootView: ConstraintLayout by rootLayout
    private val logoImageView: ImageView by logoView

    /**
     * Each emission initializes analytics first, then chooses between the ad path and an immediate
     * exit.
     */
    private fun observeViewModel() {
        val adSourceLiveData = viewModel.getAdStatus()
        adSourceLiveData.observe(this) { showAd ->
            initAnalytic()
            if (showAd) {
                initAds()
            } else {
                startSplashScreenExit()
            }
        }
    }

    private fun loadSplashAd() {
        // startSplashScreenExit is passed as the ad's completion callback. If getAds() returns
        // null, only the timer can end the splash.
        WYApplication.getAds()?.loadSplashVideoAd(this, rootView, ::startSplashScreenExit)
    }

    private fun initAds(){
        WYApplication.getAds()?.apply {
            // The splash ad is loaded, and the half-screen video preloaded, only after initPangle
            // reports back through this callback.
            initPangle(this@SplashActivity, getString(R.string.app_name)){
                loadSplashAd()
                WYApplication.getAds()?.preloadHalfScreenVideoAd(this@SplashActivity)
            }
        }
    }

    private fun initAnalytic(){
        WYApplication.getAds()?.apply {
            initAnalytic()
        }
    }


    fun startSplashScreenExit() {
        logd("startSplashScreenExit")
        // The timer is cancelled before the guard check, so even a repeated call leaves no timer
        // running.
        countDownTimer?.cancel()
        // 确保不会多次调用这个方法
        if (!exitStarted) {
            exitStarted = true

            startActivity(Intent(this, MainActivity::class.java))
            finish() // 结束当前SplashActivity以避免后退栈中多余的实例

        }
    }

    private fun initViewModel(){
        // Any exception is printed and swallowed, so onCreate carries on past this point.
        try {
            viewModel = ViewModelProvider(this).get(SplashViewModel::class.java)

        }catch (e: Exception){
            e.printStackTrace()
        }

    }

    private fun showAuthorizationDialog(){
        // The timer is cancelled before the null check, so a second call also stops the countdown.
        countDownTimer?.cancel()
        if(authorizationDialog != null){
            return
        }
        authorizationDialog = AuthorizationDialog().apply {
            this.showNow(this@SplashActivity.supportFragmentManager, "AuthorizationDialog")


            this.setClickListener(object : AuthorizationDialog.AuthorizationDialogListener {
                override fun onCancel() {
                    // Declining ends the whole process with status 0, not just this activity.
                    exitProcess(0)
                }

                override fun onConfirm() {
                    GlobalData.putIsAuthorization()
                    // A null value means no ad status has arrived yet, so the ad is requested now.
                    // An existing status means the flow already ran, so the splash exits directly.
                    if (viewModel.getAdStatus().value == null) {
                        viewModel.requestAd()
                    } else {
                        startSplashScreenExit()
                    }
                    startCountDownTimer(60000L)
                    this@apply.dismiss()
                }
            })
        }


    }
}
