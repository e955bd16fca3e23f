/*
 * Unchecked exception holding a REST error body, the request URL and the status code. Its message
 * is the body's message, a newline, then the URL in square brackets, so apiError must be non-null.
 */
package com.jalvovel.zenvovia.network.model;

public class RESTFulAPIError extends RuntimeException {

  public final EntityRESTApiError apiError;

  public final String url;

  public final int statusCode;

  public RESTFulAPIError(EntityRESTApiError apiError, String url, int statusCode) {
    super(apiError.getMessage() + "\n[" + url + "]");
    this.apiError = apiError;
    this.url = url;
    this.statusCode = statusCode;
  }

  public EntityRESTApiError getApiError() {
    return apiError;
  }
}
