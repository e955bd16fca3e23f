package com.jalvovel.zenvovia.gateway.api;

/**
 * Error codes and JSON keys found in the server's "Error" object.
 */
class SeismicApiErrorConvertHelper {
    // API 错误约束
    final static int REQUEST_EXPIRED = -1005; // 请求过期
    final static int REQUEST_SESSION_TIMEOUT = -1004; // session 过期
    final static String RESPONSE_KEY_Error = "Error";
    final static String RESPONSE_KEY_ErrorCode = "ErrorCode"; // -1005 request expired, -1004 session timeout
    final static String RESPONSE_KEY_Message = "Message";
    final static String RESPONSE_KEY_Name = "Name";
}
