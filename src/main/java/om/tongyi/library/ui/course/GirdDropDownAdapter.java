package om.tongyi.library.ui.course;

import android.content.Context;
import android.view.Gravity;

import java.util.List;

/**
 * Drop-down menu of schools: like ListDropDownAdapter, with each row's text centred.
 */
public class GirdDropDownAdapter extends ListDropDownAdapter {

    public GirdDropDownAdapter(Context context, List<Object> list) {
        super(context, list);
    }

    @Override
    protected int gravity() {
        return Gravity.CENTER;
    }
}
