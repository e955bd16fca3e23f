package com.zenvovia.common.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class CollaboratorUtils {

    /**
     * Body of items/deleteShortcuts for one shared-content shortcut: the user leaves the
     * collaboration of the original content. The key "deleteCollaboartors" is spelled as the
     * workspace feature sends it.
     */
    public static String buildDeleteContentShortCutJson(String userId, String id, String name, String originCollaborationContentId, int type) {
        // Both arrays hold exactly one entry: this user leaving, and this one shortcut.
        JsonObject mainBody = new JsonObject();
        JsonObject deleteCollaborators = new JsonObject();
        // The message key is always sent, with an empty value.
        deleteCollaborators.addProperty("message", "");
        deleteCollaborators.addProperty("userId", userId);
        JsonArray collaborators = new JsonArray();
        collaborators.add(deleteCollaborators);
        mainBody.add("deleteCollaboartors", collaborators);

        JsonObject element = new JsonObject();
        element.addProperty("id", id);
        element.addProperty("name", name);
        element.addProperty("originCollaborationContentId", originCollaborationContentId);
        // type goes out as a JSON number; the other fields of the entry go out as strings.
        element.addProperty("type", type);
        JsonArray contents = new JsonArray();
        contents.add(element);
        mainBody.add("collaborationContentInfos", contents);
        return mainBody.toString();
    }
}
