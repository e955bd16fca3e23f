/*
 * Holds one public static action string, BLOCK_ACTION, for code to reference.
 */
package com.zenvovia.common;

public class CommonActions {

    public static String BLOCK_ACTION = "com.jalvovel.zenvovia.block";
}
