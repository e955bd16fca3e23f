/*
 * Opens library content that a page asks for. handleOpenContent parses the JSON options, then
 * takes one of two paths. It either routes to the subfolder screen with a Bundle of folder
 * arguments, or builds a DocumentInfo and runs an OpenDocTask with it. Any failure during parsing
 * or dispatch is caught, shown as a toast and sent to the remote logger.
 */
package com.jalvovel.docshow.page.js.command;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenvovia.common.domain.search.SearchAppType;
import com.zenvovia.common.model.FolderType;
import com.zenvovia.common.view.ContentListViewType;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.foundation.RunInUIThread;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;
import com.jalvovel.docshow.BaseActivity;
import com.jalvovel.docshow.open.DocumentInfo;
import com.jalvovel.docshow.open.OpenDocTask;
import com.xiaojinzi.component.impl.Navigator;
import com.xiaojinzi.component.impl.Router;

public class OpenContent implements Command {
    public static final String NAME = "openContent";

    @Override
    public String getCommand() {
        return NAME;
    }
    private Activity mActivity;

    public OpenContent(Activity activity) {
        this.mActivity = activity;
    }

    private void handleOpenContent(String jsonOptions, String callBackName) {
        if (TextUtils.isEmpty(jsonOptions)) {
            SMLog.remoteLogger().logMessage("JSCommand", "openContentToZenvovia: jsonOptions is Empty.");
            return;
        }

        // OpenDocTask needs a BaseActivity, so any other activity stops here with only a remote
        // log entry.
        if (!(mActivity instanceof BaseActivity)) {
            SMLog.remoteLogger().logMessage("JSCommand", "openContentToZenvovia: mActivity not BaseActivity.");
            return;
        }

        try {
            JsonObject options = new Gson().fromJson(jsonOptions, JsonObject.class);

            // profileVersionId, contentFullPath and versionId are optional and stay null when
            // absent.
            String profileVersionId = null;
            if (options.has("profileVersionId")) {
                profileVersionId = options.get("profileVersionId").getAsString();
            }
            String contentFullPath = null;
            if (options.has("contentFullPath")) {
                contentFullPath = options.get("contentFullPath").getAsString();
            }

            String versionId = null;
            if (options.has("versionId")) {
                versionId = options.get("versionId").getAsString();
            }

            // application is required; if it is missing, get returns null, the call throws, and
            // the catch below shows a toast.
            String applicationType = options.get("application").getAsString();
            boolean isFolder = options.get("isFolder") != null ? options.get("isFolder").getAsBoolean() : false;
            // Matching zenvovia ignores case, so ZenvoVia and ZENVOVIA both select
            // SearchAppType.ZenvoVia; any other value, WorkSpace included, selects NewsCenter.
            SearchAppType appType = "zenvovia".equalsIgnoreCase(applicationType) ? SearchAppType.ZenvoVia : SearchAppType.NewsCenter;

            // Folders go to the ZenvoVia/SubFolder route and never reach OpenDocTask; name is
            // required only on this path.
            if (isFolder) {
                Bundle args = new Bundle();
                args.putString("intent_subfolder_id", versionId);
                args.putString("intent_subfolder_profile_versionId", profileVersionId);
                args.putString("intent_subfolder_path", contentFullPath);
                args.putString("intent_subfolder_name", options.get("name").getAsString());
                args.putSerializable("intent_subfolder_from", FolderType.Library);
                args.putString("intent_subfolder_comment_Id", "");
                args.putBoolean("intent_subfolder_from_search", false);
                args.putSerializable("INTENT_SUBFOLDER_LIST_SHOWTYPE", ContentListViewType.listOnly);
                args.putBoolean("intent_subfolder_refresh", true);

                Navigator router = Router.with(mActivity);
                router.hostAndPath("ZenvoVia/SubFolder");
                router.putAll(args);
                router.forward();
                return;
            }

            final OpenDocTask openDocTask = new OpenDocTask((BaseActivity) mActivity);
            // The WorkSpace check is case-sensitive, unlike the zenvovia check above, and uses
            // versionId and the optional id. For example,
            // {"application":"zenvovia","versionId":"v1"} gives new DocumentInfo(null, "v1", null,
            // ZenvoVia).
            final DocumentInfo docInfo = "WorkSpace".equals(applicationType)? DocumentInfo.forWorkSpaceDoc(versionId, options.has("id") ? options.get("id").getAsString(): null) : new DocumentInfo(profileVersionId, versionId, contentFullPath, appType);
            RunInUIThread.smartRun(() -> openDocTask.execute(docInfo));
        } catch (Throwable t) {
            UIViewUtils.showToast(AppContext.instance(), t.getMessage());
            SMLog.remoteLogger().logError("JSCommand", "openContentToZenvovia error.", t);
        }
    }

    @Override
    public NativeMethod getMethod() {
        return (String params, String callBackName) -> handleOpenContent(params, callBackName);

    }
}
