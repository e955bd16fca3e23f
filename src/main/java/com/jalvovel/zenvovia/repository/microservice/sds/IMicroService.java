/*
 * Names the service whose discovered address an API's URLs are built on.
 */
package com.jalvovel.zenvovia.repository.microservice.sds;

public interface IMicroService {

    String serviceTag();
}
