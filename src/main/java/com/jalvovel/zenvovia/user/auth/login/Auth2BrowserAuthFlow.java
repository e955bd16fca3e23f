/*
 * Drives the first half of an OAuth authorization-code login for one tenant. It fetches the
 * tenant's auth server configuration, initializes the inherited auth state from the
 * configuration's base URL, builds an AppAuth authorization request, and reports each stage
 * through the inherited flow-state LiveData. startForAuthCode must run first, and getAuthUrl
 * returns null until URL_READY has been posted. The subscription handle is kept, so cancel can
 * stop a config fetch that has not finished.
 */
package com.jalvovel.zenvovia.user.auth.login;

import android.net.Uri;
import android.util.ArrayMap;

import androidx.lifecycle.MutableLiveData;

import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.repository.SaveSharedPreferences;
import com.jalvovel.zenvovia.repository.auth.RepoLoginService;
import com.jalvovel.zenvovia.repository.auth.TenantAuthServerConfig;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import net.openid.appauth.AuthorizationRequest;

public class Auth2BrowserAuthFlow extends NewAuthCodeAuthFlow{

    private final String tenant;
    private RepoLoginService repoLoginService;

    /**
     * Set from doOnSubscribe on the io thread and null until the subscription reaches that step,
     * so a cancel made before then does nothing.
     */
    private Disposable authDisposable;

    public Auth2BrowserAuthFlow(String tenant) {
        super();
        this.tenant = tenant;
        repoLoginService = new RepoLoginService(tenant);
    }

    private void setAuthDisposable(Disposable authDisposable) throws Exception{
        this.authDisposable = authDisposable;
    }

    private AuthorizationRequest buildAuthRequest() {
        // startForAuthCode calls this only after initAuthServiceConfig has returned no error.
        // Response type "code" asks for an authorization code, and the redirect comes back on the
        // custom-scheme callback URI.
        AuthorizationRequest.Builder builder = new AuthorizationRequest.Builder(
                getAuthState().getAuthorizationServiceConfiguration(),
                "YOUR_CLIENT_ID",
                "code",
                Uri.parse("seismic://authentication/login/callback")
        );

        builder.setScope("id openid offline_access library download contentdiscovery upload collection_read feature_read mobile engagement_read engagement_write workflow_read workflow_write ums_bff_read");

        Map<String, String> additionalParameters = new ArrayMap<>();
        additionalParameters.put("language", "true");

        SaveSharedPreferences sharedPreferences = new SaveSharedPreferences(AppContext.instance());
        // When the stored SSO-disabled preference is set, the request also carries
        // authentication_mode=directlogon. Otherwise language=true is the only extra parameter.
        if (sharedPreferences.getSSODisabled()) {
            additionalParameters.put("authentication_mode", "directlogon");
        }

        builder.setAdditionalParameters(additionalParameters);

        return builder.build();
    }

    /**
     * Disposing stops the config fetch and its doAfterNext step, so neither URL_READY nor ERROR is
     * posted afterwards. This method posts no CANCELED state.
     */
    public void cancel() {
        if (authDisposable != null) {
            if (!authDisposable.isDisposed()) {
                authDisposable.dispose();
            }
        }
    }

    public Uri getAuthUrl() {
        // startForAuthCode fills request just before it posts URL_READY, so null means the URL is
        // not ready yet or the flow failed.
        if (request == null) return null;
        return request.toUri();
    }

    @Override
    public MutableLiveData<Auth2WebViewFlowState> getFlowState() {
        return this.mFlowState;
    }

    @Override
    public String getTenant() {
        return this.tenant;
    }

    public void startForAuthCode() {
        // This uses postValue because this and the later posts may run off the main thread.
        // LiveData delivers only the latest posted value if several arrive before the main thread
        // runs.
        mFlowState.postValue(Auth2WebViewFlowState.START);
        repoLoginService.getAuthServerConfig()
                .doAfterNext(new Consumer<TenantAuthServerConfig>() {
                    @Override
                    public void accept(TenantAuthServerConfig tenantAuthServerConfig) throws Exception {
                        // doAfterNext runs after the empty onNext. A non-null Throwable from
                        // initAuthServiceConfig is rethrown wrapped, and RxJava routes that to
                        // onError, so ERROR is posted and URL_READY is not.
                        Throwable error = initAuthServiceConfig(tenantAuthServerConfig.getBaseUrl());
                        if (error != null) {
                            throw new Exception(error.getLocalizedMessage(), error);
                        }
                        request = buildAuthRequest();
                        mFlowState.postValue(Auth2WebViewFlowState.URL_READY);
                    }
                })
                .doOnSubscribe(disposable -> setAuthDisposable(disposable))
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<TenantAuthServerConfig>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(TenantAuthServerConfig tenantAuthServerConfig) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The inherited error field keeps the cause for readers that observe
                        // ERROR. The cause is either a config-fetch failure or the wrapped init
                        // failure.
                        error = e;
                        mFlowState.postValue(Auth2WebViewFlowState.ERROR);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

}
