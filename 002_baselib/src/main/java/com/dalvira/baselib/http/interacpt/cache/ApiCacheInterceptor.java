/*
 * OkHttp interceptor that answers requests carrying the cache_time_millis_esg parameter from an
 * ACache store instead of the network. Parameters come from the query string for GET and from the
 * serialized body otherwise, and entries are keyed by URL plus those parameters. A cached entry is
 * returned as a synthetic 200 response only if it parses as a BaseResponse with code 200. On a
 * miss, the network body is stored with the parameter's value as its save time. Uploads, and
 * values that are missing, non-integer or -1, always go to the network.
 */
package com.dalvira.baselib.http.interacpt.cache;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.Utils;
import com.dalvira.baselib.http.BaseResponse;
import com.dalvira.baselib.http.download.FileProgressRequestBody;
import com.dalvira.baselib.utils.FormatUtil;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

/**
 * API 缓存拦截器
 * 通过参数 cache_time_millis_esg 来控制缓存时间
 *
 */
public class ApiCacheInterceptor implements Interceptor {
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        String requestType = request.method();// 获取请求类型
        String params = "";// 参数
        RequestBody requestBody = request.body();
        // 文件上传跳过缓存处理
        if (requestBody instanceof FileProgressRequestBody) {
            return chain.proceed(request);
        }
        String url = request.url().toString(); // 请求url
        // Serializing the body exposes form parameters for matching; with no body, params starts
        // as an empty string.
        Buffer buffer = new Buffer();
        if (requestBody != null) {
            requestBody.writeTo(buffer);
        }
        params = buffer.readString(StandardCharsets.UTF_8);
        // For GET, a non-empty query string replaces the body text, e.g.
        // ".../list?page=1&cache_time_millis_esg=600" gives params
        // "page=1&cache_time_millis_esg=600".
        if ("GET".equals(requestType)) {
            String httpUrl = request.url().toString();
            int index = httpUrl.indexOf("?");
            if (index != -1) {
                //只保留接口参数
                String urlParams = httpUrl.substring(index + 1);
                if (!TextUtils.isEmpty(urlParams)) {
                    params = urlParams;
                }
            }
        }
        // This is only a substring test: a JSON body containing the key but no '=' gives an empty
        // map and goes to the network.
        if (params.contains(CacheConfig.CACHE_KEY)) {
            Map<String, String> map = parseParams(params);
            if (map != null && map.size() > 0) {
                String cache_time_millis = map.get(CacheConfig.CACHE_KEY);
                // A key with no value in the map gives null here, which is treated like -1.
                if (TextUtils.isEmpty(cache_time_millis)
                        || CacheConfig.FORCE_REFRESH_KEY.equals(cache_time_millis)) {// 强制刷新
                    return chain.proceed(request);
                }
                // Only checks that the value is an integer, e.g. "10m" goes to the network
                // uncached; the number is read again later via safelyParseInt.
                try {
                    assert cache_time_millis != null;
                    Integer.parseInt(cache_time_millis);
                } catch (NumberFormatException e) {
                    return chain.proceed(request);
                }
                ACache aCache = ACache.get(Utils.getApp().getApplicationContext());
                // For GET the query string appears twice in the key, so changing any parameter,
                // including the cache time, creates a separate entry.
                String cacheStr = aCache.getAsString(url + params);
                // A stored entry that fails to parse or whose code is not 200 bypasses the cache,
                // and it is not overwritten because the network response is returned directly.
                if (!TextUtils.isEmpty(cacheStr)) {
                    try {
                        BaseResponse cachedResponse = GsonUtils.fromJson(cacheStr, BaseResponse.class);
                        if (cachedResponse.getCode() != 200) {// 异常数据不使用缓存
                            return chain.proceed(request);
                        }
                    } catch (Exception e) {
                        // 缓存数据非JSON
                        return chain.proceed(request);
                    }
                }
                if (!TextUtils.isEmpty(cacheStr)) {// 有缓存
                    // Synthetic response with no original headers, a fixed HTTP/1.1 200 OK status
                    // and a UTF-8 JSON body.
                    Response response = new Response.Builder()
                            .body(ResponseBody.create(MediaType.parse("application/json; charset=utf-8"), cacheStr))
                            .request(request)
                            .message("OK")
                            .protocol(Protocol.HTTP_1_1)
                            .code(200).build();
                    return response;
                }
                // bytes() consumes the body stream, so the response is rebuilt with a fresh body
                // of the same media type before it is returned.
                try {
                    Response response = chain.proceed(request);
                    ResponseBody responseBody = response.body();
                    if (null != responseBody) {
                        MediaType mediaType = responseBody.contentType();
                        byte[] bytes = responseBody.bytes();
                        response = response.newBuilder().body(ResponseBody.create(mediaType, bytes)).build();
                        // Stores the network text whatever its code; the code-200 check happens
                        // only on the next read.
                        aCache.put(url + params, new String(bytes), FormatUtil.safelyParseInt(cache_time_millis));
                        return response;
                    }
                } catch (Exception e) {
                    // If the network call or the caching throws, the request is sent once more
                    // with no caching.
                    return chain.proceed(request);
                }
                // Reached only when the network response has a null body.
                return chain.proceed(request);
            } else {
                return chain.proceed(request);
            }
        } else {
            return chain.proceed(request);
        }

    }

    /**
     * Splits "a=1&b=2" into a map. Pairs without exactly one split part on each side of '=' (such
     * as "a", "a=" or "a=b=c") are dropped. Values are not URL-decoded, and a later duplicate key
     * overwrites an earlier one. Returns null for empty input.
     */
    private Map<String, String> parseParams(String params) {
        if (TextUtils.isEmpty(params)) {
            return null;
        }
        try {
            Map<String, String> paramMap = new HashMap<>();
            String[] pairs = params.split("&");
            if (pairs.length > 0) {
                for (String pair : pairs) {
                    String[] keyValue = pair.split("=");
                    if (keyValue.length == 2) {
                        paramMap.put(keyValue[0], keyValue[1]);
                    }
                }
            }
            return paramMap;
        } catch (Exception e) {
            return null;
        }
    }
}
