/*
 * A feedback screen where the user picks one of three category tabs and types feedback before
 * submitting. Every tab click goes through selectTab. Submit checks the feedback length, then
 * shows loading and closes the screen after a short delay.
 */
package com.fennodor.wanyouwifi.view.page.main.mine.feedback

import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.fennodor.wanyouwifi.R
import com.fennodor.wanyouwifi.base.BaseActivity
import com.fennodor.wanyouwifi.view.widget.AlwaysMarqueeTextView

class FeedBackActivity : BaseActivity() {
    /**
     * Each view is looked up on first access, so none of these fields may be read before the
     * layout from getLayoutId is set on the activity.
     */
    private val rootLayout by lazy { findViewById<ConstraintLayout>(R.id.main) }
    private val backButton by lazy { findViewById<ImageView>(R.id.btn_back) }
    private val titleText by lazy { findViewById<AlwaysMarqueeTextView>(R.id.title_bar_title_id) }
    private val menuText by lazy { findViewById<TextView>(R.id.title_bar_more_id) }

    private val tabContainer by lazy { findViewById<LinearLayout>(R.id.tab_container) }
    private val tabOne by lazy { findViewById<TextView>(R.id.tab_one) }
    private val tabTwo by lazy { findViewById<TextView>(R.id.tab_two) }
    private val tabThree by lazy { findViewById<TextView>(R.id.tab_three) }

    private val feedbackInput by lazy { findViewById<EditText>(R.id.et_feedback_info) }
    private val hintText by lazy { findViewById<TextView>(R.id.tv_hint) }
    private val tipText by lazy { findViewById<TextView>(R.id.tv_tip) }
    private val contactInput by lazy { findViewById<EditText>(R.id.et_jxph) }
    private val submitButton by lazy { findViewById<TextView>(R.id.tv_submit) }

    /**
     * Selects only the tab matching index and clears the other two. An index outside 0..2, such as
     * 3, leaves all three unselected.
     */
    fun selectTab(index: Int) {
        tabOne.isSelected = index == 0
        tabTwo.isSelected = index == 1
        tabThree.isSelected = index == 2
    }
    override fun initViews() {
        titleText.setText("意见反馈")
        backButton.setOnClickListener { finish() }

        submitButton.setOnClickListener {
            // Feedback needs at least 6 characters
            if (feedbackInput.text.toString().length < 6) {
                showToast("请填写反馈内容")
                return@setOnClickListener
            }
            showLoading()
            // The delay is posted on the button's queue, so finish runs about 500 ms after the
            // loading indicator is shown.
            submitButton.postDelayed({
                finish()
            }, 500)
        }
        tabOne.setOnClickListener {
            selectTab(0)
        }
        tabTwo.setOnClickListener {
            selectTab(1)
        }
        tabThree.setOnClickListener {
            selectTab(2)
        }
        // Starts with the first tab selected, so a category is highlighted before any click.
        selectTab(0)
    }

    override fun getLayoutId(): Int {
        return  R.layout.activity_feed_back_layout
    }
}
