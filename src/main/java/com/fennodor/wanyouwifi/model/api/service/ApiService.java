package com.fennodor.wanyouwifi.model.api.service;

import com.fennodor.wanyouwifi.model.api.ResponseData;
import com.fennodor.wanyouwifi.model.entity.param.InitializeParam;
import com.fennodor.wanyouwifi.model.entity.response.InitializeData;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Relative paths such as initialize and hot/word resolve against the Retrofit base URL's path,
 * while the leading slash in /user/cancel resolves against the host root, so changing the base
 * URL's path affects them differently.
 */
public interface ApiService {
    /**
     * 初始化接口
     */
    @POST("initialize")
    Observable<ResponseData<InitializeData>> initialize(@Body InitializeParam param);
    /**
     * Sends any object as the request body and expects a list of strings back inside the
     * ResponseData wrapper.
     */
    @POST("hot/word")
    Observable<ResponseData<ArrayList<String>>> getHotWords(@Body Object object);
    /**
     * 注销接口
     */
    @POST("/user/cancel")
    Observable<ResponseData<Object>> userCancel(@Body Object object);
    /**
     * apk下载
     */
    @Streaming
    @GET
    Call<ResponseBody> downloadApk(@Url String url);
}
