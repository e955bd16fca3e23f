package com.jalvovel.zenvovia.contentpicker.content;

import java.util.Comparator;

/**
 * Folders always sort before files. Inside each group, sortType 0 sorts by format, 1 by last
 * modified, and anything else by name, ignoring case. order=false reverses the order.
 */
public class ContentComparator implements Comparator<ContentVo<?>> {

    private final int sortType;
    private boolean order = true;

    public ContentComparator(int sortType) {
        this.sortType = sortType;
    }

    public ContentComparator(int sortType, boolean order) {
        this.sortType = sortType;
        this.order = order;
    }

    @Override
    public int compare(ContentVo<?> o1, ContentVo<?> o2) {
        if (!o1.isFolder() && o2.isFolder()) {
            return 1;
        }
        // Any pair not settled by the switch returns -1, including a file/folder pair the first
        // test lets through and a null key on the leading side.
        // A null key sorts before a non-null one (after it when order is false), and two null keys
        // compare equal.
        int ret = -1;
        if (o1.isFolder() == o2.isFolder()) {
            switch (sortType) {
                case 0:
                    if (order) {
                        if (o1.getFormat() != null) {
                            ret = o2.getFormat() == null ? 1 : o1.getFormat().compareTo(o2.getFormat());
                        } else if (o2.getFormat() == null) {
                            ret = 0;
                        }
                    } else {
                        if (o2.getFormat() != null) {
                            ret = o1.getFormat() == null ? 1 : o2.getFormat().compareTo(o1.getFormat());
                        } else if (o1.getFormat() == null) {
                            ret = 0;
                        }
                    }
                    break;
                case 1:
                    if (order) {
                        if (o1.getLastModified() != null) {
                            ret = o2.getLastModified() == null ? 1 : o1.getLastModified().compareTo(o2.getLastModified());
                        } else if (o2.getLastModified() == null) {
                            ret = 0;
                        }
                    } else {
                        if (o2.getLastModified() != null) {
                            ret = o1.getLastModified() == null ? 1 : o2.getLastModified().compareTo(o1.getLastModified());
                        } else if (o1.getLastModified() == null) {
                            ret = 0;
                        }
                    }
                    break;
                default:
                    if (order) {
                        if (o1.getName() != null) {
                            ret = o2.getName() == null ? 1 : o1.getName().compareToIgnoreCase(o2.getName());
                        } else if (o2.getName() == null) {
                            ret = 0;
                        }
                    } else {
                        if (o2.getName() != null) {
                            ret = o1.getName() == null ? 1 : o2.getName().compareToIgnoreCase(o1.getName());
                        } else if (o1.getName() == null) {
                            ret = 0;
                        }
                    }
            }
        }

        return ret;
    }

    @Override
    public boolean equals(Object obj) {
        return false;
    }
}
