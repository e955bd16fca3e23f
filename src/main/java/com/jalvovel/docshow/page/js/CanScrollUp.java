/*
 * Declares a single boolean query, enable, for implementers to answer.
 */
package com.jalvovel.docshow.page.js;

public interface CanScrollUp {
    boolean enable();
}
