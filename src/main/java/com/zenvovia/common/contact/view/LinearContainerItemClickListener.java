/*
 * Callback for a tapped item, receiving the item and its position.
 */
package com.zenvovia.common.contact.view;

public interface LinearContainerItemClickListener<T> {
    void onClicked(T v, int position);
}
