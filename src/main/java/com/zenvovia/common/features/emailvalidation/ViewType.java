/*
 * Picks the fallback tip that setTextWithCheck shows when validation is off.
 */
package com.zenvovia.common.features.emailvalidation;

public enum ViewType {
  LIVE_SEND_PAGE, SHARABLE_LINK_PAGE
}
