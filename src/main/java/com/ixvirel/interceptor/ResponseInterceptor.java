/*
 * OkHttp interceptor that reads the whole response body as text, rewrites empty JSON arrays, empty
 * objects and empty data or items values to null, and returns a response carrying the rewritten
 * body.
 */
package com.ixvirel.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 描述：添加Response拦截器
 */
public class ResponseInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        Response response = chain.proceed(request);
        ResponseBody responseBody = response.body();

        // string() consumes the body, so both branches below must attach a new body built from the
        // rewritten text.
        String oldString = responseBody.string();
        // For example {"list":[]} becomes {"list":null}.
        if (oldString.contains("[]")) {
            oldString = oldString.replace("[]", "null");
        }
        if (oldString.contains("{}")) {
            oldString = oldString.replace("{}", "null");
        }
        if (oldString.contains("\"data\":\"\"")) {
            oldString = oldString.replace("\"data\":\"\"", "\"data\":null");
        }
        // Runs after the "[]" step, so "[[]]" first becomes "[null]" and then "null".
        if (oldString.contains("[null]")) {
            oldString = oldString.replace("[null]", "null");
        }
        if (oldString.contains("{null}")) {
            oldString = oldString.replace("{null}", "null");
        }
        if (oldString.contains("{\"items\":\"\"}")) {
            oldString = oldString.replace("{\"items\":\"\"}", "null");
        }

        // state code equals 200 response body is correct.
        if (response.code() != 200) {
            response = response.newBuilder()
                    .message(oldString)
                    .body(ResponseBody.create(responseBody.contentType(),
                            oldString))
                    .build();
        }else {
            response = response.newBuilder()
                    .body(ResponseBody.create(responseBody.contentType(),
                            oldString))
                    .build();
        }

        return response;
    }
}
