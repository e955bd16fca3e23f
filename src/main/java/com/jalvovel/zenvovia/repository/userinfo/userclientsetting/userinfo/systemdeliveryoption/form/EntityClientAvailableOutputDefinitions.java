/*
 * Serializable description of one output choice: a display name, a format string, a
 * string-to-string options map and a visibility flag, each stored and returned as given.
 */
package com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.systemdeliveryoption.form;

import java.io.Serializable;
import java.util.Map;

public class EntityClientAvailableOutputDefinitions implements Serializable {
	
	private String DisplayName;
	private String Format;
	
	/**
	 * The setter keeps the caller's map reference, so later changes to that map show through
	 * getOptions.
	 */
	private Map<String,String> Options;
	private boolean Visible;

	public String getDisplayName() {
		return DisplayName;
	}

	public String getFormat() {
		return Format;
	}

	public Map<String, String> getOptions() {
		return Options;
	}

	public boolean isVisible() {
		return Visible;
	}

	public void setDisplayName(String displayName) {
		DisplayName = displayName;
	}

	public void setFormat(String format) {
		Format = format;
	}

	public void setOptions(Map<String, String> options) {
		Options = options;
	}

	public void setVisible(boolean visible) {
		Visible = visible;
	}


}
