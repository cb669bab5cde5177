package org.mj.zippo.common;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;

import com.classic.common.MultipleStatusView;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import org.mj.zippo.R;

/**
 * A screen made of a title bar over a status view; the subclass's layout (getContentView()) is
 * the status view's content and is shown by default. The layout is in place when super.onCreate
 * returns, so subclasses may bind their views right after it.
 */
public abstract class MultiStatusActivity extends BaseActivity {
    protected CommonTitleBar titlebar;
    protected MultipleStatusView multipleStatusView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_status);
        titlebar = findViewById(R.id.titlebar);
        multipleStatusView = findViewById(R.id.multiple_status_view);
        LayoutInflater.from(this).inflate(getContentView(), multipleStatusView, true);
        multipleStatusView.showContent();
    }

    public abstract int getContentView();
}
