/*
 * A runtime exception carrying the server's message and numeric code as public fields; the message
 * also goes to super.
 */
package com.ixvirel.http.exception;

/**
 * 描述：服务器返回的错误
 */
public class ServerException extends RuntimeException {
    public int code;
    public String message;

    public ServerException(String message, int code) {
        super(message);
        this.message = message;
        this.code = code;
    }
}
