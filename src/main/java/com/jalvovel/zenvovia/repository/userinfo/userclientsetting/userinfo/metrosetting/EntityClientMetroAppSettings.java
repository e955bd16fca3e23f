/*
 * Carries a serializable bundle of app-level settings: capability flags, an enable flag, a
 * deployment name, and two time settings, each split into an amount and a unit code. Each field is
 * reached only through its own getter and setter. These copy the value in or out with no checks or
 * conversions, so no setter affects any other field. A new instance starts with every flag false,
 * every number zero and the name null.
 */
package com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.metrosetting;

import java.io.Serializable;

public class EntityClientMetroAppSettings implements Serializable {
	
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
	/**
	 * The check-in interval is kept in three independent ints, and nothing here derives the
	 * seconds value from the amount and unit. A caller that changes one must update the others
	 * itself.
	 */
	private int CheckInIntervalTime;
	
	private int CheckInIntervalTimeSeconds;
	private int CheckInIntervalTimeUnit;
	private String DeploymentName;
	private boolean Enable;
	private boolean IsUseNewPortal;
	/**
	 * The remember-me timeout pairs an amount with a unit code; both are stored as given and
	 * neither is checked against the CanRememberMe flag.
	 */
	private int RememberMeTimeout;
	
	private int RememberMeTimeoutUnit;
	
	
	public int getCheckInIntervalTime() {
		return CheckInIntervalTime;
	}
	
	public int getCheckInIntervalTimeSeconds() {
		return CheckInIntervalTimeSeconds;
	}
	public int getCheckInIntervalTimeUnit() {
		return CheckInIntervalTimeUnit;
	}
	public String getDeploymentName() {
		return DeploymentName;
	}
	public int getRememberMeTimeout() {
		return RememberMeTimeout;
	}
	public int getRememberMeTimeoutUnit() {
		return RememberMeTimeoutUnit;
	}
	public boolean isCanAnnotations() {
		return CanAnnotations;
	}
	public boolean isCanAskExpert() {
		return CanAskExpert;
	}
	public boolean isCanEmail() {
		return CanEmail;
	}
	public boolean isCanHistory() {
		return CanHistory;
	}
	public boolean isCanOpenWith() {
		return CanOpenWith;
	}
	public boolean isCanPrint() {
		return CanPrint;
	}
	public boolean isCanRememberMe() {
		return CanRememberMe;
	}
	public boolean isCanReview() {
		return CanReview;
	}
	public boolean isCanSeismicEmail() {
		return CanSeismicEmail;
	}
	public boolean isCanUsePasscode() {
		return CanUsePasscode;
	}
	public boolean isEnable() {
		return Enable;
	}
	/**
	 * The getter name repeats the field's own Is prefix, so bean tools see a property named
	 * isUseNewPortal rather than useNewPortal; renaming it changes that property name.
	 */
	public boolean isIsUseNewPortal() {
		return IsUseNewPortal;
	}
	public void setCanAnnotations(boolean canAnnotations) {
		CanAnnotations = canAnnotations;
	}
	public void setCanAskExpert(boolean canAskExpert) {
		CanAskExpert = canAskExpert;
	}
	public void setCanEmail(boolean canEmail) {
		CanEmail = canEmail;
	}
	public void setCanHistory(boolean canHistory) {
		CanHistory = canHistory;
	}
	public void setCanOpenWith(boolean canOpenWith) {
		CanOpenWith = canOpenWith;
	}
	public void setCanPrint(boolean canPrint) {
		CanPrint = canPrint;
	}
	public void setCanRememberMe(boolean canRememberMe) {
		CanRememberMe = canRememberMe;
	}
	public void setCanReview(boolean canReview) {
		CanReview = canReview;
	}
	public void setCanSeismicEmail(boolean canSeismicEmail) {
		CanSeismicEmail = canSeismicEmail;
	}
	public void setCanUsePasscode(boolean canUsePasscode) {
		CanUsePasscode = canUsePasscode;
	}
	public void setCheckInIntervalTime(int checkInIntervalTime) {
		CheckInIntervalTime = checkInIntervalTime;
	}
	public void setCheckInIntervalTimeSeconds(int checkInIntervalTimeSeconds) {
		CheckInIntervalTimeSeconds = checkInIntervalTimeSeconds;
	}
	public void setCheckInIntervalTimeUnit(int checkInIntervalTimeUnit) {
		CheckInIntervalTimeUnit = checkInIntervalTimeUnit;
	}
	public void setDeploymentName(String deploymentName) {
		DeploymentName = deploymentName;
	}
	public void setEnable(boolean enable) {
		Enable = enable;
	}
	public void setIsUseNewPortal(boolean isUseNewPortal) {
		IsUseNewPortal = isUseNewPortal;
	}
	public void setRememberMeTimeout(int rememberMeTimeout) {
		RememberMeTimeout = rememberMeTimeout;
	}
	public void setRememberMeTimeoutUnit(int rememberMeTimeoutUnit) {
		RememberMeTimeoutUnit = rememberMeTimeoutUnit;
	}
	

}
