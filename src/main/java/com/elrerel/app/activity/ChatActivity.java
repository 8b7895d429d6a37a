/*
 * Runs a one-to-one chat screen. The peer's user name and app key come from the launching intent,
 * the matching IM conversation is found or created, and a ChattingListAdapter shows its messages
 * in the drop-down list. The bottom input area moves between three InputStatus states.
 * RefreshInputStatus is the one place that shows or hides the soft keyboard and the function bar,
 * sets the list's bottom margin to match and scrolls to the end. Sending, long-press copying and
 * the IM event callbacks change rows through the adapter, pull-down paging is deferred through
 * UIHandler, and events are delivered between the registration in onCreate and the unregistration
 * in onDestroy.
 */
package com.elrerel.app.activity;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.MessageReceiptStatusChangeEvent;
import cn.jpush.im.android.api.event.MessageRetractEvent;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.MessageSendingOptions;

import com.elrerel.app.R;
import com.elrerel.app.base.AppUtil;
import com.elrerel.app.base.BaseActivity;
import com.elrerel.app.base.MyTopBar;
import com.elrerel.app.base.StringUtils;
import com.elrerel.app.utils.SharedPreferenceUtil;
import com.elrerel.app.view.DropDownListView;
import com.elrerel.app.view.jmessage.chat.ChattingListAdapter;
import com.elrerel.app.view.jmessage.chat.TipItem;
import com.elrerel.app.view.jmessage.chat.TipView;

import java.lang.ref.WeakReference;
import java.util.List;

public class ChatActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These fields are filled in by ButterKnife.bind in onCreate, so they stay package-visible and
     * are null before that call.
     */
    @BindView(R.id.chat_topbar)
    MyTopBar chatTopbar;
    @BindView(R.id.lv_chat)
    DropDownListView lvChat;
    @BindView(R.id.chat_input_edt)
    EditText chatInputEdt;
    @BindView(R.id.chat_open_btn)
    Button chatOpenBtn;
    @BindView(R.id.chat_send_btn)
    Button chatSendBtn;
    @BindView(R.id.chat_addphoto_img)
    ImageView chatAddphotoImg;
    @BindView(R.id.chat_bottom_add_ly)
    LinearLayout chatBottomAddLy;
    @BindView(R.id.chat_bottom_ly)
    LinearLayout chatBottomLy;
    @BindView(R.id.chat_ry)
    RelativeLayout chatRy;

    //是否有键盘初始化
    private boolean If_Keyboard_Init;
    //键盘高度
    private int KEYBOARD_HEIGHT;
    //输入状态
    private InputStatus INPUT_STATUS = InputStatus.INPUT_Text;


    /**
     * Peer user name and app key from the intent extras; incoming events must match both before
     * they touch the list.
     */
    private String mTargetId;
    private String mTargetAppKey;
    private String mTitle;
    /**
     * Single conversation with the peer; it is not null after initData, because a missing one is
     * created there.
     */
    private Conversation mConv;
    private UserInfo mMyInfo;

    private ChattingListAdapter mChatAdapter;
    private final UIHandler mUIHandler = new UIHandler(this);
    /**
     * The what code posted by the drop-down listener and handled in UIHandler.handleMessage.
     */
    private static final int REFRESH_LAST_PAGE = 4131;
    /**
     * Bottom margin of the list when no function bar is open, 50 dp in pixels. It is static, so
     * all instances share it, and each initData sets it again.
     */
    private static int ListView_Margin_Bottom;




    /**
     * INPUT_Text hides the keyboard and the function bar, INPUT_Text_Keyboard shows the keyboard
     * and hides the bar, and INPUT_Text_FunctionBar shows the bar and hides the keyboard.
     */
    private enum InputStatus {
        INPUT_Text, INPUT_Text_FunctionBar, INPUT_Text_Keyboard
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // Must come before initData, which reads every bound view.
        ButterKnife.bind(this);
        initData();
        // Registered after initData so that no event callback runs while mChatAdapter is still
        // null.
        JMessageClient.registerEventReceiver(this);
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy so that no further event reaches the adapter of a
        // finishing activity.
        JMessageClient.unRegisterEventReceiver(this);
        super.onDestroy();
    }

    private void initData() {
        // Keyboard height saved under SoftKeyboardHeight, or 0 when nothing is stored. The
        // function bar later takes half of it, so a stored 800 gives a 400 px bar, and 0 gives a
        // bar of height 0.
        KEYBOARD_HEIGHT = (Integer) SharedPreferenceUtil.receiveData(ChatActivity.this, "SoftKeyboardHeight", 0);
        ListView_Margin_Bottom = StringUtils.dip2px(ChatActivity.this, 50f);

        Intent intent = getIntent();
        mTargetId = intent.getStringExtra("targetId");
        mTargetAppKey = intent.getStringExtra("targetAppKey");
        mTitle = intent.getStringExtra("conv_title");
        // Only a non-empty title replaces the top bar text, and only a non-empty draft is put into
        // the input field.
        if (!StringUtils.isEmpty(mTitle)) {
            chatTopbar.getTitleTv().setText(mTitle);
        }
        String draft = intent.getStringExtra("draft");
        if (!StringUtils.isEmpty(draft)) {
            chatInputEdt.setText(draft);
        }

        mMyInfo = JMessageClient.getMyInfo();
        // Reuses the stored single conversation with this peer, or creates one when none exists.
        mConv = JMessageClient.getSingleConversation(mTargetId, mTargetAppKey);
        if (mConv == null) {
            mConv = Conversation.createSingleConversation(mTargetId, mTargetAppKey);
        }


        // A long press offers a copy popup only for text messages; other content types get
        // nothing.
        ChattingListAdapter.ContentLongClickListener longClickListener = new ChattingListAdapter.ContentLongClickListener() {
            @Override
            public void onContentLongClick(int position, View view) {
                final Message msg = mChatAdapter.getMessage(position);
                if (msg == null) {
                    return;
                }

                if (msg.getContentType() == ContentType.text) {
                    if (msg.getDirect() == MessageDirect.receive) {
                        // The popup is anchored at the pressed view's horizontal centre and bottom
                        // edge in screen coordinates. A view at x 100, y 500 that is 300 wide and
                        // 80 high gives the anchor (250, 580).
                        int location[] = new int[2];
                        view.getLocationOnScreen(location);
                        float y = location[1];
                        float x = location[0];


                        new TipView.Builder(
                                ChatActivity.this,
                                chatRy,
                                (int)x + view.getWidth() / 2,    // anchorView的中心点x坐标
                                (int) y + view.getHeight()
                        ).addItem(new TipItem("复制"))
                                .setOnItemClickListener(new TipView.OnItemClickListener() {
                            @Override
                            public void onItemClick(String item, int itemPosition) {
                                // Item 0 is the only item added, the copy entry.
                                if (itemPosition == 0) {
                                    if (msg.getContentType() == ContentType.text) {
                                        String msgText = ((TextContent)msg.getContent()).getText();
                                        // Above API 11 the message text is placed on the clipboard
                                        // as a plain-text clip.
                                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                                            android.content.ClipboardManager clip
                                                    = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                            ClipData clipdata = ClipData.newPlainText("Simple text", msgText);
                                            clip.setPrimaryClip(clipdata);
                                        } else {
                                            android.text.ClipboardManager clip = (android.text.ClipboardManager) getSystemService(Context
                                                    .CLIPBOARD_SERVICE);
                                            if (clip.hasText()) {
                                                CharSequence text = clip.getText(); }
                                        }
                                        Toast.makeText(ChatActivity.this, "已复制", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(ChatActivity.this, "只支持复制文字", Toast.LENGTH_SHORT).show();
                                    }

                                }
                            }

                            @Override
                            public void dismiss() { }
                        }).create();
                    } else {

                        // Sent text messages get the same anchor and copy popup as received ones.
                        int location[] = new int[2];
                        view.getLocationOnScreen(location);
                        float y = location[1];
                        float x = location[0];

                        new TipView.Builder(
                                ChatActivity.this,
                                chatRy,
                                (int)x + view.getWidth() / 2,    // anchorView的中心点x坐标
                                (int) y + view.getHeight()
                        ).addItem(new TipItem("复制"))
                                .setOnItemClickListener(new TipView.OnItemClickListener() {
                            @Override
                            public void onItemClick(String item, int itemPosition) {
                                if (itemPosition == 0) {
                                    if (msg.getContentType() == ContentType.text) {
                                        String msgText = ((TextContent)msg.getContent()).getText();
                                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                                            android.content.ClipboardManager clip
                                                    = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                            ClipData clipdata = ClipData.newPlainText("Simple text", msgText);
                                            clip.setPrimaryClip(clipdata);
                                        } else {
                                            android.text.ClipboardManager clip = (android.text.ClipboardManager) getSystemService(Context
                                                    .CLIPBOARD_SERVICE);
                                            if (clip.hasText()) {
                                                CharSequence text = clip.getText(); }
                                        }
                                        Toast.makeText(ChatActivity.this, "已复制", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(ChatActivity.this, "只支持复制文字", Toast.LENGTH_SHORT).show();
                                    }

                                }
                            }

                            @Override
                            public void dismiss() { }
                        }).create();
                    }
                }
            }
        };
        // The adapter owns the rows for mConv; sending, events and paging below all change the
        // list through it.
        mChatAdapter = new ChattingListAdapter(this, mConv, longClickListener);
        lvChat.setAdapter(mChatAdapter);
        // Applies the initial INPUT_Text state: both panels are hidden and the base margin is set.
        RefreshInputStatus();
        chatInputEdt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus decides the state: gaining it shows the keyboard, and losing it returns to
                // INPUT_Text.
                if (hasFocus){
                    INPUT_STATUS = InputStatus.INPUT_Text_Keyboard;
                }else{
                    INPUT_STATUS = InputStatus.INPUT_Text;
                }
                RefreshInputStatus();
            }
        });


        chatInputEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Any edit hides the function bar view, but INPUT_STATUS keeps its value.
                hideFunctionBar();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the send button in place of the open button while there is text. Clearing
                // the field after a send swaps them back.
                if (!chatInputEdt.getText().toString().equals("")) {
                    chatSendBtn.setVisibility(View.VISIBLE);
                    chatOpenBtn.setVisibility(View.GONE);
                } else {
                    chatSendBtn.setVisibility(View.GONE);
                    chatOpenBtn.setVisibility(View.VISIBLE);
                }
            }
        });


        lvChat.setOnDropDownListener(new DropDownListView.OnDropDownListener() {

            @Override
            public void onDropDown() {
                // Loading the earlier page is deferred by one second through UIHandler with
                // REFRESH_LAST_PAGE.
                mUIHandler.sendEmptyMessageDelayed(REFRESH_LAST_PAGE, 1000);
            }

        });

        lvChat.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    // Only the start of a finger drag collapses the panels; other scroll states
                    // are ignored, and INPUT_STATUS is not changed.
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        hideFunctionBar();
                        hideKeyboard();
                        RefreshListViewMarginHeight(ListView_Margin_Bottom);
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }
        });

        chatInputEdt.setOnClickListener(this);
        chatTopbar.getLeftBtnImage().setOnClickListener(this);
        chatAddphotoImg.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.chat_open_btn:
                // The open button toggles between INPUT_Text and the function bar; from the
                // keyboard state it goes to INPUT_Text.
                if (INPUT_STATUS == InputStatus.INPUT_Text){
                    INPUT_STATUS = InputStatus.INPUT_Text_FunctionBar;
                }else{
                    INPUT_STATUS = InputStatus.INPUT_Text;
                }
                RefreshInputStatus();
                break;
            case R.id.chat_addphoto_img:
                AppUtil.showToastExit(this,"功能开发中");
                break;
            case R.id.chat_send_btn:
                String msg = chatInputEdt.getText().toString();
                // The list scrolls even when the text is empty, because this runs before the early
                // return.
                scrollToBottom();
                if (msg.equals("")) {
                    return;
                }
                TextContent content = new TextContent(msg);
                Message message = mConv.createSendMessage(content);
                MessageSendingOptions options = new MessageSendingOptions();
                // Read receipts are requested; their counts come back through the
                // MessageReceiptStatusChangeEvent handler.
                options.setNeedReadReceipt(true);
                JMessageClient.sendMessage(message, options);
                // The sent message is added to the list at once. The MessageEvent handler redraws
                // instead of adding again when the same id is already the last row.
                mChatAdapter.addMsgFromReceiptToList(message);
                // Clearing the field fires afterTextChanged, which shows the open button again.
                chatInputEdt.setText("");
                break;
            case R.id.chat_input_edt:
                // Tapping the field forces the keyboard state even when the field already has
                // focus, since the focus listener fires only on a change of focus.
                INPUT_STATUS = InputStatus.INPUT_Text_Keyboard;
                RefreshInputStatus();
                break;
            case R.id.topbar_left_ibtn:
                finish();
                break;
        }
    }




    /**
     * Maps INPUT_STATUS to the panel layout. Callers set the field first and then call this, and
     * every path ends with a scroll to the bottom.
     */
    private void RefreshInputStatus() {
        switch (INPUT_STATUS) {
            case INPUT_Text:
                InputText();
                break;
            case INPUT_Text_Keyboard:
                OpenKeyBoard();
                break;
            case INPUT_Text_FunctionBar:
                OpenFunctionBar();
                break;
        }
        scrollToBottom();
    }

    private void InputText() {
        hideFunctionBar();
        hideKeyboard();
        RefreshListViewMarginHeight(ListView_Margin_Bottom);
    }

    private void OpenFunctionBar() {
        showFunctionBar();
        hideKeyboard();
        // The margin grows by the bar's measured height so the last rows stay above the bar.
        RefreshListViewMarginHeight(ListView_Margin_Bottom + chatBottomAddLy.getHeight());
    }

    private void OpenKeyBoard() {
        hideFunctionBar();
        showKeyboard();
        RefreshListViewMarginHeight(ListView_Margin_Bottom);
    }

    private void hideFunctionBar() {
        chatBottomAddLy.setVisibility(View.GONE);
    }

    private void showFunctionBar() {
        chatBottomAddLy.setVisibility(View.VISIBLE);
        initFunctionBarHeight();
    }

    private void showKeyboard() {
        // Records that the keyboard has been requested once; hideKeyboard does nothing until then.
        if (!If_Keyboard_Init) {
            If_Keyboard_Init = true;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(chatInputEdt, 0);
    }

    private void hideKeyboard() {
        if (If_Keyboard_Init) {
            View view = ChatActivity.this.getCurrentFocus();
            // Hiding needs a window token from the focused view, so with no focused view nothing
            // is hidden.
            if (view == null) return;
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves the keyboard open if it was shown with SHOW_FORCED.
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void initFunctionBarHeight() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) chatBottomAddLy.getLayoutParams();
        // Half the saved keyboard height, using integer division: a stored 801 gives 400.
        layoutParams.height = KEYBOARD_HEIGHT / 2;
        chatBottomAddLy.setLayoutParams(layoutParams);
    }

    private void RefreshListViewMarginHeight(int marginHeightBottom) {
        Log.e("margin", "" + marginHeightBottom);
        // The list's parent must be a FrameLayout or this cast throws. Below API 17 the params are
        // set back unchanged.
        FrameLayout.LayoutParams frameLP = (FrameLayout.LayoutParams) lvChat.getLayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            frameLP.setMargins(0, 0, 0, marginHeightBottom);
        }
        lvChat.setLayoutParams(frameLP);
    }

    /**
     * All adapter work is posted with runOnUiThread. Only single-chat messages whose target user
     * name and app key equal this activity's peer reach the list.
     */
    public void onEvent(MessageEvent event) {
        final Message message = event.getMessage();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (message.getTargetType() == ConversationType.single) {
                    UserInfo userInfo = (UserInfo) message.getTargetInfo();
                    String userName = userInfo.getUserName();
                    String appKey = userInfo.getAppKey();
                    if (userName.equals(mTargetId) && appKey.equals(mTargetAppKey)) {
                        Message lastMsg = mChatAdapter.getLastMsg();
                        // If the event carries the message already shown last, that row is redrawn
                        // rather than added a second time.
                        if (lastMsg != null && message.getId() == lastMsg.getId()) {
                            mChatAdapter.notifyDataSetChanged();
                        } else {
                            mChatAdapter.addMsgToList(message);
                        }

                    }
                }
            }
        });
    }

    /**
     * There is no peer check here: the adapter is given every retracted message.
     */
    public void onEventMainThread(MessageRetractEvent event) {
        Message message = event.getRetractedMessage();
        mChatAdapter.delMsgRetract(message);
    }

    /**
     * Acts only on a non-empty offline batch for this peer. The list work is posted to the UI
     * thread. The jump to the last row is posted, so getCount() is read when the runnable runs.
     */
    public void onEvent(OfflineMessageEvent event) {
        Conversation conversation = event.getConversation();
        // Same peer test as for live messages: a single conversation with the same user name and
        // app key.
        if (conversation.getType().equals(ConversationType.single)) {
            UserInfo userInfo = (UserInfo) conversation.getTargetInfo();
            String userName = userInfo.getUserName();
            String appKey = userInfo.getAppKey();
            if (userName.equals(mTargetId) && appKey.equals(mTargetAppKey)) {
                final List<Message> newMessageList = event.getOfflineMessageList();
                if (newMessageList != null && newMessageList.size()>0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            lvChat.clearFocus();
                            lvChat.post(new Runnable() {
                                @Override
                                public void run() {
                                    // If the adapter reports 15 rows, row 14 is selected. The post
                                    // runs after addMsgListToList below, so the count already
                                    // includes the new messages.
                                    lvChat.setSelection(lvChat.getAdapter().getCount() - 1);
                                }
                            });
                            mChatAdapter.addMsgListToList(newMessageList);
                        }
                    });
                }
            }
        }
    }

    public void onEventMainThread(MessageReceiptStatusChangeEvent event) {
        List<MessageReceiptStatusChangeEvent.MessageReceiptMeta> events = event.getMessageReceiptMetas();
        // Each meta updates the unread-receipt count of the row with that server message id.
        for (MessageReceiptStatusChangeEvent.MessageReceiptMeta meta : events) {
            long serverMsgId = meta.getServerMsgId();
            int unReceiptCnt = meta.getUnReceiptCnt();
            mChatAdapter.setUpdateReceiptCount(serverMsgId, unReceiptCnt);
        }
    }


    private void handleSendMsg(int type){
        mChatAdapter.setSendMsgs(type);
    }

    private void scrollToBottom() {

        // Layout is requested first and the selection is posted, so it runs after the list has
        // been laid out.
        lvChat.requestLayout();
        lvChat.post(new Runnable() {
            @Override
            public void run() {
                lvChat.setSelection(lvChat.getBottom());
                Log.e("scrollToBottom",lvChat.getBottom()+"");
                Log.e("hight",lvChat.getHeight()+"");
            }
        });
    }

    /**
     * Static, and holding the activity only weakly, so a pending delayed message does not keep a
     * finished activity alive. Once the activity is collected, the message is dropped.
     */
    private static class UIHandler extends Handler {
        private final WeakReference<ChatActivity> mActivity;

        public UIHandler(ChatActivity activity) {
            mActivity = new WeakReference<ChatActivity>(activity);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            ChatActivity activity = mActivity.get();
            if (null != activity) {
                switch (msg.what) {

                    case REFRESH_LAST_PAGE:
                        // Loads the earlier page into the adapter, then ends the list header's
                        // loading state.
                        activity.mChatAdapter.dropDownToRefresh();
                        activity.lvChat.onDropDownComplete();
                        // When the adapter reports an earlier page, the row at its offset is
                        // selected; from API 21 it is placed one header height from the top.
                        // Otherwise row 0 is selected.
                        if (activity.mChatAdapter.isHasLastPage()) {
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES
                                    .LOLLIPOP) {
                                activity.lvChat.setSelectionFromTop(activity.mChatAdapter.getOffset(), activity
                                        .lvChat.getHeaderHeight());
                            } else {
                                activity.lvChat.setSelection(activity.mChatAdapter.getOffset());
                            }
                            activity.mChatAdapter.refreshStartPosition();
                        } else {
                            activity.lvChat.setSelection(0);
                        }
                        // The list is given the adapter's offset on both paths.
                        activity.lvChat.setOffset(activity.mChatAdapter.getOffset());
                        break;
                }
            }

        }
    }
}
