/*
 * Holds three version strings: for a bundle, its build and an entry JS file. Each is filled by its
 * own setter and read back unchanged. There is only the default constructor, so all three start as
 * null until set.
 */
package com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo;

public class EntityFullBundleVersionInfo {
    private String BundleBuildVersion;
    private String BundleVersion;
    private String EntryJsFileVersion;

    public String getBundleBuildVersion() {
        return BundleBuildVersion;
    }

    public String getBundleVersion() {
        return BundleVersion;
    }

    public String getEntryJsFileVersion() {
        return EntryJsFileVersion;
    }

    public void setBundleBuildVersion(String bundleBuildVersion) {
        BundleBuildVersion = bundleBuildVersion;
    }

    public void setBundleVersion(String bundleVersion) {
        BundleVersion = bundleVersion;
    }

    public void setEntryJsFileVersion(String entryJsFileVersion) {
        EntryJsFileVersion = entryJsFileVersion;
    }
}
