/*
 * Single callback a holder uses to report an event type with arguments.
 */
package com.zenvovia.common.contact.view;

public interface ViewHolderListener<T> {

    Object onCallListener(T v, Class<?> listenerCls, Object... listener);
}
