/*
 * Single-method callback contract: onSuccess takes no arguments and returns nothing.
 */
package com.jalvovel.zenvovia.service;

public interface CacheLoadSuccessInterface {
    void onSuccess();
}
