package com.dalvira.baselib.http.interacpt;

import androidx.annotation.NonNull;

import com.dalvira.baselib.utils.dalvira.DalviraUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Sends the stored token with every request, in the header "token".
 */
public class AddHeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder()
                .header("token", DalviraUtils.getUserToken())
                .build());
    }
}
