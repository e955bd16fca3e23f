/*
 * Two constants, LITERAL and VARIABLE, used as each input mapping's Type.
 */
package com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.systemdeliveryoption.form.element.datasetting;

public enum SeismicInputMappings {
  LITERAL,
  VARIABLE
}
