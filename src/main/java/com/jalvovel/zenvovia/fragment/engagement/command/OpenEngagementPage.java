/*
 * Handles the openEngagementPage command that comes through the page's JS bridge: getMethod hands
 * over a callback that parses the JSON content, checks it for id and path, and routes to the
 * engagement page on the main thread.
 */
package com.jalvovel.zenvovia.fragment.engagement.command;

import android.content.Context;

import com.google.gson.JsonObject;
import com.jalvovel.zenvovia.network.utils.GSonUtils;
import com.jalvovel.docshow.page.js.command.Command;
import com.jalvovel.docshow.page.js.command.NativeMethod;
import com.xiaojinzi.component.impl.Navigator;
import com.xiaojinzi.component.impl.Router;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class OpenEngagementPage implements Command {

    private final Context mContext;

    public OpenEngagementPage(Context context) {
        this.mContext = context;
    }


    /**
     * Passes the title, the path and the JSON's id as string extras to the app/EngagementBusiness
     * route.
     */
    private void navigateToEngagement(String title, String path, JsonObject object) {
        Navigator launch = Router.with(mContext);
        launch.hostAndPath("app/EngagementBusiness");
        launch.putString("title", title);
        launch.putString("PagePath", path);
        launch.putString("ItemId", object.get("id").getAsString());
        launch.forward();
    }

    private void handleCommand(String content, String result) {
        JsonObject object = GSonUtils.toJsonObject(content);
        // Input without id or path is dropped with no feedback, and a missing title falls back to
        // an empty string.
        if (object.has("id") && object.has("path")) {
            final String title;
            if (object.has("title")) {
                title = object.get("title").getAsString();
            } else {
                title = "";
            }
            final String path = object.get("path").getAsString();
            // Navigation runs on the Android main thread through RxAndroid, whatever thread
            // delivered the command.
            AndroidSchedulers.mainThread().scheduleDirect(() -> navigateToEngagement(title, path, object));
        }
    }


    @Override
    public NativeMethod getMethod() {
        return (t, f) -> handleCommand(t, f);
    }

    @Override
    public String getCommand() {
        return "openEngagementPage";
    }
}
