/*
 * Gives Retrofit a converter for each declared response type. The Gson adapter is looked up once
 * in responseBodyConverter, and the returned lambda reuses it for every body of that type. Only
 * envelope types have their code checked; any other type is returned exactly as parsed.
 */
package com.dalvira.baselib.http.convert;

import com.dalvira.baselib.http.BaseResponse;
import com.dalvira.baselib.http.err.ResponseExcetion;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Parses response bodies with Gson into the declared type; a BaseResponse whose code is not 200
 * becomes a ResponseExcetion with that code and msg.
 */
public class MyConverterFactory extends Converter.Factory {

    private final Gson gson = new Gson();

    public static MyConverterFactory create() {
        return new MyConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return body -> {
            // Try-with-resources closes the body even when the code check below throws.
            try (ResponseBody responseBody = body) {
                Object value = adapter.fromJson(responseBody.charStream());
                if (value instanceof BaseResponse) {
                    BaseResponse<?> response = (BaseResponse<?>) value;
                    if (response.getCode() != 200) {
                        // For example, {"code":606,"msg":"changed"} throws code 606 with msg
                        // "changed". Because the cause is null, the exception's message is msg,
                        // and HttpResponseFunc passes it through unchanged.
                        throw new ResponseExcetion(response.getCode(), response.getMsg(), null);
                    }
                }
                return value;
            }
        };
    }
}
