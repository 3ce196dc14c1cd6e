/*
 * Retrofit service with one POST to user/privacy that sends a request body and emits a
 * BaseResponse of String.
 */
package com.dalvira.baselib.http;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface BaseApiService {
    //修改隐私协议
    @POST("user/privacy")
    Observable<BaseResponse<String>> changeprivacy(@Body RequestBody jsonObject);
}
