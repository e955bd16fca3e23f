/*
 * Error that RepoSds emits when the service directory cannot be loaded or read.
 */
package com.jalvovel.zenvovia.repository.microservice.sds;

public class SdsException extends Exception {

    public SdsException(String msg) {
        super(msg);
    }

    public SdsException(Throwable e) {
        super(e);
    }
}
