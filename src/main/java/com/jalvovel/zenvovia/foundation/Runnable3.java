/*
 * Callback taking three arguments and returning nothing, like Runnable.
 */
package com.jalvovel.zenvovia.foundation;

@SuppressWarnings("unused")
public interface Runnable3<T1, T2, T3> {
    void run(T1 t1, T2 t2, T3 t3);
}
