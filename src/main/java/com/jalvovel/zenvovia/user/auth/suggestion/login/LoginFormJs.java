/*
 * Selectors for the modal login form. The minor input and the forgotten-password email share one
 * selector, so both listener scripts attach MINOR_FOCUS handlers to the same element.
 */
package com.jalvovel.zenvovia.user.auth.suggestion.login;

public class LoginFormJs extends BaseLoginFormJs {
    @Override
    String formSelector() {
        return "form.loginModalInputForm";
    }

    @Override
    String majorInputSelector() {
        return "#loginModalPrimaryInput";
    }

    @Override
    String minorInputSelector() {
        return "#loginModalSecondaryInput";
    }

    @Override
    String forgetPWEmailSelector() {
        return "#loginModalSecondaryInput";
    }

    @Override
    String forgetPasswordSelector() {
        return "span.forgotLink";
    }

    @Override
    String submitButtonSelector() {
        return "button.modalActionButton";
    }
}
