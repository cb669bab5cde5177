package com.scwang.smartrefresh.layout.api;

/** Stand-in for SmartRefreshLayout's RefreshLayout (1.0.x API): the layout handed to the listeners. */
public interface RefreshLayout {
    void finishRefresh();

    void finishLoadmore();

    void setLoadmoreFinished(boolean finished);
}
