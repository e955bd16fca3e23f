/*
 * Unchecked exception offering the four usual RuntimeException constructors and no fields of its
 * own.
 */
package com.jalvovel.zenvovia.network.model;

public class NetServiceError extends RuntimeException {
  public NetServiceError() {
  }

  public NetServiceError(String message) {
    super(message);
  }

  public NetServiceError(String message, Throwable cause) {
    super(message, cause);
  }

  public NetServiceError(Throwable cause) {
    super(cause);
  }
}
