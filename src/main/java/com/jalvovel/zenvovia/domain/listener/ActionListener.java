/*
 * Generic single-method callback that receives one value of type T.
 */
package com.jalvovel.zenvovia.domain.listener;

public interface ActionListener<T> {
    void run(T data);
}
