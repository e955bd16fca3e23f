/*
 * Builds HTTPS service URLs for a user's tenant and runs HTTP calls through a RepoNetwork bound to
 * that user's credential, turning JSON error payloads into typed exceptions. The static get caches
 * instances per user id, so callers share one context per user. A null credential maps to a random
 * key fixed for the process, so it also gets a single cached entry. getResponse chooses GET or
 * POST by whether a body is given, then, when asked, reads a JSON body and passes it to
 * verifyResponseError, which throws on any non-empty Error object. getServiceUrl chains
 * getServiceRootUrl and getRootUrl to assemble an address.
 */
package com.jalvovel.zenvovia.gateway;

import android.content.Context;
import android.text.TextUtils;

import com.jalvovel.zenvovia.foundation.ContextBase;
import com.jalvovel.zenvovia.foundation.CreationPolicy;
import com.jalvovel.zenvovia.foundation.GeneralException;
import com.jalvovel.zenvovia.foundation.NoProfileException;
import com.jalvovel.zenvovia.foundation.RequestSessionTimeoutException;
import com.jalvovel.zenvovia.foundation.RequestTimeException;
import com.jalvovel.zenvovia.foundation.exception.CollaborationNoPermissionException;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.foundation.util.StringUtils;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.network.NetService;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.network.RepoNetwork;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import retrofit2.Response;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class GatewayContext extends ContextBase {
    private static final String TAG = "GatewayContext";
    /**
     * Generated anew on each process start, so it is unlikely to equal any real user id used as a
     * key.
     */
    private static final String NULL_Credential_UserId = UUID.randomUUID().toString();
    /**
     * Shared by get and clearCacheMap; both are static synchronized, and within this class that is
     * the only guard on this plain HashMap.
     */
    private static final HashMap<String, GatewayContext> gatewayContextHashMap = new HashMap<>();

    private final UserCredential credential;

    public static final String CLIENT_TYPE = "Android";

    @Override
    public Map<Class, CreationPolicy> getCreationPolicies() {
        return new HashMap<>();
    }

    @Override
    public Map<Class, Class> getRegisterTypes() {
        return new HashMap<>();
    }

    @Deprecated
    public GatewayContext(Context context){
        credential = null;
    }

    /**
     * Drops every cached context, so the next get for any user builds a new one; contexts already
     * handed out keep working for their holders.
     */
    public static synchronized void clearCacheMap(){
        if(gatewayContextHashMap != null){
            gatewayContextHashMap.clear();
        }
    }
    /**
     * Looks up by user id, not by credential object, so a second credential with the same user id
     * gets the first cached context and the credential stored in it.
     */
    public static synchronized GatewayContext get(UserCredential credential) {
        String credentialMapKey = (credential == null) ? NULL_Credential_UserId : credential.getUserId();
        if(gatewayContextHashMap.containsKey(credentialMapKey)){
            return  gatewayContextHashMap.get(credentialMapKey);
        }
        GatewayContext gatewayContext = new GatewayContext(credential);
        gatewayContextHashMap.put(credentialMapKey,gatewayContext);
        return gatewayContext;
    }
    public GatewayContext(UserCredential credential){
        this.credential = credential;
    }

    private String getRootUrl(String hostAndPort) throws GeneralException {

        if ( TextUtils.isEmpty(hostAndPort) ) {
            throw new GeneralException("hostAndPort is null or empty.");
        }

        String urlFormat = "https://%s";
        return String.format(urlFormat, hostAndPort);
    }


    private String getServiceRootUrl(String hostAndPort, String servicePath) throws GeneralException {
        if ( servicePath == null ) {
            throw new GeneralException("servicePath is null");
        }

        String urlFormat = "%s/%s";
        return String.format(urlFormat, getRootUrl(hostAndPort), servicePath);
    }


    /**
     * Server error codes that verifyResponseError maps to specific exceptions.
     */
    private static final int REQUEST_SESSION_TIMEOUT = -1004;
    private static final int NO_PROFILE = -9001;
    private static final int REQUEST_EXPIRED = -1005;

    /**
     * Reads the top-level Error field and checks ErrorCode before Name, so ErrorCode -1005 throws
     * RequestTimeException whatever its Name, and only an unmatched code whose Name is
     * "CollaborationNoPermissionException" throws that exception. Any other error becomes a
     * JSONException with the server message, and a missing ErrorCode, Name or Message also throws
     * JSONException from getInt or getString.
     */
    private static void verifyResponseError(String response, String path) throws JSONException, RequestTimeException, RequestSessionTimeoutException, NoProfileException, CollaborationNoPermissionException {
        String error = new JSONObject(response).optString("Error");
        SMLog.d("API_CALL","verifyResponseError path[%s] Error: %s", path, error);

        // optString turns a JSON null into the text "null" and a missing key into an empty string,
        // so this test covers both.
        if (!TextUtils.isEmpty(error) && !error.equals("null"))
        {
            int errorCode = new JSONObject(error).getInt("ErrorCode");
            String errorName = new JSONObject(error).getString("Name");
            String message = new JSONObject(error).getString("Message");
            if (errorCode == NO_PROFILE)
            {
                throw new NoProfileException(message);
            } else if (errorCode == REQUEST_EXPIRED)
            {
                throw new RequestTimeException(message);
            } else if (errorCode == REQUEST_SESSION_TIMEOUT)
            {
                throw new RequestSessionTimeoutException(message);
            }else if ( errorName.equals(CollaborationNoPermissionException.class.getSimpleName()) ) {
                throw new CollaborationNoPermissionException(message);
            }
            else
            {
                throw new JSONException(message);
            }
        }

    }


    /**
     * Get response content from URL and auto verify the error code
     * @param urlString  URL
     * @param json  body data of post method
     * @param isPost  whether to read the response as JSON and verify its error code
     * @return  the response content
     * @throws IOException
     * @throws RequestSessionTimeoutException
     * @throws RequestTimeException
     * @throws JSONException
     * @throws UnknownHostException
     * @throws CollaborationNoPermissionException 
     */
    public String getResponse(String urlString, String json, boolean isPost) throws IOException, RequestSessionTimeoutException,
            RequestTimeException, JSONException, UnknownHostException, CollaborationNoPermissionException {

        return getResponse(urlString, json, isPost, null);
    }

    public String getResponse(String urlString, String json, boolean isPost, String versionId) throws IOException, RequestSessionTimeoutException,
            RequestTimeException, JSONException, UnknownHostException, CollaborationNoPermissionException {
        return getResponse(urlString, json, isPost, versionId, null);
    }

    /**
     * The request kind follows json, not isPost: a null or empty json sends a GET via getBody and
     * ignores versionId, and anything else is POSTed. isPost only decides whether the body is
     * read; when it is false the body is left unread and null is returned.
     */
    public String getResponse(String urlString, String json, boolean isPost, String versionId, HashMap<String, String> customizedHeaders) throws IOException, RequestSessionTimeoutException,
            RequestTimeException, JSONException, UnknownHostException, CollaborationNoPermissionException {
        String response = null;

        RepoNetwork netWork = new RepoNetwork(credential);
        Response<ResponseBody> ret;
        if(TextUtils.isEmpty(json)){
            ret = netWork.getBody(urlString, null, customizedHeaders).execute();
        }else{
            SMLog.i(TAG,"URL : "+urlString+"--profileVersionId : "+versionId);
            // The profileversionid header is put first and the custom headers are merged after it,
            // so a custom entry with the same key replaces it.
            if(!TextUtils.isEmpty(versionId)){
                HashMap<String,String> headers = new HashMap<>();
                headers.put("profileversionid",versionId);
                if(customizedHeaders !=null && !customizedHeaders.isEmpty()){
                    headers.putAll(customizedHeaders);
                }
                ret = netWork.postBody(urlString, null, headers, json).execute();
            } else {
                ret = netWork.postBody(urlString,null, customizedHeaders, json).execute();
            }
        }

        if (isPost) {
            // The content type is matched ignoring case, so "Application/JSON; charset=utf-8"
            // passes.
            if (ret.body() != null && ret.body().contentType() != null && StringUtils.containsWithCaseInsensitive(ret.body().contentType().toString(), "application/json")) {
                try {
                    // string() consumes the body, so the text is kept in response both for
                    // verification and as the return value.
                    response = ret.body().string();
                    verifyResponseError(response, urlString);
                } catch (NoProfileException e) {
                    // This method does not declare NoProfileException, so it is rethrown as a
                    // JSONException with the same message.
                    throw new JSONException(e.getMessage());
                }
            } else {
                // A missing body or a non-JSON type is reported to SeismicServiceMonitor before
                // the call fails.
                SeismicServiceMonitor.notifyServiceException(null);

                throw new JSONException("Server response type is not expected.");
            }
        }

        return response;
    }

    public String getServiceUrl(String servicePath, String apiName) throws GeneralException {
        return getServiceRootUrl(NetService.hostForTenant(credential.getTenant()), servicePath) + "/" + apiName + "?";
    }
}
