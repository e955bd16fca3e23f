/*
 * Runs the central-login variant of the authorization-code flow. A single current flow is kept;
 * starting a new one marks the previous one canceled. The tenant is supplied through onTenantReady
 * before the callback arrives. On the callback, the flow fetches that tenant's auth server config
 * on an IO thread, sets up the service configuration, checks the returned state, rebuilds the
 * authorization request from its own config and then hands over to the base class token exchange.
 * Any failure there is stored in error and posted as ERROR.
 */
package com.jalvovel.zenvovia.user.auth.centrallogin;

import android.net.Uri;
import android.util.ArrayMap;

import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.repository.SaveSharedPreferences;
import com.jalvovel.zenvovia.repository.auth.RepoLoginService;
import com.jalvovel.zenvovia.repository.auth.TenantAuthServerConfig;
import com.jalvovel.zenvovia.user.auth.login.Auth2WebViewFlowState;
import com.jalvovel.zenvovia.user.auth.login.NewAuthCodeAuthFlow;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.UUID;

import net.openid.appauth.AuthorizationRequest;

public class CentralLoginFlow extends NewAuthCodeAuthFlow {

    /**
     * Shared across all activities; replaced only inside the synchronized newFlow.
     */
    private static CentralLoginFlow currentFlow;

    public static synchronized CentralLoginFlow newFlow() {
        if (currentFlow != null) {
            // The old flow is only flagged here; nothing in this class stops work it has already
            // started.
            currentFlow.setCanceled(true);
        }

        currentFlow = new CentralLoginFlow();
        return currentFlow;
    }

    private final String flowId;

    private final CentralLoginConfig config;

    /**
     * Private so that instances come only from newFlow, which keeps currentFlow accurate.
     */
    private CentralLoginFlow() {
        super();
        flowId = UUID.randomUUID().toString();

        config = new CentralLoginConfig();
    }


    /**
     * Null until onTenantReady runs; initForAuthCode dereferences it, so the tenant must be known
     * before the callback is handled.
     */
    private RepoLoginService repoLoginService;

    private boolean isCanceled;

    /**
     * Final override that inserts the tenant-config step; the base exchange is reached only
     * through callSuperTokenExchange.
     */
    @Override
    public final void doTokenExchangeAfterAuthCodeResponse(Uri response) {
        initForAuthCode(response);
    }

    @Override
    protected String getTenant() {
        return repoLoginService != null ? repoLoginService.getTenant() : null;
    }

    private void initForAuthCode(Uri response) {
        // Posted before the async fetch so observers see START right away.
        mFlowState.postValue(Auth2WebViewFlowState.START);
        repoLoginService.getAuthServerConfig()
                .doAfterNext(config -> {
                    Throwable throwable = initAuthServiceConfig(config.getBaseUrl());
                    if (throwable != null) {
                        throw new Exception(throwable.getLocalizedMessage(), throwable);
                    }
                    // A callback without a state parameter yields null, which never equals the
                    // stored state, so it is treated as a mismatch.
                    if (!getConfig().getState().equals(response.getQueryParameter("state"))) {
                        throw new Exception("Authorization response state mismatch");
                    }
                    // The request must match the one behind the login URL, so it is rebuilt from
                    // this flow's config before the base exchange runs.
                    request = buildAuthRequest(response);
                    callSuperTokenExchange(response);
                })

                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<TenantAuthServerConfig>() {
                    @Override
                    public void onError(Throwable e) {
                        // Kept so that observers of ERROR can read what went wrong.
                        error = e;
                        mFlowState.postValue(Auth2WebViewFlowState.ERROR);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(TenantAuthServerConfig s) {

                    }
                });
    }

    public void onTenantReady(String tenant) {
        repoLoginService = new RepoLoginService(tenant);
    }


    /**
     * Calling doTokenExchangeAfterAuthCodeResponse directly here would re-enter initForAuthCode
     * and loop; this reaches the base class version instead.
     */
    private void callSuperTokenExchange(Uri responseData) {
        super.doTokenExchangeAfterAuthCodeResponse(responseData);
    }

    @Override
    public boolean equals(Object o) {
        // Two flows are equal only when their flowIds match; other types are left to the base
        // class.
        if (o instanceof CentralLoginFlow) {
            return flowId.equals(((CentralLoginFlow) o).flowId);
        } else {
            return super.equals(o);
        }
    }

    public boolean isCanceled() {
        return isCanceled;
    }

    /**
     * Uses the service configuration set up just before by initAuthServiceConfig, plus the same
     * client id, scopes, redirect, state, nonce and verifier that went into the login URL.
     */
    private AuthorizationRequest buildAuthRequest(Uri response) {
        String codeVerifier = getConfig().getCodeVerifier();
        String clientId = getConfig().getClientId();
        String clientScopes = getConfig().getClientScopes();
        String redirectUrl = getConfig().getRedirectUrl();
        String responseType = getConfig().getResponseType();

        AuthorizationRequest.Builder tokenRequestBuilder =
                new AuthorizationRequest
                        .Builder(
                                getAuthState().getAuthorizationServiceConfiguration(),
                                clientId,
                                responseType,
                                Uri.parse(redirectUrl));
        tokenRequestBuilder.setScope(clientScopes);
        tokenRequestBuilder.setState(getConfig().getState());
        tokenRequestBuilder.setNonce(getConfig().getNonce());
        tokenRequestBuilder.setCodeVerifier(codeVerifier);

        Map<String, String> additionalParams = new ArrayMap<>();
        // language is always sent; authentication_mode is added only when the stored SSO-disabled
        // preference is set.
        additionalParams.put("language", "true");

        if (new SaveSharedPreferences(AppContext.instance()).getSSODisabled())
            additionalParams.put("authentication_mode", "directlogon");
        tokenRequestBuilder.setAdditionalParameters(additionalParams);

        return tokenRequestBuilder.build();
    }

    public String getFlowId() {
        return flowId;
    }

    public CentralLoginConfig getConfig() {
        return config;
    }

    public void setCanceled(boolean canceled) {
        isCanceled = canceled;
    }
}
