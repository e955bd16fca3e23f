/*
 * Declares one no-argument, void method, waitUntilDone, which implementers supply.
 */
package com.jalvovel.zenvovia.foundation;

public interface Waitable {
    void waitUntilDone();
}
