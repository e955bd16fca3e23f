package com.jalvovel.zenvovia.repository.auth;

/**
 * Order matters if ordinals are used; the comments give each ordinal.
 */
public enum AuthType {
    //////////NEW AUTH TYPE//////////
    NEW_AUTH,           //0

    //////////OLD AUTH TYPE//////////
    CENTRAL_LOGIN,      //1
    SSO_WEB_VIEW,       //2
    SSO_BROWSER,        //3
    PASSWORD            //4
}
