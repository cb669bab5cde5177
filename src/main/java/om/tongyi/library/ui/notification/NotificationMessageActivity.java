/*
 * Shows campus notifications as a paged list. The rows are backed by dataList, which the adapter
 * reads directly, and currentPage selects the page that loadData asks for. Refresh resets the page
 * to 1 and load more adds one; a page 1 reply with items replaces the list and later pages append.
 * A stored type of 2 adds a publish button, and type 100 changes which manager serves the list.
 * Tapping a row opens its detail page and marks it read, and a long press offers a delete that
 * removes the row at once and restores it if the server does not confirm.
 */
package om.tongyi.library.ui.notification;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.orhanobut.dialogplus.DialogPlus;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import om.tongyi.library.R;
import om.tongyi.library.bean.CommonBean;
import om.tongyi.library.bean.MessageBean;
import om.tongyi.library.constant.AdminNetManager;
import om.tongyi.library.constant.NetManger;
import om.tongyi.library.utils.DialogUtils;

import org.mj.zippo.common.BrowerActivity;
import org.mj.zippo.common.RecyclerViewActivity;
import org.mj.zippo.http.HttpUtil;
import org.mj.zippo.oberver.CommonObserver2;

public class NotificationMessageActivity extends RecyclerViewActivity {

    /**
     * commonAdapter is built on this same list, so every change here needs a notify call before it
     * shows.
     */
    ArrayList<MessageBean.ArrayBean> dataList = new ArrayList<>();
    private CommonAdapter<MessageBean.ArrayBean> commonAdapter;
    /**
     * Pages count from 1, and page 1 is the one that clears the list or shows the empty view.
     */
    private int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initTitleBarView(titlebar, "校园通知");
        // Any stored type other than 2 leaves the right title text untouched.
        if (SPUtils.getInstance().getInt("type") == 2) {
            titlebar.getRightTextView().setText("发布");
            titlebar.getRightTextView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The publish screen is looked up by class name at run time; if that class
                        // is not on the classpath the exception is printed and the tap opens
                        // nothing.
                        Class<?> teacherClass = Class.forName("com.velriria.teacher.ui.SendMessageActivity");
                        Intent intent = new Intent(NotificationMessageActivity.this, teacherClass);
                        startActivity(intent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        // initView uses commonAdapter, which only getAdapeter assigns, so getAdapeter must have
        // run before this call.
        initView();
        multipleStatusView.showLoading();
        loadData();
    }

    @Override
    public RecyclerView.Adapter getAdapeter() {
        commonAdapter = new CommonAdapter<MessageBean.ArrayBean>(this, R.layout.activity_notification_item, dataList) {
            @Override
            protected void convert(ViewHolder holder, MessageBean.ArrayBean s, int position) {
                holder.setText(R.id.time, s.getMes_pubtime());
                holder.setText(R.id.title, s.getMt_title());
                holder.setText(R.id.content, s.getContent());
                // Only a state of "1" shows the red dot; INVISIBLE keeps the dot's space, so the
                // row layout does not shift when it hides.
                holder.getView(R.id.reddot).setVisibility("1".equals(s.getMes_state()) ? View.VISIBLE : View.INVISIBLE);
            }
        };

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        return commonAdapter;
    }

    @Override
    public void loadData() {
        Observable<MessageBean> observable;
        // Both branches return an Observable of MessageBean for the same page, so the rest of the
        // chain does not depend on which manager was chosen.
        if (SPUtils.getInstance().getInt("type") == 100) {
            observable = NetManger.showMessage(currentPage);
        } else {
            observable = AdminNetManager.showMessage(currentPage);
        }
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilOnDestoryEvent())
                .subscribe(new CommonObserver2<MessageBean>(multipleStatusView, refreshLayout) {


                    @Override
                    public void onSuccess(MessageBean value) {
                        //请求成功后处理数据
                        if (value.getArray() == null) {
                            // A null array on page 1 shows the empty view. On a later page nothing
                            // changes, and currentPage goes back so the next load more asks for
                            // that page again.
                            if (currentPage == 1) {
                                multipleStatusView.showEmpty();
                            } else {
                                currentPage--;
                            }
                        } else {
                            // Example: after two load mores currentPage is 3; a refresh sets it to
                            // 1, the list is cleared here, and only page 1's items remain.
                            if (currentPage == 1) {
                                dataList.clear();
                            }
                            dataList.addAll(value.getArray());
                            // A full rebind is used because both clearing and appending change the
                            // list.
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

    private void initView() {
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                MessageBean.ArrayBean arrayBean = dataList.get(position);
                // The detail page is opened by a URL built from HttpUtil.baseUrl and the row's
                // mes_id.
                BrowerActivity.openURL(HttpUtil.baseUrl + "/api.php/Index/infoMessage?mesid=" + arrayBean.getMes_id(), "通知详情");
                // The read state changes only in the local list, which hides the red dot on
                // redraw; nothing in this method sends it to the server.
                dataList.get(position).setMes_state("0");
                commonAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // A new dialog view is inflated on every long press, and its holder view provides
                // the delete button and the two tag buttons.
                View inflate = LayoutInflater.from(NotificationMessageActivity.this).inflate(R.layout.list, null);
                DialogPlus dialog = DialogUtils.getDialog("选择操作", inflate);
                dialog.getHolderView().findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row is removed locally before the delete request, and put back if
                        // the delete is refused or fails. Deletion always goes through NetManger.
                        MessageBean.ArrayBean remove = dataList.remove(position);
                        commonAdapter.notifyItemRemoved(position);
                        dialog.dismiss();
                        // position is the index captured when the dialog opened, and the same
                        // index is used to put the row back.
                        notifyDelete(remove, position);
                    }
                });
                dialog.getHolderView().findViewById(R.id.tag_yi).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                dialog.getHolderView().findViewById(R.id.tag_wei).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                dialog.show();
                // Returning true consumes the long press so it is not also handled as a click.
                return true;
            }
        });

        recyclerView.setBackgroundColor(getResources().getColor(R.color.notify_color));
    }

    /**
     * Sends the delete for one message. A reply other than "succ" and a failure both reinsert the
     * removed item at its old index, so the list matches the server again.
     */
    private void notifyDelete(MessageBean.ArrayBean remove, int position) {
        NetManger.deleteMessage(remove.getMes_id())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver2<CommonBean>() {
                    @Override
                    public void onSuccess(CommonBean value) {
                        if (!"succ".equals(value.getRe())) {
                            dataList.add(position, remove);
                            commonAdapter.notifyItemInserted(position);
                        }
                    }

                    @Override
                    public boolean onFailure(Throwable e) {
                        dataList.add(position, remove);
                        commonAdapter.notifyItemInserted(position);
                        return super.onFailure(e);
                    }
                });
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // The page is advanced before loading, so loadData fetches the new page and appends it.
        currentPage++;
        loadData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Resetting to 1 makes the next reply with items clear dataList before adding, so refresh
        // replaces the list rather than appending.
        currentPage = 1;
        loadData();
    }

    public static void open() {
        // Starts the screen with no extras.
        ActivityUtils.startActivity(NotificationMessageActivity.class);
    }
}
