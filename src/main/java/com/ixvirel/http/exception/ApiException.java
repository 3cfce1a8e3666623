/*
 * Runtime exception carrying a numeric error code and a message, taken either from the wrapped
 * throwable or given directly.
 */
package com.ixvirel.http.exception;

public class ApiException extends RuntimeException {
    //错误码
    public int code;
    public String  error_message;

    public ApiException(Throwable throwable, int code) {
        super(throwable);
        this.code = code;
        error_message = throwable.getMessage();
    }

    //服务器端错误异常
    public ApiException(int code, String msg) {
        super(msg);
        this.error_message = msg;
        this.code = code;
    }


}
