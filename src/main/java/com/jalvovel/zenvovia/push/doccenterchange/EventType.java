/*
 * Lists, in order, the six ChangeDetail array keys that ZenvoViaChangeMsg reads to find changed
 * folders.
 */
package com.jalvovel.zenvovia.push.doccenterchange;

import java.util.ArrayList;

public class EventType {
    final static ArrayList<String> EVENT_KEY = new ArrayList<String>() {
        {
            add("FolderAdded");
            add("FolderDeleted");
            add("FolderRenamed");
            add("ContentPublished");
            add("ContentUpdated");
            add("ContentUnpublished");
        }
    };
}
