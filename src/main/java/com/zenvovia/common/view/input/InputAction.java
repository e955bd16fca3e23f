/*
 * Lets suggestion code read the current input and hand a chosen suggestion back.
 */
package com.zenvovia.common.view.input;

public interface InputAction {

    String ACCOUNT_ENTRY = "accountEntry";
    String OAUTH2 = "oauth2";

    String getInput();
    void selectSuggestion(String suggestion);
}
