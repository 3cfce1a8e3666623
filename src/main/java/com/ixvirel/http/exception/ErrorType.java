package com.ixvirel.http.exception;

/**
 * 描述：异常类型
 */
public interface ErrorType {

    /*---------------------通用错误-------------------*/

    int UNKNOWN = 1000;                 //未知错误
    /**
     * Codes from 1000 up are app-side, separate from HTTP statuses and server error codes.
     */
    int PARSE_ERROR = 1001;             //解析错误
    int NETWORD_ERROR = 1002;           //网络错误
    int HTTP_ERROR = 1003;              //服务器返回错误,如  404

    /*-------------------业务错误-------------------*/
    int OPERATE_ERROR   = 1004; //操作失败
    /**
     * Set for a server error code of 401 in ExceptionDisposeTransformer.
     */
    int UNAUTHORIZED    = 1005; //token失效
    int AUTHORIZATION_CONFLICTS    = 1006; //账号在其他设备登入
    int  ILLEGAL_TOKEN=1007;//非法token
    int  OVERDUE_TOKEN=1008;//过期token
    int  BALANCE_NOT_ENOUGH=1009;//余额不足
    int THIRD_UN_BIND = 1010;//第三方未绑定
}
