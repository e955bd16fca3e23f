/*
 * Exposes LoginManager's shared logout LiveData through the LoginService interface.
 */
package com.jalvovel.zenvovia.user.auth.login;

import androidx.lifecycle.MutableLiveData;

import com.zenvovia.common.login.LoginService;

public class LoginServiceImpl implements LoginService {
    @Override
    public MutableLiveData<Boolean> getLogoutEvent() {
        return LoginManager.getLogoutEvent();
    }
}
