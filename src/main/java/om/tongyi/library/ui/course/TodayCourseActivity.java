/*
 * Shows today's courses as a paged list, with the same page rules as the reservation record list.
 * Each row has two buttons: type 1 rates the child and type 2 rates the teacher. When a row's flag
 * for that type is 0, the button opens EvaluteActivity for a result with request code 100. Any
 * other flag opens EvaluteListActivity with that flag value. Every activity result reloads from
 * page 1, so the flags and button states are refreshed after an evaluation.
 */
package om.tongyi.library.ui.course;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import om.tongyi.library.bean.TodayCourseBean;
import om.tongyi.library.ui.evalute.EvaluteActivity;
import om.tongyi.library.ui.evalute.EvaluteListActivity;

import org.mj.zippo.common.RecyclerViewActivity;
import org.mj.zippo.http.HttpUtil;
import org.mj.zippo.oberver.CommonObserver2;

public class TodayCourseActivity extends RecyclerViewActivity {
    /**
     * The list is created when the field is initialised, so it exists whenever getAdapeter or
     * loadData first runs.
     */
    ArrayList<TodayCourseBean.ArrayBean> dataList = new ArrayList<>();
    private CommonAdapter<TodayCourseBean.ArrayBean> commonAdapter;
    private int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBarView(titlebar,"今日课程 ");
        loadData();

    }

    @Override
    public void loadData() {
        // The request runs on the io scheduler, is delivered on the main thread and is tied to the
        // activity's lifecycle.
        om.tongyi.library.constant.NetManger.showTodayCourse(currentPage).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).compose(bindToLifecycle())
                .subscribe(new CommonObserver2<TodayCourseBean>(multipleStatusView,refreshLayout) {
                    @Override
                    public void onSuccess(TodayCourseBean value) {
                        List<TodayCourseBean.ArrayBean> array = value.getArray();
                        // Same paging rules as the other lists. A null array only shows empty on
                        // page 1 (a later one is asked for again next time), page 1 replaces the
                        // list, and later pages append.
                        if(array==null){
                            if(currentPage==1){
                                multipleStatusView.showEmpty();
                            }else {
                                currentPage--;
                            }
                        }else {
                            if(currentPage==1){
                                dataList.clear();
                            }
                            dataList.addAll(array);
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
        
        // The adapter holds dataList itself, so onSuccess only needs to mutate the list and call
        // notifyDataSetChanged.
        commonAdapter = new CommonAdapter<TodayCourseBean.ArrayBean>(this, R.layout.activity_today_course_item, dataList) {
            @Override
            protected void convert(ViewHolder holder, TodayCourseBean.ArrayBean s, int position) {


                ImageView view = holder.getView(R.id.cou_image);
                Glide.with(TodayCourseActivity.this)

                        .load(HttpUtil.baseUrl+s.getCou_image())
                        .into(view);
                holder.setText(R.id.adm_username,"老师:"+s.getAdm_username());
                holder.setText(R.id.sch_address,"地址:"+s.getSch_address());
                holder.setText(R.id.couNameTv,s.getCou_name());

                SuperButton superButton = holder.getView(R.id.studentsb);
                // A flag of 0 shows a red button labelled 评价孩子. Any other value shows 查看评价 in
                // R.color.hehei. Both branches set text and colour, so a reused row never keeps
                // the old state.
                if (s.getIfE1() == 0) {

                    superButton.setShapeSolidColor(getResources().getColor(R.color.red))
                            .setUseShape();
                    superButton.setText("评价孩子");
                }else {
                    superButton.setText("查看评价");

                    superButton.setShapeSolidColor(getResources().getColor(R.color.hehei))
                            .setUseShape();
                }
                // The same variable is reused for the teacher button, which follows the same rule
                // using getIfE2.
                superButton = holder.getView(R.id.teachersb);
                if (s.getIfE2() == 0) {
                    superButton.setText("评价老师");
                    superButton.setShapeSolidColor(getResources().getColor(R.color.red))
                            .setUseShape();
                }else {
                    superButton.setText("查看评价");

                    superButton.setShapeSolidColor(getResources().getColor(R.color.hehei))
                            .setUseShape();
                }
                // The listeners are set again on every bind and use this row's bean s, so a
                // recycled view never acts on an earlier row.
                holder.setOnClickListener(R.id.studentsb, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (s.getIfE1() == 0) {

                            // Request code 100 is the same for both types, and onActivityResult
                            // does not check it.
                            EvaluteActivity.openForResult(TodayCourseActivity.this,s,1,100);
                        }else {
                            // The nonzero flag value itself is passed together with type 1.
                            EvaluteListActivity.open(s.getIfE1(),1);
                        }
                    }
                });
                holder.setOnClickListener(R.id.teachersb, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (s.getIfE2() == 0) {
                            EvaluteActivity.openForResult(TodayCourseActivity.this,s,2,100);
                        }else {
                            EvaluteListActivity.open(s.getIfE2(),2);
                        }

                    }
                });
            }
        };
        return commonAdapter;
    }


    public static void open() {
        ActivityUtils.startActivity(TodayCourseActivity.class);
    }

    /**
     * Any result, whatever its request code or result code, reloads page 1. onRefresh does not use
     * its argument, so passing null is fine.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        onRefresh(null);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {

        // The page number goes up before loadData reads it. A null or failed page lowers it again.
        currentPage++;
        loadData();

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Page 1 makes onSuccess clear dataList before it adds the new rows.
        currentPage = 1;
        loadData();
    }
}
