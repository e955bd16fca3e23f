/*
 * Before each request continues down the chain, asks NetService for the common headers and query
 * parameters for that request. It then rebuilds the request, adding each common header or
 * parameter only when the request does not already carry that name, so values set on the request
 * itself take precedence.
 */
package com.jalvovel.zenvovia.network.interceptor.args;

import com.jalvovel.zenvovia.network.NetService;
import com.jalvovel.zenvovia.network.model.HttpHeaders;
import com.jalvovel.zenvovia.network.model.HttpParams;

import java.io.IOException;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds NetService's common headers and query parameters to each request; what the request itself
 * sets wins.
 */
public class RequestArgsInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpHeaders headers = NetService.call().getAllCommonHeaders(request);
        HttpParams params = NetService.call().getAllCommonParams(request);

        Request.Builder builder = request.newBuilder();
        // Checked against the original request rather than the builder, because builder.header
        // would replace a header of the same name that the caller set.
        for (Map.Entry<String, String> entry : headers.headersMap.entrySet()) {
            if (request.header(entry.getKey()) == null) {
                builder.header(entry.getKey(), entry.getValue());
            }
        }
        // The URL is rebuilt only when there are parameters to add. For example, with a common
        // parameter lang=en and a URL that already holds lang=fr, fr stays and nothing is
        // appended.
        if (!params.urlParamsMap.isEmpty()) {
            HttpUrl.Builder urlBuilder = request.url().newBuilder();
            for (Map.Entry<String, String> entry : params.urlParamsMap.entrySet()) {
                if (request.url().queryParameter(entry.getKey()) == null) {
                    urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
                }
            }
            builder.url(urlBuilder.build());
        }
        return chain.proceed(builder.build());
    }
}
