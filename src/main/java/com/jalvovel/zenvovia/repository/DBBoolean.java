/*
 * Three-valued boolean: unknown comes first, ahead of yes and no.
 */
package com.jalvovel.zenvovia.repository;

public enum DBBoolean {
    unknown,
    yes,
    no
}
