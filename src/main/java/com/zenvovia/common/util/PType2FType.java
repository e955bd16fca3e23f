/*
 * Maps a product type to a folder type: WorkSpace gives FolderType.WorkSpace, and every other
 * value, null included, gives Library.
 */
package com.zenvovia.common.util;

import com.zenvovia.common.model.FolderType;
import com.jalvovel.zenvovia.gateway.datamodel.SeismicProductType;

/*
    designed for library and workspace only
 */
public class PType2FType {
    private PType2FType(){
    }
    public static FolderType convert(SeismicProductType productType){
        if(productType == SeismicProductType.WorkSpace){
            return FolderType.WorkSpace;
        }else{
            return FolderType.Library;
        }
    }
}
