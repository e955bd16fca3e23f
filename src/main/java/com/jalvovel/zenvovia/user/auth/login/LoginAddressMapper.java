/*
 * Maps a loaded list to a fixed service address: apply hands the stored address and the list to
 * LoginInitFlow.keepServiceAddress, then emits that same address and drops the list.
 */
package com.jalvovel.zenvovia.user.auth.login;

import com.jalvovel.zenvovia.repository.microservice.sds.EntityServiceAddress;

import io.reactivex.functions.Function;

import java.util.List;

public final class LoginAddressMapper<T> implements Function<List<T>, EntityServiceAddress> {
    public final EntityServiceAddress address;

    public LoginAddressMapper(EntityServiceAddress address) {
        this.address = address;
    }

    @Override
    public final EntityServiceAddress apply(List<T> list) throws Exception {
        EntityServiceAddress address = this.address;
        LoginInitFlow.keepServiceAddress(address, list);
        return address;
    }
}
