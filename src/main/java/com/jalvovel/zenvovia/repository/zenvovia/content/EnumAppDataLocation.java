/*
 * Interface fields are implicitly public static final, so these five ints act as named constants 1
 * to 5.
 */
package com.jalvovel.zenvovia.repository.zenvovia.content;

public interface EnumAppDataLocation {
    int NewsCenter = 1;
    int ZenvoVia = 2;
    int WorkSpace = 3;
    int ControlCenter = 4;
    int LandingPageNewsCenter = 5;
}
