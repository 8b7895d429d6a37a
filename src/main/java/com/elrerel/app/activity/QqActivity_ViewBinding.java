/*
 * Connects QqActivity's seven @BindView fields to views found by id, requiring each one to exist
 * with the declared type, and nulls them again on unbind. The single-argument constructor searches
 * the activity's whole decor view, while the two-argument one accepts any root view. Only field
 * values are set; no listeners are attached here.
 */
package com.elrerel.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrerel.app.R;
import com.elrerel.app.base.MyTopBar;

public class QqActivity_ViewBinding implements Unbinder {
  private QqActivity target;

  @UiThread
  public QqActivity_ViewBinding(QqActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QqActivity_ViewBinding(QqActivity target, View source) {
    this.target = target;

    // Each description string, such as "field 'qqTopbar'", names the field in the exception raised
    // when the id is missing or the view has a different class.
    target.qqTopbar = Utils.findRequiredViewAsType(source, R.id.qq_topbar, "field 'qqTopbar'", MyTopBar.class);
    target.qqNumTv = Utils.findRequiredViewAsType(source, R.id.qq_num_tv, "field 'qqNumTv'", TextView.class);
    target.qqIexchangeEdit = Utils.findRequiredViewAsType(source, R.id.qq_iexchange_edit, "field 'qqIexchangeEdit'", EditText.class);
    target.qqExchangeBtn = Utils.findRequiredViewAsType(source, R.id.qq_exchange_btn, "field 'qqExchangeBtn'", Button.class);
    target.qqNote = Utils.findRequiredViewAsType(source, R.id.qq_note, "field 'qqNote'", TextView.class);
    target.qqNoteLy = Utils.findRequiredViewAsType(source, R.id.qq_note_ly, "field 'qqNoteLy'", LinearLayout.class);
    target.qqTjrEdit = Utils.findRequiredViewAsType(source, R.id.qq_tjr_edit, "field 'qqTjrEdit'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QqActivity target = this.target;
    // A second unbind on the same binding throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qqTopbar = null;
    target.qqNumTv = null;
    target.qqIexchangeEdit = null;
    target.qqExchangeBtn = null;
    target.qqNote = null;
    target.qqNoteLy = null;
    target.qqTjrEdit = null;
  }
}
