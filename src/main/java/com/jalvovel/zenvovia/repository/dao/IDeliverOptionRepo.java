/*
 * Contract for saving a list of system delivery options and reading all of them back in an order
 * the implementation defines.
 */
package com.jalvovel.zenvovia.repository.dao;

import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.systemdeliveryoption.EntityClientSystemDeliveryOption;

import java.util.List;

public interface IDeliverOptionRepo {
    void saveAll(List<EntityClientSystemDeliveryOption> systemDeliveryOptions);

    List<EntityClientSystemDeliveryOption> getAllByOrder();
}
