/*
 * Two integer request codes, kept distinct so their results can be told apart.
 */
package com.zenvovia.common.podcasting;

public interface RequestCode {
    int REQUEST_ALBUM = 1;
    int REQUEST_CORP = 2;
}
