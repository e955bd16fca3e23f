/*
 * Implements UploadFileManager around a stored UserContext; its Initialized override is empty, so
 * it adds no initialization work of its own.
 */
package com.jalvovel.zenvovia.business;

import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.foundation.ContextException;
import com.jalvovel.zenvovia.foundation.ServiceBase;

public class DefaultUploadFileManager extends ServiceBase implements UploadFileManager {
    private final UserContext userContext;

    public DefaultUploadFileManager(UserContext userContext) {
        this.userContext = userContext;
    }

    @Override
    public void Initialized() throws ContextException {
    }
}
