/*
 * Wraps a backend result as a status code, an untyped extra payload and a nullable needToast flag
 * that defaults to true. The codes are in the companion object.
 */
package com.fennodor.wanyouwifi.model.entity.local

/***
 * 后台返回状态
 */
data class StatusBack(
    var status: Int,
    var extra: Any? = null,
    var needToast: Boolean? = true
)
{
    companion object{

        const val COMMON_ERROR: Int = 0
        const val GET_CODE_ERROR: Int = 2
        const val SUCCESS_REGISTER:Int = 1
        const val LOGIN_SUCCESS: Int = 3

        const val LOGIN_ERROR: Int = 4

        /**
         * This value sits far above the other codes, so it cannot clash with them.
         */
        const val EXPIRED_LOGIN: Int = 200011

        const val CANCEL_USER_SUCCESS = 5
        const val CANCEL_USER_ERROR = 6


        const val CHECK_QR_CODE_SUCCESS = 32
        const val CHECK_QR_CODE_FAIL = 33
        const val CONFIRM_QR_LOGIN_SUCCESS = 34
        const val CONFIRM_QR_LOGIN_FAIL = 35
    }
}
