/*
 * Keeps one process-wide manager that holds the application context and a map of WebViews keyed by
 * caller-chosen strings. init must run before initWebView, or initCheck throws. initWebView
 * applies the page settings, attaches a JsCommand bridge that carries the given commands, and
 * caches the WebView. When the supplied lifecycle reaches ON_DESTROY, the cache entry is dropped,
 * the observer unregisters itself and the bridge is detached from the WebView.
 */
package com.jalvovel.docshow.page;

import android.app.Application;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.zenvovia.common.base.BaseUserActivity;
import com.jalvovel.docshow.page.config.PageConfig;
import com.jalvovel.docshow.page.js.JsCommand;
import com.jalvovel.docshow.page.js.command.Command;
import com.jalvovel.docshow.page.js.command.callback.PageCallback;

import java.util.HashMap;

/**
 * @Description: Page manager, manage the WebView lifecycle, manage JS command.
 */
public class PageManager {

	/**
	 * The instance is created when this holder class is first loaded, which the JVM does once and
	 * under its own locking.
	 */
	private static class SingletonHolder {
		private static final PageManager INSTANCE = new PageManager();
	}

	public static PageManager call() {
		return SingletonHolder.INSTANCE;
	}

	private Application mContext;

	private final HashMap<String, WebView> mWebViewCache = new HashMap<>();

	private PageManager() {
	}

	public static void init(Application context) {
		PageManager pageManager = PageManager.call();
		pageManager.mContext = context;

	}

	private void initCheck() {
		if (mContext == null) {
			throw new IllegalArgumentException("Must be call init first.");
		}
	}

	public void initWebView(String key, WebView webView, BaseUserActivity activity, PageCallback callback,
							PageConfig pageConfig, Command ...commands) {
		// Uses the activity's own lifecycle, so cleanup happens when that activity is destroyed.
		initWebView(key, webView, activity, activity.getLifecycle(), callback, pageConfig, commands);
	}

	public void initWebView(final String key, final WebView webView, BaseUserActivity activity, Lifecycle lifecycle,
							PageCallback callback, final PageConfig pageConfig, Command ...commands) {
		initCheck();
		if (TextUtils.isEmpty(key) || webView == null || activity == null) {
			throw new IllegalArgumentException("The arguments must not be null.");
		}
		PageConfig.defaultWebSetting(webView, pageConfig);

		// JS Bridge 设置
		JsCommand jsCommand = new JsCommand(webView, activity, callback, commands);
		// Reusing a key replaces the WebView cached under it.
		mWebViewCache.put(key, webView);
		lifecycle.addObserver(new LifecycleEventObserver() {
			@Override
			public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
				if (event.equals(Lifecycle.Event.ON_DESTROY)) {
					mWebViewCache.remove(key);
					// Unregistering stops the observer from keeping this manager's callback
					// attached after destruction.
					source.getLifecycle().removeObserver(this);
					jsCommand.detachFromWebView();
				}
			}
		});
	}
}
