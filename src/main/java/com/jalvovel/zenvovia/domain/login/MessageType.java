/*
 * Enumerates outcome and error kinds of a login attempt, used as keys in Login's log-event map.
 */
package com.jalvovel.zenvovia.domain.login;

public enum MessageType {
    None,
    NoUser,
    Account,
    NewAuth,
    UnKnowHost,
    BadRequest,
    PasswordInvalid,
    Networking,
    RequestExpired,
    UserLocked,
    NeedRelogin,
    ClientDisable,
    NoProfile,
    PasswordExpire,
    Cancel
}
