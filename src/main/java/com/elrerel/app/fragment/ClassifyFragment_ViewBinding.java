/*
 * Connects ClassifyFragment's four bound fields to views looked up by id in the inflated layout,
 * and sets them back to null on unbind.
 */
package com.elrerel.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrerel.app.R;
import com.elrerel.app.base.MyTopBar;

public class ClassifyFragment_ViewBinding implements Unbinder {
  private ClassifyFragment target;

  @UiThread
  public ClassifyFragment_ViewBinding(ClassifyFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, and the
    // quoted field name appears in that error.
    target.classifyoneLv = Utils.findRequiredViewAsType(source, R.id.classifyone_lv, "field 'classifyoneLv'", ListView.class);
    target.classifytwoLv = Utils.findRequiredViewAsType(source, R.id.classifytwo_lv, "field 'classifytwoLv'", ListView.class);
    target.classifyTopbar = Utils.findRequiredViewAsType(source, R.id.classify_topbar, "field 'classifyTopbar'", MyTopBar.class);
    target.classifyImg = Utils.findRequiredViewAsType(source, R.id.classify_img, "field 'classifyImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassifyFragment target = this.target;
    // A second unbind throws, so each bind must be matched by exactly one unbind, as onDestroyView
    // does.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's reply callbacks test these nulled fields to tell that the view has been
    // destroyed.
    target.classifyoneLv = null;
    target.classifytwoLv = null;
    target.classifyTopbar = null;
    target.classifyImg = null;
  }
}
