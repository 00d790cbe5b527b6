package helper

import android.content.Context
import com.fennodor.wanyouwifi.WYApplication
import com.fennodor.wanyouwifi.model.entity.local.GlobalData

/**
 * Restricted mode (USB connected) hides the reward offers and the extra feature entries.
 */
object DeviceCheck {
    fun isRestricted(context: Context): Boolean = WYApplication.isUsbConnected()

    fun needsAuthorization(): Boolean = !GlobalData.getIsAuthorization()
}
