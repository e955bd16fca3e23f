/*
 * Holds one mutable value, null unless the constructor gets one, with get and set synchronized on
 * the container so threads see the latest value.
 */
package com.jalvovel.zenvovia.foundation;

public class VarContainer<T> {
    private T originalVar;
    public synchronized T get() {
        return originalVar;
    }
    public synchronized void set(T val) {
        originalVar = val;
    }
    public VarContainer() {}
    public VarContainer(T val) {
        set(val);
    }
}
