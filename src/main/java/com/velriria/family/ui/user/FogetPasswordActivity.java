/*
 * Reuses the registration form as a password change screen. It changes the button label to
 * "confirm", hides the protocol row and overrides action(). The parent's validation in
 * onViewClicked still runs first, so only a complete, matching form reaches changePassword. The
 * parent also skips its agreement check for this class.
 */
package com.velriria.family.ui.user;

import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import om.tongyi.library.bean.CommonBean;
import om.tongyi.library.constant.NetManger;

import org.mj.zippo.oberver.CommonObserver2;

public class FogetPasswordActivity extends RegisterActivity {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate, so the bound views already exist.
        rigisterBtn.setText("确认");
        protoLl.setVisibility(View.GONE);
    }

    @Override public void action() {
        prompDialog.showLoading("请等待");
        // jschool is filled in by the parent's school picker; validation refuses to get here while
        // it is empty.
        NetManger.changePassword(iphone.getText().toString().trim(),
                newPassword.getText().toString().trim(), code.getText().toString().trim(), jschool)
                .compose(bindUntilOnDestoryEvent())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver2<CommonBean>(prompDialog) {
                            @Override public void onSuccess(CommonBean value) {
                                // Only a reply of "succ" closes the screen; any other reply shows
                                // the server's message and leaves the form in place for a retry.
                                if ("succ".equals(value.getRe())) {
                                    ToastUtils.showShort("密码修改成功");
                                    finish();
                                } else {
                                    ToastUtils.showShort(value.getMsg());
                                }
                            }
                        }
                );
    }
}
