/*
 * Declares one public string constant whose value matches its own name, for use as a key.
 */
package com.jalvovel.zenvovia.landingpage;

public class NewHomePage {
	
	public static final String KEY_PRELOAD_NEW_HOME_EDIT_INFO = "KEY_PRELOAD_NEW_HOME_EDIT_INFO";
}
