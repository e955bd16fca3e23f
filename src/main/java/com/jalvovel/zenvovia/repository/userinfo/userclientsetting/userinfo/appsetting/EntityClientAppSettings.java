/*
 * Holds client app settings of the same shape as EntityClientAndroidAppSettings, except that the
 * nested UI customization is stored as IPadUICustomization and there is no upload-files-on-mobile
 * flag. Each private field has one getter and one setter that read or write it directly, with no
 * validation, derived values or required order of calls. A fresh instance reads 0 for every int,
 * false for every flag and null for the strings and the customization object.
 */
package com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.appsetting;

import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.SeismicEntityClientUICustomization;

import java.io.Serializable;

/**
 * Uses default Java serialization, which pairs stored values with fields by name, so renaming or
 * retyping a field changes how earlier serialized instances are restored.
 */
public class EntityClientAppSettings implements Serializable{
    /**
     * No check on content: null, empty or any string is stored as passed, and
     * IsBackgroundImageUpdated is not changed by setting it.
     */
    private String BackgroundImageData;
    /**
     * CheckInIntervalTime, CheckInIntervalTimeSeconds and CheckInIntervalTimeUnit are stored
     * separately and never recomputed from each other; for example setCheckInIntervalTime(10)
     * followed by getCheckInIntervalTimeSeconds() on a new object still returns 0.
     */
    private int CheckInIntervalTime;
    private int CheckInIntervalTimeSeconds;
    private int CheckInIntervalTimeUnit;
    private String DeploymentName;
    /**
     * The setter keeps the caller's object itself, so the caller and this bean share one instance
     * and later edits to it show here.
     */
    private SeismicEntityClientUICustomization IPadUICustomization;
    private String LogoData;
    /**
     * Timeout and unit have no range check, so zero or negative values are kept as given.
     */
    private int RememberMeTimeout;
    private int RememberMeTimeoutUnit;
    /**
     * All capability flags start false; a new instance reports each one off until its setter is
     * called.
     */
    private boolean CanAnnotations;
    private boolean CanAskExpert;
    private boolean CanEmail;
    private boolean CanHistory;
    private boolean CanOpenWith;
    private boolean CanPrint;
    private boolean CanRememberMe;
    private boolean CanReview;
    private boolean CanSeismicEmail;
    private boolean CanUsePasscode;
    private boolean Enable;
    private boolean IsBackgroundImageUpdated;
    /**
     * Like IsBackgroundImageUpdated, this flag is set on its own; setLogoData does not raise it.
     */
    private boolean IsLogoUpdated;
    private boolean IsUseNewPortal;

    public String getBackgroundImageData() {
        return this.BackgroundImageData;
    }

    public int getCheckInIntervalTime () {
        return this.CheckInIntervalTime;
    }

    public int getCheckInIntervalTimeSeconds () {
        return this.CheckInIntervalTimeSeconds;
    }

    public int getCheckInIntervalTimeUnit () {
        return this.CheckInIntervalTimeUnit;
    }

    public String getDeploymentName () {
        return this.DeploymentName;
    }

    public SeismicEntityClientUICustomization getIPadUICustomization () {
        return this.IPadUICustomization;
    }

    public String getLogoData () {
        return this.LogoData;
    }

    public int getRememberMeTimeout () {
        return this.RememberMeTimeout;
    }

    public int getRememberMeTimeoutUnit () {
        return this.RememberMeTimeoutUnit;
    }

    public boolean isCanAnnotations () {
        return this.CanAnnotations;
    }

    public boolean isCanAskExpert () {
        return this.CanAskExpert;
    }

    public boolean isCanEmail () {
        return this.CanEmail;
    }

    public boolean isCanHistory () {
        return this.CanHistory;
    }

    public boolean isCanOpenWith () {
        return this.CanOpenWith;
    }

    public boolean isCanPrint () {
        return this.CanPrint;
    }

    public boolean isCanRememberMe () {
        return this.CanRememberMe;
    }

    public boolean isCanReview() {
        return this.CanReview;
    }

    public boolean isCanSeismicEmail () {
        return this.CanSeismicEmail;
    }

    public boolean isCanUsePasscode () {
        return this.CanUsePasscode;
    }

    public boolean isEnable () {
        return this.Enable;
    }

    public boolean isIsBackgroundImageUpdated () {
        return this.IsBackgroundImageUpdated;
    }

    public boolean isIsLogoUpdated () {
        return this.IsLogoUpdated;
    }

    public boolean isIsUseNewPortal () {
        return this.IsUseNewPortal;
    }

    public void setBackgroundImageData (String value) {
        this.BackgroundImageData = value;
    }

    public void setCanAnnotations (boolean value) {
        this.CanAnnotations = value;
    }

    public void setCanAskExpert (boolean value) {
        this.CanAskExpert = value;
    }

    public void setCanEmail (boolean value) {
        this.CanEmail = value;
    }

    public void setCanHistory (boolean value) {
        this.CanHistory = value;
    }

    public void setCanOpenWith (boolean value) {
        this.CanOpenWith = value;
    }

    public void setCanPrint (boolean value) {
        this.CanPrint = value;
    }

    public void setCanRememberMe (boolean value) {
        this.CanRememberMe = value;
    }

    public void setCanReview(boolean value) {
        this.CanReview= value;
    }

    public void setCanSeismicEmail (boolean value) {
        this.CanSeismicEmail = value;
    }

    public void setCanUsePasscode (boolean value) {
        this.CanUsePasscode = value;
    }

    public void setCheckInIntervalTime (int value) {
        this.CheckInIntervalTime = value;
    }

    public void setCheckInIntervalTimeSeconds (int value) {
        this.CheckInIntervalTimeSeconds = value;
    }

    public void setCheckInIntervalTimeUnit (int value) {
        this.CheckInIntervalTimeUnit = value;
    }

    public void setDeploymentName (String value) {
        this.DeploymentName = value;
    }

    public void setEnable (boolean value) {
        this.Enable = value;
    }

    public void setIPadUICustomization (SeismicEntityClientUICustomization value) {
        this.IPadUICustomization = value;
    }

    public void setIsBackgroundImageUpdated(boolean value) {
        this.IsBackgroundImageUpdated = value;
    }

    public void setIsLogoUpdated (boolean value) {
        this.IsLogoUpdated = value;
    }

    public void setIsUseNewPortal(boolean value) {
        this.IsUseNewPortal = value;
    }

    public void setLogoData (String value) {
        this.LogoData = value;
    }

    public void setRememberMeTimeout (int value) {
        this.RememberMeTimeout = value;
    }

    public void setRememberMeTimeoutUnit (int value) {
        this.RememberMeTimeoutUnit = value;
    }

}
