/*
 * Bridges a web page shown in a WebView to native Android code by registering this object as a
 * JavaScript interface, so page scripts call nativeCommand with a command name, a JSON options
 * string and the name of a JavaScript callback function. Each command goes to a private handler
 * that navigates (router paths, an OpenDocTask, or the handler interfaces), reports errors or
 * status to listeners, or builds data and pushes it back by evaluating a
 * "javascript:callback(args)" URL built by jsCall. Android calls JavascriptInterface methods off
 * the main thread, so UI work and every evaluateJavascript call go through RunInUIThread or a
 * WebView post. Listeners and handlers are set through setters after construction, and onCleared
 * drops the activity and the two page listeners.
 */
package com.jalvovel.docshow.webview;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.zenvovia.common.app.SeismicApp;
import com.zenvovia.common.domain.search.SearchAppType;
import com.zenvovia.common.featureflag.FeatureFlagManager;
import com.zenvovia.common.model.FolderType;
import com.zenvovia.common.util.Utility;
import com.zenvovia.common.view.ContentListViewType;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.foundation.RunInUIThread;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;
import com.jalvovel.zenvovia.gateway.datamodel.DocNode;
import com.jalvovel.zenvovia.network.utils.GSonUtils;
import com.jalvovel.zenvovia.repository.auth.AuthManager;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.network.RepoNetwork;
import com.jalvovel.docshow.BaseActivity;
import com.jalvovel.docshow.open.DocumentInfo;
import com.jalvovel.docshow.open.OpenDocTask;
import com.jalvovel.docshow.page.js.UrlHandler;
import com.jalvovel.docshow.page.js.command.InterceptTouch;
import com.xiaojinzi.component.impl.Navigator;
import com.xiaojinzi.component.impl.Router;
import com.xiaojinzi.component.impl.service.ServiceManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

public class PreviewPageWebViewLinkHandler {

    /**
     * Nullable because onCleared sets it to null; later commands then see null, and openContent's
     * instanceof check fails and returns early.
     */
    @Nullable
    private Activity mActivity;
    /**
     * Sent to the page by getContextInfo only when non-empty; openContent reads its own
     * profileVersionId from the JSON instead.
     */
    private final String profileVersionId;

    /**
     * Both the page that calls into this object and the channel for replies; WebView methods such
     * as evaluateJavascript and reload must run on the UI thread.
     */
    private final WebView mWebView;
    /**
     * May be null: addAuthInfo then falls back to the default credential key, and getContextInfo
     * leaves out libraryServiceDomain. fetchDocList does not use this field.
     */
    private final UserCredential userCredential;
    /**
     * When unset, openProfile still parses its options but opens nothing.
     */
    private IOpenProfileHandler mOpenProfileHandler;
    private final static String LOG_TAG = "JSCommand";
    private OnPageErrorListener mOnPageErrorListener;
    private OnPageStatusChangeListener pageStatusChangeListener;
    /**
     * Created from the constructor's activity and left alone by onCleared.
     */
    private final UrlHandler urlHandler;

    public interface OnPageErrorListener {
        void onPageError(String status, String message);
    }

    public interface OnPageStatusChangeListener {
        /**
         * Only PageStatus_Ready (3) is ever reported by this class, from onPageStatusChange.
         */
        int PageStatus_Start = 1;
        int PageStatus_AssetsReady = 2;
        int PageStatus_Ready = 3;

        //页面状态变化回调事件
        void onPageStatusChange(int pageStatus);
    }

    /**
     * Supplies the firstName field of getContextInfo; when unset that field is omitted.
     */
    public interface IUserNameProvider {
        String getFirstName();
    }
    private IUserNameProvider userNameProvider;

    // JS对象名称
    public final static String JS_OBJECT_NAME = "android";

    /**
     * One handler serves the folder, news center, collections, SDS and live-send commands; while
     * it is null those commands do nothing, and getSDSInfo never calls back.
     */
    private IHomePageActionHandler homePageActionHandler;

    /**
     * No profile ID, so getContextInfo omits profileVersionId.
     */
    public PreviewPageWebViewLinkHandler(Activity activity, WebView webView, UserCredential userCredential) {
        this(activity, webView, userCredential, null);
    }

    /**
     * Adds enableNewAuth=true and a headers object to result. The headers object is always added,
     * holding auth headers only when a key exists and createAuthData succeeds.
     */
    private void addAuthInfo(JsonObject result) {
        result.addProperty("enableNewAuth", true);
        JsonObject headers = new JsonObject();
        // The instance credential's key wins; without a credential the AuthManager default key is
        // used, and a null key means no user is logged in.
        String key = userCredential != null ? userCredential.getUniqueKey() : AuthManager.getInstance().getDefaultCredentialKey();
        if (key != null) { //只有用户登陆了才传递参数
            try {
                for (Map.Entry<String, String> entry : AuthManager.getInstance().createAuthData(key).getHeaders().entrySet()) {
                    headers.addProperty(entry.getKey(), entry.getValue());
                }
            } catch (IOException e) {
                e.printStackTrace();
                SMLog.e("SMDownload", e, "WebViewLinkHandler#addAuthInfo: createAuthData failed.");
            }
        }
        // 添加设备类型
        headers.addProperty("NuPitch-Client", "Android");
        result.add("headers", headers);
    }

    /**
     * Constructor for this class
     *
     * @param activity      页面所属的Activity
     * @param webView       页面载体
     * @param userCredential 登陆信息
     * @param profileVersionId Profile ID
     */
    public PreviewPageWebViewLinkHandler(Activity activity, WebView webView, UserCredential userCredential, String profileVersionId) {
        // addJavascriptInterface applies from the next page load, so this object must exist before
        // the page URL is loaded for android.nativeCommand to be defined.
        this.mWebView = webView;
        this.userCredential = userCredential;
        this.mActivity = activity;
        this.profileVersionId = profileVersionId;

        // 此处与JS进行关联
        this.mWebView.addJavascriptInterface(this, JS_OBJECT_NAME);

        urlHandler = new UrlHandler(activity);
    }

    /**
     * Without credential or profile: auth comes from the default key and libraryServiceDomain is
     * never sent.
     */
    public PreviewPageWebViewLinkHandler(Activity activity, WebView webView) {
        this(activity, webView, null, null);
    }

    /**
     * 处理新的浏览器Url请求
     */
    public boolean handleNewUrl(String url){
        // UrlHandler decides, and its boolean is returned unchanged.
        return urlHandler.handleUrl(url);
    }

    /**
     * 格式化Javascript的调用字符串
     *
     * @param jsMethod JS方法名
     * @param jsParams 传递给JS方法的参数
     * @return 拼接好的调用字符串
     */

    public String jsCall(String jsMethod, String jsParams) {
        // Only the method name is trimmed; jsParams is inserted verbatim and must be a valid
        // JavaScript expression. Example: jsCall(" onInfo ", "{\"os\":\"android\"}") gives
        // "javascript:onInfo({\"os\":\"android\"})", and empty params give "javascript:onInfo()".
        return String.format("javascript:%s(%s)", jsMethod.trim(), jsParams);
    }

    /**
     * 该函数与JS代码中的 android.nativeCommand 函数名称保持一致，将JS与JAVA关联在一起。JS可直接调用该函数。
     *
     * @param command    命令的名称
     * @param jsonOptions 该函数的参数,用JSON进行封装。
     * @param jsMethod   JS回调的方法
     */
    @JavascriptInterface
    public void nativeCommand(String command, String jsonOptions, String jsMethod) {
        // Runs on the JavaScript bridge thread, not the UI thread, so blocking work here (fetch,
        // getContextInfo's flag read) does not stall the UI.
        if (TextUtils.isEmpty(command)) {
            SMLog.e(LOG_TAG, "nativeCommand: command is Null");
            return;
        }
        SMLog.e(LOG_TAG, "nativeCommand: command is " + command + ", callbackMethod is " + jsMethod);

        // Case-sensitive exact match; unknown commands are ignored. jsMethod is used only by
        // getContextInfo, fetch, getSDSInfo, getAppOptions and openEngagementPage.
        if ("openContent".equals(command)) {
            openContent(jsonOptions);
        } else if ("getContextInfo".equals(command)) {
            getContextInfo(jsMethod);
        } else if ("fetch".equals(command)) {
            fetchDocList(jsonOptions, jsMethod);
        } else if ("onException".equals(command)) {
            onException(jsonOptions);
        } else if ("onPageStatusChange".equals(command)) {
            onPageStatusChange(jsonOptions);
        } else if ("openProfile".equals(command)) {
            openProfile(jsonOptions);
        } else if("openCollection".equals(command)) {
            openCollection(jsonOptions);
        } else if ("openNewsCenter".equals(command)) {
            openNewsCenter();
        } else if ("openFolder".equals(command)) {
            openFolder(jsonOptions);
        } else if ("getSDSInfo".equals(command)) {
            getSDSInfo(jsMethod);
        } else if ("openLiveSendActivity".equals(command)) {
            openLiveSendActivity(jsonOptions);
        } else if ("touchIntercept".equals(command)) {
            // With null options the touch command is skipped, and its callback argument is always
            // null.
            if (jsonOptions != null) {
                new InterceptTouch().getMethod().execute(jsonOptions, null);
            }
        } else if ("openCollections".equals(command)) {
            openCollectionDirectory();
        }else if ("getAppOptions".equals(command)) {
            // If ServiceManager has no JsCommandService the command is ignored and no callback
            // runs.
            JsCommandService jsCommandService = ServiceManager.get(JsCommandService.class);
            if (jsCommandService != null) {
                jsCommandService.getAppOptions(SeismicApp.instance().getUserContext(), mWebView).execute(jsonOptions, jsMethod);
            }
        } else if ("openEngagementPage".equals(command)) {
            JsCommandService jsCommandService = ServiceManager.get(JsCommandService.class);
            if (jsCommandService != null) {
                // Passes mActivity as it stands, which is null after onCleared.
                jsCommandService.openEngagementPage(mActivity).execute(jsonOptions, jsMethod);
            }
        }
    }

    /**
     * Copies the handler's SDS map into a JSON object of string properties on the calling thread,
     * then posts the reply to the page.
     */
    private void getSDSInfo(final String jsMethod) {
        if (homePageActionHandler == null) {
            return;
        }
        Map<String, String> sdsMap = homePageActionHandler.getSDSMap();
        final JsonObject sdsInfoObj = new JsonObject();
        for (Map.Entry<String, String> entry : sdsMap.entrySet()) {
            sdsInfoObj.addProperty(entry.getKey(), entry.getValue());
        }

        // evaluateJavascript has to run on the UI thread, so the reply is handed to RunInUIThread.
        RunInUIThread.asyncRun(() -> sendSdsInfoToJs(jsMethod, sdsInfoObj));
    }


    /**
     * Needs both "id" and "name" in the options; a missing key or unparsable JSON throws, and the
     * catch turns it into a toast.
     */
    private void openFolder(String jsonOptions) {
        if (homePageActionHandler == null) {
            return;
        }

        try {
            JsonObject jsonObj = GSonUtils.toJsonObject(jsonOptions);
            String folderId = jsonObj.get("id").getAsString();
            String folderName = jsonObj.get("name").getAsString();
            // The handler is captured here but called through RunInUIThread so the folder page
            // opens on the UI thread.
            RunInUIThread.smartRun(new Runnable() {
                @Override
                public void run() {
                    homePageActionHandler.onOpenWSFolder(folderId, folderName);
                }
            });
        } catch (Throwable throwable) {
            Utility.showToastForKnownError(throwable, true);
        }
    }


    private void openCollectionDirectory(){
        RunInUIThread.smartRun(new Runnable() {
            @Override
            public void run() {
                // The handler is checked when the runnable runs, not when the command arrives.
                if (null != homePageActionHandler) {
                    homePageActionHandler.openCollectionDirectory();
                }
            }
        });
    }

    private void openNewsCenter() {
        RunInUIThread.smartRun(new Runnable() {
            @Override
            public void run() {
                if (null != homePageActionHandler) {
                    homePageActionHandler.onOpenNewsCenter();
                }
            }
        });
    }

    /**
     * Differs from sendJsonToJs only in the log text; both must be called on the UI thread.
     */
    private void sendSdsInfoToJs(String jsMethod, JsonObject sdsInfoObj) {
        mWebView.evaluateJavascript(jsCall(jsMethod, sdsInfoObj.toString()), value -> SMLog.i(LOG_TAG,"getSDSInfo jsMethod: " + jsMethod + " callbackMethod return: " + value));
    }

    private void sendJsonToJs(String jsMethod, JsonObject result) {
        mWebView.evaluateJavascript(jsCall(jsMethod, result.toString()), value -> SMLog.i(LOG_TAG,"getContextInfo jsMethod: " + jsMethod + " callbackMethod return: " + value));
    }

    /**
     * responseBody.string() reads the whole body here, after the post, on the UI thread. If
     * reading fails the error is toasted and logged, and the page callback is not called.
     */
    private void sendFetchResultToJs(String jsMethod, ResponseBody responseBody) {
        try {
            mWebView.evaluateJavascript(jsCall(jsMethod, responseBody.string()), value -> SMLog.i(LOG_TAG,"fetchDocList jsMethod: " + jsMethod + " callbackMethod return: " + value));
        } catch (IOException e) {
            e.printStackTrace();
            UIViewUtils.showToast(AppContext.instance(), e.getMessage());
            SMLog.remoteLogger().logError(LOG_TAG, "nativeCommand:fetch error.", e);
        }
    }

    /**
     * 向JS提供页面初始化信息，包括系统、应用版本、用户信息和认证信息等
     *
     * @param jsMethod 回调方法名称
     */
    private void getContextInfo(String jsMethod) {
        // Without a callback name nothing is built or sent.
        if (TextUtils.isEmpty(jsMethod)) {
            SMLog.e(LOG_TAG, "jsMethod is Null");
            return;
        }

        // 页面初始化信息
        final JsonObject result = new JsonObject();
        result.addProperty("os", "android");
        result.addProperty("appVersion", AppContext.versionCode());
        // blockingFirst waits on the calling bridge thread until the feature flag stream emits its
        // first value.
        boolean isEnableCollection = FeatureFlagManager.get().collectionEnable().blockingFirst();
        result.addProperty("isEnableCollection", isEnableCollection);
        if (userCredential != null) {// 当前登陆账户的tenant即为Library的域名前缀
            // Example: tenant "acme" gives libraryServiceDomain "acme.docs.example".
            result.addProperty("libraryServiceDomain", userCredential.getTenant() + ".docs.example");
        }
        if(userNameProvider != null) {
            result.addProperty("firstName", userNameProvider.getFirstName());
        }
        if (!TextUtils.isEmpty(profileVersionId)) {
            result.addProperty("profileVersionId", profileVersionId);
        }
        addAuthInfo(result);
        // The JSON is built on the bridge thread and only the evaluateJavascript call is moved to
        // the UI thread, e.g.
        // callback({"os":"android","appVersion":...,"enableNewAuth":true,"headers":{...}}).
        RunInUIThread.asyncRun(() -> sendJsonToJs(jsMethod, result));
    }

    private Activity getActivity() {
        return mActivity;
    }

    /**
     * 根据JS提供的参数，打开文档或文件夹
     *
     * @param jsonOptions JSON格式的参数，格式应该如下:
     *                   {
     *                  -    application: string  应用名称，如 ZenvoVia、NewsCenter 或 WorkSpace
     *                  -    profileVersionId?: string
     *                  -    contentFullPath?: string   文档路径
     *                  -    versionId?: string   系统文档编号
     *                  -    isFolder?: boolean   是否为文件夹
     *                  -    name: string   文件夹名称（仅文件夹）
     *                  -    id?: string   文档编号（仅WorkSpace）
     *                   }
     */
    private void openContent(String jsonOptions) {
        // Preconditions: non-empty options and a BaseActivity host, because OpenDocTask needs a
        // BaseActivity.
        if (TextUtils.isEmpty(jsonOptions)) {
            SMLog.remoteLogger().logMessage(LOG_TAG, "openContentToZenvovia: jsonOptions is Empty.");
            return;
        }
        if (!(mActivity instanceof BaseActivity)) {
            SMLog.remoteLogger().logMessage(LOG_TAG, "openContentToZenvovia: mActivity not BaseActivity.");
            return;
        }
        try {
            Gson gson = new Gson();
            JsonObject jsonObj = gson.fromJson(jsonOptions, JsonObject.class);
            // Local variable that hides the field of the same name; only the JSON value is used
            // here.
            String profileVersionId = null;
            if (jsonObj.has("profileVersionId")) {
                profileVersionId = jsonObj.get("profileVersionId").getAsString();
            }
            String contentPath = null;
            if (jsonObj.has("contentFullPath")) {
                contentPath = jsonObj.get("contentFullPath").getAsString();
            }
            String versionId = null;
            if (jsonObj.has("versionId")) {
                versionId = jsonObj.get("versionId").getAsString();
            }
            // "application" is required; without it get returns null, the call throws, and the
            // catch shows a toast.
            String appName = jsonObj.get("application").getAsString();
            boolean isFolder = false;
            // An absent isFolder means a document.
            if (jsonObj.get("isFolder") != null) {
                isFolder = jsonObj.get("isFolder").getAsBoolean();
            }
            // Only "zenvovia", any case, maps to ZenvoVia; every other name, "WorkSpace" included,
            // gets NewsCenter, and the WorkSpace branch never uses it.
            final SearchAppType appType = "zenvovia".equalsIgnoreCase(appName) ? SearchAppType.ZenvoVia : SearchAppType.NewsCenter;
            if (isFolder) {
                // The folder branch needs "name"; versionId is used as the subfolder ID, and the
                // router is called directly on the calling thread.
                final Bundle bundle = new Bundle();
                bundle.putString("intent_subfolder_id", versionId);
                bundle.putString("intent_subfolder_profile_versionId", profileVersionId);
                bundle.putString("intent_subfolder_path", contentPath);
                bundle.putString("intent_subfolder_name", jsonObj.get("name").getAsString());
                bundle.putSerializable("intent_subfolder_from", FolderType.Library);
                bundle.putString("intent_subfolder_comment_Id", "");
                bundle.putBoolean("intent_subfolder_from_search", false);
                bundle.putSerializable("INTENT_SUBFOLDER_LIST_SHOWTYPE", ContentListViewType.listOnly);
                bundle.putBoolean("intent_subfolder_refresh", true);
                Navigator invoker = Router.with(this.getActivity());
                invoker.hostAndPath("ZenvoVia/SubFolder");
                invoker.putAll(bundle);
                invoker.forward();
            } else {
                final OpenDocTask task = new OpenDocTask((BaseActivity)mActivity);
                final DocumentInfo documentInfo;
                // Exact, case-sensitive match, unlike the "zenvovia" check above.
                if (!"WorkSpace".equals(appName)) {
                    documentInfo = new DocumentInfo(profileVersionId, versionId, contentPath, appType);
                } else {
                    // An explicit "id" wins; otherwise the ID comes from contentFullPath through
                    // DocNode.nodeIDFromFullPath, and with neither docId stays null.
                    String docId = jsonObj.has("id") ? jsonObj.get("id").getAsString() : null;
                    if (docId == null && contentPath != null) {
                        docId = DocNode.nodeIDFromFullPath(contentPath);
                    }
                    documentInfo = DocumentInfo.forWorkSpaceDoc(versionId, docId);
                }
                // The task is built on the bridge thread but executed through RunInUIThread.
                RunInUIThread.smartRun(() -> task.execute(documentInfo));
            }
        } catch (Throwable throwable) {
            // Any failure, including missing keys or bad JSON, ends here as a toast of the message
            // plus a remote log entry.
            UIViewUtils.showToast(AppContext.instance(), throwable.getMessage());
            SMLog.remoteLogger().logError(LOG_TAG, "openContentToZenvovia error.", throwable);
        }
    }

    /**
     * 根据JS提供的参数，打开个人资料页面。
     *
     * @param jsonOptions JSON格式的参数，格式应该如下:
     *                   {
     *                  -    profileVersionId: string   个人资料编号
     *                   }
     */
    private void openProfile(String jsonOptions) {
        try {
            Gson gson = new Gson();
            JsonObject jsonObj = gson.fromJson(jsonOptions, JsonObject.class);
            // "profileVersionId" is required; a missing key or null options throws and is shown as
            // a toast.
            String profileVersionId = jsonObj.get("profileVersionId").getAsString();
            if (mOpenProfileHandler != null) {
                RunInUIThread.smartRun(new Runnable() {
                    @Override
                    public void run() {
                        mOpenProfileHandler.onOpenProfile(profileVersionId);
                    }
                });
            }

        } catch (Exception e) {
            UIViewUtils.showToast(getActivity(), e.getLocalizedMessage());
        }
    }

    private void openCollection(String jsonOptions) {
        try {
            Gson gson = new Gson();
            JsonObject jsonObj = gson.fromJson(jsonOptions, JsonObject.class);
            // "collectionId" is required; routing to the collection detail page runs through
            // RunInUIThread.
            String collectionId = jsonObj.get("collectionId").getAsString();
            RunInUIThread.smartRun(new Runnable() {
                @Override
                public void run() {
                    // The activity is read when the runnable runs, so it can already be null after
                    // onCleared.
                    Navigator invoker = Router.with(getActivity());
                    invoker.hostAndPath("Collection/Detail");
                    invoker.putString("collectionId", collectionId);
                    invoker.forward();
                }
            });

        } catch (Exception e) {
            UIViewUtils.showToast(getActivity(), e.getLocalizedMessage());
        }
    }
    /**
     * 根据JS提供的参数发起网络请求，最后调用参数内的jsMethod将返回内容回调给JS。
     *
     * @param jsonOptions JSON格式的参数，格式应该如下:
     *                   {
     *                  -    url: string 请求地址
     *                  -    option: { method: string, headers: object, body?: string }  请求选项
     *                   }
     * @param jsMethod 回调的方法，用于返回请求结果给JS；请求失败时不带参数调用。
     */
    private void fetchDocList(String jsonOptions, String jsMethod) {
        // Without a callback name there is nowhere to send the result, so no request is made.
        if (TextUtils.isEmpty(jsMethod)) {
            UIViewUtils.showToast(AppContext.instance(), "jsMethod is Null");
            return;
        }
        try {
            Gson gson = new Gson();
            JsonObject jsonObj = gson.fromJson(jsonOptions, JsonObject.class);
            // Required: url, option.method and option.headers; each header value must be a JSON
            // primitive for getAsString.
            String url = jsonObj.get("url").getAsString();
            JsonObject option = jsonObj.get("option").getAsJsonObject();
            String method = option.get("method").getAsString();
            JsonObject headers = option.get("headers").getAsJsonObject();
            Map<String, String> headersMap = new HashMap<>();
            for (Map.Entry<String, JsonElement> entry : headers.entrySet()) {
                headersMap.put(entry.getKey(), entry.getValue().getAsString());
            }
            // The request uses the app's current user credential, not the credential passed to the
            // constructor.
            UserCredential userCredential = SeismicApp.instance().getUserContext().getCredential();
            RepoNetwork repoNetwork = new RepoNetwork(userCredential);
            ResponseBody body = null;
            // Only lowercase "get" uses GET; anything else, "GET" included, takes the POST branch,
            // which needs option.body. A missing body throws, and the catch calls the callback
            // with no arguments.
            if (method.equals("get")) {
                // execute() blocks the bridge thread until the response arrives.
                body = repoNetwork.getBody(url, null, headersMap).execute().body();
            } else {
                String postBody = option.get("body").getAsString();
                body = repoNetwork.postBody(url, null, headersMap, postBody).execute().body();
            }
            // Copy that the lambda can capture, since body is reassigned above.
            ResponseBody finalBody = body;
            if (body != null) {
                // Posting to the WebView queues the reply on the UI thread.
                mWebView.post(() -> sendFetchResultToJs(jsMethod, finalBody));
            } else {
                // A null body calls the callback with no arguments, so the page receives
                // undefined.
                mWebView.post(() -> mWebView.evaluateJavascript(jsCall(jsMethod, ""), null));
            }
        } catch (Throwable throwable) {
            UIViewUtils.showToast(AppContext.instance(), throwable.getMessage());
            SMLog.remoteLogger().logError(LOG_TAG, "nativeCommand:fetch error.", throwable);
            // On any failure the callback still runs, with no arguments, so the page is not left
            // waiting.
            mWebView.post(() -> mWebView.evaluateJavascript(jsCall(jsMethod, ""), null));
        }
    }

    /**
     * 打开LiveSend页面
     */
    private void openLiveSendActivity(String jsonOptions) {
        // The options are ignored; only the handler call is moved to the UI thread.
        RunInUIThread.smartRun(() -> openLiveSendPage());
    }

    private void openLiveSendPage() {
        if (homePageActionHandler == null) {
            return;
        }
        homePageActionHandler.openLiveSendActivity();
    }

    /**
     * 清理数据
     */
    public void onCleared() {
        // Clears only the activity and the page listeners; the home page handler, profile handler,
        // name provider, UrlHandler and the JavaScript interface stay set.
        mActivity = null;
        mOnPageErrorListener = null;
        pageStatusChangeListener = null;
    }

    /**
     * 页面发生错误。状态为401时重新加载页面，其他错误通知页面错误监听。
     *
     * @param jsonOptions 错误信息
     */
    private  void onException(String jsonOptions) {
        if (TextUtils.isEmpty(jsonOptions)) {
            return;
        }
        Gson gson = new Gson();
        JsonObject jsonObj = gson.fromJson(jsonOptions, JsonObject.class);
        // "status" must be numeric. 401 triggers a reload; any other status passes the same JSON
        // string to onPageError, which parses it again.
        int status = jsonObj.get("status").getAsInt();
        if (status == 401) {
            refreshAuth();
        } else {
            onPageError(jsonOptions);
        }
    }

    /**
     * 页面发生错误
     *
     * @param jsonOptions 错误信息
     */
    private void onPageError(final String jsonOptions) {

        // Errors are dropped while no listener is set.
        if (mOnPageErrorListener == null || jsonOptions == null) {
            return;
        }

        JsonObject jsonObj = GSonUtils.toJsonObject(jsonOptions);
        final String status = jsonObj.get("status").getAsString();
        // toString() keeps the JSON quoting: "message":"Not found" becomes the Java string "\"Not
        // found\"", quotes included.
        final String message = jsonObj.get("message").toString();
        SMLog.d(LOG_TAG, String.format("onException status[%s] message[%s]", status, message));
        // notifyPageError checks the listener again because onCleared can clear it before the
        // runnable runs.
        RunInUIThread.smartRun(() -> notifyPageError(status, message));
    }

    private void notifyPageError(String status, String message) {
        if (mOnPageErrorListener != null) {
            mOnPageErrorListener.onPageError(status, message);
        }
    }

    /**
     * 设置页面错误监听
     *
     * @param l 监听器
     */
    public void setOnPageErrorListener(OnPageErrorListener l) {
        this.mOnPageErrorListener = l;
    }

    /**
     * 页面状态发生变化，目前仅处理 "ready"（渲染完毕）
     *
     * @param jsonOptions 页面状态
     */
    private void onPageStatusChange(String jsonOptions) {

        // Runs on the bridge thread and calls the listener directly, without switching to the UI
        // thread.
        if (pageStatusChangeListener == null || jsonOptions == null) {
            return;
        }
        // The page sends a JSON string literal; removing the quotes turns "\"ready\"" into
        // "ready". Other states are ignored.
        String stateString = jsonOptions.replace("\"", "");
        switch (stateString) {
            case "ready":
                // 3 is PageStatus_Ready.
                pageStatusChangeListener.onPageStatusChange(3);
                break;
            default:
                // pass
        }
    }

    /**
     * 设置页面状态变化监听
     *
     * @param l 监听器
     */
    public void setPageStatusChangeListener(OnPageStatusChangeListener l) {
        this.pageStatusChangeListener = l;
    }

    /**
     * 设置打开Profile页面句柄
     *
     * @param handler 打开Profile页面句柄
     */
    public void setOpenProfileHandler(IOpenProfileHandler handler) {
        this.mOpenProfileHandler = handler;
    }

    /**
     * This interface encapsulate the profile page opening behavior.
     */
    public interface IOpenProfileHandler {
        /**
         * Opens the profile page.
         *
         * @param profileVersionId profileVersionId
         */
        void onOpenProfile(String profileVersionId);
    }

    /**
     * This interface is used for open news center page and workspace folder.
     */
    public interface IHomePageActionHandler {
        /**
         * This method open collections directory pages.
         *
         */
        void openCollectionDirectory();

        /**
         * This method open news center pages.
         *
         */
        void onOpenNewsCenter();

        /**
         * This method open workspace folder pages.
         *
         * @param wsId   the workspace id
         * @param wsName the workspace name
         */
        void onOpenWSFolder(String wsId, String wsName);

        /**
         * Get the SDS map.
         *
         * @return a map contains SDS key and value
         */
        Map<String, String> getSDSMap();

        /**
         * This method open the live send page.
         */
        void openLiveSendActivity();
    }

    /**
     * Despite its name, it sets the one handler used by every home page command.
     */
    public void setOpenNewsCenterHandler(IHomePageActionHandler handler) {
        this.homePageActionHandler = handler;
    }


    public void setUserNameProvider(IUserNameProvider userNameProvider) {
        this.userNameProvider = userNameProvider;
    }

    private void refreshAuth() {
        // A 401 only reloads the page; no credential is refreshed here.
        reloadWebView();
    }

    private void reloadWebView() {
        // Posted so reload runs on the UI thread even when onException was called from the bridge
        // thread.
        mWebView.post(() -> reloadPage());
    }

    private void reloadPage(){
        mWebView.reload();
    }

}
