/*
 * A registration form that takes a phone number, an SMS code, a password entered twice and a
 * school picked from SchoolActivity. onViewClicked checks the fields, school and agreement, then
 * calls action(). action() is the one step that FogetPasswordActivity overrides. A code request
 * disables the send button, and a successful reply starts a 60 second countdown that re-enables
 * it. The instanceof checks switch the agreement rule and the code type when the subclass is
 * running. onDestroy stops any countdown still running.
 */
package com.velriria.family.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allen.library.SuperButton;
import com.blankj.utilcode.util.ToastUtils;
import com.velriria.family.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import om.tongyi.library.bean.CommonBean;
import om.tongyi.library.bean.SchoolAddredssBean;
import om.tongyi.library.constant.NetManger;
import om.tongyi.library.ui.SchoolActivity;

import org.mj.zippo.common.BaseActivity;
import org.mj.zippo.oberver.CommonObserver2;
import org.mj.zippo.utils.AvoidOnResult;

public class RegisterActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * The picked school's id. It is public so the subclass can send it, and it stays null until
     * the picker returns RESULT_OK.
     */
    public String jschool;
    @BindView(R.id.rightTopTv) SuperButton rightTopTv;
    @BindView(R.id.protocoLl) LinearLayout protocoLl;
    @BindView(R.id.protocolCb) CheckBox protocolCb;
    @BindView(R.id.protocolTv) TextView protocolTv;
    @BindView(R.id.telephone) EditText iphone;
    @BindView(R.id.rigisterBtn) Button rigisterBtn;
    CheckBox checkBox;
    TextView agreeTv, bookTv;
    @BindView(R.id.protoLl) LinearLayout protoLl;
    @BindView(R.id.newPassword) EditText newPassword;
    @BindView(R.id.newPassword2) EditText newPassword2;
    EditText code;
    private TextView  schoolTv;
    private SchoolAddredssBean.ArrayBean bean;
    public String codeType = "1";
    private CountDownTimer countDownTimer;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Every click listener sends the view on to onViewClicked, which picks the branch by id.
     */
    private void initView() {
        code = findViewById(R.id.fasdfasdfadfasdf);
        checkBox = findViewById(R.id.dfadfadfadsfadfasd);
        agreeTv = findViewById(R.id.agreeTv);
        bookTv = findViewById(R.id.bookTv);
        agreeTv.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                onViewClicked(v);
            }
        });
        rightTopTv.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                onViewClicked(v);
            }
        });
        rigisterBtn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                onViewClicked(v);
            }
        });
        bookTv.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                onViewClicked(v);
            }
        });
        // The listener is this activity, but the agreement is read with isChecked at submit time
        // instead of through this callback.
        checkBox.setOnCheckedChangeListener(this);
        schoolTv = findViewById(R.id.school);
        schoolTv.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                new AvoidOnResult(RegisterActivity.this).startForResult(SchoolActivity.class,
                        new AvoidOnResult.Callback() {
                            @Override public void onActivityResult(int resultCode, Intent data) {
                                if (resultCode == RESULT_OK) {
                                    bean = data.getParcelableExtra("bean");
                                    jschool = bean.getSch_id();
                                    schoolTv.setText(bean.getSch_name());
                                }
                            }
                        });
            }
        });
    }

    /**
     * Runs the checks in order: every field filled, school chosen, agreement accepted (skipped for
     * the subclass), passwords equal. The first one that fails shows a toast and stops.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.agreeTv:
                break;
            case R.id.rightTopTv:
                if (TextUtils.isEmpty(iphone.getText().toString().trim())) {
                    ToastUtils.showShort("请输入你的手机号");
                } else {
                    // Disabling the button first stops repeat requests until requestCode's reply
                    // or the countdown turns it back on.
                    rightTopTv.setEnabled(false);
                    rightTopTv.setText("发送中...");
                    requestCode(rightTopTv);
                }
                break;
            case R.id.rigisterBtn:
                if (TextUtils.isEmpty(iphone.getText()
                        .toString()
                        .trim()) || TextUtils.isEmpty(code.getText()
                        .toString()
                        .trim()) || TextUtils.isEmpty(newPassword.getText()
                        .toString()) || TextUtils.isEmpty(newPassword2.getText()
                        .toString()
                        .trim())) {
                    ToastUtils.showShort("请填写完整信息");
                    return;
                }
                // jschool is set only by the school picker, so this blocks submission until a
                // school has been chosen.
                if(TextUtils.isEmpty(jschool)){
                    ToastUtils.showShort("请先选择学校");
                    return ;
                }
                // The password reset screen hides the protocol row, so it is exempt from the
                // agreement check.
                if (!(this instanceof FogetPasswordActivity) && !checkBox.isChecked()) {
                    ToastUtils.showShort("请先同意用户使用手册");
                    return;
                }
                // Both entries are trimmed before comparing, so any leading or trailing spaces do
                // not count.
                if (!newPassword2.getText()
                        .toString()
                        .trim()
                        .equals(newPassword.getText()
                                .toString()
                                .trim())) {
                    ToastUtils.showShort("两次密码不一致");
                    return;
                }
                action();
                break;
            case R.id.bookTv:
                ToastUtils.showShort("用户使用手册");
                break;
        }
    }

    /**
     * FogetPasswordActivity replaces this method; onViewClicked's checks run before either
     * version.
     */
    public void action() {
        prompDialog.showLoading("请等待");
        NetManger.register(iphone.getText().toString().trim(),
                newPassword.getText().toString().trim(), code.getText().toString().trim(), jschool)
                .compose(bindUntilOnDestoryEvent())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver2<CommonBean>(prompDialog) {
                            // Only "succ" closes the screen; any other reply shows the server's
                            // message.
                            @Override public void onSuccess(CommonBean value) {
                                if ("succ".equals(value.getRe())) {
                                    ToastUtils.showShort("注册成功");
                                    finish();
                                } else {
                                    ToastUtils.showShort(value.getMsg());
                                }
                            }
                        }
                );
    }

    private void requestCode(final TextView rightTopTv) {
        // code type "2" for the password reset screen, "1" for registration
        String state;
        if (this instanceof FogetPasswordActivity) {
            state = "2";
        } else {
            state = "1";
        }
        // The code is sent to the trimmed phone number; bindToLifecycle ends the request if the
        // activity goes away.
        NetManger.messageCode(iphone.getText().toString().trim(),state)
                .compose(this.<CommonBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver2<CommonBean>(prompDialog) {
                    @Override public void onSuccess(CommonBean value) {
                        // A non-"succ" reply skips the countdown and turns the button back on
                        // right away, so the user can try again.
                        if ("succ".equals(value.getRe())) {
                            beginCountDown(rightTopTv);
                        } else {
                            rightTopTv.setEnabled(true);
                            rightTopTv.setText("获取验证码");
                        }
                    }

                    // Restores the button on a network error as well, then leaves the outcome to
                    // the base observer.
                    @Override public boolean onFailure(Throwable e) {
                        rightTopTv.setText("获取验证码");
                        rightTopTv.setEnabled(true);
                        return super.onFailure(e);
                    }
                });
    }

    @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    /**
     * The timer is kept in a field so onDestroy can cancel it; each tick fires every 1000 ms over
     * timeCount.
     */
    private void beginCountDown(final TextView tv) {

        countDownTimer = new CountDownTimer(timeCount, 1000) {
            @Override public void onTick(long millisUntilFinished) {
                // Adding 500 before dividing rounds to the nearest second: 59999 ms gives
                // (59999+500)/1000 = 60, so the first label reads "60s", not "59s".
                int times = (int) ((millisUntilFinished + 500) / 1000);
                tv.setText(times + "s");
            }

            // When time runs out the label changes to "retry" and the button works again.
            @Override public void onFinish() {
                tv.setText("重新获取");
                tv.setEnabled(true);
            }
        }.start();
    }

    /**
     * Cancelling stops ticks from writing to the views of a destroyed activity.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * The countdown length in milliseconds: 60000 ms, which is 60 seconds.
     */
    private long timeCount = 60000;
}
