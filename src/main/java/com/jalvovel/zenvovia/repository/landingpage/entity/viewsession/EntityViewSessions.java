/*
 * Fixes EntityBase's type argument to EntityViewSession in a concrete, non-generic class.
 */
package com.jalvovel.zenvovia.repository.landingpage.entity.viewsession;

import com.jalvovel.zenvovia.repository.landingpage.entity.EntityBase;

public class EntityViewSessions extends EntityBase<EntityViewSession> {
}
