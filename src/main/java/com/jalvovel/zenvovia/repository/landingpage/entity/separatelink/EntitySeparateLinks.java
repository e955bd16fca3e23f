/*
 * Fixes EntityBase's type argument to EntitySeparateLink, so reflection can still read it despite
 * erasure.
 */
package com.jalvovel.zenvovia.repository.landingpage.entity.separatelink;

import com.jalvovel.zenvovia.repository.landingpage.entity.EntityBase;

public class EntitySeparateLinks extends EntityBase<EntitySeparateLink> {
}
