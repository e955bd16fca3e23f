/*
 * Exposes the UserContext that a view works with.
 */
package com.zenvovia.common.view;

import com.jalvovel.zenvovia.business.user.UserContext;

public interface IUserRelatedView {
    UserContext getUserContext();
}
