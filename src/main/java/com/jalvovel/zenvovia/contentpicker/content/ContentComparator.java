/*
 * Orders ContentVo rows with folders before files, then by the key that sortType selects: 0
 * compares format, 1 compares the last-modified string, and any other value compares name ignoring
 * case. When order is false, the two keys are passed in swapped, which reverses the result.
 * compareKeys decides the null cases before the key comparator runs.
 */
package com.jalvovel.zenvovia.contentpicker.content;

import java.util.Comparator;

public class ContentComparator implements Comparator<ContentVo<?>> {

    private final int sortType;
    /**
     * Defaults to true, the ascending direction, when the one-argument constructor is used.
     */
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
        // A file against a folder returns 1, so the file sorts after it. Example: a folder o1
        // against a file o2 fails this test and, since the flags differ, keeps ret = -1.
        if (!o1.isFolder() && o2.isFolder()) {
            return 1;
        }
        // A file/folder pair that the first test lets through returns -1.
        int ret = -1;
        if (o1.isFolder() == o2.isFolder()) {
            switch (sortType) {
                case 0:
                    if (order) {
                        ret = compareKeys(o1.getFormat(), o2.getFormat(), String::compareTo);
                    } else {
                        ret = compareKeys(o2.getFormat(), o1.getFormat(), String::compareTo);
                    }
                    break;
                case 1:
                    if (order) {
                        // Last-modified values are compared as text, so the order follows the
                        // strings' characters rather than parsed times.
                        ret = compareKeys(o1.getLastModified(), o2.getLastModified(), String::compareTo);
                    } else {
                        ret = compareKeys(o2.getLastModified(), o1.getLastModified(), String::compareTo);
                    }
                    break;
                default:
                    if (order) {
                        ret = compareKeys(o1.getName(), o2.getName(), String::compareToIgnoreCase);
                    } else {
                        ret = compareKeys(o2.getName(), o1.getName(), String::compareToIgnoreCase);
                    }
            }
        }

        return ret;
    }

    /**
     * A null key sorts before a non-null one (after it when order is false, as the keys come in
     * reversed), and two null keys compare equal.
     */
    private static int compareKeys(String first, String second, Comparator<String> keyOrder) {
        if (first == null) {
            return second == null ? 0 : -1;
        }
        return second == null ? 1 : keyOrder.compare(first, second);
    }

    @Override
    public boolean equals(Object obj) {
        return false;
    }
}
