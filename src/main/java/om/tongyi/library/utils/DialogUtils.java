/*
 * Builds a bottom-anchored, cancelable DialogPlus on the top activity. Its body is the
 * confirm_logout layout, with the caller's view placed in its container and the given title set.
 * The dialog is created but not shown, so callers must call show() on it.
 */
package om.tongyi.library.utils;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import om.tongyi.library.R;

public class DialogUtils {

    public static DialogPlus getDialog(String title, View view){
        View contentView = LayoutInflater.from(ActivityUtils.getTopActivity()).inflate(R.layout.confirm_logout, null, false);
        ViewGroup container = contentView.findViewById(R.id.container);
        // The passed view must not have a parent yet, or ViewGroup.addView throws.
        container.addView(view);
        TextView titleTV = contentView.findViewById(R.id.title);
        titleTV.setText(title);
        ViewHolder holder = new ViewHolder(contentView);
        return DialogPlus.newDialog(ActivityUtils.getTopActivity())
                .setContentHolder(holder)
                .setExpanded(false)
                .setGravity(Gravity.BOTTOM)
                .setContentBackgroundResource(android.R.color.transparent)
                .setCancelable(true).create();
    }
}
