/*
 * IOException subtype that carries a message about an authorization scope problem.
 */
package com.jalvovel.zenvovia.repository.auth;

import java.io.IOException;

public class AuthScopeException extends IOException {
    public AuthScopeException(String str) {
        super(str);
    }
}
