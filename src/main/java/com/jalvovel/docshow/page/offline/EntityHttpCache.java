/*
 * Holds one cached HTTP response as a repository entity built on BaseRepoEntity. It keeps the
 * request method and URL, the status code and message, the protocol, and the send and receive
 * times as fields. Response and Vary headers are kept as JSON text in String fields rather than as
 * maps. The body is not held here; bodyFile names the file that stores it. The class adds only
 * plain getters and setters, so any check or conversion is left to the code that fills or reads
 * it.
 */
package com.jalvovel.docshow.page.offline;

import com.jalvovel.zenvovia.repository.base.BaseRepoEntity;

public class EntityHttpCache extends BaseRepoEntity {

    private String url;//请求地址

    private String contentType;//响应类型

    private String requestMethod;

    private int code;

    private String message;

    private String protocol;

    private long receivedResponseMillis;

    private long sentRequestMillis;

    private String responseHeadersJson;

    private String varyHeadersJson;

    private String bodyFile;//缓存文件名


    public String getBodyFile() {
        return bodyFile;
    }

    public int getCode() {
        return code;
    }

    public String getContentType() {
        return contentType;
    }

    public String getMessage() {
        return message;
    }

    public String getProtocol() {
        return protocol;
    }

    public long getReceivedResponseMillis() {
        return receivedResponseMillis;
    }

    public String getRequestMethod() {
        return requestMethod;
    }

    public String getResponseHeadersJson() {
        return responseHeadersJson;
    }

    public long getSentRequestMillis() {
        return sentRequestMillis;
    }

    public String getUrl() {
        return url;
    }

    public String getVaryHeadersJson() {
        return varyHeadersJson;
    }

    public void setBodyFile( String bodyFile ) {
        this.bodyFile = bodyFile;
    }

    public void setCode( int code ) {
        this.code = code;
    }

    public void setContentType( String contentType ) {
        this.contentType = contentType;
    }

    public void setMessage( String message ) {
        this.message = message;
    }

    public void setProtocol( String protocol ) {
        this.protocol = protocol;
    }

    public void setReceivedResponseMillis( long receivedResponseMillis ) {
        this.receivedResponseMillis = receivedResponseMillis;
    }

    public void setRequestMethod( String requestMethod ) {
        this.requestMethod = requestMethod;
    }

    public void setResponseHeadersJson( String responseHeadersJson ) {
        this.responseHeadersJson = responseHeadersJson;
    }

    public void setSentRequestMillis( long sentRequestMillis ) {
        this.sentRequestMillis = sentRequestMillis;
    }

    public void setUrl( String url ) {
        this.url = url;
    }

    public void setVaryHeadersJson( String varyHeadersJson ) {
        this.varyHeadersJson = varyHeadersJson;
    }


}
