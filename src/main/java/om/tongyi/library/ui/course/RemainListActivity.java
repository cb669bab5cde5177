/*
 * Shows the user's reservation records as a paged list that is loaded from
 * NetManger.remainCourse2. Pull-to-refresh goes back to page 1 and load more moves on to the next
 * page. The base RecyclerViewActivity gets its adapter from getAdapeter, which creates datalist
 * and commonAdapter, and it delivers the refresh and load-more callbacks here. loadData reads
 * currentPage when it starts, so every change to the page number has to happen before loadData is
 * called.
 */
package om.tongyi.library.ui.course;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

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
import om.tongyi.library.bean.RemainCourseBean;

import org.mj.zippo.common.RecyclerViewActivity;
import org.mj.zippo.http.HttpUtil;
import org.mj.zippo.oberver.CommonObserver2;

public class RemainListActivity extends  RecyclerViewActivity {
    /**
     * The page number counts from 1. onLoadmore raises it, onRefresh sets it back to 1, and
     * loadData lowers it again when a later page comes back null or fails.
     */
    private int currentPage = 1;
    private CommonAdapter<RemainCourseBean.ArrayBean> commonAdapter;
    private ArrayList<RemainCourseBean.ArrayBean> datalist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBarView(titlebar,"预约记录");
        loadData();

    }

    @Override
    public void loadData() {

        // The request runs on the io scheduler and its result arrives on the main thread, so
        // onSuccess can touch the adapter directly. The status view and refresh layout are passed
        // to CommonObserver2.
        om.tongyi.library.constant.NetManger.remainCourse2(currentPage)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver2<RemainCourseBean>(multipleStatusView,refreshLayout) {
                    @Override
                    public void onSuccess(RemainCourseBean value) {
                        List<RemainCourseBean.ArrayBean> array = value.getArray();
                        // A null array on page 1 shows the empty view. On later pages rows already
                        // loaded stay, and the next load more asks for that page again.
                        if(array==null){
                            if(currentPage==1){
                                multipleStatusView.showEmpty();
                            }else {
                                currentPage--;
                            }
                        }else {
                            if(currentPage==1){
                                // Page 1 replaces the whole list. For example, after three pages a
                                // refresh sets currentPage to 1, clears every row and then adds
                                // only the first page again.
                                datalist.clear();
                            }
                            datalist.addAll(array);
                            // datalist is the list object held by commonAdapter, so notifying
                            // after the mutation is enough to show the new rows.
                            commonAdapter.notifyDataSetChanged();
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

    @Override
    public RecyclerView.Adapter getAdapeter() {
        // loadData writes into datalist and commonAdapter, so both must be created here before any
        // response arrives.
        datalist = new ArrayList<>();
        commonAdapter = new CommonAdapter<RemainCourseBean.ArrayBean>(this, R.layout.activity_remain_list, datalist) {
            @Override
            protected void convert(ViewHolder holder, RemainCourseBean.ArrayBean o, int position) {
                        holder.setText(R.id.sch_address,"地址:"+o.getSch_address());
                        holder.setText(R.id.adm_username,"老师:"+o.getAdm_username());
                        holder.setText(R.id.cou_name,o.getCou_name());
                // cou_image is appended to HttpUtil.baseUrl as it is, so it has to be a path
                // relative to that base.
                ImageView view =  holder.getView(R.id.cou_image);
                Glide.with(RemainListActivity.this)

                        .load(HttpUtil.baseUrl+o.getCou_image())
                        .into(view);
            }
        };
        return commonAdapter;
    }



    /**
     * Starts the screen with no extras. The list always begins at page 1.
     */
    public static void open(){
        ActivityUtils.startActivity(RemainListActivity.class);
    }
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {

        // The page number goes up before the call because loadData reads it. A null or failed
        // response lowers it again.
        currentPage++;
        loadData();

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Page 1 makes onSuccess clear the old rows before it adds new ones.
        currentPage = 1;
        loadData();
    }




}
