/*
 * Shows a four-step protection checklist for the network named by the "WIFI_NAME" intent extra,
 * plus a button that turns protection on or off. All persistent state is
 * FennodorSettings.protectedDay: a value above 0 means protected, and initData redraws the
 * finished checklist from it without animation. A tap on the status text or button first goes
 * through a reward ad. Only when the ad reports success does toggleProtection run, either
 * confirming a reset or opening WifiBbDialog, whose confirm runs ProtectionStartAction against
 * this activity's public views. resetProtection clears the setting and restores the unprotected
 * layout.
 */
package com.fennodor.wanyouwifi.view.page.main.home.horizontal.wifibb

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.Guideline
import com.fennodor.wanyouwifi.R
import com.fennodor.wanyouwifi.base.BaseActivity
import com.fennodor.wanyouwifi.view.widget.AlwaysMarqueeTextView
import com.lorlario.lamaiads.database.FennodorSettings
import helper.AsyncHelper
import o3.DayCounter

class WifibbActivity : BaseActivity(), View.OnClickListener {
    /**
     * Views are looked up on first access and cached by lazy. The public ones are also driven by
     * ProtectionStartAction, so renaming or hiding them breaks that class.
     */
    private val backButton: ImageView by lazy {
        findViewById(R.id.back)
    }

    private val titleView: AlwaysMarqueeTextView by lazy {
        findViewById(R.id.title)
    }

    private val guideline: Guideline by lazy {
        findViewById(R.id.guideline8)
    }

    private val offStateLabel: TextView by lazy {
        findViewById(R.id.rq)
    }

    private val shieldIcon: ImageView by lazy {
        findViewById(R.id.lhr)
    }

    val wifiNameView: TextView by lazy {
        findViewById(R.id.wifi_name)
    }

    val statusText: TextView by lazy {
        findViewById(R.id.status_text)
    }

    private val stepOneBox: LinearLayout by lazy {
        findViewById(R.id.step1_container)
    }

    val stepOneText: TextView by lazy {
        findViewById(R.id.step1)
    }

    val stepOneIcon: ImageView by lazy {
        findViewById(R.id.step1_icon)
    }

    val stepOneProgress: ProgressBar by lazy {
        findViewById(R.id.step1_progress)
    }

    private val stepTwoBox: LinearLayout by lazy {
        findViewById(R.id.step2_container)
    }

    val stepTwoText: TextView by lazy {
        findViewById(R.id.step2)
    }

    val stepTwoIcon: ImageView by lazy {
        findViewById(R.id.step2_icon)
    }

    val stepTwoProgress: ProgressBar by lazy {
        findViewById(R.id.step2_progress)
    }

    private val stepThreeBox: LinearLayout by lazy {
        findViewById(R.id.step3_container)
    }

    val stepThreeText: TextView by lazy {
        findViewById(R.id.step3)
    }

    private val stepThreeIcon: ImageView by lazy {
        findViewById(R.id.step3_icon)
    }

    val stepThreeProgress: ProgressBar by lazy {
        findViewById(R.id.step3_progress)
    }

    private val stepFourBox: LinearLayout by lazy {
        findViewById(R.id.step4_container)
    }

    val stepFourText: TextView by lazy {
        findViewById(R.id.step4)
    }

    val protectedLabel: TextView by lazy {
        findViewById(R.id.done)
    }

    val stepFourProgress: ProgressBar by lazy {
        findViewById(R.id.step4_progress)
    }

    private val countdownLabel: TextView by lazy {
        findViewById(R.id.countdown_label)
    }

    private val loadingContainer: LinearLayout by lazy {
        findViewById(R.id.loading)
    }

    val statusContainer: LinearLayout by lazy {
        findViewById(R.id.button)
    }

    val actionIcon: ImageView by lazy {
        findViewById(R.id.button_icon)
    }

    val actionText: TextView by lazy {
        findViewById(R.id.button_text)
    }

    override fun getLayoutId() = R.layout.activity_wifibb

    override fun initData() {
        titleView.setText(getString(R.string.wifibb))
        // The same extra is read again in toggleProtection, both for the confirm message and for
        // the dialog.
        wifiNameView.setText(intent.getStringExtra("WIFI_NAME"))
        backButton.setOnClickListener(this)
        statusText.setOnClickListener(this)
        statusContainer.setOnClickListener(this)
        // Restores the end state of ProtectionStartAction directly, so the screen opens already
        // protected. Steps are not re-animated.
        if (FennodorSettings.protectedDay > 0) {
            stepOneText.visibility = View.GONE
            stepOneIcon.visibility = View.VISIBLE

            stepTwoText.visibility = View.GONE
            stepTwoIcon.visibility = View.VISIBLE

            stepThreeText.visibility = View.VISIBLE
            stepThreeText.setText("0")

            stepFourText.visibility = View.GONE
            protectedLabel.visibility = View.VISIBLE
            statusContainer.setBackground(resources?.getDrawable(R.drawable.background_wifi_status_green))
            actionText.setTextColor(getColor(R.color.green_gradient1))
            actionIcon.setImageResource(R.drawable.cancel)
            actionText.setText("取消保护")
            // DayCounter turns the stored start time into the day count, so this label can differ
            // from the "1" written when protection starts.
            val days = DayCounter.daysSince(FennodorSettings.protectedDay)
            statusText.setText("已保护${days}天")
            statusText.setTextColor(getColor(R.color.white))
            statusText.background = resources?.getDrawable(R.drawable.background_wifi_connection_green)
        }
        // The ad is placed into loadingContainer, and the callback given here hides that
        // container.
        AsyncHelper.loadAd(this, loadingContainer) {
            loadingContainer.visibility = View.GONE
        }
        AsyncHelper.preload(this)
    }

    /**
     * The status text and the button share one path, while back closes the screen. A null view or
     * any other id does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) { R.id.status_text, R.id.button -> {
                prepareAd()
                // hideLoading runs whatever the result, but protection only changes state when the
                // reward ad reports success.
                AsyncHelper.showRewardAd(this) { success ->
                    hideLoading()
                    if (success) { toggleProtection() }
                }
            } R.id.back -> {
                finish()
            }
        }
    }

    /**
     * Branches on the stored start time: above 0 asks to cancel, otherwise the start dialog opens.
     */
    fun toggleProtection() {
        if (FennodorSettings.protectedDay > 0) {
            showConfirmDialog(
                "取消保护?",
                "确定要取消对" + intent.getStringExtra("WIFI_NAME") + "的保护吗？", "确定", "取消",
                object : ConfirmListener {
                    // Cancelling the confirm leaves both the setting and the views unchanged.
                    override fun onCancel() { }

                    override fun onConfirm() {
                        resetProtection()
                    }
                })
        } else {
            val dialog = WifiBbDialog()
            // showNow adds the fragment synchronously, so it is attached before the name and
            // listener are set on it.
            dialog.showNow(supportFragmentManager, "WifiBbDialog")
            // The extra must be present here, because !! throws NullPointerException when
            // getStringExtra returns null.
            dialog.setWifiName(intent.getStringExtra("WIFI_NAME")!!)
            dialog.setOnConfirmListener(ProtectionStartAction(dialog, this))
        }
    }

    /**
     * Writing 0 makes the next initData skip the restore block, so the screen reopens unprotected.
     */
    fun resetProtection() {
        FennodorSettings.protectedDay = 0
        stepOneText.visibility = View.VISIBLE
        stepOneIcon.visibility = View.GONE
        stepOneProgress.visibility = View.GONE

        stepTwoText.visibility = View.VISIBLE
        stepTwoIcon.visibility = View.GONE
        stepTwoProgress.visibility = View.GONE

        // Step three hides both its text and its spinner, and its icon is never touched in this
        // class.
        stepThreeText.visibility = View.GONE
        stepThreeProgress.visibility = View.GONE

        stepFourText.visibility = View.VISIBLE
        protectedLabel.visibility = View.GONE
        stepFourProgress.visibility = View.GONE
        // The status text gets the status_green background and the container gets the
        // connection_green one. This is the reverse of the protected styling.
        statusText.setBackground(resources?.getDrawable(R.drawable.background_wifi_status_green))
        statusText.setTextColor(getColor(R.color.green_gradient1))
        statusText.setText("未开启")
        actionIcon.setImageResource(R.drawable.switchoff)
        actionText.setText("开启保护")
        actionText.setTextColor(getColor(R.color.white))
        statusContainer.setBackground(resources?.getDrawable(R.drawable.background_wifi_connection_green))
    }
}
