/*
 * Shows a bundled HTML asset in a WebView, chosen by the int extra intent_type: the legal page,
 * the acknowledgements or the help page, each with its own app bar title.
 */
package com.jalvovel.zenvovia.setting;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.jalvovel.zenvovia.R;
import com.jalvovel.docshow.BaseActivity;

public class LoadLocalWebViewActivity extends BaseActivity {
    public static final int INTENT_TO_HELP = 1;
    public static final int INTENT_TO_LEGAL = 2;
    public static final int INTENT_TO_ACKNOWLEDGE = 3;
    private static final String ASSET_LEGAL_PATH = "file:///android_asset/legal.html";
    private static final String ASSET_HELP_PATH = "file:///android_asset/help.html";
    private static final String ASSET_ACKNOWLEDGE_PATH = "file:///android_asset/acknowledgements.html";
    private ProgressBar progressBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // An intent_type matching none of the three constants loads no page and leaves the title
        // empty.
        int intent_type = getIntent().getExtras().getInt("intent_type");

        WebView webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.loading_progress);
        String title = "";
        switch (intent_type) {
            case INTENT_TO_LEGAL:
                webView.loadUrl(ASSET_LEGAL_PATH);
                title = getString(R.string.setting_layout_legal_privacy_title);
                break;
            case INTENT_TO_ACKNOWLEDGE:
                webView.loadUrl(ASSET_ACKNOWLEDGE_PATH);
                title = getString(R.string.setting_layout_version_title);
                break;
            case INTENT_TO_HELP:
                // JavaScript is enabled only for the help page, where HelpWebClient runs a script
                // once loading finishes to hide one edition's sections.
                webView.getSettings().setJavaScriptEnabled(true);
                webView.setWebViewClient(new HelpWebClient());
                webView.loadUrl(ASSET_HELP_PATH);
                title = getString(R.string.setting_layout_help_title);
                break;
            default:
                break;
        }
        mAppBar.setTitle(title);
        // The progress bar is hidden right after loading starts, not when the page finishes.
        progressBar.setVisibility(View.GONE);
    }
}
