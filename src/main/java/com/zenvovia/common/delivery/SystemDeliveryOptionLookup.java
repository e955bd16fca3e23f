package com.zenvovia.common.delivery;

import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.systemdeliveryoption.EntityClientSystemDeliveryOption;

import io.reactivex.Observable;

/**
 * Static lookup of system delivery options from the user info.
 */
public final class SystemDeliveryOptionLookup {
    // Returns the id of the first system delivery option of the given type, or "" if there is none
    public static String findSystemDeliveryOptionId(UserContext userContext, final int type) {
        // Blocking but not networked: it walks the in-memory list. The first match wins when types
        // repeat, and an empty list gives "".
        return Observable.fromIterable(userContext.getUserInfo().getSystemDeliveryOptions())
                .filter(systemDeliveryOption -> systemDeliveryOption.getType() == type)
                .map(EntityClientSystemDeliveryOption::getDeliveryOptionId)
                .blockingFirst("");
    }
}
