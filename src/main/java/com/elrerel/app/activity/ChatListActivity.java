/*
 * Shows a tappable list of one-to-one chats from the IM client and opens the chat screen for the
 * chosen row. Three parallel lists hold each row's user name, app key and title. getConversations
 * clears and refills all three together on every onResume, and the adapter shows only the titles,
 * so one row index picks the matching entry in each list.
 */
package com.elrerel.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.UserInfo;

import com.elrerel.app.R;
import com.elrerel.app.base.BaseActivity;
import com.elrerel.app.base.MyTopBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线客服：列出当前账号的单聊会话，没有会话时列出客服账号。点一行进入 ChatActivity。
 */
public class ChatListActivity extends BaseActivity implements View.OnClickListener {

    // 客服的 IM 账号
    public static final String SERVICE_USERNAME = "kefu";

    @BindView(R.id.cl_topbar)
    MyTopBar clTopbar;

    private ListView clLv;
    // 每行的对方账号、appKey 和标题
    private List<String> userNames = new ArrayList<>();
    private List<String> appKeys = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    /**
     * Backed by the titles list itself, so changes to that list appear after notifyDataSetChanged.
     */
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatlist);
        ButterKnife.bind(this);
        clTopbar.getTitleTv().setText(R.string.onlineservice);
        clTopbar.getLeftBtnImage().setOnClickListener(this);
        clLv = (ListView) findViewById(R.id.cl_lv);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles);
        clLv.setAdapter(adapter);
        clLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(ChatListActivity.this, ChatActivity.class);
                intent.putExtra("targetId", userNames.get(i));
                intent.putExtra("targetAppKey", appKeys.get(i));
                intent.putExtra("conv_title", titles.get(i));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从聊天返回时会话可能变了，每次都重新读
        getConversations();
    }

    private void getConversations() {
        userNames.clear();
        appKeys.clear();
        titles.clear();
        // A null list is treated the same as having no conversations.
        List<Conversation> list = JMessageClient.getConversationList();
        if (list != null) {
            for (Conversation conv : list) {
                // Group and other conversation types are skipped; the target info is cast to
                // UserInfo only for single chats.
                if (conv.getType() == ConversationType.single) {
                    UserInfo info = (UserInfo) conv.getTargetInfo();
                    userNames.add(info.getUserName());
                    appKeys.add(info.getAppKey());
                    // The service account is titled with the localized service name, and other
                    // users show their display name.
                    titles.add(SERVICE_USERNAME.equals(info.getUserName())
                            ? getString(R.string.onlineservice) : info.getDisplayName());
                }
            }
        }
        // 没有会话时给出客服账号（与自己同一个 appKey）
        if (userNames.isEmpty()) {
            // If the client returns no user info, the service row gets an empty app key.
            UserInfo myInfo = JMessageClient.getMyInfo();
            userNames.add(SERVICE_USERNAME);
            appKeys.add(myInfo != null ? myInfo.getAppKey() : "");
            titles.add(getString(R.string.onlineservice));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_left_ibtn:
                finish();
                break;
        }
    }
}
