/*
 * Holds one set of client app settings as a plain serializable bean: a nested UI customization
 * object, image and logo data strings, integer check-in and remember-me timing values, and a row
 * of boolean feature switches. Each private field has its own getter and setter that read or write
 * only that field, with no validation, conversion or cross-field check, so calls may come in any
 * order. Until set, numbers read 0, flags read false, and the strings and the customization object
 * read null.
 */
package com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.androidsetting;

import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.SeismicEntityClientUICustomization;

import java.io.Serializable;

/**
 * Relies on default Java serialization, which matches stored values to fields by name, so renaming
 * or retyping any field below changes how earlier serialized instances are read back.
 */
public class EntityClientAndroidAppSettings implements Serializable{
    /**
     * setAndroidUICustomization keeps the caller's object rather than a copy, so later changes to
     * that object show through getAndroidUICustomization.
     */
    private SeismicEntityClientUICustomization AndroidUICustomization;
    /**
     * Any string is accepted, including null or empty; setting it does not touch
     * IsBackgroundImageUpdated, and LogoData and IsLogoUpdated behave the same way.
     */
    private String BackgroundImageData;
    /**
     * The three check-in ints are independent: nothing derives CheckInIntervalTimeSeconds from the
     * time and unit, so after setCheckInIntervalTime(5) on a new object the seconds field still
     * reads 0.
     */
    private int CheckInIntervalTime;
    private int CheckInIntervalTimeSeconds;
    private int CheckInIntervalTimeUnit;
    private String DeploymentName;
    private String LogoData;
    /**
     * RememberMeTimeout and RememberMeTimeoutUnit have no range check; zero or negative values are
     * stored as given.
     */
    private int RememberMeTimeout;
    private int RememberMeTimeoutUnit;
    /**
     * Every Can flag starts false, so a new instance has each of these switches off until its
     * setter is called.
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
    private boolean IsLogoUpdated;
    private boolean IsUseNewPortal;
    /**
     * This flag exists here but not in EntityClientAppSettings, whose nested customization field
     * is IPadUICustomization instead of AndroidUICustomization.
     */
    private boolean CanUploadFilesOnMobile;

    public SeismicEntityClientUICustomization getAndroidUICustomization () {
        return this.AndroidUICustomization;
    }

    public String getBackgroundImageData () {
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

    public boolean isCanUploadFilesOnMobile() {
        return this.CanUploadFilesOnMobile;
    }

    public boolean isCanUsePasscode () {
        return this.CanUsePasscode;
    }

    public boolean isEnable () {
        return this.Enable;
    }

    /**
     * The doubled prefix comes from the field name already starting with Is; isIsLogoUpdated and
     * isIsUseNewPortal follow the same pattern.
     */
    public boolean isIsBackgroundImageUpdated () {
        return this.IsBackgroundImageUpdated;
    }

    public boolean isIsLogoUpdated () {
        return this.IsLogoUpdated;
    }

    public boolean isIsUseNewPortal () {
        return this.IsUseNewPortal;
    }

    public void setAndroidUICustomization (SeismicEntityClientUICustomization value) {
        this.AndroidUICustomization = value;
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
        this.CanReview = value;
    }

    public void setCanSeismicEmail (boolean value) {
        this.CanSeismicEmail = value;
    }

    /**
     * Here the parameter has the field's exact name, so the this qualifier is what sends the value
     * to the field; without it the parameter would be assigned to itself and the field would stay
     * unchanged.
     */
    public void setCanUploadFilesOnMobile(boolean CanUploadFilesOnMobile) {
        this.CanUploadFilesOnMobile = CanUploadFilesOnMobile;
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

    public void setIsBackgroundImageUpdated (boolean value) {
        this.IsBackgroundImageUpdated = value;
    }

    public void setIsLogoUpdated (boolean value) {
        this.IsLogoUpdated = value;
    }

    public void setIsUseNewPortal (boolean value) {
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
