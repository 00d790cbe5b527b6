/*
 * A general two-button dialog whose title, text, button labels and button visibility are set after
 * it is created. Callers create it, attach a listener with setClickListener, call show to commit
 * it at once, then fill it with setupDialog or setContent. Confirm reports to the listener and
 * dismisses, and cancel only reports. configureWindow gives it a fixed width from a dimension
 * resource, wrap-content height, centred on a 0.4 dim.
 */
package com.fennodor.wanyouwifi.view.widget.common

import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity

import com.fennodor.wanyouwifi.R
import com.fennodor.wanyouwifi.base.BaseDialogFragment

class CommonDialog : BaseDialogFragment() {

    /**
     * Views resolve lazily through findView, so setupDialog and setContent work only once the
     * dialog's layout exists.
     */
    val titleView: AppCompatTextView by lazy { findView(R.id.title) as AppCompatTextView }

    val contentView: AppCompatTextView by lazy {
        findView(R.id.contentView) as AppCompatTextView
    }

    private val confirmButton: AppCompatTextView by lazy {
        findView(R.id.confirmButton) as AppCompatTextView
    }
    private val cancelButton: AppCompatTextView by lazy {
        findView(R.id.cancelButton) as AppCompatTextView
    }
    private var clickListener: CommonDialogListener? = null

    override fun initData() {}

    override fun getLayoutId(): Int {
        return R.layout.common_dialog
    }

    /**
     * Cancel leaves the dialog open; the listener decides whether to dismiss it.
     */
    override fun initView() {
        cancelButton.setOnClickListener {
            clickListener?.onCancel()
        }

        confirmButton.setOnClickListener {
            clickListener?.onConfirm()
            dismiss()
        }
    }

    override fun configureWindow(window: Window?) {
        if (window != null) {
            window.setBackgroundDrawable(
                ColorDrawable(
                    requireContext().getColor(
                        android.R.color.transparent
                    )
                )
            )
            // The later assignment to attributes.flags overwrites all flags again with
            // FLAG_DIM_BEHIND, so this call and that line end with the same single flag.
            window.setFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND
            )

            window.attributes.width = resources.getDimension(R.dimen.dialog_width).toInt()
            window.attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.attributes.gravity = Gravity.CENTER
            window.attributes.dimAmount = 0.4f
            window.attributes.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
        }
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * A null title or content hides that view instead of showing empty text. Hiding one button
     * widens the other to common_btn_width; for example, isConfirmVisible false and
     * isCancelVisible true leaves only cancel, at that width. Passing false for both hides both
     * buttons.
     */
    fun setupDialog(
        title: String?,
        content: String?,
        confirmText: String?,
        cancelText: String?,
        isConfirmVisible: Boolean,
        isCancelVisible: Boolean,
        centerContent: Boolean? = false
    ) {
        if (title == null) {
            titleView.visibility = View.GONE
        } else {
            titleView.text = title
        }
        if (content == null) {
            contentView.visibility = View.GONE
        } else {
            contentView.text = content
        }

        // A null label falls back to the default confirm or cancel string.
        confirmButton.text = confirmText ?: getString(R.string.confirm)
        if (!isConfirmVisible) {
            confirmButton.visibility = View.GONE
            cancelButton.layoutParams.width = resources.getDimension(R.dimen.common_btn_width).toInt()
        }
        cancelButton.text = cancelText ?: getString(R.string.cancel)
        if (!isCancelVisible) {
            cancelButton.visibility = View.GONE
            confirmButton.layoutParams.width = resources.getDimension(R.dimen.common_btn_width).toInt()
        }

        // centerContent is nullable; null is treated like false and keeps the layout's gravity.
        if (centerContent == true) {
            contentView.gravity = Gravity.CENTER
        }
    }

    /**
     * Like setupDialog but always hides the title and requires a non-null body; the button rules
     * are the same.
     */
    fun setContent(
        body: String,
        confirmText: String?,
        cancelText: String?,
        isConfirmVisible: Boolean,
        isCancelVisible: Boolean
    ) {
        titleView.visibility = View.GONE
        contentView.text = body
        confirmButton.text = confirmText ?: getString(R.string.confirm)
        if (!isConfirmVisible) {
            confirmButton.visibility = View.GONE
            cancelButton.layoutParams.width = resources.getDimension(R.dimen.common_btn_width).toInt()
        }
        cancelButton.text = cancelText ?: getString(R.string.cancel)
        if (!isCancelVisible) {
            cancelButton.visibility = View.GONE
            confirmButton.layoutParams.width = resources.getDimension(R.dimen.common_btn_width).toInt()
        }
    }

    fun setClickListener(onClick: CommonDialogListener): CommonDialog {
        clickListener = onClick
        return this
    }

    interface CommonDialogListener {
        fun onConfirm()
        fun onCancel()
    }

    companion object

    /**
     * showNow commits the fragment synchronously under the tag "commonFragment", so its views
     * exist as soon as this returns and setupDialog can follow directly.
     */
    fun show(fragment: FragmentActivity){
        this.showNow(fragment.supportFragmentManager,"commonFragment")
    }
}
