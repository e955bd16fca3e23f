/*
 * Writes the array with an array type token but reads the text back as a list of the element
 * class, then copies that list into a new array.
 */
package com.jalvovel.zenvovia.repository.zenvovia.entity.v1;

import com.google.gson.reflect.TypeToken;
import com.jalvovel.zenvovia.network.utils.GSonUtils;
import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityZenvoViaItemResponseModel;

import java.util.ArrayList;

/**
 * Converts EntityZenvoViaItemResponseModel arrays to and from a JSON string for storage.
 */
public class Convert {
    public String convertToString(EntityZenvoViaItemResponseModel[] list) {
        return GSonUtils.toStr(list, new TypeToken<EntityZenvoViaItemResponseModel[]>() {
        }.getType());
    }


    /**
     * The result array is exactly list.size() long, so an empty parsed list yields a zero-length
     * array.
     */
    public EntityZenvoViaItemResponseModel[] revertToString(String str) {
        ArrayList<EntityZenvoViaItemResponseModel> list = GSonUtils.getList(str, EntityZenvoViaItemResponseModel.class);
        EntityZenvoViaItemResponseModel[] itemResponseModels = new EntityZenvoViaItemResponseModel[list.size()];
        list.toArray(itemResponseModels);
        return itemResponseModels;
    }

}
