/*
 * Shows and sends messages between the stuid and teaid given to open. onCreate reads both ids,
 * adds an input bar below the list, turns off both refresh gestures and calls loadData.
 * getAdapeter creates dataList and the adapter with two row types chosen by qa_type, so it must
 * have run before loadData or onRefresh touch them. loadData replaces the list with
 * NetManger.loadTalk's reply and keeps its qaid. The send button posts the typed text with that
 * qaid through NetManger.talk, and on a "succ" reply it clears the input and reloads.
 */
package om.tongyi.library.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import om.tongyi.library.R;
import om.tongyi.library.bean.PrizeBean;
import om.tongyi.library.bean.TalkBean;
import om.tongyi.library.constant.NetManger;

import org.mj.zippo.common.RecyclerViewActivity;
import org.mj.zippo.http.HttpUtil;
import org.mj.zippo.oberver.CommonObserver2;

public class ChatActivity extends RecyclerViewActivity {


    private ArrayList<TalkBean.ArrayBean> dataList;
    private MultiItemTypeAdapter<TalkBean.ArrayBean> adapter;
    /**
     * Holds "0" until the first load returns, so a message sent before then goes out with "0".
     */
    private String qaid = "0";
    EditText et;
    private String stuid;
    private String teaid;
    TextView sendBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBarView(titlebar, "留言板");
        recyclerView.setBackgroundColor(Color.parseColor("#eff2f7"));

        // getExtras() is read without a check, so the activity expects to be started through open,
        // which always puts both ids.
        stuid = getIntent().getExtras().getString("stuid");
        teaid = getIntent().getExtras().getString("teaid");

        // With attachToRoot true, the bar is added to bottom and the returned view is bottom
        // itself; et and sendBtn are then found inside it.
        View view = getLayoutInflater().inflate(R.layout.chat_et, bottom, true);
        et = view.findViewById(R.id.et);
        sendBtn = view.findViewById(R.id.sendBtn);
        sendBtn.setOnClickListener(v -> onViewClicked());
        // Both gestures are off, so new content comes in only through loadData, called here and
        // after a successful send.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setEnableRefresh(false);
        loadData();
    }

    @Override
    public RecyclerView.Adapter getAdapeter() {
        // Creates the list that loadData and onRefresh fill; both use dataList directly, so this
        // must run first.
        dataList = new ArrayList<>();
        adapter = new MultiItemTypeAdapter<>(this, dataList);
        adapter.addItemViewDelegate(new ItemViewDelegate<TalkBean.ArrayBean>() {
            @Override
            public int getItemViewLayoutId() {
                // When a stuid is stored locally, type "2" rows use the student layout; otherwise
                // they use teache. The other delegate does the reverse, so one message sits on
                // opposite layouts for the two viewers.
                return isStudent() ? R.layout.student : R.layout.teache;
            }

            @Override
            public boolean isForViewType(TalkBean.ArrayBean item, int position) {
                return item.getQa_type().equals("2");
            }

            @Override
            public void convert(ViewHolder holder, TalkBean.ArrayBean arrayBean, int position) {
                holder.setText(R.id.talkTv, arrayBean.getQa_content());
                // The avatar URL is baseUrl plus admimage, with the logo shown while loading and
                // when the load fails.
                Glide.with(ChatActivity.this).load(HttpUtil.baseUrl + arrayBean.getAdmimage()).dontAnimate().placeholder(R.mipmap.logo).error(R.mipmap.logo).into((ImageView) holder.getView(R.id.userHeader));
            }
        });
        adapter.addItemViewDelegate(new ItemViewDelegate<TalkBean.ArrayBean>() {
            @Override
            public int getItemViewLayoutId() {
                return isStudent() ? R.layout.teache : R.layout.student;
            }

            @Override
            public boolean isForViewType(TalkBean.ArrayBean item, int position) {
                return item.getQa_type().equals("1");
            }

            @Override
            public void convert(ViewHolder holder, TalkBean.ArrayBean arrayBean, int position) {
                holder.setText(R.id.talkTv, arrayBean.getQa_content());
                // Unlike the type "2" row, this one sets no placeholder or error image.
                Glide.with(ChatActivity.this).load(HttpUtil.baseUrl + arrayBean.getStuimage()).into((ImageView) holder.getView(R.id.userHeader));
            }
        });
        return adapter;
    }

    /**
     * Returns true when the stored "stuid" preference is non-empty; it is read again on each call,
     * not cached.
     */
    private boolean isStudent() {
        return !TextUtils.isEmpty(SPUtils.getInstance().getString("stuid"));
    }

    @Override
    public void loadData() {
        // The request runs on an io thread and replies arrive on the main thread, so onSuccess may
        // change dataList and notify the adapter.
        NetManger.loadTalk(stuid, teaid).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).compose(bindUntilOnDestoryEvent()).subscribe(new CommonObserver2<TalkBean>(multipleStatusView, refreshLayout) {
            @Override
            public void onSuccess(TalkBean value) {
                // Kept for the next send; each load overwrites it.
                qaid = value.getQaid();
                dataList.clear();
                dataList.addAll(value.getArray());
                adapter.notifyDataSetChanged();

                // The target is dataList.size(), so with 5 messages it is position 5, just after
                // the last index 4, which moves the view to the end.
                recyclerView.smoothScrollToPosition(dataList.size());
            }
        });
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Clearing first leaves the list empty until the reply arrives; onSuccess then clears
        // again and refills.
        dataList.clear();
        loadData();
    }


    public void onViewClicked() {
        // Empty text sends nothing; whitespace-only text is not empty to TextUtils.isEmpty and is
        // sent.
        if (!TextUtils.isEmpty(et.getText().toString())) {
            NetManger.talk(stuid, teaid, et.getText().toString(), qaid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CommonObserver2<PrizeBean>() {
                @Override
                public void onSuccess(PrizeBean value) {
                    // Only a re of "succ" clears the input and reloads, which is how the sent
                    // message shows up. Any other value keeps the text for a retry.
                    if (value.getRe().equals("succ")) {
                        et.setText("");
                        loadData();
                    } else {
                        ToastUtils.showShort("发送失败,请重试");
                    }
                }
            });
        }
    }


    /**
     * Puts both ids in a Bundle under the keys onCreate reads, then starts the activity.
     */
    public static void open(String stuid, String teaid) {
        Bundle bundle = new Bundle();
        bundle.putString("stuid", stuid);
        bundle.putString("teaid", teaid);
        ActivityUtils.startActivity(bundle, ChatActivity.class);
    }

}
