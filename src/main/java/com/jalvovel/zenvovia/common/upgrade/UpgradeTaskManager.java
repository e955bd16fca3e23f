/*
 * Supplies the full, ordered set of upgrade steps as a new list on each call.
 */
package com.jalvovel.zenvovia.common.upgrade;

import com.jalvovel.zenvovia.common.upgrade.task.Migration_DbPwdChange;
import com.jalvovel.zenvovia.common.upgrade.task.Migration_DownloadedRecord;
import com.jalvovel.zenvovia.common.upgrade.task.Migration_LoginRefine;
import com.jalvovel.zenvovia.common.upgrade.task.Migration_ProfileSummary;
import com.jalvovel.zenvovia.common.upgrade.task.Migration_UserInfoPreferenceDeliveryOrders;
import com.jalvovel.zenvovia.common.upgrade.task.UpdateEncryptionAlgorithmTask;

import java.util.ArrayList;

public class UpgradeTaskManager {

    /**
     * Order matters if callers run tasks in list order: CopyAndClearPrefsTask saves the user ID
     * into UserInfoPrefs before Migration_DownloadedRecord and Migration_ProfileSummary read it
     * from there.
     */
    public static ArrayList<UpgradeTask> getAllTasks() {
        ArrayList<UpgradeTask> list = new ArrayList<>();
        list.add(new Migration_UserInfoPreferenceDeliveryOrders());
        list.add(new UpdateEncryptionAlgorithmTask());
        list.add(new CopyAndClearPrefsTask());
        list.add(new Migration_DbPwdChange());
        list.add(new Migration_LoginRefine());
        list.add(new Migration_DownloadedRecord());
        list.add(new Migration_ProfileSummary());
        return list;
    }
}
