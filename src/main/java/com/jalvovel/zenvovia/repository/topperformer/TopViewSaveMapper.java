/*
 * An RxJava Function for a map step: it keeps the repository, profile, user and time range from
 * its constructor and, for each list that passes through, calls RepoTopView.storeTopViewDocuments
 * with those values before emitting the same list.
 */
package com.jalvovel.zenvovia.repository.topperformer;

import io.reactivex.functions.Function;

import java.util.ArrayList;

public final class TopViewSaveMapper implements Function {

  public final RepoTopView repository;

  public final String profileId;

  public final String userId;

  public final String startTime;

  public final String endTime;

  public TopViewSaveMapper(RepoTopView repository, String profileId, String userId,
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
    // The upstream must emit an ArrayList; any other type makes this cast throw ClassCastException
    // and stops the stream with an error.
    ArrayList list = (ArrayList) obj;
    repository.storeTopViewDocuments(profileId, userId, startTime, endTime, list);
    return list;
  }
}
