/*
 * Collects free-text feedback and submits it through NetManger.addOpinion. A click on the bound
 * button checks that the text is not empty and shows a loading dialog. It then runs the request on
 * an IO thread and handles the reply on the main thread, closing the screen on success. The
 * ButterKnife binding made in onCreate is kept in a field so onDestroy can release it.
 */
package om.tongyi.library.ui.set;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.allen.library.SuperButton;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import om.tongyi.library.R;
import om.tongyi.library.R2;
import om.tongyi.library.bean.CommonBean;
import om.tongyi.library.constant.NetManger;

import org.mj.zippo.common.MultiStatusActivity;
import org.mj.zippo.oberver.CommonObserver2;

public class AdviseActivity extends MultiStatusActivity {

    @BindView(R2.id.editText)
    EditText editText;
    @BindView(R2.id.btn)
    SuperButton btn;
    private Unbinder bind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBarView(titlebar,"意见反馈");
        bind = ButterKnife.bind(this);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_advise;
    }

    public static void open(){
        ActivityUtils.startActivity(AdviseActivity.class);
    }

    @OnClick(R2.id.btn)
    public void onViewClicked() {
        // Only a truly empty field is rejected; text made only of spaces passes and is sent as
        // typed.
        if (TextUtils.isEmpty(editText.getText().toString())){
            ToastUtils.showShort("请输入反馈的内容");
        }else {
            prompDialog.showLoading("请等待");
            // bindToLifecycle ends the subscription with this activity, and the loading dialog is
            // handed to CommonObserver2 with the observer.
            NetManger.addOpinion(editText.getText().toString())
                    .compose(this.<CommonBean>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CommonObserver2<CommonBean>(prompDialog) {
                        @Override
                        public void onSuccess(CommonBean value) {
                            // The constant sits on the left, so a null re counts as failure
                            // instead of throwing, and the user stays here to retry.
                            if ("succ".equals(value.getRe())){
                                ToastUtils.showShort("提交成功");
                                finish();
                            }else {
                                ToastUtils.showShort("提交失败,请重试");
                            }
                        }
                    });

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bind.unbind();
    }
}
