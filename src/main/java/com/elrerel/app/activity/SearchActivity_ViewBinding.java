/*
 * Connects the views of a SearchActivity to its fields and later clears them. The constructor
 * looks up five views by id under a source view, checks that each has the expected type, and
 * stores each one on the target. unbind nulls those same fields and drops the target, so calling
 * it a second time throws.
 */
package com.elrerel.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrerel.app.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // When only the activity is given, the search for views starts from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    target.searchBackImg = Utils.findRequiredViewAsType(source, R.id.search_back_img, "field 'searchBackImg'", ImageView.class);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", EditText.class);
    target.searchImg = Utils.findRequiredViewAsType(source, R.id.search_img, "field 'searchImg'", ImageView.class);
    target.searchLv = Utils.findRequiredViewAsType(source, R.id.search_lv, "field 'searchLv'", ListView.class);
    target.searchClearBtn = Utils.findRequiredViewAsType(source, R.id.search_clear_btn, "field 'searchClearBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // The stored target also records whether binding is active: null means unbind already ran, so
    // a repeated call fails instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchBackImg = null;
    target.searchEdit = null;
    target.searchImg = null;
    target.searchLv = null;
    target.searchClearBtn = null;
  }
}
