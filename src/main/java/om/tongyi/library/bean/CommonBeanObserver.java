/*
 * Base RxJava observer that clears whichever loading indicator it was built with before passing
 * results on. onNext shows the content view or dismisses the dialog, then calls the subclass's
 * onSuccess. onError dismisses the dialog and reports a NoNetException with a toast and the
 * no-network view. For other errors it falls back to the error view and a message toast unless
 * onFailure returns true. Each constructor sets at most one of statusView and prompDialog, so the
 * other stays null and its null checks skip it.
 */
package om.tongyi.library.bean;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.classic.common.MultipleStatusView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import me.leefeng.promptlibrary.PromptDialog;

import org.mj.zippo.exception.NoNetException;

/**
 * 封装了成功和失败的回调
 * 无论成功还是失败 都要关闭加载框
 */
public abstract class CommonBeanObserver<T extends CommonBean> implements Observer<T> {

    MultipleStatusView statusView;
    private PromptDialog prompDialog;
    private final String TAG = "NetWork";

    public CommonBeanObserver(MultipleStatusView statusView) {
        this.statusView = statusView;
    }

    public CommonBeanObserver() {
    }

    public CommonBeanObserver(PromptDialog prompDialog) {
        this.prompDialog = prompDialog;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onNext(T value) {
        //去根据不同的状态  展示不同的内容
        if (statusView != null) {
            statusView.showContent();
        }
        if (prompDialog != null) {
            prompDialog.dismiss();
        }
        //同时调用对应的成功回调
        this.onSuccess(value);
    }

    @Override
    public void onError(Throwable e) {
        // The stack trace is printed for every error, before any view or dialog is updated.
        e.printStackTrace();
        //去根据不同的状态  展示不同的内容
        if (prompDialog != null) {
            prompDialog.dismiss();
        }
        // A NoNetException still goes to onFailure, but the generic error view and toast below are
        // only for other errors, so the no-network view stays.
        if (e instanceof NoNetException) {
            ToastUtils.showShort("无法连接网络");
            if (statusView != null) {
                statusView.showNoNetwork();
            }

        }
        // onFailure sits on the left of the &&, so it runs for every error before the type check.
        // For example, an IOException with a null message and a false return shows the error view
        // but no toast.
        if (!this.onFailure(e) && !(e instanceof NoNetException)) {
            String msg = e.getMessage();
            if (statusView != null) {
                statusView.showError();
            }
            if (!TextUtils.isEmpty(msg)) {
                ToastUtils.showShort(msg);
            }
        }
    }

    @Override
    public void onComplete() {
    }

    /**
     * Called once per emitted value, only after the content view and dialog have been updated in
     * onNext.
     */
    public abstract void onSuccess(T value);

    /**
     * 是否不在使用父类默认的错误处理
     *
     * @param e 具体错误
     * @return true 使用自己的错误处理, false 使用父类的
     */
    public boolean onFailure(Throwable e) {
        return false;
    }
}
