package com.jalvovel.zenvovia.widget;

import com.jalvovel.zenvovia.widget.appbar.ImmersiveAppBarView;

/**
 * A page (an activity) that hosts an app bar: the bar registers itself on creation and asks the
 * page to close from its back icon.
 */
public interface IAppBarPage {
    /**
     * Called by the app bar when it is created.
     */
    void setAppBar(ImmersiveAppBarView appBar);

    /**
     * Called from the app bar's back icon.
     */
    void closePage();
}
