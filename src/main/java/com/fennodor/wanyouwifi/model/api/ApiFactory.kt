package com.fennodor.wanyouwifi.model.api

import com.fennodor.wanyouwifi.model.api.service.ApiService
import com.fennodor.wanyouwifi.model.entity.local.GlobalData
import com.lorlario.lamaiads.database.FennodorSettings
import com.lorlario.lamaiads.utils.log.logJson
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds Retrofit ApiService instances on top of one shared OkHttpClient.Builder. The init block
 * installs body-level logging and a 15-second read timeout, and prepares a Retrofit.Builder with
 * Gson conversion and RxJava3 call adaptation. Each getApiService call adds an
 * AuthenticationInterceptor to the shared builder only if none is present, and the listener form
 * also adds a progress interceptor. It then rebuilds the client and Retrofit with the current
 * baseUrl. Because the builder is shared, interceptors added by one call stay on the clients built
 * by later calls.
 */
object ApiFactory {
    /**
     * This is read on every service creation, so a changed setting applies to the next
     * getApiService call. Trimming and then appending a single slash turns both "x" and "x//" into
     * "x/".
     */
    val baseUrl: String get() = FennodorSettings.apiBaseUrl.trimEnd('/') + "/"
    private var okHttpClient: OkHttpClient.Builder = OkHttpClient.Builder()
    private lateinit var retrofit: Retrofit
    private var retrofitBuilder: Retrofit.Builder
    init {
        val httpLoggingInterceptor = HttpLoggingInterceptor {
            logJson(it)
        }.setLevel(HttpLoggingInterceptor.Level.BODY)
        okHttpClient
            .addInterceptor(httpLoggingInterceptor)
            .readTimeout(15, TimeUnit.SECONDS)
        retrofitBuilder = Retrofit.Builder()
            .client(okHttpClient.build())
            .addConverterFactory(GsonConverterFactory.create(GlobalData.gson))
            .addConverterFactory(GsonConverterFactory.create(GlobalData.gson))
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
    }

    private fun <S> createService(serviceClass: Class<S>): S {
        val interceptor = AuthenticationInterceptor()
        // 判断AuthenticationInterceptor是否已经先存在，如果存在则不添加
        val anyAuthenticationInterceptor = okHttpClient.interceptors().any {
            it is AuthenticationInterceptor
        }
        if (!anyAuthenticationInterceptor) {
            okHttpClient.addInterceptor(interceptor)
        }
        // The baseUrl and client are set again here because the builder is reused, which replaces
        // the client built in init each time.
        retrofit = retrofitBuilder.baseUrl(baseUrl).client(okHttpClient.build()).build()
        return retrofit.create(serviceClass)
    }

    fun getApiService(): ApiService {
        return createService(ApiService::class.java)
    }
    fun getApiService(listener: ProgressListener): ApiService {
        return createService(ApiService::class.java,listener)
    }

    private fun <S> createService(serviceClass: Class<S>, listener: ProgressListener): S {
        val interceptor = AuthenticationInterceptor()
        // 判断AuthenticationInterceptor是否已经先存在，如果存在则不添加
        val anyAuthenticationInterceptor = okHttpClient.interceptors().any {
            it is AuthenticationInterceptor
        }
        if (!anyAuthenticationInterceptor) {
            okHttpClient.addInterceptor(interceptor)
        }
        // 添加进度监听
        okHttpClient.addInterceptor(ProgressInterceptor(listener))
        retrofit = retrofitBuilder.baseUrl(baseUrl).client(okHttpClient.build()).build()
        return retrofit.create(serviceClass)
    }


}
