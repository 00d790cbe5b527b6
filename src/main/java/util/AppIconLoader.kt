package util

import android.app.Activity
import android.graphics.drawable.Drawable

/**
 * Hands the icon of each launchable installed app to the callback, one by one, on the main thread.
 */
object AppIconLoader {
    fun load(activity: Activity, callback: (Drawable) -> Unit) {
        val packageManager = activity.packageManager
        CoroutineLauncher.launchIo {
            for (app in packageManager.getInstalledApplications(0)) {
                if (packageManager.getLaunchIntentForPackage(app.packageName) == null) continue
                val icon = packageManager.getApplicationIcon(app)
                CoroutineLauncher.launchMain { callback(icon) }
            }
        }
    }
}
