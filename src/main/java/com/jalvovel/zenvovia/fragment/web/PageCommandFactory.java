/*
 * Supplies the JavaScript-bridge commands a web page may call, chosen by module and screen. Only
 * the collection directory screen gets one, openCollection, which opens a native collection detail
 * page.
 */
package com.jalvovel.zenvovia.fragment.web;

import com.zenvovia.common.base.BaseUserActivity;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;
import com.jalvovel.docshow.page.js.command.Command;
import com.jalvovel.docshow.page.js.command.NativeMethod;
import com.xiaojinzi.component.impl.Navigator;
import com.xiaojinzi.component.impl.Router;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PageCommandFactory {

    private final BaseUserActivity activity;

    public PageCommandFactory(BaseUserActivity activity) {
        this.activity = activity;
    }

    private ArrayList<Command> CmdsOfCollectionDirectory() {

        Command openCollection = new Command() {
            @Override
            public NativeMethod getMethod() {
                return new NativeMethod() {
                    @Override
                    public void execute(String args, String callbackID) {
                        try {
                            // args must be a JSON object with a string "id". A malformed string or
                            // a missing key throws JSONException, which is shown as a toast
                            // instead of navigating. callbackID is not used.
                            JSONObject json = new JSONObject(args);
                            String id = json.getString("id");

                            // Routes to host and path "Collection/Detail" with the id under
                            // "collectionId", using the activity as the navigation context.
                            Navigator req = Router.with(activity);
                            req.hostAndPath("Collection/Detail");
                            req.putString("collectionId", id);
                            req.forward();
                        } catch (JSONException e) {
                            UIViewUtils.showToast(activity, e.getMessage());
                        }
                    }
                };
            }

            @Override
            public String getCommand() {
                return "openCollection";
            }
        };

        ArrayList<Command> cmds = new ArrayList<>();
        cmds.add(openCollection);
        return cmds;
    }

    /**
     * Returns a new list on every call, so callers may modify it. Any other module and screen
     * pair, including null values, gets an empty list.
     */
    public ArrayList<Command> getCommands(String module, String screen) {
        if ("seismic-collection".equals(module) && "directory".equals(screen)) {
            return CmdsOfCollectionDirectory();
        } else {
            return new ArrayList<>();
        }
    }
}
