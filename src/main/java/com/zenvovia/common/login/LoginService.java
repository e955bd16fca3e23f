/*
 * Declares one accessor returning a MutableLiveData<Boolean> exposed as the logout event.
 */
package com.zenvovia.common.login;

import androidx.lifecycle.MutableLiveData;

public interface LoginService {

    MutableLiveData<Boolean> getLogoutEvent();
}
