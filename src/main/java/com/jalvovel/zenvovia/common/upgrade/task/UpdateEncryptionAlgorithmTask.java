/*
 * Runs the EncryptPrefsMgr algorithm upgrade when that manager reports one is needed, regardless
 * of the stored migration version.
 */
package com.jalvovel.zenvovia.common.upgrade.task;

import com.jalvovel.zenvovia.common.upgrade.UpgradeTask;
import com.jalvovel.zenvovia.utility.EncryptPrefsMgr;

public class UpdateEncryptionAlgorithmTask extends UpgradeTask {
    @Override
    public boolean needRun() {
        return EncryptPrefsMgr.needUpgrade();
    }

    @Override
    public void run() {
        EncryptPrefsMgr.upgradeAlgorithmToTarget();
    }
}
