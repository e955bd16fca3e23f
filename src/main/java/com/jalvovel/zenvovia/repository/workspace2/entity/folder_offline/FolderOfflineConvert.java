/*
 * Turns a list of strings into a JSON array string and back through GSonUtils. Unlike the sibling
 * converters, neither method checks for null or empty input before delegating.
 */
package com.jalvovel.zenvovia.repository.workspace2.entity.folder_offline;

import com.google.gson.reflect.TypeToken;
import com.jalvovel.zenvovia.network.utils.GSonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class FolderOfflineConvert {
    public String convertStringType(ArrayList<String> arr) {
        Type listType = new TypeToken<ArrayList<String>>(){}.getType();
        return GSonUtils.toStr(arr, listType);
    }

    public ArrayList<String> revertContextualType(String str) {
        return GSonUtils.getList(str, String.class);
    }
}
