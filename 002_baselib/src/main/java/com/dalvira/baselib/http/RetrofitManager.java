/*
 * Lazily builds one shared OkHttpClient and one shared Retrofit and creates API services from
 * them. createBase follows BaseUrlManager's base URL, rebuilding the shared Retrofit when that URL
 * has changed, while createOther gives a service on another URL from a copy and leaves the shared
 * instance alone once it exists. Every Retrofit here uses the same client, the RxJava2 call
 * adapter and MyConverterFactory.
 */
package com.dalvira.baselib.http;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.dalvira.baselib.http.convert.MyConverterFactory;
import com.dalvira.baselib.http.interacpt.AddHeaderInterceptor;
import com.dalvira.baselib.http.interacpt.cache.ApiCacheInterceptor;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RetrofitManager {


    /**
     * Shared instance; createBase may replace it, createOther never does once it is set.
     */
    private static Retrofit mRetrofit;

    private static OkHttpClient mOkHttpClient;


    //创建retrofit base
    public static <T> T createBase(Class<T> serviceCls) {
        // Services get BaseUrlManager's current base URL, so setAppUrlList or setBaseUrl must run
        // first. Retrofit rejects a null URL and a URL whose path does not end in "/".
        String baseUrl = BaseUrlManager.getInstance().getBaseUrl();
        if (mRetrofit == null) {
            mRetrofit = getRetrofit(baseUrl);
        } else if (!mRetrofit.baseUrl().equals(HttpUrl.get(baseUrl))) {
            mRetrofit = mRetrofit.newBuilder().baseUrl(baseUrl).build();
        }
        return mRetrofit.create(serviceCls);
    }


    public static <T> T createOther(String baseUrl, Class<T> serviceCls) {
        if (mRetrofit == null) {
            // With no shared instance yet, this URL becomes the shared base, and a later
            // createBase with a different URL rebuilds it.
            mRetrofit = getRetrofit(baseUrl);
        } else {
            // newBuilder keeps the client, call adapter and converter, changing only the base URL;
            // the shared instance stays on the app base URL.
            return mRetrofit.newBuilder().baseUrl(baseUrl).build().create(serviceCls);
        }
        return mRetrofit.create(serviceCls);
    }


    public static Retrofit getRetrofit(String baseUrl) {

        // Once an instance exists, the baseUrl argument is ignored and that instance is returned.
        if (mRetrofit == null) {
            synchronized (RetrofitManager.class) {
                if (mRetrofit == null) {

                    // The call adapter lets service methods return Observable.
                    mRetrofit = new Retrofit.Builder()
                            .client(getOkHttpClient())
                            .baseUrl(baseUrl)
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .addConverterFactory(MyConverterFactory.create())
                            .build();
                }
            }
        }

        return mRetrofit;
    }

    public static OkHttpClient getOkHttpClient() {
        if (mOkHttpClient == null) {
            synchronized (RetrofitManager.class) {
                if (mOkHttpClient == null) {

                    OkHttpClient.Builder builder = new OkHttpClient.Builder();

                    //缓存
                    File httpCacheDirectory = new File(Utils.getApp().getCacheDir(), "HttpResponseCache");
                    // 10 * 1024 * 1024 is 10,485,760 bytes of disk cache under the app cache
                    // directory.
                    Cache cache = new Cache(httpCacheDirectory, 10 * 1024 * 1024);
                    builder.cache(cache)
                            //设置10秒超时时间
                            .connectTimeout(10, TimeUnit.SECONDS)
                            .readTimeout(10, TimeUnit.SECONDS)
                            .writeTimeout(10, TimeUnit.SECONDS);

                    //给okhttp加header
                    builder.addInterceptor(new AddHeaderInterceptor());

                    if (AppUtils.isAppDebug()) {
                        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
                        // BODY logs request and response headers and bodies; this interceptor is
                        // added only in debug builds.
                        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                        builder.addInterceptor(loggingInterceptor);
                    }
                    //缓存拦截器
                    builder.addInterceptor(new ApiCacheInterceptor());


                    mOkHttpClient = builder.build();//初始化okhttp
                }
            }
        }
        return mOkHttpClient;
    }

}
