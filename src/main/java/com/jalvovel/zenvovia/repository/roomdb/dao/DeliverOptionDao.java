/*
 * Declares storage operations on delivery option entities: loading them all in order, saving a
 * list, and deleting every stored one.
 */
package com.jalvovel.zenvovia.repository.roomdb.dao;

import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.systemdeliveryoption.EntityClientSystemDeliveryOption;

import java.util.List;

public interface DeliverOptionDao {
    List<EntityClientSystemDeliveryOption> loadAllByOrder();

    void saveAll(List<EntityClientSystemDeliveryOption> deliveryOptionList);

    void deleteAll();
}
