/*
 * A trial-lesson booking screen. The title bar's right-hand text gets a share icon and opens a
 * share sheet built with OnekeyShare. Tapping the phone row opens the dialer with the displayed
 * number, after its hyphens are removed.
 */
package om.tongyi.library.ui.course;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.IntentUtils;

import java.util.HashMap;

import om.tongyi.library.R;

import org.mj.zippo.common.MultiStatusActivity;

public class ReListenerActivity extends MultiStatusActivity {
    @BindView(R.id.phonNumber)
    TextView phonNumber;
    @BindView(R.id.signUp)
    TextView signUp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initTitleBarView(titlebar, "预约试听");
        // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to its
        // intrinsic size first; without this the icon would be drawn with no size.
        Drawable drawable = getResources().getDrawable(R.mipmap.arrow_share_black);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        titlebar.getRightTextView().setCompoundDrawables(drawable, null, null, null);
        titlebar.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShare();
            }
        });
        findViewById(R.id.phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hyphens used for display are removed before dialing, so "12-34-56" becomes
                // "123456".
                String phoneNumber = ReListenerActivity.this.phonNumber.getText().toString().replace("-", "");
                // The dial intent opens the dialer with the number filled in and leaves placing
                // the call to the user.
                Intent phoneIntent = IntentUtils.getDialIntent(phoneNumber);
                startActivity(phoneIntent);

            }
        });
    }

    private void showShare() {
        // Every field of the share content is set on this object before show is called at the end.
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        oks.setTitleUrl("http://sharesdk.cn");
// text是分享文本
        oks.setText("我是分享文本");
        oks.setUrl("http://sharesdk.cn");
// comment是对这条分享的评论
        oks.setComment("我是测试评论文本");
// site是分享此内容的网站名称
        oks.setSite(getString(R.string.app_name));
// siteUrl是分享此内容的网站地址
        oks.setSiteUrl("http://sharesdk.cn");

        // The share outcome callbacks take no action, so success, error and cancel all look the
        // same to this screen.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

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


    @Override
    public int getContentView() {
        return R.layout.activity_re_listener;
    }


    @OnClick({R.id.phonNumber, R.id.signUp})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.phonNumber:
                break;
            case R.id.signUp:
                break;
        }
    }

    public static void open() {
        // Starts the screen with no extras.
        ActivityUtils.startActivity(ReListenerActivity.class);
    }
}
