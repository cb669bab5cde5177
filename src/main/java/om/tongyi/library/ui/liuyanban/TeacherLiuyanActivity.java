/*
 * Shows a teacher the students who have left messages, each with a message text and a red dot when
 * the row's qacount is above zero, and opens a chat with the tapped student. getAdapeter creates
 * dataList and the adapter that renders it. loadData fetches the student list on an IO thread,
 * then on the main thread replaces dataList's contents and notifies the adapter. The adapter and
 * the click handler both read dataList, so getAdapeter must have run before the first loadData.
 * Refresh reloads the list, while load more is switched off and does nothing.
 */
package om.tongyi.library.ui.liuyanban;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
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
import om.tongyi.library.bean.StudentlistBean;
import om.tongyi.library.constant.AdminNetManager;
import om.tongyi.library.ui.ChatActivity;

import org.mj.zippo.common.RecyclerViewActivity;
import org.mj.zippo.http.HttpUtil;
import org.mj.zippo.oberver.CommonObserver2;

/**
 * 老师端留言列表
 */
public class TeacherLiuyanActivity extends RecyclerViewActivity {

    /**
     * Shared by the adapter, the click listener and the reply handler, and changed only in place
     * so the adapter, which holds this same list, sees each update.
     */
    private ArrayList<StudentlistBean.ArrayBean> dataList;
    private CommonAdapter<StudentlistBean.ArrayBean> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBarView(titlebar, "学生留言");
        multipleStatusView.showContent();

        refreshLayout.setEnableLoadmore(false);
        loadData();
    }

    @Override
    public RecyclerView.Adapter getAdapeter() {
        dataList = new ArrayList<>();


        adapter = new CommonAdapter<StudentlistBean.ArrayBean>(this, R.layout.activity_teacher_liuyan, dataList) {
            @Override
            protected void convert(ViewHolder holder, StudentlistBean.ArrayBean o, int position) {
                Glide.with(TeacherLiuyanActivity.this).load(HttpUtil.baseUrl + o.getStu_image()).into((ImageView) holder.getView(R.id.userHeader));
                holder.setText(R.id.userName, o.getStu_username());
                holder.setText(R.id.address, o.getSch_name());
                holder.setText(R.id.talk, o.getQa_content());
                // INVISIBLE rather than GONE keeps the dot's space, so rows line up whatever the
                // count. Rows are recycled, so both branches must set visibility or a reused row
                // could keep a stale dot.
                holder.getView(R.id.redDot).setVisibility(o.getQacount() > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Chat arguments go student id first and teacher id second, the same order
                // StudentLiuyan uses. Here the student comes from the tapped row and the teacher
                // id from preferences under admid.
                ChatActivity.open(dataList.get(position).getStu_id(),
                        SPUtils.getInstance().getString("admid"));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        return adapter;
    }

    @Override
    public void loadData() {
        // The content view is shown again at the start of each load, so an empty state left by an
        // earlier load does not hide a reloaded list.
        multipleStatusView.showContent();
        AdminNetManager.studenglist()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindUntilOnDestoryEvent())
                .subscribe(new CommonObserver2<StudentlistBean>(multipleStatusView, refreshLayout) {
                    @Override
                    public void onSuccess(StudentlistBean value) {
                        List<StudentlistBean.ArrayBean> array = value.getArray();
                        // A null or empty array shows a short toast and the empty-state view, and
                        // old rows stay in dataList. Otherwise the list is replaced, not appended.
                        if (array == null || array.size() == 0) {
                            ToastUtils.showShort("学生列表为空");
                            multipleStatusView.showEmpty();
                        } else {
                            dataList.clear();
                            dataList.addAll(array);
                            adapter.notifyDataSetChanged();
                        }


                    }
                });

    }

    /**
     * Left empty because load more is switched off in onCreate and the student list has no pages.
     */
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        loadData();
    }

    /**
     * Starts this screen with an empty bundle; no extras are read.
     */
    public static void open() {
        Bundle bundle = new Bundle();
        ActivityUtils.startActivity(bundle, TeacherLiuyanActivity.class);
    }
}
