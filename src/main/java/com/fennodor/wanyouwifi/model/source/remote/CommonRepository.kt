/*
 * Exposes the initialize request through one lazily created shared instance: callers read
 * repository, then call getInitialize, which sends a new InitializeParam through the API service
 * and maps the reply with RespFunc into InitializeData.
 */
package com.fennodor.wanyouwifi.model.source.remote

import com.fennodor.wanyouwifi.model.api.ApiFactory
import com.fennodor.wanyouwifi.model.api.RespFunc
import com.fennodor.wanyouwifi.model.entity.param.InitializeParam
import com.fennodor.wanyouwifi.model.entity.response.InitializeData
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

class CommonRepository private constructor() {

    companion object {
        private var loginRepository: CommonRepository? = null
        val repository: CommonRepository
            get(){
                // The first read creates and stores the instance, and later reads return that same
                // one.
                return  loginRepository?: CommonRepository().also { loginRepository = it }
            }

    }

    fun getInitialize(): Observable<InitializeData> {
       // Both the request and its emissions run on the IO scheduler, so a subscriber that touches
       // views must switch threads itself.
       return ApiFactory.getApiService().initialize(InitializeParam()).map(RespFunc()).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
    }
}
