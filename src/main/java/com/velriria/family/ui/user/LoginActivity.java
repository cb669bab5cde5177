/*
 * A login screen that needs both a school choice and non-empty credentials before it calls
 * NetManger.login. The school picker stores the chosen bean, and the login branch reads its id. On
 * a "succ" reply it saves the student id, the school id and name, and the remote type to SPUtils.
 * It then opens IndexActivity and finishes. The other two click targets only start the forgot
 * password and register screens.
 */
package com.velriria.family.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velriria.family.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.leefeng.promptlibrary.PromptDialog;

import om.tongyi.library.bean.CommonBean;
import om.tongyi.library.bean.SchoolAddredssBean;
import om.tongyi.library.constant.NetManger;
import om.tongyi.library.ui.SchoolActivity;
import om.tongyi.library.ui.main.IndexActivity;

import org.mj.zippo.common.BaseActivity;
import org.mj.zippo.oberver.CommonObserver2;
import org.mj.zippo.utils.AvoidOnResult;
import org.mj.zippo.utils.PromptDialogUtils;

public class LoginActivity extends BaseActivity {
    private static final String TAG = LoginActivity.class.getSimpleName();

    @BindView(R.id.activity_login) View activityLogin;
    @BindView(R.id.iphone) EditText iphone;
    @BindView(R.id.password) EditText password;
    @BindView(R.id.fogetTv) TextView forgetPassword;
    @BindView(R.id.login) Button loginBtn;
    @BindView(R.id.school) TextView school;
    /**
     * Created in onCreate and passed to each observer, so the loading state it shows is closed by
     * the observer or by the early returns.
     */
    private PromptDialog prompDialog;
    /**
     * Stays null until the school picker returns RESULT_OK, and login refuses to run while it is
     * null.
     */
    private SchoolAddredssBean.ArrayBean bean;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        prompDialog = PromptDialogUtils.getPrompDialog(this);
    }

    /**
     * A single handler serves three ids and switches on the clicked view's id.
     */
    @OnClick({R.id.fogetTv, R.id.login, R.id.register}) public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fogetTv:
                ActivityUtils.startActivity(this, FogetPasswordActivity.class);
                break;
            case R.id.register:
                ActivityUtils.startActivity(this, RegisterActivity.class);
                break;
            case R.id.login:
                // The loading dialog is shown before validation, so each early return below has to
                // dismiss it itself.
                prompDialog.showLoading("请等待");
                String iphonText = iphone.getText().toString().trim();
                String passwordText = password.getText().toString().trim();
                if(bean == null){
                    ToastUtils.showShort("请先选择学校");
                    prompDialog.dismiss();
                    return;
                }
                if (TextUtils.isEmpty(iphonText) || TextUtils.isEmpty(passwordText)) {
                    ToastUtils.showShort("账号密码不可为空");
                    prompDialog.dismiss();
                    return;
                }
                // The request runs on an io thread, and results come back on the main thread so
                // the toasts and view work stay on the UI thread. bindToLifecycle ties the
                // subscription to this activity's lifecycle.
                NetManger.login(iphonText, passwordText,bean.getSch_id()
                ).compose(this.<CommonBean>bindToLifecycle())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new CommonObserver2<CommonBean>(prompDialog) {

                                       @Override
                                       public void onSuccess(CommonBean value) {
                                           if ("succ".equals(value.getRe())) {
                                               ToastUtils.showShort("登录成功");
                                               String stuid = value.getStuid();
                                               // These keys are written only after a successful
                                               // login. The school id and name come from the
                                               // locally picked bean, not from the reply.
                                               SPUtils.getInstance().put("stuid", stuid);
                                               // A fixed value of 100 is stored next to the
                                               // server-provided type saved on the line that
                                               // follows.
                                               SPUtils.getInstance().put("type", 100);
                                               SPUtils.getInstance().put("jsChoolId", bean.getSch_id());
                                               SPUtils.getInstance().put("remoteType", value.getType());
                                               SPUtils.getInstance().put("name",bean.getSch_name());
                                               IndexActivity.open();
                                               finish();
                                           } else {
                                               ToastUtils.showShort(value.getMsg());
                                           }
                                       }
                                   }

                        );
                break;
        }
    }

    /**
     * A static entry point that lets other screens start login without a Context of their own.
     */
    public static void open() {
        ActivityUtils.startActivity(LoginActivity.class);
    }

    /**
     * A no-argument overload, separate from the id-switching handler above, bound only to the
     * school view.
     */
    @OnClick(R.id.school) public void onViewClicked() {
        new AvoidOnResult(this).startForResult(SchoolActivity.class,
                new AvoidOnResult.Callback() {
                    @Override public void onActivityResult(int resultCode, Intent data) {
                        if (resultCode == RESULT_OK) {
                            // Cancelling the picker leaves the previous bean and label as they
                            // were.
                            bean = data.getParcelableExtra("bean");
                            school.setText(bean.getSch_name());
                        }
                    }
                });
    }
}
