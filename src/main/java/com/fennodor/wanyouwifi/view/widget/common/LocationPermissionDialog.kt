/*
 * A location permission prompt that holds one optional callback. Confirm invokes the callback, if
 * set, and then dismisses; cancel only dismisses. The window is centred at a fixed dimension width
 * with a 0.4 dim and cannot be cancelled by the user.
 */
package com.fennodor.wanyouwifi.view.widget.common

import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.Window
import android.view.WindowManager

import androidx.appcompat.widget.AppCompatTextView

import com.fennodor.wanyouwifi.R
import com.fennodor.wanyouwifi.base.BaseDialogFragment

class LocationPermissionDialog: BaseDialogFragment() {

    private val titleView: AppCompatTextView by lazy {
        findView(R.id.title) as AppCompatTextView
    }

    private val messageView: AppCompatTextView by lazy {
        findView(R.id.contentView) as AppCompatTextView
    }

    private val cancelButton: AppCompatTextView by lazy {
        findView(R.id.cancelButton) as AppCompatTextView
    }
    private val confirmButton: AppCompatTextView by lazy {
        findView(R.id.confirmButton) as AppCompatTextView
    }

    /**
     * Null until setConfirmCallback runs; confirm then just closes the dialog.
     */
    private var callback: (() -> Unit)? = null

    override fun initData() {

    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_location_permission
    }

    override fun initView() {
        cancelButton.setOnClickListener {
            dismiss()
        }

        confirmButton.setOnClickListener {
            callback?.invoke()
            dismiss()
        }
    }

    /**
     * Assigning flags leaves FLAG_DIM_BEHIND as the only window flag, and isCancelable false
     * blocks back and outside taps from closing the dialog.
     */
    override fun configureWindow(window: Window?) {
      if (window!=null) {
          window.setBackgroundDrawable(ColorDrawable(requireContext().getColor(android.R.color.transparent)))
          window.attributes.width = resources.getDimension(R.dimen.dialog_width).toInt()
          window.attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
          window.attributes.gravity = Gravity.CENTER
          window.attributes.dimAmount = 0.4f
          window.attributes.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
          this.isCancelable = false
      }
    }

    /**
     * Each call replaces the previous callback; it runs at most once per confirm tap, before
     * dismiss.
     */
    fun setConfirmCallback(callback: () -> Unit){
        this.callback = callback
    }

}
