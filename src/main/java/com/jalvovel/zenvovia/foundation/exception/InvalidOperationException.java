/*
 * GeneralException subtype with only the implicit no-argument constructor.
 */
package com.jalvovel.zenvovia.foundation.exception;

import com.jalvovel.zenvovia.foundation.GeneralException;

public class InvalidOperationException extends GeneralException {
}
