/*
 * Lists exchange records page by page from NetManger.showShopRecord. onRefresh and onLoadmore set
 * currentPage and call loadData. loadData's observer clears dataList on page 1, appends the page,
 * and notifies commonAdapter, which getAdapeter builds over that same list. Each row shows the
 * exchange code on a button colored by its state, plus the state text, point total, item name and
 * image.
 */
package om.tongyi.library.ui.exchange;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.allen.library.SuperButton;
import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import om.tongyi.library.R;
import om.tongyi.library.bean.ShopRecordBean;
import om.tongyi.library.constant.NetManger;

import org.mj.zippo.common.RecyclerViewActivity;
import org.mj.zippo.http.HttpUtil;
import org.mj.zippo.oberver.CommonObserver2;

public class ExchangeRecordActivity extends RecyclerViewActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBarView(titlebar, "兑换记录");
        loadData();
    }

    /**
     * 1-based page: reset by onRefresh, advanced by onLoadmore, and stepped back after a failed or
     * null later page.
     */
    private int currentPage = 1;

    @Override
    public void loadData() {
        // The request runs on the io scheduler and results arrive on the main thread, bound to the
        // activity lifecycle; the observer gets the status view and refresh layout.
        NetManger.showShopRecord(currentPage).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver2<ShopRecordBean>(multipleStatusView, refreshLayout) {
                    @Override
                    public void onSuccess(ShopRecordBean value) {
                        List<ShopRecordBean.ArrayBean> array = value.getArray();
                        // Only null is skipped, and then load-more and the empty view are left
                        // untouched (a null later page is asked for again by the next load more).
                        // An empty page falls through, adds nothing and leaves load-more enabled.
                        if (array == null) {
                            if (currentPage > 1) {
                                currentPage--;
                            }
                            return;
                        }
                        // Page 1 replaces the rows and later pages append; for example, a refresh
                        // after 30 rows clears all 30 first.
                        if (currentPage == 1) {
                            dataList.clear();
                        }
                        dataList.addAll(array);
                        commonAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public boolean onFailure(Throwable e) {
                        // The failed page is asked for again by the next load more.
                        if (currentPage > 1) {
                            // Example: page 2 fails, so currentPage drops to 1 and the next load
                            // more requests 2 again; page 1 never goes below 1.
                            currentPage--;
                        }
                        return super.onFailure(e);
                    }
                });
    }

    /**
     * Created in getAdapeter and shared with commonAdapter, so getAdapeter must have run before
     * the first response is delivered.
     */
    private ArrayList<ShopRecordBean.ArrayBean> dataList;
    private CommonAdapter<ShopRecordBean.ArrayBean> commonAdapter;

    @Override
    public RecyclerView.Adapter getAdapeter() {
        dataList = new ArrayList<>();
        commonAdapter = new CommonAdapter<ShopRecordBean.ArrayBean>(this, R.layout.activity_exchange_record, dataList) {
            @Override
            protected void convert(ViewHolder holder, ShopRecordBean.ArrayBean o, int position) {
                SuperButton superButton = holder.getView(R.id.shorec_order);
                superButton.setText("兑换码:" + o.getShorec_order());
                String text = "";
                // shorec_root 2 gets the 未兑换 text and a red button; any other value, including 0,
                // counts as 已兑换 with a grey button.
                if (o.getShorec_root() == 2) {
                    text = "未兑换";
                } else {
                    text = "已兑换";
                }
                // The color is set on every bind, in both branches, because a recycled button
                // would otherwise keep the previous row's color.
                if (o.getShorec_root() != 2) {
                    superButton.setShapeSolidColor(Color.parseColor("#9a9291")).setUseShape();
                } else {
                    superButton.setShapeSolidColor(getResources().getColor(R.color.red)).setUseShape();
                }

                holder.setText(R.id.shorec_root, text);
                // The total is concatenated with its unit, so 120 shows as 120积分.
                holder.setText(R.id.shorec_moneyall, o.getShorec_moneyall() + "积分");
                holder.setText(R.id.sho_name, o.getSho_name());
                ImageView view = holder.getView(R.id.sho_images);
                // The item image path is joined to HttpUtil.baseUrl before loading with Glide.
                Glide.with(ExchangeRecordActivity.this).load(HttpUtil.baseUrl + o.getSho_images()).into(view);

            }
        };
        return commonAdapter;
    }

    public static void open() {
        // Starts the screen with no extras; onCreate needs none.
        ActivityUtils.startActivity(ExchangeRecordActivity.class);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // The failure handler and the null-page branch undo this increment.
        currentPage++;
        loadData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Restarting at page 1 makes onSuccess clear the list before adding.
        currentPage = 1;
        loadData();
    }
}
