/*
 * Keeps a web page's access token current by scheduling a one-shot refresh shortly before the
 * credential's token expires. Each timer fires on an IO thread and refreshes the stored auth state
 * through AuthManager if the token is expired. It then moves to the main thread to push the new
 * token into the page's JavaScript and schedule the next timer. Failures are logged and
 * rescheduled, and every subscription is tied to the given lifecycle, so pending timers are
 * dropped when it ends.
 */
package com.jalvovel.zenvovia.fragment.web;

import static com.uber.autodispose.AutoDispose.autoDisposable;
import static com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.lifecycle.Lifecycle;

import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.repository.auth.AuthManager;
import com.jalvovel.zenvovia.repository.auth.UserCredential;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import net.openid.appauth.AuthState;

public class AuthObserver {

    private final Lifecycle mLifeCycle;
    private final UserCredential mCredential;
    private final WebView mWeb;

    public AuthObserver(final Lifecycle lifecycle,
                        final UserCredential credential,
                        final WebView web) {
        mLifeCycle = lifecycle;
        mCredential = credential;
        mWeb = web;

        createRefreshTokenTask();
    }

    /**
     * The timer value is ignored; expiry is judged only by AuthManager for this credential's
     * unique key.
     */
    private boolean isTokenExpired(Long time) throws Exception {
        return AuthManager.getInstance()
                .isExpired(mCredential.getUniqueKey());
    }

    private AuthState refreshAuthState2(Long time) throws Exception {
        return AuthManager.getInstance()
                .refreshAuthState(mCredential.getUniqueKey());
    }

    private void createRefreshTokenTask() {

        // Fires once after the computed delay. If the token is not expired at that moment, the
        // filter drops the tick and the chain completes without scheduling another task. Moving to
        // the main thread before subscribing lets both handlers touch the WebView.
        Observable.timer(refreshTime(), TimeUnit.MILLISECONDS,
                Schedulers.io())
                .filter(time -> isTokenExpired(time))
                .map(time -> refreshAuthState2(time))
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposable(from(mLifeCycle)))
                .subscribe(authState -> {
                    onRefreshSuccess(authState);
                }, error -> {
                    onRefreshError(error);
                });
    }

    private void onRefreshSuccess(AuthState authState) throws Exception {

        updateWebViewToken(authState.getAccessToken(), authState.getAccessTokenExpirationTime());
        // Starting a new timer from the success path is what keeps refreshes going, and each
        // refresh schedules exactly one successor.
        createRefreshTokenTask();

        String logInfo = "createRefreshTokenTask success "
                + " expiration = " + authState.getAccessTokenExpirationTime();
        SMLog.i(AuthObserver.class.getName(), logInfo);
    }

    private void onRefreshError(Throwable throwable) throws Exception {
        throwable.printStackTrace();

        String logInfo = "createRefreshTokenTask error = " + throwable.toString();
        SMLog.e(AuthObserver.class.getName(), logInfo);

        // 如果失败,继续刷新
        createRefreshTokenTask();

    }


    private long refreshTime() {
        AuthState authState = AuthManager.getInstance()
                .getAuthState(mCredential.getUniqueKey());

        Long expiration = authState.getAccessTokenExpirationTime();

        // 默认立刻执行
        long time = 0;
        if (expiration != null) {
            // 提前 30 秒通知
            final long advancedTime = 30L * 1000L;
            // The refresh fires 30 s early: with expiration 300000 ms from now, remainderTime is
            // 300000 - 30000 = 270000 ms. An expiration less than 30 s away, or already past,
            // clamps to 0, so the refresh runs at once.
            long remainderTime = expiration - new Date().getTime() - advancedTime;
            time = Math.max(remainderTime, 0);
        }
        String logInfo = "refreshTime = " + time;
        SMLog.i(AuthObserver.class.getName(), logInfo);

        return time;
    }


    // 更新js里token信息
    private void updateWebViewToken(String accessToken, Long expiration) {

        String js = "javascript:if (window.$Mobile != null) {\n"
                + "        window.$Mobile.AppOptions.authToken = '%s';\n"
                + "        window.$Mobile.AppOptions.tokenExpired = %s;\n"
                + "        if (window.appDatas.userAuthSetter != null) {\n"
                + "            window.appDatas.userAuthSetter();\n"
                + "        }\n"
                + "    }";

        // Both values are substituted as text: the token inside single quotes, and the expiration
        // Long as its decimal digits, or the word null when it is absent.
        js = String.format(js, accessToken, expiration);

        // The script result is not needed, so the callback is empty. This call is reached only
        // from the observer on AndroidSchedulers.mainThread().
        mWeb.evaluateJavascript(js, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {

            }
        });
    }


}
