/*
 * Orders folders with global folders first, then by name ignoring case within each group.
 */
package com.zenvovia.common.util;

import com.jalvovel.zenvovia.gateway.datamodel.FolderNode;

import java.util.Comparator;

public class FolderSortByName implements Comparator<FolderNode> {

	private int compareContextualFolder(FolderNode n1, FolderNode n2) {
    // Always place global at top
    if (n1.isGlobal() == n2.isGlobal()) return 0;
	  // Reaching here means exactly one folder is global. The extreme values matter only by sign,
	  // so a global n1 sorts before n2 and a global n2 sorts after n1.
	  if (n1.isGlobal()) return Integer.MIN_VALUE;
	  else return Integer.MAX_VALUE;
  }

	@Override
	public int compare(FolderNode o1, FolderNode o2) {
    int delta = compareContextualFolder(o1, o2);
    if (delta != 0)
      return delta;

		// ascending order by folder name
		return o1.getName().compareToIgnoreCase(o2.getName());
	}
}
