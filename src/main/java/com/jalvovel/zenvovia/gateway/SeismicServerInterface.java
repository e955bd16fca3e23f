/*
 * Singleton facade that builds request paths for content download info, form definitions, document
 * requests and request-result checks. Each call goes to an asynchronous helper inherited from
 * SeismicAPICore, together with the caller's credential and stream callback. The form-service
 * calls all target "JsonServiceApi/FormService.svc" and differ only in method name and arguments.
 * Download info and the JSON index use resource API paths instead, and getJsonIndexUrl returns a
 * URL string rather than starting a request.
 */
package com.jalvovel.zenvovia.gateway;

import com.jalvovel.zenvovia.foundation.util.StringUtils;
import com.jalvovel.zenvovia.gateway.api.SeismicAPICore;
import com.jalvovel.zenvovia.gateway.api.SeismicApiStreamCallback;
import com.jalvovel.zenvovia.repository.auth.UserCredential;

import okhttp3.HttpUrl;
import okhttp3.RequestBody;

public class SeismicServerInterface extends SeismicAPICore {
    private static final String TAG= StringUtils.calcTAG(SeismicServerInterface.class);

    /**
     * Created when the class loads, so sharedInstance never returns null.
     */
    private static SeismicServerInterface _sharedInstance=new SeismicServerInterface();

    public static SeismicServerInterface sharedInstance(){
        return _sharedInstance;
    }


    /**
     * Example: contentId "c1" and versionId "v2" give
     * "api/resources/v1/spaces/controlCenter/contents/c1/versions/v2", passed with the leading
     * false flag and the label "downloadInfo".
     */
    public void asyncGetDownloadInfo(String contentId, String versionId, UserCredential credential, SeismicApiStreamCallback callback){
        StringBuilder stringBuilder=new StringBuilder();
        stringBuilder.append("api/resources/v1");
        stringBuilder.append("/spaces/controlCenter/contents");
        stringBuilder.append("/%s");
        stringBuilder.append("/versions");
        stringBuilder.append("/%s");
        asyncGetFromSeismic_retry(false, callback, credential,  String.format(stringBuilder.toString(),contentId,versionId),"downloadInfo");
    }
    public void asyncGetFormDefinition(String formId, String versionId,UserCredential credential , SeismicApiStreamCallback callback){
        // The trailing strings are passed in the order "id", formId, "clientType", versionId.
        asyncGetFromSeismic_retry(callback,credential,"JsonServiceApi/FormService.svc","GetFormDefinitionV2","id",formId,"clientType",versionId);
    }
    public void asyncPostRequestDocument(RequestBody body, UserCredential credential , SeismicApiStreamCallback callback){
        asyncRequestWithAutoRetry(body, callback, credential,"JsonServiceApi/FormService.svc","RequestDocumentAsync");
    }

    /**
     * Both check calls send the id under the lowercase name "requestid" and differ only in the
     * service method name.
     */
    public void checkPageStreamingResult(SeismicApiStreamCallback callback,UserCredential credential ,String requestId){
        asyncGetFromSeismic_retry(callback,credential,"JsonServiceApi/FormService.svc","CheckPageStreamingResult","requestid",requestId);
    }
    public void checkRequestResult(SeismicApiStreamCallback callback, UserCredential credential , String requestId){
        asyncGetFromSeismic_retry(callback,credential,"JsonServiceApi/FormService.svc","CheckRequestResult","requestid",requestId);
    }
    /**
     * For versionId "v9" the relative part is "spaces/controlCenter/client/Android/versions/v9",
     * joined by calcHttpUrl under "api/resources/v2"; a null versionId is formatted as the text
     * "null".
     */
    public String getJsonIndexUrl(String versionId){

        String relativeUrl = String.format("spaces/controlCenter/client/%s/versions/%s", GatewayContext.CLIENT_TYPE, versionId);
        HttpUrl url = calcHttpUrl("api/resources/v2", relativeUrl);

        return url.toString();

    }
}
