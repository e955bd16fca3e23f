/*
 * Checked exception offering the four usual Exception constructors.
 */
package com.jalvovel.zenvovia.foundation;

public class WebServiceException  extends Exception {

    public WebServiceException() {
        super();
    }

    public WebServiceException(final String detailMessage) {
        super(detailMessage);
    }

    public WebServiceException(final String detailMessage, final Throwable throwable) {
        super(detailMessage, throwable);
    }

    public WebServiceException(final Throwable throwable) {
        // Exception(Throwable) would use the cause's toString(). This constructor uses the cause's
        // own getMessage() instead, or null when the cause is null.
        super(throwable == null ? null : throwable.getMessage(), throwable);
    }
}
