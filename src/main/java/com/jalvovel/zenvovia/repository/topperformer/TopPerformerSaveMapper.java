/*
 * An RxJava Function for a map step: each emitted list is saved through
 * RepoTopPerformer.saveTopPerformers under the profile and time range given to the constructor,
 * and then that same list is emitted downstream.
 */
package com.jalvovel.zenvovia.repository.topperformer;

import io.reactivex.functions.Function;

import java.util.ArrayList;

public final class TopPerformerSaveMapper implements Function {

  public final RepoTopPerformer repository;

  public final String profileId;

  public final String startTime;

  public final String endTime;

  public TopPerformerSaveMapper(RepoTopPerformer repository, String profileId, String startTime,
      String endTime) {
    this.repository = repository;
    this.profileId = profileId;
    this.startTime = startTime;
    this.endTime = endTime;
  }

  // Hands the fetched list to the repository and passes it on unchanged.
  @Override
  public final Object apply(Object obj) {
    // The cast throws ClassCastException if the upstream emits anything but an ArrayList.
    ArrayList list = (ArrayList) obj;
    repository.saveTopPerformers(profileId, startTime, endTime, list);
    return list;
  }
}
