package util

import android.content.Context
import me.ihxq.projects.pna.PhoneNumberLookup

/**
 * Offline lookup of where a mainland phone number is registered and its carrier.
 */
class PhoneGeoUtils(context: Context) {
    private val lookup by lazy { PhoneNumberLookup() }

    class Info(val province: String, val city: String, val zipCode: String, val areaCode: String, val phoneType: String)

    /** Null when the number is not in the number-segment table. */
    fun getPhoneNumberInfo(phone: String): Info? {
        val info = lookup.lookup(phone).orElse(null) ?: return null
        val attribution = info.attribution
        return Info(attribution.province, attribution.city, attribution.zipCode, attribution.areaCode, info.isp.cnName)
    }
}
