/*
 * Sets out the scripts a login form must supply and the event names that page scripts pass to
 * nativeCommand.
 */
package com.jalvovel.zenvovia.user.auth.suggestion.login;

public interface FormJs {

    String MINOR_FOCUS = "minor_focus";

    String MAJOR_FOCUS = "major_focus";

    String SUBMIT = "submit";

    String INJECT_JS = "inject_js";

    String checkFormMatchJs();

    String injectEventJs();

    String setMajorInputTextJs(String username);

}
