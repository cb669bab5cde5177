/*
 * Hosts an AgentWeb page in the layout of the status base activity. openURL packs a title and a
 * URL that carries the stored school id into extras. onCreate reads those extras to set the title
 * bar and load the page. Pause, resume, destroy and key events are forwarded to the AgentWeb
 * instance, so the embedded web view follows the activity.
 */
package org.mj.zippo.common;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.just.agentweb.AgentWeb;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import org.mj.zippo.R;
import org.mj.zippo.R2;

public class BrowerActivity extends MultiStatusActivity {

    @BindView(R2.id.activity_platform_introduce)
    LinearLayout activityPlatformIntroduce;
    private CommonTitleBar titlebar;
    private LinearLayout root;
    private AgentWeb mAgentWeb;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        titlebar = findViewById(R.id.titlebar);
        // The content state is shown straight away, and the default AgentWeb indicator reports
        // page progress instead.
        multipleStatusView.showContent();
        root = findViewById(R.id.activity_platform_introduce);
        Bundle bundle = getIntent().getExtras();
        // Without extras no web view is created; openURL always supplies them.
        if (bundle != null){
            String title = bundle.getString("titlebar");
            String url = bundle.getString("url");
            initTitleBarView(titlebar,title);
            initWebView(url);
        }
    }

    private void initWebView(String url){
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(root, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(getResources().getColor(R.color.colorPrimary))
                .createAgentWeb()
                .ready()
                .go(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When AgentWeb consumes the key event, the activity does not handle it further.
        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // AgentWeb is paused before super.onPause and resumed before super.onResume, so the web
        // content tracks the activity state.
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
        return R.layout.activity_platform_introduce;
    }

    public static void openURL(String url, String title){
        Bundle bundle = new Bundle();
        bundle.putString("titlebar", title);
        // Chooses the separator by whether a query already exists: "a/b" becomes
        // "a/b?Jschool=<id>" and "a?x=1" becomes "a?x=1&Jschool=<id>". url must be non-null.
        if (url.contains("?")){
            bundle.putString("url", url + "&Jschool="+ SPUtils.getInstance().getString("jsChoolId"));
        }else {
            bundle.putString("url", url + "?Jschool="+ SPUtils.getInstance().getString("jsChoolId"));
        }
        ActivityUtils.startActivity(bundle, ActivityUtils.getTopActivity(), BrowerActivity.class);
    }
}
