/*
 * Shows the activity_about_me layout under a titled bar; getContentView supplies its layout id to
 * the MultiStatusActivity base, and the static open starts the screen without a caller Context.
 */
package om.tongyi.library.ui.set;

import android.os.Bundle;

import com.blankj.utilcode.util.ActivityUtils;

import om.tongyi.library.R;

import org.mj.zippo.common.MultiStatusActivity;

public class AboutMeActivity extends MultiStatusActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBarView(titlebar,"关于我们");
    }

    @Override
    public int getContentView() {
        return R.layout.activity_about_me;
    }

    public static void open(){
        ActivityUtils.startActivity(AboutMeActivity.class);
    }

}
