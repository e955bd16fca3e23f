/*
 * Builds JavaScript for a login form from CSS selectors that subclasses supply. checkFormMatchJs
 * tests whether the form exists. injectEventJs chains the focus, click, mutation and submit
 * listeners, which all call window.android.nativeCommand. setMajorInputTextJs writes escaped text
 * into the main input. The scripts assign page-global variables such as username and observer,
 * which later snippets and later runs reuse.
 */
package com.jalvovel.zenvovia.user.auth.suggestion.login;

public abstract class BaseLoginFormJs implements FormJs {

    /**
     * Each selector is placed inside a single-quoted JavaScript string without escaping, so it
     * must contain no single quote.
     */
    abstract String formSelector();

    abstract String majorInputSelector();

    abstract String minorInputSelector();

    abstract String forgetPWEmailSelector();

    abstract String forgetPasswordSelector();

    abstract String submitButtonSelector();

    /**
     * When nodes are added anywhere under the form, the page sends INJECT_JS and listeners are
     * injected again. Because var is hoisted, observer is undefined on the first run and holds the
     * previous observer on later runs, which is then disconnected.
     */
    protected String observeFormLayout() {
        String formNodeJs = "formNode = document.querySelector('" + formSelector() + "');";
        String observeJs =
                "var observerOptions = {" +
                        "  childList: true," +
                        "  subtree: true" +
                        "}\n" +

                        "function callback(mutationList, observer) {" +
                        "  mutationList.forEach((mutation) => {" +
                        "    switch(mutation.type) {" +
                        "      case 'childList':" +
                        "        if (mutation.addedNodes.length > 0) {" +
                        "          window.android.nativeCommand('" + FormJs.INJECT_JS + "', 'true');" +
                        "        }" +
                        "        break;" +
                        "    }" +
                        "  });" +
                        "}\n" +

                        "if (typeof observer !== 'undefined' && observer) { observer.disconnect(); }" +
                        "var observer = new MutationObserver(callback);" +
                        "observer.observe(formNode, observerOptions);";

        return formNodeJs + observeJs;
    }

    @Override
    public String checkFormMatchJs() {
        // The last expression is the script's result, so this evaluates to "true" or "false".
        return "form = document.querySelector('" + formSelector() + "'); form != null";
    }

    /**
     * Focus sends 'true' and blur sends 'false' as string data, which the native side parses with
     * Boolean.parseBoolean.
     */
    protected String addUsernameFocusListener() {
        return "username = document.querySelector('" + majorInputSelector() + "');" +
                "username.addEventListener('focus', function(event) { window.android.nativeCommand('" + FormJs.MAJOR_FOCUS + "', 'true')}, false);" +
                "username.addEventListener('blur', function(event) { window.android.nativeCommand('" + FormJs.MAJOR_FOCUS + "', 'false')}, false);";
    }

    protected String addSecurityFocusListener() {
        return "security = document.querySelector('" + minorInputSelector() + "');" +
                "if (security != null) {" +
                "  security.addEventListener('focus', function(event) { window.android.nativeCommand('" + FormJs.MINOR_FOCUS + "', 'true')}, false);" +
                "  security.addEventListener('blur', function(event) { window.android.nativeCommand('" + FormJs.MINOR_FOCUS + "', 'false')}, false);" +
                "}";
    }

    /**
     * The forgotten-password email field reports as MINOR_FOCUS too, so it is treated like the
     * password field.
     */
    protected String addForgetPWEmailFocusListener() {
        return "forgetPWEmail = document.querySelector('" + forgetPWEmailSelector() + "');" +
                "     if (forgetPWEmail != null) {" +
                "      forgetPWEmail.addEventListener('focus', function(event) { window.android.nativeCommand('" + FormJs.MINOR_FOCUS + "', 'true')}, false);" +
                "      forgetPWEmail.addEventListener('blur', function(event) { window.android.nativeCommand('" + FormJs.MINOR_FOCUS + "', 'false')}, false);" +
                "    }";
    }

    /**
     * The click waits 1000 ms before asking for re-injection, so the listeners attach to the form
     * the click reveals.
     */
    protected String addForgetPasswordClickListener() {
        return "forgetPassword = document.querySelector('" + forgetPasswordSelector() + "');" +
                "if (forgetPassword != null) {" +
                "  forgetPassword.addEventListener('click', function(event) { " +
                "    setTimeout(() => {" +
                "      window.android.nativeCommand('" + FormJs.INJECT_JS + "', 'true');" +
                "    }, 1000);" +
                "  }, false);" +
                "}";
    }

    @Override
    public String injectEventJs() {
        // The order matters. username is assigned first and is read by the submit listener, and
        // the trailing true makes the script's result "true".
        return addUsernameFocusListener() +
                addSecurityFocusListener() +
                addForgetPWEmailFocusListener() +
                addForgetPasswordClickListener() +
                observeFormLayout() +
                "loginButton = document.querySelector('" + submitButtonSelector() + "');" +
                "loginButton.addEventListener('click', function(event) { window.android.nativeCommand('" + FormJs.SUBMIT + "', username.value)}, false); true";
    }

    @Override
    public String setMajorInputTextJs(String username) {
        // String.format turns a null argument into the text "null", so a null suggestion writes
        // that literal word.
        return String.format(
                "username = document.querySelector('" + majorInputSelector() + "');" +
                        "username.value = '%s'", escapeJsString(username));
    }

    // Escapes characters that would end or break a single-quoted JavaScript string.
    private static String escapeJsString(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes must be replaced first. O'Neil becomes O\'Neil. If quotes were escaped
        // first, the added backslash would be doubled to O\\'Neil, which ends the string early.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }
}
