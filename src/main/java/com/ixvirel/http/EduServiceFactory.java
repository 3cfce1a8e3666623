/*
 * When the class loads, it builds one shared OkHttp client with 30-second timeouts, basic logging,
 * the parameter and response interceptors and connection retry, and hands that client to
 * OkHttpUtils. It then wraps the client in a Retrofit for the fixed API base URL, using the
 * lenient Gson converter and the RxJava adapter. The single-argument createService reuses that
 * Retrofit. The other overloads build a new Retrofit on every call with a caller-given base URL,
 * client or both, and use the standard Gson converter instead of the lenient one.
 */
package com.ixvirel.http;

import com.ixvirel.interceptor.ParamsInterceptor;
import com.ixvirel.interceptor.ResponseInterceptor;
import com.ixvirel.utils.OkHttpUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.internal.platform.Platform;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 获取Service
 */
public class EduServiceFactory {

    public final static String API = "http://app.service.example/v3/outercall/";
    private static final int DEFAULT_TIMEOUT = 30;
    private static Retrofit sRetrefit;
    private static OkHttpClient sClient;

    static {
        // Log lines go to OkHttp's platform logger at WARN; BASIC records request and response
        // lines only, without headers or bodies.
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(s -> Platform.get().log(Platform.WARN, s, null));
        // Interceptors run in the order added, so logging sees each request before
        // ParamsInterceptor handles it.
        sClient = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC))
                .addInterceptor(new ParamsInterceptor.Builder().build())
                .addInterceptor(new ResponseInterceptor())
                .retryOnConnectionFailure(true)
                .build();

        OkHttpUtils.initClient(sClient);
        sRetrefit = new Retrofit.Builder()
                .client(sClient)
                .baseUrl(API)
                .addConverterFactory(LenientGsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

    }

    //默认域名下Serices
    public static <T> T createService(final Class<T> service) {
        return sRetrefit.create(service);
    }

    //动态域名下Serices
    public static <T> T createService(final String API, final Class<T> service) {
        // Retrofit requires the base URL to end with a slash; otherwise build throws
        // IllegalArgumentException.
        Retrofit mRetrefit = new Retrofit.Builder()
                .client(sClient)
                .baseUrl(API)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        return mRetrefit.create(service);
    }

    //默认域名下Serices,新的OkHttpClient
    public static <T> T createService(final Class<T> service, OkHttpClient okHttpClient) {
        // Only the given client's interceptors apply, so the shared parameter and response
        // handling is absent unless that client adds it.
        Retrofit mRetrefit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(API)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        return mRetrefit.create(service);
    }

    //动态域名下Serices,新的OkHttpClient
    public static <T> T createService(final String API, final Class<T> service, OkHttpClient okHttpClient) {
        Retrofit mRetrefit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(API)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        return mRetrefit.create(service);
    }
}
