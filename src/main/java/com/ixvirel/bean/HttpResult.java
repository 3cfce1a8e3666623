/*
 * A generic envelope that Gson fills by reflection; it has no setters, and data is typed by T.
 */
package com.ixvirel.bean;

/**
 * 描述：接口返回的统一格式 {"errorCode":0,"message":"","data":{}}
 */
public class HttpResult<T> {
    private int errorCode;
    private String message;
    private T data;

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
