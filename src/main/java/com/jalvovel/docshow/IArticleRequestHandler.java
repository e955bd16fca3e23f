/*
 * Contract for answering WebView resource requests and for fetching an article's HTML by
 * short-link key, where the fetch can fail with RESTFulAPIError.
 */
package com.jalvovel.docshow;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.jalvovel.zenvovia.network.model.RESTFulAPIError;

import java.util.Map;

public interface IArticleRequestHandler {
    WebResourceResponse handleRequest(WebResourceRequest request);

    WebResourceResponse getArticleHtml(String shortLinkKey, Map<String, String> requestHeaders) throws RESTFulAPIError;
}
