/*
 * Passes the Boolean access result through unchanged, and when it is false also opens
 * WSRequestAccessActivity for the share link's content id so the user can ask for access.
 */
package com.zenvovia.common.link.requestaccess;

import com.zenvovia.common.app.SeismicApp;
import com.jalvovel.zenvovia.repository.workspace.entity.EntityShareLink;

import io.reactivex.functions.Function;

public final class ShareLinkAccessMapper implements Function {

  public final EntityShareLink link;

  public ShareLinkAccessMapper(EntityShareLink link) {
    this.link = link;
  }

  @Override
  public final Object apply(Object value) throws Exception {
    boolean hasAccess = ((Boolean) value).booleanValue();
    if (!hasAccess) {
      WSRequestAccessActivity.start(SeismicApp.instance().getContext(), link.getContentId());
    }
    return hasAccess;
  }
}
