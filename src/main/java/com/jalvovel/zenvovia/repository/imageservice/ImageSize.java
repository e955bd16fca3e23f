/*
 * Lists named image sizes, ordered from Origin up to ExtraLarge.
 */
package com.jalvovel.zenvovia.repository.imageservice;

public enum ImageSize {
    Origin,
    ExtralSmall,
    Small,
    SmallMedium,
    Medium,
    Large,
    ExtraLarge

}
