/*
 * Serializable save settings for a form: an enable flag, an auto-save type, an auto-save-on-finish
 * flag, a data type string and a no-request-output flag. The two strings accept any value and the
 * flags are independent; nothing here makes the auto-save fields depend on Enable.
 */
package com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.systemdeliveryoption.form;

import java.io.Serializable;

public class EntityClientSaveData implements Serializable {
	
	private String AutoSaveType;
	private boolean AutoSaveWhenFinish;
	private String DataType;
	private boolean Enable;
	private boolean NoRequestOutput;
	
	
	public String getAutoSaveType() {
		return AutoSaveType;
	}
	public String getDataType() {
		return DataType;
	}
	public boolean isAutoSaveWhenFinish() {
		return AutoSaveWhenFinish;
	}
	public boolean isEnable() {
		return Enable;
	}
	public boolean isNoRequestOutput() {
		return NoRequestOutput;
	}
	public void setAutoSaveType(String autoSaveType) {
		AutoSaveType = autoSaveType;
	}
	public void setAutoSaveWhenFinish(boolean autoSaveWhenFinish) {
		AutoSaveWhenFinish = autoSaveWhenFinish;
	}
	public void setDataType(String dataType) {
		DataType = dataType;
	}
	public void setEnable(boolean enable) {
		Enable = enable;
	}
	public void setNoRequestOutput(boolean noRequestOutput) {
		NoRequestOutput = noRequestOutput;
	}
}
