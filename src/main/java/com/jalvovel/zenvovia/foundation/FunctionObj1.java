package com.jalvovel.zenvovia.foundation;

/**
 * A callback that takes one argument and returns a result.
 */
public interface FunctionObj1<R, T1> {
    /**
     * Runs the callback on t1 and returns its result of type R.
     */
    R call(T1 t1);
}
