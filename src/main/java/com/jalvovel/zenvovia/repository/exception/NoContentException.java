/*
 * A JSONException subtype, so handlers for JSON failures also catch it.
 */
package com.jalvovel.zenvovia.repository.exception;

import org.json.JSONException;

public class NoContentException extends JSONException {
    public NoContentException(String detailMessage) {
        super(detailMessage);
    }
}
