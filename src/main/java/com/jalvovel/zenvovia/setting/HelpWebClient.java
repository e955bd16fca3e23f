/*
 * Hides the help page while it loads, then hides one edition's sections by CSS class and shows the
 * page again.
 */
package com.jalvovel.zenvovia.setting;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenvovia.common.featureflag.FeatureFlagManager;

public class HelpWebClient  extends WebViewClient {
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        view.setVisibility(View.INVISIBLE);
    }
    @Override
    public void onPageFinished(WebView view, String url) {
        // A true flag hides the elements with class professional and a false flag hides class
        // enterprise; the view is made visible right after the script is queued.
        Boolean isProfessional = FeatureFlagManager.get().zenvoViaEnable().blockingSingle();
        String script = "javascript:list = document.getElementsByClassName('"+ (isProfessional?"professional":"enterprise") +"');" +
                "for (i =0; i < list.length; i++) {list[i].hidden = true};";
        view.evaluateJavascript(script, s -> {});
        view.setVisibility(View.VISIBLE);
    }
}
