package links

import android.app.Activity
import android.content.Intent
import android.net.Uri

/**
 * Opens the user agreement (first) and the privacy statement (second) in the browser.
 */
object LinkNavigator {
    private const val AGREEMENT_URL = "https://app.service.example/agreement"
    private const val PRIVACY_URL = "https://app.service.example/privacy"

    fun openFirst(activity: Activity) = open(activity, AGREEMENT_URL)

    fun openSecond(activity: Activity) = open(activity, PRIVACY_URL)

    private fun open(activity: Activity, url: String) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
