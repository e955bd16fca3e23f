/*
 * Decides which onboarding screen to show at launch, if any, by comparing the major and minor
 * version last recorded in AppPrefs with the running app's version from AppContext.
 * checkOnboardingType only reads that state and saveCurrentOnboardingShownInfo writes it, so every
 * check returns the same answer until the save runs. A separate forced-onboarding value lets one
 * screen type be forced when the version comparison finds nothing.
 */
package com.zenvovia.common.onboarding;

import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.repository.AppPrefs;

public class OnboardingManager {

    // onboarding版本，用于强制更新
    private static final int currentForceOnboardingVersion = 0;
    /**
     * Returned only on the forced path, when the version checks give None and the stored forced
     * version is negative.
     */
    private static final OnboardingType currentForceOnboardingType = OnboardingType.WhatsNew;

    public static OnboardingType checkOnboardingType() {
        SMLog.d("SplahActivity", String.format(
                "needShowOnboarding \nShownMajor=%s, ShownVersion=%s, ShownMinor=%s, versionMajor=%s, versionMinor=%s",
                AppPrefs.getLastOnboardingShownMajorVersion(),
                AppPrefs.getLastOnboardingShownVersion(),
                AppPrefs.getLastOnboardingShownMinorVersion(),
                AppContext.versionMajor(), AppContext.versionMinor()));
        // A stored major of -1 with version 0 counts as never shown, so GetStarted wins. Stored
        // 2.3 on app 2.4 reaches the minor branch and gives WhatsNew, while a stored major above
        // the app's major falls through to None.
        OnboardingType type = OnboardingType.None;
        // 第一次使用App
        if (AppPrefs.getLastOnboardingShownMajorVersion() == -1
                && AppPrefs.getLastOnboardingShownVersion() == 0) {
            type = OnboardingType.GetStarted;
        }
        // 大版本更新
        else if (AppPrefs.getLastOnboardingShownMajorVersion() < AppContext.versionMajor()) {
            type = OnboardingType.WhatsNew;
        }
        // 小版本更新
        else if (AppPrefs.getLastOnboardingShownMajorVersion() == AppContext.versionMajor()
                && AppPrefs.getLastOnboardingShownMinorVersion() < AppContext.versionMinor()) {
            type = OnboardingType.WhatsNew;
        }

        // 强制打开新手引导
        // 只有当需要强制更新onboarding 页面才会执行到这里，注意千万要填对类型
        if (type == OnboardingType.None && AppPrefs.getLastForceShownOnboardingVersion() < 0) {
            type = currentForceOnboardingType;
        }
        return type;
    }

    // 记录当前的版本信息
    public static void saveCurrentOnboardingShownInfo() {
        // This writes 0 as the forced version, so the negative check in checkOnboardingType fails
        // afterwards and forcing stops.
        AppPrefs.updateSavedMajorVersionAndVersionCode();
        AppPrefs.setLastForceShownOnboardingVersion(currentForceOnboardingVersion);
    }
}
