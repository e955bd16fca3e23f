/*
 * Turns a list of EntityAction into a JSON string and back through GSonUtils. Null or empty input
 * maps to an empty JSON array or a new empty list.
 */
package com.jalvovel.zenvovia.repository.workspace2.entity.action;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.jalvovel.zenvovia.network.utils.GSonUtils;

import java.util.ArrayList;

public class ActionConverter {
    public String  toStr(ArrayList<EntityAction> allActions){
        if(allActions==null){
            return "[]";
        }
        else {
            // The anonymous TypeToken keeps the generic element type, which erasure would
            // otherwise drop.
            return GSonUtils.toStr(allActions,new TypeToken<ArrayList<EntityAction>>(){}.getType());
        }
    }
    public ArrayList<EntityAction>  toValues(String strAction){
        if(TextUtils.isEmpty(strAction)){
            return new ArrayList<>();
        }
        else {
            return GSonUtils.getList(strAction,EntityAction.class);
        }
    }

}
