package ext

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat

/**
 * Transparent status bar over the layout, with dark icons for the light page background.
 */
fun Activity.applyStatusBar() {
    window.statusBarColor = Color.TRANSPARENT
    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
}

/**
 * Once the view is laid out, keeps its bottom clear of the navigation bar, then runs block.
 */
fun STMakeBottomHeight(view: View, block: () -> Unit) {
    view.post {
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        params.bottomMargin += ViewCompat.getRootWindowInsets(view)?.systemWindowInsetBottom ?: 0
        view.layoutParams = params
        block()
    }
}
