package om.tongyi.library.ui;

import android.os.Bundle;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;

import org.mj.zippo.common.BrowerActivity;

/**
 * A web page under a title bar, as BrowerActivity shows it (back goes back in the page's history
 * first), opened with its own entry point.
 */
public class BaseWebActivity extends BrowerActivity {

    public static void open(String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("titlebar", title);
        bundle.putString("url", url + (url.contains("?") ? "&" : "?") + "Jschool=" + SPUtils.getInstance().getString("jsChoolId"));
        ActivityUtils.startActivity(bundle, ActivityUtils.getTopActivity(), BaseWebActivity.class);
    }
}
