/*
 * The two list modes the stuff strip can show.
 */
package com.jalvovel.zenvovia.landingpage.mystuff;

public enum MyStuffType {
    Recent, Favorites
}
