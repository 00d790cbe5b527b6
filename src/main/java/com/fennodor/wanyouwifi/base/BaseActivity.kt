/*
 * Shared base for the app's screens, with helpers for toasts, one blocking loading dialog and
 * confirm dialogs. Every permission answer is passed on to PermissionHelper.onResult, so blocks
 * queued with PermissionHelper run from here. onDestroy hides the loading dialog so it is not left
 * on a destroyed activity.
 */
package com.fennodor.wanyouwifi.base

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.fennodor.wanyouwifi.view.widget.common.CommonDialog
import helper.PermissionHelper

/**
 * Sets the layout, then calls initViews, initListeners and initData in that order.
 */
abstract class BaseActivity : AppCompatActivity() {

    /**
     * Tracks at most one loading dialog; null when none is showing.
     */
    private var loadingDialog: Dialog? = null

    abstract fun getLayoutId(): Int

    open fun initViews() {}

    open fun initListeners() {}

    open fun initData() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initViews()
        initListeners()
        initData()
    }

    fun showToast(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    fun showLoading() {
        // A call while the dialog is showing does nothing, so repeated calls don't stack dialogs.
        // A finishing activity gets no dialog.
        if (loadingDialog?.isShowing == true || isFinishing) return
        loadingDialog = Dialog(this).apply {
            setContentView(ProgressBar(context))
            // Not cancelable, so only hideLoading removes it.
            setCancelable(false)
            // A transparent background leaves only the spinner visible.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            show()
        }
    }

    fun hideLoading() {
        loadingDialog?.dismiss()
        // Cleared so that the next showLoading builds a fresh dialog.
        loadingDialog = null
    }

    /** Shows the loading view while an ad is fetched; the ad's answer hides it. */
    fun prepareAd() {
        showLoading()
    }

    /** Shows the loading view while the retest's ad is fetched; the ad's answer hides it. */
    fun requestFusedLocation() {
        showLoading()
    }

    /**
     * Passes singleButton as false, so the cancel button is shown.
     */
    fun showConfirmDialog(title: String, content: String, confirmText: String, cancelText: String, listener: ConfirmListener) {
        showCommonDialog(title, content, confirmText, cancelText, listener, true, false)
    }

    /**
     * Has no title and no cancel text; the default singleButton true passes false as the last
     * setupDialog flag.
     */
    fun showDialog(content: String, confirmText: String, listener: ConfirmListener, cancelable: Boolean = true, singleButton: Boolean = true) {
        showCommonDialog(null, content, confirmText, null, listener, cancelable, singleButton)
    }

    private fun showCommonDialog(
        title: String?, content: String, confirmText: String, cancelText: String?,
        listener: ConfirmListener, cancelable: Boolean, singleButton: Boolean
    ) {
        val dialog = CommonDialog()
        dialog.show(this)
        dialog.isCancelable = cancelable
        dialog.setupDialog(title, content, confirmText, cancelText, true, !singleButton)
        dialog.setClickListener(object : CommonDialog.CommonDialogListener {
            // Confirm is passed on without a dismiss here; only the cancel path dismisses, and it
            // does so after the listener runs.
            override fun onConfirm() = listener.onConfirm()

            override fun onCancel() {
                listener.onCancel()
                dialog.dismiss()
            }
        })
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Every request code is forwarded, and PermissionHelper looks only at the first result.
        PermissionHelper.onResult(grantResults)
    }

    override fun onDestroy() {
        // Dismissed before super.onDestroy so the dialog is not left on the destroyed window.
        hideLoading()
        super.onDestroy()
    }

    /**
     * Callback for showConfirmDialog and showDialog; onCancel runs before the dialog is dismissed.
     */
    interface ConfirmListener {
        fun onConfirm()
        fun onCancel()
    }
}
