/*
 * Loads article HTML over the network for a web view and routes the web view's intercepted
 * requests. getArticleHtml sends the URL with a client-name header and returns the body as a UTF-8
 * HTML response. On a 401 it refreshes the token and retries within a per-handler budget. A
 * parsable 404 error becomes a RESTFulAPIError, and other failures become an HTML page carrying
 * the error text. handleRequest passes GET requests to handleGETRequest, a hook that subclasses
 * override; a null result leaves the web view to load the URL itself.
 */
package com.jalvovel.docshow;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.network.model.EntityRESTApiError;
import com.jalvovel.zenvovia.network.model.RESTFulAPIError;
import com.jalvovel.zenvovia.repository.auth.AuthManager;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.network.RepoNetwork;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

import okhttp3.ResponseBody;

@Instrumented
public class BasicArticleRequestHandler implements IArticleRequestHandler {
    private final UserCredential credential;
    /**
     * One retry budget shared by every call on this handler; it only ever decreases, so at most
     * one 401 retry happens in total.
     */
    private int errorRetry = 1;

    public BasicArticleRequestHandler(UserCredential userCredential) {
        this.credential = userCredential;
    }

    private WebResourceResponse buildExceptionResponse(Throwable e) {
        // String.valueOf turns a null message into the text "null" instead of failing.
        return new WebResourceResponse("text/html",
                "utf-8",
                new ByteArrayInputStream(String.valueOf(e.getMessage()).getBytes()));
    }

    /**
     * Returning null means the request is not intercepted.
     */
    protected WebResourceResponse handleGETRequest(String url, Map<String, String> requestHeader) {
        return null;
    }

    /**
     * Prefers the success body, then the error body, and only then synthesizes text such as "code:
     * 500\nmessage: Internal Server Error".
     */
    private WebResourceResponse buildHttpErrorResponse(Response<ResponseBody> response) {
        if (response.body() != null) {
            return new WebResourceResponse("text/html",
                    "utf-8",
                    response.body().byteStream());
        }

        if (response.errorBody() != null) {
            return new WebResourceResponse("text/html",
                    "utf-8",
                    response.errorBody().byteStream());
        }

        String msg = "code: " + response.code() + "\nmessage: " + response.message();
        return new WebResourceResponse("text/html",
                "utf-8",
                new ByteArrayInputStream(msg.getBytes()));
    }

    @Override
    public WebResourceResponse getArticleHtml(String articleUrl, Map<String, String> requestHeader) throws RESTFulAPIError {
        // A null map is replaced so the client-name header can be added; a map passed in is
        // modified in place and reused by the retry.
        if (requestHeader == null) {
            requestHeader = new HashMap<>();
        }
        requestHeader.put("SeismicClientName", "Android");
        long s = System.currentTimeMillis();
        try {
            Call<ResponseBody> call = new RepoNetwork(credential).getBody(articleUrl, null, requestHeader);
            Response<ResponseBody> response = call.execute();
            // On 401 the token is refreshed and the same request is retried recursively; a failed
            // refresh is only logged and the retry still goes ahead.
            if (response.code() == 401) {
                // Keep SessionAlive
                SMLog.i("OPEN_ARTICLE", "getArticleHtml 401 errorRetry[%s] url[%s]", errorRetry, articleUrl);
                if (errorRetry > 0) {
                    errorRetry--;
                    try {
                        AuthManager.getInstance().refreshToken(credential.getUniqueKey());
                    } catch (Exception e) {
                        SMLog.e("OPEN_ARTICLE", e, "getArticleHtml keepSessionAlive failed url[%s]", articleUrl);
                    }
                    return getArticleHtml(articleUrl, requestHeader);
                } else {
                    return buildHttpErrorResponse(response);
                }
            }

            // Only a 404 whose error body parses into EntityRESTApiError is thrown; an unparsable
            // body falls through to the error-response path.
            if (response.code() == 404 && response.errorBody() != null) {
                EntityRESTApiError apiError = null;
                try {
                    Gson gson = new Gson();
                    String errorBody = response.errorBody().string();
                    apiError = GsonInstrumentation.fromJson(gson, errorBody, EntityRESTApiError.class);
                } catch (Exception e) {
                    SMLog.e("API_CALL", e, "parse Article 404 response error");
                }
                if (apiError != null) {
                    throw new RESTFulAPIError(apiError, articleUrl, 404);
                }
            }

            if (response.body() != null) {
                return new WebResourceResponse("text/html",
                        "utf-8",
                        response.body().byteStream());
            } else {
                SMLog.e("OPEN_ARTICLE", "getArticleHtml body is null url[%s]", articleUrl);
                return buildHttpErrorResponse(response);
            }
        } catch (Exception e) {
            // The RESTFulAPIError thrown above is rethrown to the caller; every other exception
            // becomes an HTML page carrying its message.
            if (e instanceof RESTFulAPIError)
                throw (RESTFulAPIError) e;
            SMLog.e("OPEN_ARTICLE", e, "getArticleHtml failed url[%s]", articleUrl);
            return buildExceptionResponse(e);
        } finally {
            // Runs on every attempt, so a retried call logs one timing for each level of
            // recursion.
            SMLog.i("OPEN_ARTICLE", "getArticleHtml url[%s] time cost [%s]", articleUrl, (System.currentTimeMillis() - s));
        }
    }

    @Override
    public final WebResourceResponse handleRequest(WebResourceRequest request) {
        // Non-GET requests are never intercepted.
        if (!request.getMethod().equalsIgnoreCase("GET")) {
            return null;
        }

        Map<String, String> requestHeaders = request.getRequestHeaders();
        String url = request.getUrl().toString();
        try {
            // Exceptions from a subclass hook are logged and turned into null, so the web view
            // falls back to normal loading.
            return handleGETRequest(url, requestHeaders);
        } catch (Exception e) {
            e.printStackTrace();
            SMLog.e("OPEN_ARTICLE", e, "handleRequest[%s] error[%s]", url, e.getMessage());
            return null;
        }
    }
}
