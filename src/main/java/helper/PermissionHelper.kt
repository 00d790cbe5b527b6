package helper

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Runs a block once the screen's permission is held (location unless told otherwise), asking for
 * it when missing. The activity hands the answer to onResult; a refusal drops the block.
 */
object PermissionHelper {
    private var pending: (() -> Unit)? = null

    fun request(
        activity: Activity,
        permission: String = Manifest.permission.ACCESS_FINE_LOCATION,
        requestCode: Int = 1001,
        block: () -> Unit
    ) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            block()
        } else {
            pending = block
            ActivityCompat.requestPermissions(activity, arrayOf(permission), requestCode)
        }
    }

    fun onResult(grantResults: IntArray) {
        val block = pending
        pending = null
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            block?.invoke()
        }
    }
}
