/*
 * Settings menu that routes each tapped row to another screen or action. One click handler
 * dispatches on view id. The password row starts ChangePwdActivity by class name, the about row
 * opens a web page on the HTTP base URL, the update row asks the server about a newer version, and
 * the feedback row opens AdviseActivity. The sb button logs out after confirmation: it wipes the
 * default SPUtils store and returns to a login screen looked up by name. The phone-number row has
 * no action.
 */
package om.tongyi.library.ui.set;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperButton;
import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import om.tongyi.library.R;
import om.tongyi.library.R2;
import om.tongyi.library.bean.CommonBean;
import om.tongyi.library.constant.NetManger;
import om.tongyi.library.ui.BaseWebActivity;

import org.mj.zippo.common.BaseActivity;
import org.mj.zippo.http.HttpUtil;
import org.mj.zippo.oberver.CommonObserver2;

/**
 * It extends BaseActivity rather than MultiStatusActivity, so it sets its own layout in onCreate
 * and binds its own titlebar field.
 */
public class SettingActivity extends BaseActivity {


    @BindView(R2.id.titlebar)
    CommonTitleBar titlebar;
    @BindView(R2.id.changePwd)
    SuperTextView changePwd;
    @BindView(R2.id.changePhoneNum)
    SuperTextView changePhoneNum;
    @BindView(R2.id.aboutMe)
    SuperTextView aboutMe;
    @BindView(R2.id.softUpdate)
    SuperTextView softUpdate;
    @BindView(R2.id.adviser)
    SuperTextView adviser;
    @BindView(R2.id.sb)
    SuperButton sb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // ButterKnife.bind must follow setContentView, because the bound views are looked up in
        // the inflated layout.
        ButterKnife.bind(this);
        initTitleBarView(titlebar, "设置");
        initView();
    }

    private void initView() {
        // Prefixes the version name with a label ending in "v", so a version name of 1.2 is shown
        // as "…v1.2".
        softUpdate.setRightString("当前版本v" + AppUtils.getAppVersionName());
    }

    public static void open() {
        ActivityUtils.startActivity(SettingActivity.class);

    }

    @OnClick({R2.id.changePwd, R2.id.changePhoneNum, R2.id.aboutMe, R2.id.softUpdate, R2.id.adviser,R2.id.sb})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.changePwd) {

            //修改密码
            Intent intent = null;
            try {
                // The class is resolved from its full name at runtime; a failed lookup is only
                // printed and leaves intent null.
                intent = new Intent(this, Class.forName("om.tongyi.library.ui.set.ChangePwdActivity"));
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            startActivity(intent);
        } else if (view.getId() == R.id.changePhoneNum) {

            //更改手机号码
        } else if (view.getId() == R.id.aboutMe) {

            //关于我们
            BaseWebActivity.open(HttpUtil.baseUrl + "/api.php/Login/aboutus", "关于我们");
        } else if (view.getId() == R.id.softUpdate) {

            //软件更新
            checkUpdate();
        } else if (view.getId() == R.id.adviser) {

            //意见反馈
            AdviseActivity.open();
        }
        else if (view.getId() == R.id.sb){
            // Logout confirmation; choosing cancel only dismisses it and leaves every stored value
            // in place.
            new android.app.AlertDialog.Builder(this).setTitle("提示").setMessage("确定退出当前账号").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    try {
                        // clear() removes every key in the default store, including type, imageUrl
                        // and userName, which the other screens read.
                        SPUtils.getInstance().clear();
                        // Passing true closes every activity above the login screen and the login
                        // screen itself, so the start on the next line leaves a single fresh login
                        // instance.
                        ActivityUtils.finishToActivity(Class.forName("com.velriria.family.ui.user.LoginActivity"), true);
                        ActivityUtils.startActivity(Class.forName("com.velriria.family.ui.user.LoginActivity"));
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                }
            }).show();
        }


    }

    private void checkUpdate() {
        prompDialog.showLoading("请等待");
        // bindToLifecycle ends the request if this screen is destroyed, and the loading dialog is
        // handed to CommonObserver2.
        NetManger.checkAPP()
                .compose(this.<CommonBean>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver2<CommonBean>(prompDialog) {
                    @Override
                    public void onSuccess(CommonBean value) {
                        // A succ reply leads to the update prompt; any other re value, including
                        // null, is reported as already up to date.
                        if ("succ".equals(value.getRe())) {
                            new AlertDialog.Builder(SettingActivity.this).setTitle("有新的版本是否更新").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
                        } else {
                            ToastUtils.showShort("当前已是最新版本");
                        }
                    }
                });
    }
}
