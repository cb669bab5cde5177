/*
 * Shows a student the list of their teachers' courses and opens a chat with the teacher of a
 * tapped row. The base activity's list machinery takes its adapter from getAdapeter, which creates
 * dataList and wraps it. loadData fetches the list on an IO thread, handles the reply on the main
 * thread and replaces dataList's contents so the adapter redraws. dataList and adapter are shared
 * by the adapter, the click listener and the reply handler, so getAdapeter must have run before
 * loadData is first called.
 */
package om.tongyi.library.ui.liuyanban;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import om.tongyi.library.R;
import om.tongyi.library.bean.ShowMyTeacher;
import om.tongyi.library.constant.NetManger;
import om.tongyi.library.ui.ChatActivity;

import org.mj.zippo.common.RecyclerViewActivity;
import org.mj.zippo.http.HttpUtil;
import org.mj.zippo.oberver.CommonObserver2;

/**
 * 学生端留言板，列出学生的老师
 */
public class StudentLiuyan extends RecyclerViewActivity {


    /**
     * The adapter holds this same list, so it must be changed in place after getAdapeter;
     * assigning a new list would leave the adapter showing the old one.
     */
    private ArrayList<ShowMyTeacher.ArrayBean> dataList;
    private CommonAdapter<ShowMyTeacher.ArrayBean> adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBarView(titlebar, "留言板");
        // showMyTeacher takes no page argument and the whole list arrives in one request, so load
        // more is switched off.
        refreshLayout.setEnableLoadmore(false);
        loadData();
    }

    @Override
    public RecyclerView.Adapter getAdapeter() {
        dataList = new ArrayList<>();


        // Each row shows the course name, the teacher prefixed with the teacher label, and the
        // place prefixed with the place label; the place goes into the view with id timeTv.
        adapter = new CommonAdapter<ShowMyTeacher.ArrayBean>(this, R.layout.activity_student_liuyan, dataList) {

            @Override
            protected void convert(ViewHolder holder, ShowMyTeacher.ArrayBean value, int position) {
                ImageView imageBgiv = holder.getView(R.id.imageBgiv);
                holder.setText(R.id.coureTv, value.getCou_name());
                holder.setText(R.id.teacherTv, "老师:" + value.getAdm_username());
                holder.setText(R.id.timeTv, "地点:" + value.getSch_address());
                // The image address is HttpUtil.baseUrl followed directly by cou_image with no
                // separator added, so whichever part carries the slash must supply it.
                Glide.with(StudentLiuyan.this).load(HttpUtil.baseUrl + value.getCou_image()).into(imageBgiv);
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        // Chat arguments are the student's own id, read from preferences under
                        // stuid, then the tapped teacher's adm_id. The position indexes dataList,
                        // which is the list the adapter renders.
                        ChatActivity.open(SPUtils.getInstance().getString("stuid"), dataList.get(position).getAdm_id());
                    }

                    @Override
                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                        return false;
                    }
                }

        );

        return adapter;
    }


    @Override
    public void loadData() {
        // The request runs on an IO thread and its reply is delivered on the main thread, where
        // the views and the adapter may be touched.
        NetManger.showMyTeacher().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .compose(bindUntilOnDestoryEvent())
                .subscribe(new CommonObserver2<ShowMyTeacher>(multipleStatusView, refreshLayout) {
                    @Override
                    public void onSuccess(ShowMyTeacher value) {
                        List<ShowMyTeacher.ArrayBean> array = value.getArray();
                        // An empty reply switches to the empty-state view and leaves dataList as
                        // it was. A non-empty reply replaces the whole list rather than appending
                        // to it, so a refresh never duplicates rows.
                        if (array.size() == 0) {
                            multipleStatusView.showEmpty();
                        } else {
                            dataList.clear();
                            dataList.addAll(array);
                            adapter.notifyDataSetChanged();
                        }

                    }
                });

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        loadData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // A pull-to-refresh repeats the full load, which replaces the list contents.
        loadData();
    }

    /**
     * Starts this screen with an empty bundle; it reads no extras.
     */
    public static void open() {
        Bundle bundle = new Bundle();
        ActivityUtils.startActivity(bundle, StudentLiuyan.class);
    }

}
