/*
 * Callback taking one argument and returning nothing, like Runnable.
 */
package com.jalvovel.zenvovia.foundation;

@SuppressWarnings("unused")
public interface Runnable1<T1> {
    void run(T1 t1);
}
