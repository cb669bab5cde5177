/*
 * Base for list screens. onCreate binds the views, gives the RecyclerView a vertical linear layout
 * and the subclass's adapter, registers itself for pull-to-refresh and load-more, and shows the
 * loading state. Nothing here leaves the loading state or calls loadData. That work, along with
 * the refresh and load-more callbacks, falls to subclasses.
 */
package org.mj.zippo.common;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.mj.zippo.R;
import org.mj.zippo.R2;

public abstract class RecyclerViewActivity extends MultiStatusActivity
        implements OnLoadmoreListener, OnRefreshListener {

    @BindView(R2.id.recycler_view)
    protected RecyclerView recyclerView;
    @BindView(R2.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R2.id.bottom)
    protected FrameLayout bottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initRecyclerView();
        multipleStatusView.showLoading();
    }

    private void initRecyclerView(){
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // getAdapeter runs inside the subclass's super.onCreate call, so it cannot rely on fields
        // the subclass sets after that call.
        recyclerView.setAdapter(getAdapeter());
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_recycler_view;
    }

    public abstract RecyclerView.Adapter getAdapeter();
    public abstract void loadData();
}
