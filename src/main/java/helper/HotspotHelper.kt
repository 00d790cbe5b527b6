package helper

import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import com.fennodor.wanyouwifi.view.page.main.MainActivity
import com.fennodor.wanyouwifi.view.page.main.MainViewModel
import com.fennodor.wanyouwifi.view.page.main.home.xhts.XhtsActivity
import com.fennodor.wanyouwifi.view.page.main.mine.cwjc.CwjcActivity

/**
 * The Mine tab's xhts and cwjc_title entries: the same reward gate as the other entries, then the
 * screen with the current Wi-Fi name.
 */
object HotspotHelper {
    fun onXhtsClick(activity: MainActivity) = open(activity, XhtsActivity::class.java)

    fun onCwjcTitleClick(activity: MainActivity) = open(activity, CwjcActivity::class.java)

    private fun open(activity: MainActivity, screen: Class<*>) {
        activity.showLoading()
        AsyncHelper.showRewardAd(activity) { pass ->
            activity.hideLoading()
            if (pass) {
                val intent = Intent(activity, screen)
                intent.putExtra("WIFI_NAME", ViewModelProvider(activity)[MainViewModel::class.java].wifiName)
                activity.startActivity(intent)
            }
        }
    }
}
