package com.classic.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stand-in for the MultipleStatusView library: a FrameLayout whose own children are the content;
 * loading, empty, error and no-network views are made on first use, and one state is shown at a time.
 */
public class MultipleStatusView extends FrameLayout {
    private View loadingView;
    private View emptyView;
    private View errorView;
    private View noNetworkView;

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showContent() {
        show(null);
    }

    public void showLoading() {
        if (loadingView == null) loadingView = add(new ProgressBar(getContext()));
        show(loadingView);
    }

    public void showEmpty() {
        if (emptyView == null) emptyView = add(text("暂无数据"));
        show(emptyView);
    }

    public void showError() {
        if (errorView == null) errorView = add(text("加载失败"));
        show(errorView);
    }

    public void showNoNetwork() {
        if (noNetworkView == null) noNetworkView = add(text("无法连接网络"));
        show(noNetworkView);
    }

    private TextView text(String s) {
        TextView tv = new TextView(getContext());
        tv.setText(s);
        return tv;
    }

    private View add(View view) {
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return view;
    }

    /** Shows only the given status view, or, for null, every content child. */
    private void show(View status) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean isStatus = child == loadingView || child == emptyView || child == errorView || child == noNetworkView;
            boolean visible = status == null ? !isStatus : child == status;
            child.setVisibility(visible ? VISIBLE : GONE);
        }
    }
}
