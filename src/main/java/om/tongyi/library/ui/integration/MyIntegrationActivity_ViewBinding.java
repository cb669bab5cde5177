/*
 * Connects the layout of MyIntegrationActivity to its fields and its click method. The constructor
 * looks up integrationTv and stv under the given root view and routes stv clicks to onViewClicked,
 * and unbind reverses both. The one-argument constructor uses the window's decor view as the root.
 */
package om.tongyi.library.ui.integration;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;

import om.tongyi.library.R;

public class MyIntegrationActivity_ViewBinding implements Unbinder {
  private MyIntegrationActivity target;

  /**
   * Keeps the clicked view so that unbind can remove its listener.
   */
  private View view2131493289;

  @UiThread
  public MyIntegrationActivity_ViewBinding(MyIntegrationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyIntegrationActivity_ViewBinding(final MyIntegrationActivity target, View source) {
    this.target = target;

    View view;
    target.integrationTv = Utils.findRequiredViewAsType(source, R.id.integrationTv, "field 'integrationTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.stv, "field 'stv' and method 'onViewClicked'");
    target.stv = Utils.castView(view, R.id.stv, "field 'stv'", SuperTextView.class);
    view2131493289 = view;
    // DebouncingOnClickListener drops a click that arrives right after another one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyIntegrationActivity target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.integrationTv = null;
    target.stv = null;

    view2131493289.setOnClickListener(null);
    view2131493289 = null;
  }
}
