/*
 * Orders folder entries so that global folders come before non-global ones, and sorts by name,
 * ignoring case, within each group.
 */
package com.zenvovia.common.entry;

import java.util.Comparator;

public class FolderEntrySortByName implements Comparator<FolderSelectEntry> {

	@Override
	public int compare(FolderSelectEntry lhs, FolderSelectEntry rhs) {
		int contextualCompare = compareContextualFolder(lhs, rhs);
		if (contextualCompare != 0) {
			return contextualCompare;
		}
		// getName on lhs must not be null. For example, "alpha" against "Beta" gives a negative
		// result, so "alpha" sorts first.
		int normalCompare = lhs.getName().compareToIgnoreCase(rhs.getName());
		return normalCompare;
	}


	/**
	 * compare Global Folder
	 */
	private int compareContextualFolder(FolderSelectEntry lhs, FolderSelectEntry rhs) {
		// Only the sign matters to a Comparator's callers: MIN_VALUE puts lhs first and MAX_VALUE
		// puts rhs first.
		if (lhs.isGlobal() == rhs.isGlobal()) {
			return 0;
		} else if (lhs.isGlobal()) {
			return Integer.MIN_VALUE;
		} else {
			return Integer.MAX_VALUE;
		}
	}
}
