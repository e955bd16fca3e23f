package com.jalvovel.zenvovia.network;

/**
 * Defines a set of integer constants corresponding to HTTP methods.
 * <p>
 * 定义httpmethod
 */
public interface Method {

    /**
     * Plain int codes rather than verb strings, numbered from one.
     */
    int GET = 1;
    int POST = 2;
    int PUT = 3;
    int DELETE = 4;
    int OPTIONS = 5;

}
