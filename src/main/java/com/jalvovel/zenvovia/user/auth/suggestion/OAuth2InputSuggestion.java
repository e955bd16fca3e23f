/*
 * Connects suggestions in a WebView login page to an InputSuggestion. OAuthSuggestionJs reports
 * focus events from the page, and the callback here switches suggestions on or off.
 * InputSuggestion reads the value captured at submit and writes a chosen suggestion back into the
 * page's main input. injectJsListener starts the form detection that produces those events.
 */
package com.jalvovel.zenvovia.user.auth.suggestion;

import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.zenvovia.common.view.input.InputAction;
import com.zenvovia.common.view.input.InputSuggestion;
import com.jalvovel.zenvovia.user.auth.suggestion.login.FormJs;

public class OAuth2InputSuggestion {

    private final OAuthSuggestionJs mSuggestionJs;
    private final InputSuggestion mInputSuggestion;

    public OAuth2InputSuggestion(FragmentActivity lifeOwner, WebView web) {
        // The callback reads mInputSuggestion, which is only assigned below. This works because
        // the constructor of OAuthSuggestionJs just registers the bridge, and events arrive later.
        mSuggestionJs = new OAuthSuggestionJs(lifeOwner, web, new OAuthSuggestionJs.Callback() {
            @Override
            public void onAction(String type, String data) {
                switch (type) {
                    // The page sends "true" when the password-like field gains focus. Suggestions
                    // are then disabled and the animation hidden. On "false" (blur), suggestions
                    // are enabled again.
                    case FormJs.MINOR_FOCUS:
                        boolean password = Boolean.parseBoolean(data);
                        mInputSuggestion.enableSuggestion(!password);
                        if(password)
                        mInputSuggestion.displayAnimation(false);
                        break;
                    // Only focus ("true") acts here; a blur of the main input changes nothing.
                    // SUBMIT events reach this switch and are ignored.
                    case FormJs.MAJOR_FOCUS:
                        boolean focus = Boolean.parseBoolean(data);
                        if (focus) {
                            mInputSuggestion.enableSuggestion(true);
                            mInputSuggestion.controlVisibility(true);
                        }
                        break;
                }
            }
        });

        mInputSuggestion = new InputSuggestion(lifeOwner, new InputAction() {
            @Override
            public String getInput() {
                // This is the username captured at the last submit; it is null before any submit.
                return mSuggestionJs.getInputValue();
            }

            @Override
            public void selectSuggestion(String suggestion) {
                // Nothing happens until a login form has been matched in the page.
                mSuggestionJs.setText(suggestion);
            }

        }, "oauth2");
    }

    public void finishInput() {
        mInputSuggestion.finishInput();
    }

    public void injectJsListener() {
        mSuggestionJs.initFormJsAndInjectEventListener();
    }

}
