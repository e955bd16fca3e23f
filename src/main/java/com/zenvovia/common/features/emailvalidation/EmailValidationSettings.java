/*
 * Carries one display option for the validation dialog: whether its include-anyway checkbox is
 * hidden.
 */
package com.zenvovia.common.features.emailvalidation;

public class EmailValidationSettings {
    private boolean hideIncludeAnyway;

    public EmailValidationSettings(boolean hideIncludeAnyway) {
        this.hideIncludeAnyway = hideIncludeAnyway;
    }

    public boolean isHideIncludeAnyway() {
        return this.hideIncludeAnyway;
    }
}
