/*
 * Builds request URLs and raw HTTP calls for one user credential. The download helper assembles an
 * absolute URL with query parameters. The get, post and options methods pass the URL, parameters
 * and headers to NetService and return a Retrofit Call.
 */
package com.jalvovel.zenvovia.repository.network;

import com.jalvovel.zenvovia.network.NetService;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.base.BaseUserApi;

import java.util.Map;

import retrofit2.Call;

import okhttp3.HttpUrl;
import okhttp3.ResponseBody;

public class NetworkApi extends BaseUserApi {

    public NetworkApi(UserCredential credential) {
        super(credential);
    }

    /**
     * isPersonal is unboxed, so a null Boolean throws NullPointerException; true becomes "1" and
     * false becomes "0".
     */
    public String downloadFilePartiallyUrl(String affiliateId, String fileName, String format,Boolean isPersonal,UserCredential userCredential) {
        final String URL_DOWNLOAD_PARTIALLY = "/JsonServiceApi/FileService.svc/DownloadFilePartially";

        // HttpUrl.parse returns null for anything that is not an absolute http or https URL, so
        // newBuilder on the next line would then throw.
        HttpUrl url = HttpUrl.parse(url(URL_DOWNLOAD_PARTIALLY));
        HttpUrl.Builder httpBuilder = url.newBuilder();

        // addQueryParameter percent-encodes each value, so callers pass file names and ids
        // unencoded.
        httpBuilder.addQueryParameter("isPersonal",isPersonal ? "1" :"0");
        httpBuilder.addQueryParameter("clienttype", "Android");
        httpBuilder.addQueryParameter("fileid", affiliateId);
        httpBuilder.addQueryParameter("filename", fileName);
        httpBuilder.addQueryParameter("format", format);
        // contentType is always sent with an empty value.
        httpBuilder.addQueryParameter("contentType", "");

        return httpBuilder.build().toString();
    }

    /**
     * Package-private; outside this package, these calls go through RepoNetwork.
     */
    Call<ResponseBody> getBody(String url, Map<String, String> parameters, Map<String, String> headers) {
        return NetService.get()
                .url(url)
                .queryParameters(parameters)
                .headers(headers)
                .build(this)
                .getAsCall();
    }

    /**
     * jsonBody is forwarded as given, so callers serialize it themselves.
     */
    Call<ResponseBody> postBody(String url, Map<String, String> parameters, Map<String, String> headers, String jsonBody) {
        return NetService.post()
                .url(url)
                .queryParameters(parameters)
                .headers(headers)
                .jsonBody(jsonBody)
                .build(this)
                .getAsCall();
    }

    Call<ResponseBody> optionsBody(String url, Map<String, String> parameters, Map<String, String> headers) {
        return NetService.options()
                .url(url)
                .queryParameters(parameters)
                .headers(headers)
                .build(this)
                .getAsCall();
    }
}
