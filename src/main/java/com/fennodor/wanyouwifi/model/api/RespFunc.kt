/*
 * Rx mapping function that unwraps a ResponseData into its resultData, so any ApiException thrown
 * there fails the stream.
 */
package com.fennodor.wanyouwifi.model.api

import io.reactivex.rxjava3.functions.Function

class RespFunc<T : Any> : Function<ResponseData<T>, T> {
    @Throws(ApiException::class)
    override fun apply(responseData: ResponseData<T>): T {
        return responseData.resultData ?: Any() as T
    }

}
