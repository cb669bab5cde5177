/*
 * Connects GoodDetailActivity's view fields to the views in its layout and sends clicks on the
 * name and exchange views to the activity's onViewClicked. The constructor finds each view by id
 * under a source view and casts it to the field's declared type. It also keeps the two clickable
 * views so that unbind can detach their listeners later. unbind clears every field and listener,
 * and it only works once: a second call throws.
 */
package com.velriria.family.ui.good;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.allen.library.SuperTextView;
import com.velriria.family.R;

public class GoodDetailActivity_ViewBinding implements Unbinder {
  private GoodDetailActivity target;

  /**
   * The goodName view is kept here only so unbind can remove the click listener set on it.
   */
  private View view2131296460;

  private View view2131296441;

  @UiThread
  public GoodDetailActivity_ViewBinding(GoodDetailActivity target) {
    // The window's decor view is the search root, so the activity must already have set its
    // content view, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodDetailActivity_ViewBinding(final GoodDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the id is absent from the layout, so
    // layout and fields must stay in step.
    view = Utils.findRequiredView(source, R.id.goodName, "field 'goodName' and method 'onViewClicked'");
    target.goodName = Utils.castView(view, R.id.goodName, "field 'goodName'", TextView.class);
    view2131296460 = view;
    // Both clickable views share one handler, so onViewClicked has to tell the name and exchange
    // views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.jifen = Utils.findRequiredViewAsType(source, R.id.jifen, "field 'jifen'", TextView.class);
    target.goodAmount = Utils.findRequiredViewAsType(source, R.id.goodAmount, "field 'goodAmount'", TextView.class);
    target.goodDesc = Utils.findRequiredViewAsType(source, R.id.goodDesc, "field 'goodDesc'", SuperTextView.class);
    view = Utils.findRequiredView(source, R.id.exchange, "field 'exchange' and method 'onViewClicked'");
    target.exchange = Utils.castView(view, R.id.exchange, "field 'exchange'", SuperButton.class);
    view2131296441 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.shopPicIv = Utils.findRequiredViewAsType(source, R.id.shopPicIv, "field 'shopPicIv'", ImageView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodDetailActivity target = this.target;
    // A null target means unbind already ran; throwing here stops a repeated call from reaching
    // the listener cleanup below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodName = null;
    target.jifen = null;
    target.goodAmount = null;
    target.goodDesc = null;
    target.exchange = null;
    target.shopPicIv = null;
    target.webView = null;

    // Removing listeners lets the views stop referencing the activity through the anonymous click
    // handlers.
    view2131296460.setOnClickListener(null);
    view2131296460 = null;
    view2131296441.setOnClickListener(null);
    view2131296441 = null;
  }
}
