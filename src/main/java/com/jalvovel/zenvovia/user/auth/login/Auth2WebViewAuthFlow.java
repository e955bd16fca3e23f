/*
 * Prepares an OAuth authorization-code login URL for one tenant. startForAuthCode fetches the
 * tenant's auth server configuration on an io thread, initializes the inherited auth state from
 * the configuration's base URL, builds an AppAuth request, and posts START, URL_READY or ERROR to
 * the inherited LiveData. getAuthUrl reads the built request, so it returns null until URL_READY.
 * The subscription handle is not kept, so once started the fetch runs to its end.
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

public class Auth2WebViewAuthFlow extends NewAuthCodeAuthFlow {

    private final String tenant;
    private RepoLoginService repoLoginService;

    public Auth2WebViewAuthFlow(String tenant) {
        super();
        this.tenant = tenant;
        repoLoginService = new RepoLoginService(tenant);
    }

    private AuthorizationRequest buildAuthRequest() {
        // Called only after initAuthServiceConfig has returned no error. It asks for response type
        // "code", with the redirect on the custom-scheme callback URI.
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
        // When the stored SSO-disabled preference is set, authentication_mode=directlogon is added
        // next to language=true.
        if (sharedPreferences.getSSODisabled()) {
            additionalParameters.put("authentication_mode", "directlogon");
        }

        builder.setAdditionalParameters(additionalParameters);

        return builder.build();
    }

    public Uri getAuthUrl() {
        // request is set just before URL_READY is posted, so null means the URL is not ready yet
        // or the flow failed.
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
        // This uses postValue because later posts come from the io thread, where setValue is not
        // allowed.
        mFlowState.postValue(Auth2WebViewFlowState.START);
        repoLoginService.getAuthServerConfig()
                .doAfterNext(new Consumer<TenantAuthServerConfig>() {
                    @Override
                    public void accept(TenantAuthServerConfig tenantAuthServerConfig) throws Exception {
                        // A non-null Throwable from initAuthServiceConfig is rethrown wrapped
                        // inside doAfterNext. RxJava sends that to onError, so ERROR replaces
                        // URL_READY.
                        Throwable error = initAuthServiceConfig(tenantAuthServerConfig.getBaseUrl());
                        if (error != null) {
                            throw new Exception(error.getLocalizedMessage(), error);
                        }
                        request = buildAuthRequest();
                        mFlowState.postValue(Auth2WebViewFlowState.URL_READY);
                    }
                })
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
                        // The inherited error field keeps the cause, either from the fetch or from
                        // the wrapped init failure, for readers that observe ERROR.
                        error = e;
                        mFlowState.postValue(Auth2WebViewFlowState.ERROR);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

}
