package com.zenvovia.common.features.emailvalidation.contacts;

import java.io.Serializable;

/**
 * A recipient of an e-mail validation, with the status and message the validation gave it (none
 * before validation).
 */
public class ValidationContactVO implements Serializable {
    /**
     * All fields are final and equals is not overridden, so two objects with the same e-mail are
     * still different entries for contains and remove.
     */
    private final String name;
    private final String email;
    private final String status;
    private final String message;

    public ValidationContactVO(String name, String email) {
        this(name, email, null, null);
    }

    public ValidationContactVO(String name, String email, String status, String message) {
        this.name = name;
        this.email = email;
        this.status = status;
        this.message = message;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
