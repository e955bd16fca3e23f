/*
 * GeneralException subtype that can be created with or without a message.
 */
package com.jalvovel.zenvovia.foundation.exception;

import com.jalvovel.zenvovia.foundation.GeneralException;

public class EmptyProfilesException extends GeneralException {
    public EmptyProfilesException() {}
    public EmptyProfilesException(String msg) {
        super(msg);
    }
}
