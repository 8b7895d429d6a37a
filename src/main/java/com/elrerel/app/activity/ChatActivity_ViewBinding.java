/*
 * Connects ChatActivity's @BindView fields to views in a layout and later releases them. The
 * one-argument constructor searches the activity window's decor view, and the two-argument one
 * takes any root view. It assigns each field by id through findRequiredViewAsType, which throws
 * when a view is missing or of another type, quoting the field description in the message. unbind
 * clears the stored target before nulling the fields, so a second call throws
 * IllegalStateException.
 */
package com.elrerel.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrerel.app.R;
import com.elrerel.app.base.MyTopBar;
import com.elrerel.app.view.DropDownListView;

public class ChatActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a repeated unbind is detected.
   */
  private ChatActivity target;

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target, View source) {
    this.target = target;

    // Each id is looked up on its own, but all nine must exist under source, or construction fails
    // at that field.
    target.chatTopbar = Utils.findRequiredViewAsType(source, R.id.chat_topbar, "field 'chatTopbar'", MyTopBar.class);
    target.lvChat = Utils.findRequiredViewAsType(source, R.id.lv_chat, "field 'lvChat'", DropDownListView.class);
    target.chatInputEdt = Utils.findRequiredViewAsType(source, R.id.chat_input_edt, "field 'chatInputEdt'", EditText.class);
    target.chatOpenBtn = Utils.findRequiredViewAsType(source, R.id.chat_open_btn, "field 'chatOpenBtn'", Button.class);
    target.chatSendBtn = Utils.findRequiredViewAsType(source, R.id.chat_send_btn, "field 'chatSendBtn'", Button.class);
    target.chatAddphotoImg = Utils.findRequiredViewAsType(source, R.id.chat_addphoto_img, "field 'chatAddphotoImg'", ImageView.class);
    target.chatBottomAddLy = Utils.findRequiredViewAsType(source, R.id.chat_bottom_add_ly, "field 'chatBottomAddLy'", LinearLayout.class);
    target.chatBottomLy = Utils.findRequiredViewAsType(source, R.id.chat_bottom_ly, "field 'chatBottomLy'", LinearLayout.class);
    target.chatRy = Utils.findRequiredViewAsType(source, R.id.chat_ry, "field 'chatRy'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so no code may touch them once unbind has
    // run.
    target.chatTopbar = null;
    target.lvChat = null;
    target.chatInputEdt = null;
    target.chatOpenBtn = null;
    target.chatSendBtn = null;
    target.chatAddphotoImg = null;
    target.chatBottomAddLy = null;
    target.chatBottomLy = null;
    target.chatRy = null;
  }
}
