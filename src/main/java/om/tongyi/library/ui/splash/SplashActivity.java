/*
 * Shows the splash layout, starts a request for a splash image and separately starts a one-second
 * timer that opens IndexActivity and finishes this screen. The image request runs on an IO thread
 * and its result arrives on the main thread, where Glide loads baseUrl plus the returned path into
 * the ImageView. The two streams are independent, so navigation happens after one second whether
 * the image has arrived, is still loading or has failed.
 */
package om.tongyi.library.ui.splash;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import om.tongyi.library.R;
import om.tongyi.library.bean.CommonBean;
import om.tongyi.library.constant.NetManger;
import om.tongyi.library.ui.main.IndexActivity;

import org.mj.zippo.common.BaseActivity;
import org.mj.zippo.http.HttpUtil;
import org.mj.zippo.oberver.CommonObserver2;

public class SplashActivity extends BaseActivity {
    @BindView(R.id.iv)
    ImageView iv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Views must be bound before load() runs, because its success handler writes into iv.
        ButterKnife.bind(this);
        load();
        Observable.timer(1, TimeUnit.SECONDS).compose(SplashActivity.this.<Long>bindToLifecycle()).subscribe(new CommonObserver2<Long>() {
            @Override
            public void onSuccess(Long value) {
                IndexActivity.open();
                SplashActivity.this.finish();
            }
        });
    }

    public void load() {
        // subscribeOn puts the request on the IO thread wherever it sits in the chain, and
        // observeOn keeps the Glide call on the main thread.
        NetManger.getSplashImage()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(SplashActivity.this.<CommonBean>bindToLifecycle())
                .subscribe(new Consumer<CommonBean>() {
                    @Override
                    public void accept(CommonBean commonBean) throws Exception {
                        LogUtils.e(commonBean);
                        // getRe() must be a path relative to HttpUtil.baseUrl, because the two are
                        // joined as plain strings.
                        Glide.with(SplashActivity.this).load(HttpUtil.baseUrl+commonBean.getRe()).into(iv);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failure only shows a toast and logs, and the splash still closes on
                        // the timer.
                        ToastUtils.showShort("粗错了");
                        throwable.printStackTrace();
                        LogUtils.e("加载图片失败");
                    }
                });
    }

}
