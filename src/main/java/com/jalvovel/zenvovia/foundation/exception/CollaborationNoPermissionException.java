/*
 * GeneralException subtype whose only constructor passes its message to GeneralException.
 */
package com.jalvovel.zenvovia.foundation.exception;

import com.jalvovel.zenvovia.foundation.GeneralException;

public class CollaborationNoPermissionException extends GeneralException {
    public CollaborationNoPermissionException(String msg) {
        super(msg);
    }
}
