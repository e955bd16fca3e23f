/*
 * Builds the address of the mobile H5 container page once, when the object is created, and drives
 * a WebView with it. The address joins the "mb" service address, the user's tenant, the device's
 * default time zone ID and the client name. Debug preferences can add a local CDN host or a local
 * mobile SDK script, and a non-empty path is added as a URL fragment. loadOnlineViewer loads or
 * reloads that address, and notifyDownloadStatusChanged pushes download state into the page by
 * evaluating a JavaScript call.
 */
package com.jalvovel.docshow.page;

import android.text.TextUtils;
import android.webkit.WebView;

import com.zenvovia.common.base.BaseUserActivity;
import com.google.gson.JsonObject;
import com.jalvovel.zenvovia.business.docdownload.DocDownloadingStatus;
import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.repository.AppPrefs;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.microservice.sds.MicroServiceConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * @Description: Mobile H5 viewer.
 */
public class MobileH5Viewer {

    private final BaseUserActivity activity;
    private final String serviceUrl;
    private final WebView webView;
    private final UserCredential credential;

    public MobileH5Viewer(BaseUserActivity activity, WebView webView, String path) {
        this.activity = activity;
        // The credential is read once here and later supplies the tenant segment of the URL.
        this.credential = activity.getUserContext().getCredential();
        this.webView = webView;

        Map<String, String> addressMap = MicroServiceConfig.call().getServiceAddress().getServiceAddress();
        String mbSvrAddress = addressMap.get("mb");

        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(mbSvrAddress);
        urlBuilder.append("/api/v1/Info/container/");
        urlBuilder.append(credential.getTenant());
        // The zone is an ID such as "Asia/Shanghai", taken from the device at construction time
        // and not refreshed later.
        urlBuilder.append("?timezone=" + TimeZone.getDefault().getID());
        urlBuilder.append("&client=" + "Android");

        if (AppPrefs.isUseLocalWebProject()) {
            urlBuilder.append("&cdn=https://" + AppPrefs.getWebDebugPC_IP() + ":4444");
        }
        if (AppPrefs.isUseLocalMobBundle()) {
            urlBuilder.append("&mobileSdkJS=" + getDebugMobileSdkJsPath());
        }
        // The path goes after "#", so a path of "doc/42" ends the URL with
        // "&client=Android#doc/42".
        if (!TextUtils.isEmpty(path))
            urlBuilder.append("#" + path);

        this.serviceUrl = urlBuilder.toString();
    }

    private String getDebugMobileSdkJsPath() {
        return "https://" + AppPrefs.getWebDebugPC_IP() + ":8089/mob-fe-platform.main.js";
    }

    public String getPageUrl() {
        return this.serviceUrl;
    }

    public void loadOnlineViewer() {
        // If the WebView already shows this exact URL it is only reloaded. Otherwise it is loaded
        // fresh with a clientVersion header that carries the app's version code.
        if (serviceUrl.equals(webView.getUrl())) {
            webView.reload();
        } else {
            Map<String, String> headers = new HashMap<>();
            headers.put("clientVersion", String.valueOf(AppContext.versionCode()));
            webView.loadUrl(serviceUrl, headers);
        }
    }

    /**
     * Notify web page that the doc download status has changed.
     * @param versionId the versionId of the doc.
     * @param status the download status.
     * @param progress the progress percent(in range of 0-1.0).
     */
    public void notifyDownloadStatusChanged(String versionId, DocDownloadingStatus status, double progress){
        // SUCCESS keeps this default, and each other status is mapped below.
        String strStatus="Downloaded";
        if(status!=DocDownloadingStatus.SUCCESS){
            if(status==DocDownloadingStatus.ALLOW_DOWNLOAD){
                strStatus="AllowDownload";
            }
            else if(status==DocDownloadingStatus.DOWNLOADING){
                // A DOWNLOADING event whose progress has reached 1 is reported as finished, for
                // example 0.4 gives "Downloading" and 1.0 gives "Downloaded".
                strStatus=!(progress>=1) ? "Downloading" : "Downloaded";
            }
            else{
                strStatus= "NotAllowDownload";
            }
        }
        JsonObject jsonObj=new JsonObject();
        jsonObj.addProperty("versionId",versionId);
        jsonObj.addProperty("status",strStatus);
        jsonObj.addProperty("progress",progress);
        // The JSON text is inlined as the argument of the page's handler, so the page receives an
        // object with versionId, status and progress.
        String script=String.format("javascript:window.$Mobile.Offline.onDownloadStatusChanged(%s);",jsonObj.toString());
        // A null callback means any value returned by the script is ignored.
        webView.evaluateJavascript(script,null);
    }
}
