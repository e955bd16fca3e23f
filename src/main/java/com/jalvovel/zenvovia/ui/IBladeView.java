package com.jalvovel.zenvovia.ui;

/**
 * Declares a single reloadData callback for views that can refresh their data.
 */
public interface IBladeView {
	public void reloadData();
}
