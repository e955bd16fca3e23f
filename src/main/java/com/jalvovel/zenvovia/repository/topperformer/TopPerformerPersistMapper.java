/*
 * An RxJava Function for a map step: it keeps the repository, profile, user and time range given
 * to its constructor and, for each emitted list, calls RepoTopPerformer.saveTopViews with those
 * values before emitting the same list object.
 */
package com.jalvovel.zenvovia.repository.topperformer;

import io.reactivex.functions.Function;

import java.util.ArrayList;

public final class TopPerformerPersistMapper implements Function {

  public final RepoTopPerformer repository;

  public final String profileId;

  public final String userId;

  public final String startTime;

  public final String endTime;

  public TopPerformerPersistMapper(RepoTopPerformer repository, String profileId, String userId,
      String startTime, String endTime) {
    this.repository = repository;
    this.profileId = profileId;
    this.userId = userId;
    this.startTime = startTime;
    this.endTime = endTime;
  }

  // Hands the fetched list to the repository and passes it on unchanged.
  @Override
  public final Object apply(Object obj) {
    // The upstream must emit an ArrayList, because any other type makes this cast throw
    // ClassCastException.
    ArrayList list = (ArrayList) obj;
    repository.saveTopViews(profileId, userId, startTime, endTime, list);
    return list;
  }
}
