/*
 * Lists point records page by page under a header showing the total passed in by the caller. open
 * puts the total under "score", and onCreate reads it, binds the views, builds the adapter in
 * initView and then loads page 1. initView must run before loadData, because the success path
 * writes into dataList and commonAdapter. Only load more is wired on the refresh layout.
 * currentPage advances there and is stepped back when a later page returns nothing or fails.
 */
package om.tongyi.library.ui.integration;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allen.library.SuperButton;
import com.blankj.utilcode.util.ActivityUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import om.tongyi.library.R;
import om.tongyi.library.bean.ScoreBean;
import om.tongyi.library.constant.NetManger;

import org.mj.zippo.common.MultiStatusActivity;
import org.mj.zippo.oberver.CommonObserver2;

/**
 * Describe :积分明细
 */
public class IntegrationDetailActivity extends MultiStatusActivity implements OnLoadmoreListener {
    @BindView(R.id.textView4)
    TextView textView4;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.textView3)
    TextView textView3;

    /**
     * Total received through open and shown as it stands with 积分 appended; for example "120" shows
     * as 120积分.
     */
    private String score;
    private int currentPage = 1;
    private ArrayList<ScoreBean.ArrayBean> dataList;
    private CommonAdapter<ScoreBean.ArrayBean> commonAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initTitleBarView(titlebar, "积分明细");
        score = getIntent().getExtras().getString("score");
        initView();
        // The loading state shows until the first page answers, and CommonObserver2 receives the
        // status view to handle the result.
        multipleStatusView.showLoading();
        loadData();
    }

    /**
     * Fetches currentPage; page 1 replaces dataList and later pages append to it.
     */
    private void loadData() {
        NetManger.showScoreDetail(currentPage)
                .compose(this.bindToLifecycle())//管理生命周期
                .observeOn(AndroidSchedulers.mainThread())//回到主线程 处理请求结果
                .subscribeOn(Schedulers.io())//在IO线程进行网络请求
                .subscribe(new CommonObserver2<ScoreBean>(multipleStatusView, smartRefreshLayout) {
                    @Override
                    public void onSuccess(ScoreBean value) {
                        List<ScoreBean.ArrayBean> array = value.getArray();
                        // A null array leaves the list unchanged on any page, and a later page is
                        // asked for again by the next load more.
                        if (array!=null){
                            if (currentPage == 1) {
                                dataList.clear();
                            }
                            dataList.addAll(array);
                            commonAdapter.notifyDataSetChanged();
                        } else if (currentPage > 1) {
                            currentPage--;
                        }
                    }

                    @Override
                    public boolean onFailure(Throwable e) {
                        // The failed page is asked for again by the next load more.
                        if (currentPage > 1) {
                            currentPage--;
                        }
                        return super.onFailure(e);
                    }
                });

    }

    private void initView() {
        textView4.setText(score+"积分");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        dataList = new ArrayList<>();
        commonAdapter = new CommonAdapter<ScoreBean.ArrayBean>(this, R.layout.activity_integration_detail_item, dataList) {
            @Override
            protected void convert(ViewHolder holder, ScoreBean.ArrayBean o, int position) {
                holder.setText(R.id.sco_pubtime, o.getSco_pubtime());
                holder.setText(R.id.sco_contenttv, o.getSco_content());
                // An sco_state of 1 marks points gained and shows a plus sign on an origin-colored
                // button; any other state shows a minus sign on green. Example: state 1 with 10
                // points reads +10积分, and state 2 with 10 points reads -10积分.
                String prestr;
                if (o.getSco_state()==1){
                     prestr="+";
                }else{
                    prestr="-";
                }
                if (o.getSco_state()==1){

                    ((SuperButton) holder.getView(R.id.stv)).setShapeSolidColor(getResources().getColor(R.color.origin)).setUseShape();
                }else{
                    ((SuperButton) holder.getView(R.id.stv)).setShapeSolidColor(getResources().getColor(R.color.green)).setUseShape();
                }
                ((SuperButton) holder.getView(R.id.stv)).setText(prestr+o.getSco_num()+"积分");
            }
        };
        recyclerView.setAdapter(commonAdapter);
        // Turns load more on and routes it to onLoadmore below, which is the only way pages after
        // the first are requested.
        smartRefreshLayout.setEnableLoadmore(true);
        smartRefreshLayout.setOnLoadmoreListener(this);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_integration_detail;
    }

    public static void open(String score) {
        Bundle bundle = new Bundle();
        bundle.putString("score", score);
        ActivityUtils.startActivity(bundle, IntegrationDetailActivity.class);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Steps to the next page before loading. A null array or a failure steps back, so the same
        // page is requested again.
        currentPage += 1;
        loadData();
    }
}
