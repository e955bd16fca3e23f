/*
 * A NetServiceError subtype that adds no state. Each of its four constructors forwards its
 * arguments unchanged to the superclass constructor with the matching parameters.
 */
package com.jalvovel.zenvovia.repository.exception;

import com.jalvovel.zenvovia.network.model.NetServiceError;

public class RepositoryError extends NetServiceError {
    public RepositoryError() {
        super();
    }

    public RepositoryError(String detailMessage) {
        super(detailMessage);
    }

    public RepositoryError(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public RepositoryError(Throwable throwable) {
        super(throwable);
    }
}
