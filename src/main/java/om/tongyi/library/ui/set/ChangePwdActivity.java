/*
 * Changes the user's password from three fields: the old password, the new one and a repeat of the
 * new one. The submit click validates them in order and picks one of two backends by the stored
 * user type. It runs the request on an IO thread and shows the result on the main thread. On
 * success a dialog confirms the change and the screen closes when it is dismissed; otherwise the
 * server's message appears as a toast.
 */
package om.tongyi.library.ui.set;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperButton;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import om.tongyi.library.R;
import om.tongyi.library.R2;
import om.tongyi.library.bean.CommonBean;
import om.tongyi.library.constant.AdminNetManager;
import om.tongyi.library.constant.NetManger;

import org.mj.zippo.common.MultiStatusActivity;
import org.mj.zippo.oberver.CommonObserver2;

public class ChangePwdActivity extends MultiStatusActivity {

    @BindView(R2.id.oldpsd)
    EditText oldpsd;
    @BindView(R2.id.newPsd)
    EditText newPsd;
    @BindView(R2.id.newpsd2)
    EditText newpsd2;
    @BindView(R2.id.submit)
    SuperButton submit;

    private Observable<CommonBean> commonBeanObservable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initTitleBarView(titlebar,"修改密码");
    }

    @Override
    public int getContentView() {
        return R.layout.activity_change_pwd;
    }

    public static void open(){
        ActivityUtils.startActivity(ChangePwdActivity.class);
    }

    @OnClick(R2.id.submit)
    public void onViewClicked() {
        // Checks stop at the first failure: an empty old field, then an empty new field, then a
        // mismatch. A filled new field with an empty repeat field gets the mismatch message, since
        // "abc" never equals "".
        if (TextUtils.isEmpty(oldpsd.getText().toString())){
            ToastUtils.showShort("请输入旧密码");
        }else if (TextUtils.isEmpty(newPsd.getText().toString())){
            ToastUtils.showShort("请输入新密码");
        }else if ( !newPsd.getText().toString().trim().equals(newpsd2.getText().toString().trim())){
            ToastUtils.showShort("两次密码不一致");
        }else {
            prompDialog.showLoading("请等待");
            Observable<CommonBean> commonBeanObservable;
            // A stored type of 100 routes through NetManger; any other value, including a missing
            // key (blankj SPUtils returns -1), goes through AdminNetManager. Both calls take the
            // new password first and the old one second.
            if (SPUtils.getInstance().getInt("type") == 100){
                commonBeanObservable = NetManger.changePassword2(newPsd.getText().toString(),oldpsd.getText().toString());
            }else {
                // This branch sends the confirmation field, which at this point equals the new
                // password once both are trimmed.
                commonBeanObservable = AdminNetManager.changePassword2(newpsd2.getText().toString(),oldpsd.getText().toString());
            }
            // subscribeOn applies to the source wherever it sits in the chain, so the request
            // still runs on an IO thread while observeOn delivers the reply on the main thread.
            commonBeanObservable.observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new CommonObserver2<CommonBean>(prompDialog) {
                        @Override
                        public void onSuccess(CommonBean value) {
                            if ("succ".equals(value.getRe())){
                                // The screen closes when the dialog does.
                                new AlertDialog.Builder(ChangePwdActivity.this).setTitle("提示").setMessage("修改密码成功").setPositiveButton("确定",null)
                                        .setOnDismissListener(dialog -> finish()).show();
                            }else {
                                // Prefixing an empty string turns a null message into the text
                                // "null" instead of throwing.
                                ToastUtils.showShort(""+value.getMsg());
                            }
                        }
                    });

        }
    }
}
