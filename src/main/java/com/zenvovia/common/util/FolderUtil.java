/*
 * Picks a folder icon from the folder's resource type, in a regular and a small size.
 * SharedFolder, Salesforce and MicrosoftDynamicCRM get their own icons, and every other type gets
 * the default folder icon.
 */
package com.zenvovia.common.util;

import com.zenvovia.common.R;
import com.jalvovel.zenvovia.gateway.datamodel.FolderResourceType;

public class FolderUtil {
  public static int getResourceIdByType(FolderResourceType type) {
    // type must be non-null, because switching on a null enum throws NullPointerException instead
    // of reaching the default icon.
    switch (type) {
      case SharedFolder:
        return R.mipmap.shared_folder;
      case Salesforce:
        return R.mipmap.sales_force_folder;
      case MicrosoftDynamicCRM:
        return R.mipmap.dynamic_folder;
    }
    return R.mipmap.default_folder;
  }

  /**
   * This uses the same mapping as the static method but returns the small icons; it is an instance
   * method, so callers need a FolderUtil object.
   */
  public int getSmallResourceIdByType(FolderResourceType type) {
    switch (type) {
      case SharedFolder:
        return R.mipmap.shared_folder_small;
      case Salesforce:
        return R.mipmap.sales_force_folder_small;
      case MicrosoftDynamicCRM:
        return R.mipmap.dynamic_folder_small;
    }
    return R.mipmap.default_folder_small;
  }
}
