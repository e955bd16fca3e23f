/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.jalvovel.zenvovia.repository.userinfo.userclientsetting.convert;

public class UserInfoConvert {
}
