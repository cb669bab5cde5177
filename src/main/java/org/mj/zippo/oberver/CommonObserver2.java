/*
 * Base RxJava observer that links one request's outcome to up to three optional UI widgets: a
 * status view, a pull-to-refresh layout and a prompt dialog. Each constructor sets some of them,
 * and any left null is skipped. On success, onNext shows the content, ends both refresh states,
 * dismisses the dialog and then passes the value to onSuccess. On error, onError does the same
 * cleanup and handles no-network errors itself. For other errors it shows the error view and
 * message unless the subclass's onFailure returns true.
 */
package org.mj.zippo.oberver;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.classic.common.MultipleStatusView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import me.leefeng.promptlibrary.PromptDialog;

import org.mj.zippo.exception.NoNetException;

public abstract class CommonObserver2<T> implements Observer<T> {
    private final String TAG="NetWork";
    MultipleStatusView statusView;
    private SmartRefreshLayout refreshLayout;
    private PromptDialog prompDialog;

    public CommonObserver2(){

    }

    public CommonObserver2(MultipleStatusView statusView) {
        this.statusView=statusView;
    }
    public CommonObserver2(MultipleStatusView statusView, SmartRefreshLayout refreshLayout){
        this.statusView=statusView;
        this.refreshLayout=refreshLayout;
    }
    public CommonObserver2(MultipleStatusView statusView, PromptDialog prompDialog) {
        this.prompDialog=prompDialog;
        this.statusView=statusView;
    }

    public CommonObserver2(SmartRefreshLayout refreshLayout) {
        this.refreshLayout=refreshLayout;
    }
    public CommonObserver2(PromptDialog prompDialog) {
        this.prompDialog=prompDialog;
    }
    /**
     * Called only from onNext, after the status view, refresh layout and dialog have been reset,
     * so subclasses need not touch them.
     */
    public abstract void onSuccess(T t);
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        if (statusView!=null) {
            statusView.showContent();
        }
        // Both loading-more and refreshing are finished, so whichever gesture started the request
        // stops spinning.
        if (refreshLayout!=null) {//网络请求成功直接关闭刷新
            refreshLayout.finishLoadmore();
            refreshLayout.finishRefresh();
        }
        if (prompDialog!=null) {
            prompDialog.dismiss();
        }
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // No-network errors get a fixed toast and the no-network view here; the fallback further
        // down skips this type so this view is not replaced.
        if (e instanceof NoNetException) {
            ToastUtils.showShort("无法连接网络");
           if (statusView!=null){
               statusView.showNoNetwork();
           }
        }
        if (refreshLayout!=null) {//网络请求失败关闭刷新
            refreshLayout.finishLoadmore();
            refreshLayout.finishRefresh();
        }
        if (prompDialog!=null) {
            prompDialog.dismiss();
        }

        // Cleanup above always runs. The default error view and toast appear only when onFailure
        // returns false and the network was reachable, so the no-network view stays.
        if (!onFailure(e) && !(e instanceof NoNetException)) {
            String msg = e.getMessage();
            if (statusView!=null) {
                statusView.showError();
            }
            // A null or empty message gives no toast, but the error view is still shown.
            if (!TextUtils.isEmpty(msg)) {
                ToastUtils.showShort(msg);
            }

        }
    }

    @Override
    public void onComplete() {
    }
    /**
     * Hook called for every error, after cleanup. Return true to suppress the default error view
     * and message toast. Returning false, the default, keeps them.
     */
    public boolean onFailure(Throwable e) {
        return false;
    }

}
