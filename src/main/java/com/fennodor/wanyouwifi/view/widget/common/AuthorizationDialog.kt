/*
 * Shows a consent dialog that cannot be dismissed by back, outside taps or cancel-on-touch.
 * initView builds the message as a spannable string in which two phrases from string resources
 * become blue, underline-free links that open pages through LinkNavigator. Confirm reports to the
 * listener and then closes the dialog, while cancel only reports. configureWindow sizes the window
 * to the full screen with a dimmed backdrop, and onResume locks cancellation and installs
 * BackKeyListener.
 */
package com.fennodor.wanyouwifi.view.widget.common

import android.graphics.drawable.ColorDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.ScreenUtils
import com.fennodor.wanyouwifi.R
import com.fennodor.wanyouwifi.base.BaseDialogFragment

import links.LinkNavigator

class AuthorizationDialog : BaseDialogFragment() {

    /**
     * Each view is resolved through findView on first access, so none may be touched before the
     * layout is in place.
     */
    private val titleView:TextView by lazy {
        findView(R.id.title) as TextView
    }

    val messageView:TextView by lazy {
        findView(R.id.message) as TextView
    }

    private val contentLayout :LinearLayout by lazy {
        findView(R.id.contentLayout) as LinearLayout
    }

    val checkBox:ImageView by lazy {
        findView(R.id.checkBox) as ImageView
    }

    val linkOneView:TextView by lazy {
        findView(R.id.linkOne) as TextView
    }

    val linkTwoView:TextView by lazy {
        findView(R.id.linkTwo) as TextView
    }

    private val confirmButton: TextView by lazy {
        findView(R.id.confirmButton) as TextView
    }
    val cancelButton: TextView by lazy {
        findView(R.id.cancelView) as TextView
    }

    /**
     * Null until setClickListener runs; both buttons then skip the callback.
     */
    private var clickListener: AuthorizationDialogListener? = null

    interface AuthorizationDialogListener {
        fun onConfirm()
        fun onCancel()
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    fun setClickListener(onClick: AuthorizationDialogListener): AuthorizationDialog {
        clickListener = onClick
        return this
    }

    override fun initData() {

    }

    override fun getLayoutId(): Int {
        return R.layout.authorization_dialog
    }

    override fun initView() {
        val authorizationStr = getString(R.string.authorization)
        val spannableBuilder = SpannableStringBuilder(authorizationStr)
        val keyword = getString(R.string.authorization_keyword)
        // The keyword must occur in the string: indexOf returns -1 otherwise and setSpan rejects a
        // negative start. For example, a keyword of length 5 found at 9 gives the range 9 to 14,
        // end exclusive.
        val keywordStart = authorizationStr.indexOf(keyword)
        val keywordEnd = keywordStart + keyword.length
        spannableBuilder.setSpan(
            ForegroundColorSpan(requireActivity().getColor(R.color.color_blue)),
            keywordStart,
            keywordEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Clicks on the keyword open LinkNavigator.openSecond, while the linkOneView text view
        // below opens openFirst.
        val linkOne: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                (widget as TextView).highlightColor = requireActivity().getColor(R.color.transparent)
                LinkNavigator.openSecond(requireActivity())
            }

            // Drops the default underline and paints the link text blue to match the keyword's
            // colour span.
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
                ds.isUnderlineText = false
                ds.color = requireActivity().getColor(R.color.color_blue)
            }
        }

        val privacyStatement = getString(R.string.privacy_statement)
        // Same rule as the keyword: the privacy phrase must be in the string or setSpan fails on a
        // start of -1.
        val privacyStart = authorizationStr.indexOf(privacyStatement)
        val privacyEnd = privacyStatement.length + privacyStart

        val linkTwo: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                (widget as TextView).highlightColor = requireActivity().getColor(R.color.transparent)
                LinkNavigator.openFirst(requireActivity())
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
                ds.isUnderlineText = false
                ds.color = requireActivity().getColor(R.color.color_blue)
            }
        }

        // the highlighted keyword is also the first link
        spannableBuilder.setSpan(linkOne, keywordStart, keywordEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableBuilder.setSpan(linkTwo, privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Without LinkMovementMethod the TextView does not route taps to the ClickableSpans, so
        // neither link would react.
        messageView.movementMethod = LinkMovementMethod.getInstance()
        messageView.text = spannableBuilder

        // The layout holding the checkbox and the two link views is hidden, so their listeners
        // below only apply if it is shown again.
        contentLayout.visibility = View.GONE

        // Cancel does not dismiss; the listener has to close the dialog or leave it open.
        cancelButton.setOnClickListener {
            clickListener?.onCancel()
        }

        confirmButton.setOnClickListener {
            clickListener?.onConfirm()
            dismiss()
        }

        // Only toggles the selected state; nothing in this class reads it.
        checkBox.setOnClickListener {
           checkBox.isSelected = !checkBox.isSelected
        }

        linkOneView.setOnClickListener {
            LinkNavigator.openFirst(requireActivity())
        }

        linkTwoView.setOnClickListener {
            LinkNavigator.openSecond(requireActivity())
        }

    }

    /**
     * Assigning attributes.flags replaces every existing window flag with FLAG_DIM_BEHIND alone,
     * which dims the screen behind to 0.4. Width and height take the full screen size.
     */
    override fun configureWindow(window: Window?) {
        if (window!=null) {
            window.setBackgroundDrawable(ColorDrawable(requireContext().getColor(android.R.color.transparent)))
            window.attributes.width = ScreenUtils.getScreenWidth()
            window.attributes.height = ScreenUtils.getScreenHeight()
            window.attributes.gravity = Gravity.CENTER
            window.attributes.dimAmount = 0.4f
            window.attributes.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
            this.isCancelable = false
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, so these settings are applied again after every return to the
        // foreground.
        dialog?.let {dialogIt ->
            if (dialogIt.window != null) {
                dialogIt.setCanceledOnTouchOutside(false)
                dialogIt.setCancelable(false)
                dialogIt.setOnKeyListener(BackKeyListener())
            }
        }
    }

    companion object
}
