/*
 * Selectors for the SSO modal form. The main and password inputs are found as the first text and
 * password inputs in the whole document, not only within the form. The forgotten-password hook is
 * overridden so that the form's cancel button also triggers re-injection.
 */
package com.jalvovel.zenvovia.user.auth.suggestion.login;

public class LoginSSOFormJs extends BaseLoginFormJs {
    @Override
    String formSelector() {
        return "form.loginModalForm";
    }

    @Override
    String majorInputSelector() {
        // document.querySelector returns the first text input on the page, which may lie outside
        // this form.
        return "input[type=text]";
    }

    @Override
    String minorInputSelector() {
        return "input[type=password]";
    }

    @Override
    String forgetPWEmailSelector() {
        return ".loginModalForm > input:last-of-type";
    }

    @Override
    String forgetPasswordSelector() {
        return "span.loginModalFormForgotLink";
    }

    /**
     * Apart from the forgotten-password link, the last button in the button row (the cancel
     * button) also asks for re-injection after 1000 ms. That button is found by a fixed selector,
     * not through an abstract hook.
     */
    @Override
    protected String addForgetPasswordClickListener() {
        return "forgetPassword = document.querySelector('" + forgetPasswordSelector() + "');" +
                "if (forgetPassword != null) {" +
                "  forgetPassword.addEventListener('click', function(event) { " +
                "    setTimeout(() => {" +
                "      window.android.nativeCommand('" + FormJs.INJECT_JS + "', 'true');" +
                "    }, 1000);" +
                "  }, false);" +
                "}" +

                // Cancel button
                "cancel = document.querySelector('.loginModalFormButtonRow > button:last-of-type');" +
                "  if (cancel != null) {" +
                "    cancel.addEventListener('click', function(event) { " +
                "    setTimeout(() => {" +
                "      window.android.nativeCommand('" + FormJs.INJECT_JS + "', 'true');" +
                "    }, 1000);" +
                "  }, false);" +
                "}";
    }

    @Override
    String submitButtonSelector() {
        return "button.loginModalFormButton";
    }

}
