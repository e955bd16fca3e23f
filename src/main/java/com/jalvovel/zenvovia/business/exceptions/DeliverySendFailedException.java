/*
 * Checked exception with the same four constructors as Exception, so callers must catch or declare
 * it.
 */
package com.jalvovel.zenvovia.business.exceptions;

public class DeliverySendFailedException extends Exception {
    public DeliverySendFailedException() {
    }

    public DeliverySendFailedException(String detailMessage) {
        super(detailMessage);
    }

    public DeliverySendFailedException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public DeliverySendFailedException(Throwable throwable) {
        // A null cause yields a null message instead of throwing.
        super(throwable == null ? null : throwable.getMessage(), throwable);
    }
}
