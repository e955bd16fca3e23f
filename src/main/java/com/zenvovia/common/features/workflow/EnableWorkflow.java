/*
 * Exposes one lazily created shared instance whose result() zips three feature-flag streams and
 * emits true only when the paired values from all three are true.
 */
package com.zenvovia.common.features.workflow;

import com.zenvovia.common.featureflag.FeatureFlagManager;

import io.reactivex.Observable;

public class EnableWorkflow {

  public static EnableWorkflow call() {
    return SingletonHolder.INSTANCE;
  }

  private static class SingletonHolder {
    private static final EnableWorkflow INSTANCE = new EnableWorkflow();
  }

  public Observable<Boolean> result() {
    FeatureFlagManager flags = FeatureFlagManager.get();
    // zip pairs the n-th emission of each stream, so a new value appears only after every flag
    // stream has emitted again; e.g. true, true, false gives false.
    return Observable.zip(flags.distributionApprovalWorkflows(), flags.enableComplianceWorkflow(),
      flags.enableECNewLiveShareAPI(false),
      (approvalWorkflows, complianceWorkflow, newLiveShareApi) -> approvalWorkflows && complianceWorkflow && newLiveShareApi);
  }
}
