/*
 * Empty abstract base for RecyclerView adapters; subclasses supply all adapter behaviour.
 */
package com.zenvovia.common.adapter;

import androidx.recyclerview.widget.RecyclerView;

public abstract class NCBaseListAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

}
