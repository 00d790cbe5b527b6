/*
 * Pairs an error key with an ApiException, a toast flag and an extra payload for reporting
 * failures. The secondary constructors build the exception from a message or from any Throwable.
 * When no text is given, they fill it in from this class's own message table rather than
 * ApiException's.
 */
package com.fennodor.wanyouwifi.model.api

class ExceptionBack( var key:Int, var exception: ApiException, var needToast:Boolean = false, var extra: Any?= null) {
    constructor(key:Int,s:String?=null, needToast:Boolean = false, extra: Any?= null)
        :this(key,ApiException(s?: getErrorMessage(key)), needToast, extra)
    constructor(key:Int,throwable: Throwable, needToast:Boolean = false, extra: Any?= null)
        :this(key, when(throwable){
        is ApiException->throwable
        else->ApiException(throwable.message?: getErrorMessage(key))
    }, needToast, extra)

    companion object{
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
        const val ErrorUserID = 9
        const val ErrorNet = 10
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
            ErrorUserID to "获取用户 ID 失败",
            ErrorNet to "网络错误"
        )
        fun getErrorMessage(key:Int)= errorMsg.getOrDefault(key,"数据错误")
    }
}
