/*
 * Base for controllers tied to one view: the constructor takes the user context from the app
 * singleton, and the activity, string-resource and page-finished queries are passed on to the
 * view, which must be non-null.
 */
package com.zenvovia.common.controller;

import android.app.Activity;

import com.zenvovia.common.app.SeismicApp;
import com.zenvovia.common.view.IAppView;
import com.jalvovel.zenvovia.business.user.UserContext;

public abstract class BaseController {
    private IAppView appView;
    protected UserContext mUserContext;

    public BaseController(IAppView appView) {
        mUserContext = SeismicApp.instance().getUserContext();
        this.appView = appView;
    }

    public Activity getActivity() {
        return appView.getActivity();
    }

    public String getString(int resId) {
        return appView.getActivity().getString(resId);
    }

    public boolean isPageFinished() {
        return appView.isPageFinished();
    }
}
