/*
 * The web view puts itself inside its own frame, under a black container that stays hidden. When
 * the page asks to show a custom view, the wrapping chrome client puts that view in the container
 * and hides the web view; on hide it undoes this and calls the page's callback. customView and
 * customViewCallback are shared between the two calls. Only progress and console calls reach the
 * given client.
 */
package com.jalvovel.zenvovia.widget.web;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * A WebView that can play HTML5 video full screen. getLayout is the view to add to the page: it
 * holds the web view and, while a video is full screen, the video's own view over it. The chrome
 * client given to setWebChromeClient still receives its progress and console calls.
 */
public class HTML5WebView extends WebView {
    private final FrameLayout layout;
    private final FrameLayout customViewContainer;
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;

    public HTML5WebView(Context context) {
        super(context);
        layout = new FrameLayout(context);
        // The web view already has this frame as its parent, so callers add getLayout to their
        // page, not the web view itself.
        layout.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        customViewContainer = new FrameLayout(context);
        customViewContainer.setBackgroundColor(0xFF000000);
        customViewContainer.setVisibility(GONE);
        // Added last, so the container is drawn over the web view.
        layout.addView(customViewContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Installs the wrapper with no client, so full screen works even if setWebChromeClient is
        // never called.
        setWebChromeClient(null);
    }

    public FrameLayout getLayout() {
        return layout;
    }

    @Override
    public void setWebChromeClient(final WebChromeClient client) {
        super.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // Only one custom view at a time; a second request is refused at once through its
                // own callback.
                if (customView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                customView = view;
                customViewCallback = callback;
                customViewContainer.addView(view);
                customViewContainer.setVisibility(VISIBLE);
                setVisibility(GONE);
            }

            @Override
            public void onHideCustomView() {
                if (customView == null) {
                    return;
                }
                customViewContainer.removeView(customView);
                customViewContainer.setVisibility(GONE);
                setVisibility(VISIBLE);
                // Cleared before the callback so a later show request is accepted.
                customView = null;
                customViewCallback.onCustomViewHidden();
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (client != null) {
                    client.onProgressChanged(view, newProgress);
                }
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Without a client, the console message gets WebChromeClient's default handling.
                return client != null ? client.onConsoleMessage(consoleMessage) : super.onConsoleMessage(consoleMessage);
            }
        });
    }
}
