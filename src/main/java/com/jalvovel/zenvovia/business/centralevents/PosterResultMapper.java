package com.jalvovel.zenvovia.business.centralevents;

import io.reactivex.functions.Function;

// Hands the post result to the poster and passes it on unchanged.
public final class PosterResultMapper implements Function {
  public final CentralEventsPoster poster;
  public final String eventBody;

  public PosterResultMapper(CentralEventsPoster poster, String eventBody) {
    this.poster = poster;
    this.eventBody = eventBody;
  }

  @Override
  public final Object apply(Object result) {
    // Throws ClassCastException if the upstream emits anything but a Boolean.
    Boolean posted = (Boolean) result;
    poster.removeSavedEventsSafely(eventBody, posted);
    return posted;
  }
}
