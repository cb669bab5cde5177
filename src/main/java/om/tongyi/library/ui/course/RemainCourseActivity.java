/*
 * Shows the user's remaining courses as a paged list with pull-to-refresh and load-more, using the
 * same page-counter scheme as the other list screens. loadData fetches page currentPage on the io
 * scheduler and handles the reply on the main thread. Page 1 replaces the rows and later pages
 * append to them, and the counter moves back when a later page fails or is null. dataList and
 * commonAdapter are only created in getAdapeter, so that method must run before a load succeeds.
 * Each row loads the course image with Glide and shows lessons taken as total minus remaining.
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
import om.tongyi.library.constant.NetManger;

import org.mj.zippo.common.RecyclerViewActivity;
import org.mj.zippo.http.HttpUtil;
import org.mj.zippo.oberver.CommonObserver2;

public class RemainCourseActivity extends RecyclerViewActivity {
    /**
     * Stays null until getAdapeter creates it; the same instance is then shared with the adapter.
     */
    private ArrayList<RemainCourseBean.ArrayBean> dataList;
    private CommonAdapter<RemainCourseBean.ArrayBean> commonAdapter;
    /**
     * A 1-based page number that is raised before each load-more request and lowered again when
     * that page brings nothing.
     */
    private int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBarView(titlebar, "剩余课程");
        loadData();
    }

    @Override
    public void loadData() {

        // The request runs on io and the reply comes back on the main thread. bindToLifecycle
        // drops replies that arrive after the activity has ended.
        NetManger.remainCourse(currentPage).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new CommonObserver2<RemainCourseBean>(multipleStatusView, refreshLayout) {
            @Override
            public void onSuccess(RemainCourseBean value) {
                List<RemainCourseBean.ArrayBean> array = value.getArray();
                // Only a null array counts as empty. An empty list goes to the append branch and
                // adds nothing. A null later page is asked for again by the next load more.
                if (array == null) {
                    if (currentPage == 1) {
                        multipleStatusView.showEmpty();
                    } else {
                        currentPage--;
                    }
                } else {
                    if (currentPage == 1) {
                        // Clearing on page 1 makes a refresh replace the list instead of
                        // duplicating it.
                        dataList.clear();
                    }
                    dataList.addAll(array);
                    commonAdapter.notifyDataSetChanged();
                }
                commonAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onFailure(Throwable e) {
                // The failed page is asked for again by the next load more.
                if (currentPage > 1) {
                    currentPage--;
                }
                // The base observer still does its own failure handling, and its return value is
                // passed on.
                return super.onFailure(e);
            }
        });
    }

    @Override
    public RecyclerView.Adapter getAdapeter() {
        // The list is created here so that the adapter and loadData share one instance.
        dataList = new ArrayList<>();
        commonAdapter = new CommonAdapter<RemainCourseBean.ArrayBean>(this, R.layout.activity_remain_course_item, dataList) {
            @Override
            protected void convert(ViewHolder holder, RemainCourseBean.ArrayBean s, int position) {
                // The image address is HttpUtil.baseUrl joined directly to the course's image
                // path, with no separator added.
                Glide.with(RemainCourseActivity.this).load(HttpUtil.baseUrl + s.getCou_image()).into((ImageView) holder.getView(R.id.bgrc));
                int alreadyTaken = 0;
                try {
                    // Lessons taken are the total minus the remaining, so "20" and "7" give 13. A
                    // value that is null or not a number is caught here, and the row shows 0.
                    alreadyTaken = Integer.parseInt(s.getStucla_alltime()) - Integer.parseInt(s.getYutime());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                holder.setText(R.id.yishang, "已上:" + alreadyTaken);
                // The remaining count is shown as the raw string, separate from the computed taken
                // count.
                holder.setText(R.id.yutime, "剩余:" + s.getYutime());
                holder.setText(R.id.sch_address, "地址:" + s.getSch_address());
                holder.setText(R.id.adm_username, "老师:" + s.getAdm_username());
                holder.setText(R.id.cou_name, s.getCou_name());
            }
        };
        return commonAdapter;
    }

    public static void open() {
        ActivityUtils.startActivity(RemainCourseActivity.class);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // The page is advanced before loading, and the handlers in loadData undo this when the
        // page fails or is null.
        currentPage++;
        loadData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Going back to page 1 makes the next success clear the list before adding rows.
        currentPage = 1;
        loadData();
    }
}
