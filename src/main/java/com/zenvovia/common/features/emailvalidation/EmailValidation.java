/*
 * Callback contract through which the email validation dialog reports changes to the
 * warned-recipient selection and the final list of emails to send; deliveryApproval supplies a
 * JSON object.
 */
package com.zenvovia.common.features.emailvalidation;

import com.zenvovia.common.features.emailvalidation.contacts.ValidationContactVO;
import com.google.gson.JsonObject;

import java.util.List;

public interface EmailValidation {
    JsonObject deliveryApproval();

    void selectWarn(List<ValidationContactVO> previousSelection, List<ValidationContactVO> newSelection);

    void validationResult(List<ValidationContactVO> firstContacts, List<ValidationContactVO> secondContacts);

    void validationSuccess(boolean isValid, List<String> emails);

}
