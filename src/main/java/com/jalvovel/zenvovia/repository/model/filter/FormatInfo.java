/*
 * Supplies the content-type label and the format string that FormatFilter checks.
 */
package com.jalvovel.zenvovia.repository.model.filter;

public interface FormatInfo {
    String contentType();

    String format();
}
