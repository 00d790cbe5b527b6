/*
 * Carries an API failure as a Throwable holding a numeric status code, a message, a toast flag and
 * an optional payload. When no message is given, the message is looked up from the code through
 * getErrorMessage, so codes 0 to 9 and UNKNOWN get built-in text and any other code falls back to
 * the generic data-error text. The getInstance factories build instances from a code plus an
 * optional message, and the three-argument one hands back an existing ApiException instead of
 * wrapping it.
 */
package com.fennodor.wanyouwifi.model.api

class ApiException(var status_code: Int = UNKNOWN, override var message: String = getErrorMessage(status_code),var needToast:Boolean = false, var extra: Any? = null) : Throwable(message) {
    /**
     * The message-only form always uses UNKNOWN (8000) as the code and leaves needToast false.
     */
    constructor(message: String) : this(UNKNOWN,message,false)
    override fun toString(): String {
        return "ApiException(status_code=$status_code, message='$message', needToast=$needToast, extra=$extra)"
    }

    companion object{
        const val API_DEFAULT = 200
        const val COMMDEFAULT = 3000
        const val ErrorDefault = 0
        const val ErrorNoData = 1
        const val ErrorWholeData = 2
        const val ErrorCommentLoad = 3
        const val ErrorListEmpty = 4
        const val ErrorDataNotModify = 5
        const val ErrorCannotFollowYourself = 6
        const val ErrorParamMissing = 7
        const val ErrorUploadError = 8
        const val ErrorVideoFrom = 9

        /**
         * None of the 2000xx codes, nor API_DEFAULT or COMMDEFAULT, has an entry in errorMsg, so
         * getErrorMessage(200011), for example, falls back to the default text.
         */
        const val UNKNOWN = 8000
        const val EXPIRED_USER_LOGOUT = 200002
        const val EXPIRED_LOGIN = 200011
        const val OTHER_DEVICE_LOGIN = 200023
        const val END_INFO_OUT = 200021
        const val UN_SUPPORT_AREA = 200033
        private val errorMsg = mapOf(
            ErrorDefault to "数据错误",
            ErrorNoData to "没有数据",
            ErrorWholeData to "没有更多数据",
            ErrorCommentLoad to "评论获取失败",
            ErrorListEmpty to "数据列表为空",
            ErrorDataNotModify to "数据未改变",
            ErrorCannotFollowYourself to "不能关注自己",
            ErrorParamMissing to "参数缺失",
            ErrorUploadError to "上传文件失败",
            ErrorVideoFrom to "视频来源获取失败",
            UNKNOWN to "未知错误"
        )
        fun getInstance(key:Int, s: String? = null) =
            ApiException(key, s?:getErrorMessage(key))
        /**
         * An ApiException passed in is returned as is, keeping its own code and message, so key
         * and s are ignored in that case.
         */
        fun getInstance(key:Int, s: String? = null,throwable: Throwable? = null):ApiException{
            return when(throwable){
                is ApiException->throwable
                else->ApiException(
                    key,
                    s?:getErrorMessage(key)
                )
            }
        }
        fun getErrorMessage(key:Int)=errorMsg.getOrDefault(key,"数据错误")
    }
}
