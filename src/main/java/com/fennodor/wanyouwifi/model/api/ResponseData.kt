/*
 * Envelope for a server reply holding status_code, message and data, where each boolean check
 * matches one code. getResultData returns data on 200 and throws ApiException otherwise, logging
 * out through GlobalData for the other-device and expired-login codes.
 */
package com.fennodor.wanyouwifi.model.api

import com.fennodor.wanyouwifi.R
import com.fennodor.wanyouwifi.WYApplication
import com.fennodor.wanyouwifi.model.entity.local.GlobalData

class ResponseData<T : Any?> : IResponse<T> {
    var status_code: kotlin.Int = 0
    var message: kotlin.String? = ""
    var data: T? = null

    override fun getUnSupportArea(): kotlin.Boolean
        = 200033 == status_code

    override fun isExpiredLogin(): kotlin.Boolean
        = 200011 == status_code

    override fun isOtherDeviceLogin(): kotlin.Boolean
        = 200023 == status_code

    override fun isSuccess(): kotlin.Boolean
        = 200 == status_code

    override fun isUserLogOut(): kotlin.Boolean
        = 200002 == status_code

    /**
     * Codes 200033 and 200002 have their own checks but reach the last branch here. message starts
     * as "", so the string fallbacks apply only when the parsed reply sets it to null; the
     * expired-login branch always uses its fixed string.
     */
    @Throws(ApiException::class)
    override fun getResultData(): T {
            if (isSuccess) {
                return data ?: Any() as T
            } else if (isOtherDeviceLogin) {
                GlobalData.loginOut()
                throw ApiException(status_code,message ?: WYApplication.context.getString(R.string.share_other_device_tips),false)
            } else if (isExpiredLogin) {
                GlobalData.loginOut()
                throw ApiException(status_code,WYApplication.context.getString(R.string.share_expired_login_tips),false)
            } else {
                throw ApiException(status_code,message ?: WYApplication.context.getString(R.string.not_network_tips))
            }
        }

}
