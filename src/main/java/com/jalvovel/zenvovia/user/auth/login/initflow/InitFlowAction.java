/*
 * One login initialization step that writes into a UserContext or stops login by throwing
 * LoginAbortException.
 */
package com.jalvovel.zenvovia.user.auth.login.initflow;

import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.user.auth.login.LoginAbortException;

public interface InitFlowAction {
    void runAction(UserContext userContext) throws LoginAbortException;
}
