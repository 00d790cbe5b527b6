/*
 * Runs the start-protection animation as a function object that WifiBbDialog calls on confirm,
 * writing straight into WifibbActivity's public view fields. Calling it dismisses the dialog, puts
 * a spinner on every step row, and posts four delayed callbacks. The last callback restyles the
 * status and action controls and stores the current time in FennodorSettings.protectedDay.
 * WifibbActivity.initData reads that value on later opens to redraw the same finished state.
 */
package com.fennodor.wanyouwifi.view.page.main.home.horizontal.wifibb

import android.view.View
import com.fennodor.wanyouwifi.R
import com.lorlario.lamaiads.database.FennodorSettings

// Runs the four protection steps one second apart, then shows the protected state.
class ProtectionStartAction(val dialog: WifiBbDialog, val activity: WifibbActivity) : () -> Unit {
    /**
     * Set as the dialog's confirm listener in WifibbActivity.toggleProtection. The dialog is
     * dismissed first so the checklist behind it is visible while it animates.
     */
    override fun invoke() {
        dialog.dismiss()
        // Every row starts loading, with text and icon hidden and the spinner shown. Step three
        // has no icon touched here, and step four hides protectedLabel instead of an icon.
        activity.stepOneText.visibility = View.GONE
        activity.stepOneIcon.visibility = View.GONE
        activity.stepOneProgress.visibility = View.VISIBLE

        activity.stepTwoText.visibility = View.GONE
        activity.stepTwoIcon.visibility = View.GONE
        activity.stepTwoProgress.visibility = View.VISIBLE

        activity.stepThreeText.visibility = View.GONE
        activity.stepThreeProgress.visibility = View.VISIBLE

        activity.stepFourText.visibility = View.GONE
        activity.protectedLabel.visibility = View.GONE
        activity.stepFourProgress.visibility = View.VISIBLE

        // Each delay counts from this call, not from the previous callback. So the steps finish at
        // 1 s, 2 s, 3 s and 4 s after confirm.
        activity.stepOneText.postDelayed({
            activity.stepOneText.visibility = View.GONE
            activity.stepOneIcon.visibility = View.VISIBLE
            activity.stepOneProgress.visibility = View.GONE
        }, 1000L)

        activity.stepTwoText.postDelayed({
            activity.stepTwoText.visibility = View.GONE
            activity.stepTwoIcon.visibility = View.VISIBLE
            activity.stepTwoProgress.visibility = View.GONE
        }, 2000L)

        // Step three ends by showing its text set to "0" rather than an icon, which is the same
        // state initData restores.
        activity.stepThreeText.postDelayed({
            activity.stepThreeText.visibility = View.VISIBLE
            activity.stepThreeText.setText("0")
            activity.stepThreeProgress.visibility = View.GONE
        }, 3000L)

        // The final step applies the same protected styling that initData applies when
        // protectedDay is above 0.
        activity.stepFourText.postDelayed({
            activity.stepFourText.visibility = View.GONE
            activity.protectedLabel.visibility = View.VISIBLE
            activity.stepFourProgress.visibility = View.GONE
            activity.statusContainer.setBackground(activity.resources?.getDrawable(R.drawable.background_wifi_status_green))
            activity.actionText.setTextColor(activity.getColor(R.color.green_gradient1))
            activity.actionIcon.setImageResource(R.drawable.cancel)
            activity.actionText.setText("取消保护")
            // The day count is fixed at 1 here, while initData computes it from the stored start
            // time on later opens.
            activity.statusText.setText("已保护1天")
            activity.statusText.setTextColor(activity.getColor(R.color.white))
            activity.statusText.background = activity.resources?.getDrawable(R.drawable.background_wifi_connection_green)
            // Any value above 0 is what the activity treats as protected. resetProtection writes 0
            // to clear it.
            FennodorSettings.protectedDay = System.currentTimeMillis()
        }, 4000L)
    }
}
