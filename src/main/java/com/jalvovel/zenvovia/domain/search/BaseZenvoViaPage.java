/*
 * Abstract base declaring ZenvoViaHostView without implementing getProfileVersionId, leaving that
 * to subclasses.
 */
package com.jalvovel.zenvovia.domain.search;

abstract public class BaseZenvoViaPage implements ZenvoViaHostView {
}
