/*
 * Checked exception whose four constructors mirror Exception's, so callers must catch or declare
 * it.
 */
package com.jalvovel.zenvovia.business.exceptions;

public class DeliveryOptionNotFoundException extends Exception {
    public DeliveryOptionNotFoundException() {
    }

    public DeliveryOptionNotFoundException(String detailMessage) {
        super(detailMessage);
    }

    public DeliveryOptionNotFoundException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public DeliveryOptionNotFoundException(Throwable throwable) {
        // A null cause gives a null message rather than throwing.
        super(throwable == null ? null : throwable.getMessage(), throwable);
    }
}
