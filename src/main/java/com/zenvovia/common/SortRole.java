/*
 * Defines sort keys as Field:Direction strings, pairing five fields with ASC or DESC.
 */
package com.zenvovia.common;

public final class SortRole {
    public static final String NAME_ASC = "Name:ASC";
    public static final String NAME_DESC = "Name:DESC";

    public static final String CREATE_ASC = "Create:ASC";
    public static final String CREATE_DESC = "Create:DESC";

    public static final String SIZE_ASC = "Size:ASC";
    public static final String SIZE_DESC = "Size:DESC";

    /**
     * The TYPE constants send the field name Format, not Type.
     */
    public static final String TYPE_ASC = "Format:ASC";
    public static final String TYPE_DESC = "Format:DESC";

    public static final String LAST_MODIFY_ASC = "LastModified:ASC";
    public static final String LAST_MODIFY_DESC = "LastModified:DESC";
}
