package com.jalvovel.zenvovia.foundation;

/**
 * A callback that takes no argument and returns a result.
 */
public interface FunctionObj<T> {
    /**
     * Runs the callback and returns its result of type T.
     */
    T call();
}
