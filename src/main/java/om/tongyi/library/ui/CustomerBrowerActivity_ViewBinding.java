/*
 * Binds and clears the activityPlatformIntroduce field of a CustomerBrowerActivity in
 * ButterKnife's Unbinder shape. The view is looked up when the binder is made and released on
 * unbind.
 */
package om.tongyi.library.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.mj.zippo.R;

public class CustomerBrowerActivity_ViewBinding implements Unbinder {
    private CustomerBrowerActivity target;

    @UiThread
    public CustomerBrowerActivity_ViewBinding(CustomerBrowerActivity target) {
        // Searches the window's decor view as the root for the bound view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CustomerBrowerActivity_ViewBinding(CustomerBrowerActivity target, View source) {
        this.target = target;

        // Throws with a message naming the field if the view is missing or is not a LinearLayout.
        target.activityPlatformIntroduce = Utils.findRequiredViewAsType(source, R.id.activity_platform_introduce, "field 'activityPlatformIntroduce'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomerBrowerActivity target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.activityPlatformIntroduce = null;
    }
}
