/*
 * Supplies native methods to the web view JS bridge. App options come from a CmdBaseGetAppOptions
 * whose page and project names are empty strings, and the engagement page command wraps
 * OpenEngagementPage.
 */
package com.jalvovel.zenvovia.api;

import android.content.Context;
import android.webkit.WebView;

import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.fragment.engagement.command.OpenEngagementPage;
import com.jalvovel.docshow.page.js.command.CmdBaseGetAppOptions;
import com.jalvovel.docshow.page.js.command.NativeMethod;
import com.jalvovel.docshow.webview.JsCommandService;

public class JsCommandImpl implements JsCommandService {

    @Override
    public NativeMethod getAppOptions(UserContext userContext, WebView webView) {
        // An anonymous subclass fills in the two abstract name hooks with empty strings, and
        // getMethod then produces the NativeMethod.
        return new CmdBaseGetAppOptions(userContext, webView) {
            @Override
            protected String getPageName() {
                return "";
            }

            @Override
            protected String getProjectName() {
                return "";
            }
        }.getMethod();
    }

    @Override
    public NativeMethod openEngagementPage(Context context) {
        return new OpenEngagementPage(context).getMethod();
    }
}
