/*
 * Binds FormActivity's views. It looks up the three text fields and the code button by id under a
 * root view, stores them in the activity's fields, and routes debounced clicks on the button to
 * onViewClicked. unbind clears those fields and removes the click listener, and it can run only
 * once for each binding.
 */
package om.tongyi.library.ui.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;

import om.tongyi.library.R;

public class FormActivity_ViewBinding implements Unbinder {
  private FormActivity target;

  private View view2131492978;

  @UiThread
  public FormActivity_ViewBinding(FormActivity target) {
    // With no root view given, the activity window's decor view is used, so the lookups search the
    // whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FormActivity_ViewBinding(final FormActivity target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw when an id is missing or the view has the wrong type; the
    // quoted text names the field in that error.
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.nameEt, "field 'nameEt'", EditText.class);
    target.telephoneEt = Utils.findRequiredViewAsType(source, R.id.telephoneEt, "field 'telephoneEt'", EditText.class);
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.codeEt, "field 'codeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.codeSb, "field 'codeSb' and method 'onViewClicked'");
    target.codeSb = Utils.castView(view, R.id.codeSb, "field 'codeSb'", SuperButton.class);
    // The button view is kept so that unbind can remove the listener set just below.
    view2131492978 = view;
    // The debouncing listener lets repeat taps that arrive in quick succession through only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FormActivity target = this.target;
    // A second unbind finds target already null and throws rather than clearing anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameEt = null;
    target.telephoneEt = null;
    target.codeEt = null;
    target.codeSb = null;

    // Removing the listener releases the reference the click callback holds to the activity.
    view2131492978.setOnClickListener(null);
    view2131492978 = null;
  }
}
