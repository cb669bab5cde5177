/*
 * A booking form that collects a name, a phone number and an SMS verification code for the item
 * whose stimtabid came in the launching intent. Tapping the code button checks the phone field,
 * disables the button and requests a code. A "succ" reply starts a 60-second countdown shown on
 * the button, while a refusal or failure restores the button right away. submit checks the fields,
 * posts the registration, and closes the screen on "succ" or else shows the server's message.
 * onDestroy cancels any running countdown.
 */
package om.tongyi.library.ui.course;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperButton;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import om.tongyi.library.R;
import om.tongyi.library.bean.CommonBean;
import om.tongyi.library.constant.NetManger;

import org.mj.zippo.common.MultiStatusActivity;
import org.mj.zippo.oberver.CommonObserver2;

public class FormActivity extends MultiStatusActivity {
    @BindView(R.id.nameEt)
    EditText nameEt;
    @BindView(R.id.telephoneEt)
    EditText telephoneEt;
    @BindView(R.id.codeEt)
    EditText codeEt;
    @BindView(R.id.codeSb)
    SuperButton codeSb;

    private String stimtabid;
    /**
     * The countdown length in milliseconds, ticking once every 1000 ms.
     */
    private long timeCount = 60000L;
    /**
     * Kept so that onDestroy can cancel a countdown that is still running; it stays null until a
     * code request succeeds.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The screen expects to be started through open, which always puts this extra; getExtras
        // returns null for an intent that has no extras at all.
        stimtabid = getIntent().getExtras().getString("stimtabid");
        initTitleBarView(titlebar, "预约表单");
    }


    @Override
    public int getContentView() {
        return R.layout.activity_form;
    }


    /**
     * The id is passed as an intent extra and read back in onCreate.
     */
    public static void open(String stimtabid) {
        Bundle bundle = new Bundle();
        bundle.putString("stimtabid", stimtabid);
        ActivityUtils.startActivity(bundle, FormActivity.class);
    }

    public void submit(View v) {
        // The fields are checked in the order name, phone, code, and only the first empty one gets
        // a toast. Unlike the code request, these checks do not trim, so a phone field of only
        // spaces passes here.
        if (TextUtils.isEmpty(nameEt.getText().toString())) {
            ToastUtils.showShort("请输入您的姓名");
        } else if (TextUtils.isEmpty(telephoneEt.getText().toString())) {
            ToastUtils.showShort("请输入您的电话");
        } else if (TextUtils.isEmpty(codeEt.getText())) {
            ToastUtils.showShort("请输入验证码");
        } else {
            // The request runs on the io scheduler and the reply comes back on the main thread.
            // Only a reply whose re field is "succ" counts as a booking.
            NetManger.baoming(stimtabid, nameEt.getText().toString(), telephoneEt.getText().toString(), codeEt.getText().toString()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                    .subscribe(new CommonObserver2<CommonBean>() {
                        @Override
                        public void onSuccess(CommonBean value) {
                            if ("succ".equals(value.getRe())) {
                                ToastUtils.showShort("报名成功");
                                finish();
                            } else {
                                ToastUtils.showShort(value.getMsg());

                            }
                        }
                    });
        }
    }

    @OnClick(R.id.codeSb)
    public void onViewClicked() {
        // The number is trimmed before the check, so a field of only spaces is refused before any
        // request is made.
        if (TextUtils.isEmpty(telephoneEt.getText().toString().trim())) {
            ToastUtils.showShort("请输入您的手机号");
        } else {
            // Disabled until the request is refused or fails, or the countdown ends, so repeat
            // taps send no further codes.
            codeSb.setEnabled(false);
            requestCode(codeSb);
        }
    }

    private void requestCode(TextView rightTopTv) {
        String phoneNumber = telephoneEt.getText().toString().trim();
        // The trimmed number is what gets sent, and the second argument is passed through
        // unchanged as the code type.
        NetManger.messageCode(phoneNumber, "4")
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver2<CommonBean>(prompDialog) {
                    @Override
                    public void onSuccess(CommonBean value) {
                        if ("succ".equals(value.getRe())) {
                            beginCountDown(rightTopTv);
                        } else {
                            // A reply other than "succ" gives the button back at once with its
                            // original label, so the user can try again.
                            rightTopTv.setEnabled(true);
                            rightTopTv.setText("获取验证码");
                        }
                    }

                    @Override
                    public boolean onFailure(Throwable e) {
                        // A failed request also gives the button back and tells the user the
                        // request failed.
                        rightTopTv.setText("获取验证码");
                        rightTopTv.setEnabled(true);
                        ToastUtils.showShort("请求验证码失败");
                        return super.onFailure(e);
                    }
                });
    }

    private void beginCountDown(TextView tv) {
        // The button stays disabled for the whole countdown, and onFinish enables it again.
        countDownTimer = new CountDownTimer(timeCount, 1000) {

            public void onTick(long millisUntilFinished) {
                // Adding 500 before the integer division by 1000 rounds to the nearest second. For
                // example, 59,600 ms becomes 60,100 / 1000 = 60 and shows "60s", while 58,400 ms
                // becomes 58,900 / 1000 = 58.
                int i = (int) (millisUntilFinished + 500) / 1000;
                tv.setText(i + "s");
            }

            public void onFinish() {
                // After the countdown ends, the label changes to the retry text, which differs
                // from the first label.
                tv.setText("重新获取");
                tv.setEnabled(true);
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is null when no code request has succeeded on this screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
