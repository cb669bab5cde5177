/*
 * Shows the user's current point total from showMyScore, with a button that opens the detail list.
 * The loading state shows until the reply arrives, and the score is then written into
 * integrationTv. The detail screen receives whatever that text view holds at the moment of the
 * tap, so a tap before the reply passes the layout's initial text.
 */
package om.tongyi.library.ui.integration;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.ActivityUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import om.tongyi.library.R;
import om.tongyi.library.bean.ScoreBean;
import om.tongyi.library.constant.NetManger;

import org.mj.zippo.common.MultiStatusActivity;
import org.mj.zippo.oberver.CommonObserver2;

/**
 * Describe :我的积分
 */
public class MyIntegrationActivity extends MultiStatusActivity {

    @BindView(R.id.integrationTv)
    TextView integrationTv;
    @BindView(R.id.stv)
    SuperTextView stv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initTitleBarView(titlebar,"我的积分");
        titlebar.getRightTextView().setText("积分规则");
        multipleStatusView.showLoading();
        loadData();
    }

    private void loadData() {
        NetManger.showMyScore()
                .compose(this.bindToLifecycle())//管理生命周期
                .observeOn(AndroidSchedulers.mainThread())//回到主线程 处理请求结果
                .subscribeOn(Schedulers.io())//在IO线程进行网络请求
                .subscribe(new CommonObserver2<ScoreBean >(multipleStatusView) {
                    @Override
                    public void onSuccess(ScoreBean  value) {
                        // The score string is shown as received, with no unit added here.
                        integrationTv.setText(value.getScore());
                    }
                });

    }

    @Override
    public int getContentView() {
        return R.layout.activity_my_integration;
    }

    public static void open() {
        ActivityUtils.startActivity(MyIntegrationActivity.class);
    }

    @OnClick(R.id.stv)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.stv:
                // Passes the displayed total, for example "120", which the detail screen shows as
                // 120积分.
                IntegrationDetailActivity.open(integrationTv.getText().toString());
                break;
        }
    }
}
