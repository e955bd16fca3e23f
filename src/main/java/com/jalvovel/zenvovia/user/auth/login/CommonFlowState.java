/*
 * States for a general flow; LoginInitFlow posts only COMPLETE and ERROR.
 */
package com.jalvovel.zenvovia.user.auth.login;

public enum CommonFlowState {
    START,
    COMPLETE,
    ERROR,
    CANCELED
}
