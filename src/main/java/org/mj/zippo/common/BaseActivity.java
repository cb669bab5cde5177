package org.mj.zippo.common;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import me.leefeng.promptlibrary.PromptDialog;

import org.mj.zippo.utils.PromptDialogUtils;

/**
 * Base of every screen: an RxLifecycle activity with a prompt dialog ready after onCreate and a
 * helper that puts a title and a back action on a CommonTitleBar. It never sets a content view.
 */
public class BaseActivity extends RxAppCompatActivity {
    protected PromptDialog prompDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prompDialog = PromptDialogUtils.getPrompDialog(this);
    }

    /**
     * Shows the title in the centre and "返回" on the left; a tap on it acts as the back key.
     */
    public void initTitleBarView(CommonTitleBar titlebar, String title) {
        titlebar.getCenterTextView().setText(title);
        TextView left = titlebar.getLeftTextView();
        left.setText("返回");
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public <T> LifecycleTransformer<T> bindUntilOnDestoryEvent() {
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    /** No swipe-back library is used, so there is nothing to turn off. */
    public void setSwipeBackEnable(boolean enable) {
    }
}
