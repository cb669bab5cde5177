/*
 * Connects ReservationCourseActivity.mDropDownMenu to the view with id dropDownMenu. The
 * one-argument constructor searches the window's decor view, and findRequiredViewAsType looks the
 * view up by id and type. unbind sets the field back to null and drops the target, so a second
 * unbind throws IllegalStateException.
 */
package om.tongyi.library.ui.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yyydjk.library.DropDownMenu;

import om.tongyi.library.R;

public class ReservationCourseActivity_ViewBinding implements Unbinder {
    private ReservationCourseActivity target;

    @UiThread
    public ReservationCourseActivity_ViewBinding(ReservationCourseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReservationCourseActivity_ViewBinding(ReservationCourseActivity target, View source) {
        this.target = target;

        target.mDropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'mDropDownMenu'", DropDownMenu.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReservationCourseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDropDownMenu = null;
    }
}
