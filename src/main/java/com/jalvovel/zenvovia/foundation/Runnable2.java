/*
 * Callback taking two arguments and returning nothing, like Runnable.
 */
package com.jalvovel.zenvovia.foundation;

@SuppressWarnings("unused")
public interface Runnable2<T1, T2> {
    void run(T1 t1, T2 t2);
}
