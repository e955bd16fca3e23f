/*
 * Font levels the toolbar cycles through; H2, H3 and H4 map onto them.
 */
package com.zenvovia.common.view.edittools;

/**
 * 字体样式
 */
public enum FontStyle {
    TITLE,
    SUBHEAD,
    BODY
}
