/*
 * Turns any throwable from a request into an ApiException with an error type and a user-facing
 * Chinese message. HttpException is mapped by status code, and ServerException keeps the server's
 * code and message. JSON and parse failures become PARSE_ERROR; refused connections, timeouts and
 * unknown hosts become NETWORD_ERROR; anything else becomes UNKNOWN.
 */
package com.ixvirel.http;

import android.net.ParseException;

import com.google.gson.JsonParseException;
import com.ixvirel.http.exception.ApiException;
import com.ixvirel.http.exception.ErrorType;
import com.ixvirel.http.exception.ServerException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

import retrofit2.adapter.rxjava.HttpException;

/**
 * 异常处理
 */
public class ExceptionEngine {

    /**
     * 对应HTTP的状态码
     */
    private static final int UNAUTHORIZED = 401;
    private static final int FORBIDDEN = 403;
    private static final int NOT_FOUND = 404;
    private static final int REQUEST_TIMEOUT = 408;
    private static final int INTERNAL_SERVER_ERROR = 500;
    private static final int BAD_GATEWAY = 502;
    private static final int SERVICE_UNAVAILABLE = 503;
    private static final int GATEWAY_TIMEOUT = 504;

    /**
     * 402 shares the way 401 and 403 take the message's last word, but it keeps the HTTP_ERROR
     * type.
     */
    private static final int ACCESS_DENIED = 402;


    public static ApiException handleException(Throwable e) {

        if (e instanceof HttpException) {
            // Default for every status except 401 and 403, which replace it with their own error
            // type.
            ApiException handleException = new ApiException(e, ErrorType.HTTP_ERROR);
            HttpException httpException = (HttpException) e;
            // Retrofit's HttpException message has the form "HTTP 403 Forbidden", so the last
            // space-separated word is the reason phrase, here "Forbidden". The length check covers
            // a message made only of spaces, which split turns into an empty array.
            String[] split = e.getMessage().split(" ");
            switch (httpException.code()) {
                case UNAUTHORIZED:
                    handleException = new ApiException(e, ErrorType.UNAUTHORIZED);
                    handleException.error_message = split.length == 0 ? e.getMessage() : split[split.length - 1];
                    break;
                case FORBIDDEN:
                    handleException = new ApiException(e, ErrorType.OPERATE_ERROR);
                    handleException.error_message = split.length == 0 ? e.getMessage() : split[split.length - 1];
                    break;
                case NOT_FOUND:
                    handleException.error_message = "服务器异常，请稍后再试";
                    break;
                case REQUEST_TIMEOUT:
                    handleException.error_message = "请求超时";
                    break;
                case GATEWAY_TIMEOUT:
                    handleException.error_message = "作为网关或者代理工作的服务器尝试执行请求时，未能及时从上游服务器（URI标识出的服务器，例如HTTP、FTP、LDAP）或者辅助服务器（例如DNS）收到响应";
                    break;
                case INTERNAL_SERVER_ERROR:
                    handleException.error_message = "服务器遇到了一个未曾预料的状况，导致了它无法完成对请求的处理";
                    break;
                case BAD_GATEWAY:
                    handleException.error_message = "作为网关或者代理工作的服务器尝试执行请求时，从上游服务器接收到无效的响应";
                    break;
                case SERVICE_UNAVAILABLE:
                    handleException.error_message = "由于临时的服务器维护或者过载，服务器当前无法处理请求";
                    break;
                case ACCESS_DENIED:
                    handleException.error_message = split.length == 0 ? e.getMessage() : split[split.length - 1];
                    break;
                // Any status without its own case, for example 400 or 429, gets the generic
                // network-error text.
                default:
                    handleException.error_message = "网络错误";  //均视为网络错误
                    break;
            }
            return handleException;
        } else if (e instanceof ServerException) {    //服务器返回的错误
            ServerException resultException = (ServerException) e;
            // Passes the code the server sent where the other branches pass an ErrorType value.
            ApiException ex = new ApiException(resultException, resultException.code);
            ex.error_message = resultException.message;
            return ex;
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            // ParseException here is android.net.ParseException, not java.text's; other parse
            // failures fall through to UNKNOWN.
            ApiException ex = new ApiException(e, ErrorType.PARSE_ERROR);
            ex.error_message = "解析错误";
            return ex;
        } else if (e instanceof ConnectException
                || e instanceof SocketTimeoutException
                || e instanceof ConnectTimeoutException) {
            // Refused connections and both socket and connect timeouts share one type and the same
            // retry message; ConnectTimeoutException is the Apache HTTP client class.
            ApiException ex = new ApiException(e, ErrorType.NETWORD_ERROR);
            ex.error_message = "网络请求超时，请重试";
            return ex;
        } else if (e instanceof UnknownHostException) {
            // An unknown host gets the same type as timeouts but a different message.
            ApiException ex = new ApiException(e, ErrorType.NETWORD_ERROR);
            ex.error_message = "无网络连接，请检查网络设置";
            return ex;
        } else {
            // The fallback reuses the no-connection text while marking the type UNKNOWN.
            ApiException ex = new ApiException(e, ErrorType.UNKNOWN);
            ex.error_message = "无网络连接，请检查网络设置";
            return ex;
        }
    }
}
