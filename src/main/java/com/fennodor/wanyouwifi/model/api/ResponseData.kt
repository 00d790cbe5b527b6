package com.fennodor.wanyouwifi.model.api

import com.fennodor.wanyouwifi.R
import com.fennodor.wanyouwifi.WYApplication
import com.fennodor.wanyouwifi.model.entity.local.GlobalData

class ResponseData<T : Any?> : IResponse<T> {
    var status_code: kotlin.Int = 0
    var message: kotlin.String? = ""
    var data: T? = null

    override val unSupportArea: kotlin.Boolean
        get() = 200033 == status_code

    override val isExpiredLogin: kotlin.Boolean
        get() = 200011 == status_code

    override val isOtherDeviceLogin: kotlin.Boolean
        get() = 200023 == status_code

    override val isSuccess: kotlin.Boolean
        get() = 200 == status_code

    override val isUserLogOut: kotlin.Boolean
        get() = 200002 == status_code

    override val resultData: T
        @Throws(ApiException::class)
        get() {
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
