package com.zhy.adapter.recyclerview.base;

/** Stand-in for base-rvadapter's ItemViewDelegate: one row type (its layout, which items, how to bind). */
public interface ItemViewDelegate<T> {
    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
