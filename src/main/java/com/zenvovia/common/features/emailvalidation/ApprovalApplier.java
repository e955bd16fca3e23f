/*
 * Fills a carrier fixed at construction with a delivery-approval response. Each apply stores the
 * response in the carrier's approval field and returns that same carrier, so one instance serves
 * one validation run.
 */
package com.zenvovia.common.features.emailvalidation;

import com.jalvovel.zenvovia.repository.extension.entity.EntityPostDeliveryApproval;

import io.reactivex.functions.Function;

public final class ApprovalApplier implements Function {
  public final RoundValidationLoadingView.ValidationObservable observable;

  public ApprovalApplier(RoundValidationLoadingView.ValidationObservable observable) {
    this.observable = observable;
  }

  @Override
  public final Object apply(Object value) throws Exception {
    RoundValidationLoadingView.ValidationObservable carrier = this.observable;
    EntityPostDeliveryApproval approval = (EntityPostDeliveryApproval)value;
    carrier.approval = approval;
    return carrier;
  }
}
