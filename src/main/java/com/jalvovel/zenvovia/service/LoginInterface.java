package com.jalvovel.zenvovia.service;

/**
 * Result of a login attempt; exactly one of the two methods applies.
 */
public interface LoginInterface {
    /*登录成功*/
    void onSuccess();

    /*登录失败 or 请求被取消*/
    void onFail();
}
