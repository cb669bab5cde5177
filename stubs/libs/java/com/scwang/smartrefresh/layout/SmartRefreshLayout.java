package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Stand-in for the SmartRefreshLayout library (1.0.x "Loadmore" API): wraps one content child. A pull
 * down while the content is at its top calls onRefresh; scrolling the content (its RecyclerView) to the
 * end, or pulling up there, calls onLoadmore. Each is called once until its finish method, and
 * load-more stops after setLoadmoreFinished(true). A spinner shows while either is running.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final int touchSlop;
    private final int triggerDistance;
    private final ProgressBar indicator;
    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean loadmoreFinished;
    private boolean refreshing;
    private boolean loading;
    private OnRefreshListener onRefreshListener;
    private OnLoadmoreListener onLoadmoreListener;
    private View content;
    private View target;
    private float downY;
    private int dragDirection;

    /**
     * No header or footer view is made; one bare ProgressBar stands in for both. The library
     * instead adds header and footer views that move with the drag.
     */
    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (64 * getResources().getDisplayMetrics().density);
        indicator = new ProgressBar(context);
        indicator.setVisibility(GONE);
    }

    /**
     * Only the first RecyclerView found depth-first loads more on its own when scrolled to the
     * end. Other content loads more here only by pulling up, while the library also detects the
     * end of other scrolling views.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
        target = findRecyclerView(content);
        if (target instanceof RecyclerView) {
            ((RecyclerView) target).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) loadmore();
                }
            });
        } else {
            target = content;
        }
    }

    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        onLoadmoreListener = listener;
    }

    /**
     * The spinner hides at once here, whereas the library's finishRefresh closes its header with
     * an animation.
     */
    @Override
    public void finishRefresh() {
        refreshing = false;
        indicator.setVisibility(GONE);
    }

    @Override
    public void finishLoadmore() {
        loading = false;
        indicator.setVisibility(GONE);
    }

    @Override
    public void setLoadmoreFinished(boolean finished) {
        loadmoreFinished = finished;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragDirection = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            startDrag(ev.getY() - downY);
        }
        return dragDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragDirection == 0) startDrag(dy);
                if (dragDirection != 0 && content != null) {
                    content.setTranslationY(dragDirection * Math.max(0, dragDirection * dy) / 2);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (content != null) content.animate().translationY(0).setDuration(200).start();
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && dragDirection * dy >= triggerDistance) {
                    if (dragDirection > 0) refresh(); else loadmore();
                }
                dragDirection = 0;
                break;
        }
        return true;
    }

    private void startDrag(float dy) {
        if (refreshing || loading || target == null) return;
        if (dy > touchSlop && enableRefresh && onRefreshListener != null && !target.canScrollVertically(-1)) {
            dragDirection = 1;
        } else if (dy < -touchSlop && canLoadmore() && !target.canScrollVertically(1)) {
            dragDirection = -1;
        }
    }

    private boolean canLoadmore() {
        return enableLoadmore && !loadmoreFinished && onLoadmoreListener != null;
    }

    private void refresh() {
        if (refreshing || loading || !enableRefresh || onRefreshListener == null) return;
        refreshing = true;
        showIndicator(Gravity.TOP);
        onRefreshListener.onRefresh(this);
    }

    private void loadmore() {
        if (refreshing || loading || !canLoadmore()) return;
        loading = true;
        showIndicator(Gravity.BOTTOM);
        onLoadmoreListener.onLoadmore(this);
    }

    private void showIndicator(int gravity) {
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                gravity | Gravity.CENTER_HORIZONTAL);
        if (indicator.getParent() == null) addView(indicator, lp); else indicator.setLayoutParams(lp);
        indicator.setVisibility(VISIBLE);
    }

    private static View findRecyclerView(View view) {
        if (view instanceof RecyclerView) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findRecyclerView(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
