/*
 * Contract for something that displays a page given its URL string.
 */
package com.jalvovel.docshow.page.viewer;

public interface PageViewer {

    void show(String pageUrl);
}
