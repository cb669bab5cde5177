/*
 * Shows a web page in an AgentWeb view with a sign-up button, a dial button and, for one title, a
 * share action. openURL builds the launch Bundle and appends the stored jsChoolId as a Jschool
 * query parameter. onCreate reads the title, URL and stimtabid back out, loads the page into root
 * and wires the buttons. The activity's key, pause, resume and destroy callbacks then drive the
 * AgentWeb instance made in initWebView. A completed share calls NetManger.addScore and toasts the
 * reply's msg.
 */
package om.tongyi.library.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.IntentUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.just.agentweb.AgentWeb;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import me.leefeng.promptlibrary.PromptDialog;

import om.tongyi.library.R;
import om.tongyi.library.R2;
import om.tongyi.library.bean.CommonBean;
import om.tongyi.library.constant.NetManger;
import om.tongyi.library.ui.course.FormActivity;

import org.mj.zippo.common.MultiStatusActivity;
import org.mj.zippo.oberver.CommonObserver2;
import org.mj.zippo.utils.PromptDialogUtils;

public class CustomerBrowerActivity extends MultiStatusActivity {

    @BindView(R2.id.activity_platform_introduce)
    LinearLayout activityPlatformIntroduce;
    private AgentWeb mAgentWeb;
    private LinearLayout root;
    private CommonTitleBar titlebar;
    private String stimtadid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // Reads key "stimtabid" into stimtadid; the spellings differ, but the key matches the one
        // openURL writes.
        stimtadid = getIntent().getExtras().getString("stimtabid");

        titlebar = findViewById(R.id.titlebar);

        // Switches straight to content; nothing here waits for a request before showing the
        // screen.
        multipleStatusView.showContent();
        root = findViewById(R.id.activity_platform_introduce);
        // Passes the launch Bundle's stimtabid on to FormActivity.
        findViewById(R.id.signUp).setOnClickListener(v -> FormActivity.open(stimtadid));

        TextView phonNumber = findViewById(R.id.phonNumber);
        findViewById(R.id.phone).setOnClickListener(v -> {
            // Dashes in the shown number are removed before dialing, so "12-34" becomes "1234".
            String number = phonNumber.getText().toString().replace("-", "");
            Intent dialIntent = IntentUtils.getDialIntent(number);
            startActivity(dialIntent);
        });
        final Bundle extras = getIntent().getExtras();
        if (null != extras) {
            // This local String shadows the titlebar field, which is why the view is reached as
            // this.titlebar below.
            final String titlebar = extras.getString("titlebar");
            final String url = extras.getString("url");
            initTitleBarView(this.titlebar, titlebar);
            initWebView(url);
            // Only this title gets the share action, and it shares the full URL, including the
            // appended Jschool parameter.
            if ("预约试听".equals(titlebar)) {
                TextView rightTextView = this.titlebar.getRightTextView();
                rightTextView.setText("分享");
                rightTextView.setOnClickListener(v -> share(url));
            }
        }
    }

    private void share(String url) {
        showShare(url);
    }

    private void showShare(String url) {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle("嘘！一般人我不告诉他！");
        oks.setText("这节课很好，我们一起去试试");
        // Decodes the app logo resource into a Bitmap and uses it as the share image.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
        oks.setImageData(bitmap);
        oks.setUrl(url);
        oks.setSite("示例学堂");
        oks.setSiteUrl("http://sharesdk.cn");

        // Only onComplete acts; errors and cancels do nothing, so points are requested only after
        // a completed share.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

                PromptDialog prompDialog = PromptDialogUtils.getPrompDialog(CustomerBrowerActivity.this);
                prompDialog.showLoading("请等待");
                // Runs on an io thread, delivers on the main thread and is tied to this activity's
                // lifecycle through bindToLifecycle.
                NetManger.addScore()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(bindToLifecycle())
                        .subscribe(new CommonObserver2<CommonBean>(prompDialog) {
                            @Override
                            public void onSuccess(CommonBean value) {
                                // The "" prefix makes a null msg show as the text "null" instead
                                // of throwing.
                                ToastUtils.showShort("" + value.getMsg());
                            }
                        });
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });

        // 启动分享GUI
        oks.show(this);
    }

    /**
     * Builds the AgentWeb inside root, with the primary color as its indicator, and starts loading
     * url. The key and lifecycle overrides below all use the instance stored here.
     */
    private void initWebView(String url) {
        // The web view fills root in both directions.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(root, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(getResources().getColor(R.color.colorPrimary))
                .createAgentWeb()
                .ready()
                .go(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The web view gets each key first, and super.onKeyDown runs only when the web view
        // reports the key as unhandled.
        return mAgentWeb.handleKeyEvent(keyCode, event) ? true : super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // The web view is paused before the activity, and below it is resumed before the activity
        // and destroyed before super.onDestroy.
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_customer_platform_introduce;
    }

    /**
     * Appends jsChoolId with "&" when the URL already contains "?" and with "?" otherwise. For
     * example, "a.html" becomes "a.html?Jschool=7" and "a.html?x=1" becomes
     * "a.html?x=1&Jschool=7".
     */
    public static void openURL(String url, String title, String stimtabid) {
        Bundle options = new Bundle();
        options.putString("titlebar", title);
        if (url.contains("?")) {
            options.putString("url", url + "&Jschool=" + SPUtils.getInstance().getString("jsChoolId"));
        } else {
            options.putString("url", url + "?Jschool=" + SPUtils.getInstance().getString("jsChoolId"));
        }
        options.putString("stimtabid", stimtabid);
        // Starts from the current top activity, which ActivityUtils looks up, so callers pass no
        // context.
        ActivityUtils.startActivity(options, ActivityUtils.getTopActivity(), CustomerBrowerActivity.class);
    }
}
