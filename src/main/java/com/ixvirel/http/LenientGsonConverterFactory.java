/*
 * Builds a Retrofit converter factory whose Gson runs in lenient mode, so it accepts JSON that
 * strict parsing rejects.
 */
package com.ixvirel.http;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Converter;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 描述：宽松解析的Gson转换器
 */
public class LenientGsonConverterFactory {

    public static Converter.Factory create() {
        Gson gson = new GsonBuilder().setLenient().create();
        return GsonConverterFactory.create(gson);
    }
}
