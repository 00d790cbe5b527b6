/*
 * Reports whether Build.MANUFACTURER contains any of three fixed substrings, with the matching
 * done case-sensitively.
 */
package app.support

import android.os.Build

import java.util.Locale

object HuaweiDetector {
    private var cachedState = -1

    fun isHuawei(): Boolean {
        val manufacturer = Build.MANUFACTURER
        var is_huawei = false
        // An empty manufacturer skips every check, so false is returned.
        if (!manufacturer.isEmpty()) {
            manufacturer.lowercase(Locale.getDefault())
            is_huawei =
                manufacturer.contains("HUAWEI") ||
                    manufacturer.contains("OCE") ||
                    manufacturer.contains("huawei")
        }
        return is_huawei
    }
}
