/*
 * Shows the activity_rhfcw layout under the title 如何防蹭网; its only behavior is the back button,
 * which finishes the activity.
 */
package com.fennodor.wanyouwifi.view.page.main.mine.cwjc

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.fennodor.wanyouwifi.R
import com.fennodor.wanyouwifi.base.BaseActivity
import com.fennodor.wanyouwifi.view.widget.AlwaysMarqueeTextView

class RhfcwActivity : BaseActivity() {

    val rootLayout by lazy { findViewById<ConstraintLayout>(R.id.root_layout) }
    val guideline by lazy { findViewById<Guideline>(R.id.guideline) }
    private val backButton by lazy { findViewById<ImageView>(R.id.back_btn) }
    private val titleText by lazy { findViewById<AlwaysMarqueeTextView>(R.id.tv_title) }

    override fun getLayoutId(): Int = R.layout.activity_rhfcw

    override fun initViews() {

        backButton.setOnClickListener { finish() }
        // The title is a literal string, whereas CwjcActivity reads its title from string
        // resources.
        titleText.text = "如何防蹭网"
    }


}
