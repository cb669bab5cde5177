/*
 * Shows the user's prize records as a paged list that supports pull-to-refresh and load-more.
 * loadData asks NetManger.showPrize for page currentPage, runs the request on the io scheduler and
 * delivers the result on the main thread. onRefresh resets the page to 1, and onLoadmore advances
 * it before loading. On success, page 1 replaces the rows and later pages append to them. An empty
 * result or a failure on a later page moves the counter back. dataList is shared by the observer
 * and the adapter built in getAdapeter, so that adapter must exist before a load succeeds.
 */
package om.tongyi.library.ui.award;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.ActivityUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import om.tongyi.library.R;
import om.tongyi.library.bean.PrizeBean;
import om.tongyi.library.constant.NetManger;

import org.mj.zippo.common.RecyclerViewActivity;
import org.mj.zippo.oberver.CommonObserver2;

public class AwardActivity extends RecyclerViewActivity {
    /**
     * The same list object is given to the adapter and is never reassigned, so clearing or
     * appending to it and then calling notifyDataSetChanged is how rows change on screen.
     */
    ArrayList<PrizeBean.ArrayBean> dataList = new ArrayList<>();
    private CommonAdapter<PrizeBean.ArrayBean> commonAdapter;
    /**
     * A 1-based page number that is raised before each load-more request. The success and failure
     * handlers lower it again when that page brings nothing, so on page 3 a failure leaves it at 2
     * and the next load-more asks for 3 again.
     */
    private int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBarView(titlebar, "获得奖项");
        initView();
        loadData();
    }

    @Override
    public void loadData() {
        // bindToLifecycle ties the subscription to the activity's lifecycle, so a result that
        // arrives after the activity has ended is dropped instead of touching its views.
        NetManger.showPrize(currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver2<PrizeBean>(multipleStatusView, refreshLayout) {
                    @Override
                    public void onSuccess(PrizeBean value) {
                        List<PrizeBean.ArrayBean> array = value.getArray();
                        // A null or empty array on page 1 shows the empty view. On a later page it
                        // leaves the rows already shown as they are, and the next load more asks
                        // for that page again.
                        if (array == null || array.size() == 0) {
                            if (currentPage == 1) {
                                multipleStatusView.showEmpty();
                            } else {
                                currentPage--;
                            }

                        } else {
                            // Clearing on page 1 makes a refresh replace the list instead of
                            // adding a second copy of the rows.
                            if (currentPage == 1) {
                                dataList.clear();
                            }
                            dataList.addAll(value.getArray());
                            commonAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public boolean onFailure(Throwable e) {
                        // The failed page is asked for again by the next load more.
                        if (currentPage > 1) {
                            currentPage--;
                        }
                        // The base observer still does its own failure handling, and its return
                        // value is passed on.
                        return super.onFailure(e);
                    }
                });
    }

    private void initView() {
    }

    @Override
    public RecyclerView.Adapter getAdapeter() {
        // Each row puts the prize's user name, project and publish time into the right-hand text
        // of three SuperTextViews.
        commonAdapter = new CommonAdapter<PrizeBean.ArrayBean>(this, R.layout.activity_award_item, dataList) {
            @Override
            protected void convert(ViewHolder holder, PrizeBean.ArrayBean s, int position) {
                SuperTextView nameStv = holder.getView(R.id.nameStv);
                SuperTextView cardStv = holder.getView(R.id.cardStv);
                SuperTextView dateStv = holder.getView(R.id.dateStv);
                nameStv.setRightString(s.getPri_username());
                cardStv.setRightString(s.getPri_project());
                dateStv.setRightString(s.getPri_pubtime());
            }
        };
        return commonAdapter;
    }


    public static void open() {
        // Starts the screen with no extras, because everything it shows comes from the network.
        ActivityUtils.startActivity(AwardActivity.class);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // The page is advanced before loading, and the handlers in loadData undo this when the
        // page turns out empty or fails.
        currentPage++;
        loadData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Going back to page 1 makes the next success clear the list.
        currentPage = 1;
        loadData();
    }
}
