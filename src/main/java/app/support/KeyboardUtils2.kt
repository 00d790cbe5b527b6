package app.support

import android.app.Activity
import android.view.View

import com.blankj.utilcode.util.KeyboardUtils

// Hides the soft keyboard of the activity whenever the view is clicked.
fun bindHideKeyboard(activity: Activity, view: View) {
    // Replaces any click listener already set on the view.
    view.setOnClickListener { KeyboardUtils.hideSoftInput(activity) }
}
