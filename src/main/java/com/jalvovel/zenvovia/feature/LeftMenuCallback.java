/*
 * Single-method callback passing one boolean enable flag to its implementer.
 */
package com.jalvovel.zenvovia.feature;

public interface LeftMenuCallback {
        void enable(boolean isBiosEnable);
}
