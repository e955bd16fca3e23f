/*
 * Bridges a WebView login page and native code, using FormJs scripts chosen by probing the page.
 * initFormJsAndInjectEventListener tries each known form on an IO thread. Each probe blocks for up
 * to 5 seconds while the page reports whether its form exists; on a match, listener scripts are
 * injected from the main thread. Page scripts call nativeCommand. Main-input focus events are
 * debounced through a subject, minor focus and submit events are passed on at once, and inject
 * requests re-run the injection. mFormJs is set by the probe callback and later used by injection
 * and setText.
 */
package com.jalvovel.zenvovia.user.auth.suggestion;

import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.lifecycle.LifecycleOwner;

import com.zenvovia.common.util.LifecycleHelper;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.user.auth.suggestion.login.FormJs;
import com.jalvovel.zenvovia.user.auth.suggestion.login.LoginFormJs;
import com.jalvovel.zenvovia.user.auth.suggestion.login.LoginSSOFormJs;

import com.uber.autodispose.ObservableSubscribeProxy;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class OAuthSuggestionJs {

    private static final String LOG_TAG = "OAuth2InputSuggestion";

    /**
     * This name must match the window.android object called by the scripts in BaseLoginFormJs.
     */
    private static final String JS_OBJECT_NAME = "android";

    private final WebView mWeb;

    private final Callback mCallback;

    private final LifecycleOwner mLifecycleOwner;

    /**
     * Filled from the JavaScript bridge and consumed after windowing on the main thread.
     */
    private final PublishSubject<Event> mUsernameFocusSub = PublishSubject.create();

    private Disposable mUsernameFocusDisposable;

    private String mInputValue;

    /**
     * Null until a probe reports a match. When more than one form matches, the last callback to
     * arrive wins.
     */
    private FormJs mFormJs;

    public OAuthSuggestionJs(LifecycleOwner lifeOwner, WebView web, Callback callback) {
        mLifecycleOwner = lifeOwner;
        mWeb = web;
        mCallback = callback;
        // Only methods marked @JavascriptInterface, here just nativeCommand, are callable from the
        // page.
        mWeb.addJavascriptInterface(this, JS_OBJECT_NAME);
    }

    public String getInputValue() {
        return mInputValue;
    }

    /**
     * LoginFormJs is tried first, then LoginSSOFormJs, each built by reflection through its public
     * no-argument constructor. Probing is sequential on an IO thread because checkFormMatches
     * blocks. Only matches pass the filter, and each one triggers injection on the main thread. An
     * error is printed and ends the stream.
     */
    public void initFormJsAndInjectEventListener() {
        ((ObservableSubscribeProxy) Observable.fromArray(new Class[]{LoginFormJs.class, LoginSSOFormJs.class})
                .observeOn(Schedulers.io())
                .map(clazz -> (FormJs) ((Class<?>) clazz).getConstructor().newInstance())
                .map(this::checkFormMatches)
                .filter(match -> match)
                .observeOn(AndroidSchedulers.mainThread())
                .as(LifecycleHelper.bind(mLifecycleOwner)))
                .subscribe((Consumer<Boolean>) this::onFormReady, (Consumer<Throwable>) Throwable::printStackTrace);
    }

    /*
    Posts to the WebView so the script is evaluated on its UI thread.
    */
    private void evaluateJs(String js, String methodName, ValueCallback<String> cb) {
        mWeb.post(() -> evaluateJsAndLog(js, methodName, cb));
    }

    /**
     * No callback is given, so the script result is only logged.
     */
    private void evaluateJs(String js, String methodName) {
        evaluateJs(js, methodName, null);
    }

    /**
     * evaluateJavascript delivers the last expression's value as a JSON string, so a boolean
     * result arrives as "true" or "false".
     */
    private void evaluateJsAndLog(String js, String methodName, ValueCallback cb) {
        mWeb.evaluateJavascript("javascript:" + js, result -> {
            SMLog.i(LOG_TAG, methodName + " " + result);
            if (cb != null) {
                cb.onReceiveValue(result);
            }
        });
    }

    /**
     * This must not run on the main thread. The result callback is delivered there, so awaiting on
     * it would block until the timeout. It returns true only if the latch reaches zero within 5
     * seconds.
     */
    private Boolean checkFormMatches(FormJs js) throws Exception {
        CountDownLatch countDownLatch = new CountDownLatch(1);
        evaluateJs(js.checkFormMatchJs(), js.getClass().getSimpleName(),
                result -> onFormMatchResult(js, countDownLatch, result)
        );
        return countDownLatch.await(5, TimeUnit.SECONDS);
    }

    /**
     * Only "true" (in any case) counts down. A "false" or "null" result leaves the latch
     * untouched, so a non-matching form waits the full 5 seconds and then yields false.
     */
    private void onFormMatchResult(FormJs js, CountDownLatch countDownLatch, String matchResult) {
        if (Boolean.parseBoolean(matchResult)) {
            mFormJs = js;
            countDownLatch.countDown();
        }
    }

    /**
     * Raw type and data strings exactly as the page script sent them.
     */
    private static class Event {
        String type;
        String data;

        public Event(String type, String data) {
            this.type = type;
            this.data = data;
        }
    }

    /**
     * The match is always true here because of the filter, so it is not read.
     */
    private void onFormReady(Boolean match) throws Exception {
        injectEventListener();
    }

    /**
     * Runs again on every INJECT_JS, for example after the form's DOM changes; the focus
     * subscription is only added when none is active.
     */
    private void injectEventListener() {
        // The script is evaluated before the subscription check, so listeners are re-added on
        // every call. It reads mFormJs, so a form must already have matched.
        evaluateJs(mFormJs.injectEventJs(), "injectEventListener");
        if (mUsernameFocusDisposable != null && !mUsernameFocusDisposable.isDisposed()) {
            return;
        }
        // Windows are 300 ms long on the main thread, and a window closes early after 30 events.
        // takeLast(1) keeps only the last event of each window. For example, focus "true" followed
        // within 300 ms by blur "false" forwards only "false".
        mUsernameFocusDisposable = ((ObservableSubscribeProxy) mUsernameFocusSub
                .window(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread(), 30, true)
                .flatMap(ob -> ob.takeLast(1))
                .as(LifecycleHelper.bind(mLifecycleOwner)))
                .subscribe((Consumer<Event>) this::forwardEventToCallback);
    }

    /**
     * Runs on the main thread because the window scheduler emits there.
     */
    private void forwardEventToCallback(OAuthSuggestionJs.Event event) throws Exception {
        mCallback.onAction(event.type, event.data);
    }

    public void setText(String suggestion) {
        if (mFormJs != null) {
            evaluateJs(mFormJs.setMajorInputTextJs(suggestion), "setText");
        }
    }

    /**
     * The page calls this through the bridge, not on the main thread. MINOR_FOCUS and SUBMIT reach
     * the callback directly on that thread, and unknown event types are ignored.
     */
    @JavascriptInterface
    public void nativeCommand(String eventType, String data) {
        SMLog.i(LOG_TAG, "nativeCommand: eventType is " + eventType + " data is " + data);
        switch (eventType) {
            case FormJs.MINOR_FOCUS:
                mCallback.onAction(eventType, data);
                break;
            case FormJs.MAJOR_FOCUS:
                mUsernameFocusSub.onNext(new Event(eventType, data));
                break;
            case FormJs.SUBMIT:
                // The submit script sends the main input's value, which becomes what getInputValue
                // returns.
                mInputValue = data;
                mCallback.onAction(eventType, data);
                break;
            case FormJs.INJECT_JS:
                // This moves to the main thread so that the subscription field and mFormJs are
                // only touched there.
                AndroidSchedulers.mainThread().scheduleDirect(this::injectEventListener);
                break;
        }
    }

    public interface Callback {
        void onAction(String type, String data);
    }

}
