package com.elmetra.kids.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elmetra.kids.R;
import com.elmetra.kids.fragment.ChatListFragment;
import com.elmetra.kids.fragment.KidsCommunityFragment;
import com.elmetra.kids.fragment.ManagerDeviceFragment;
import com.elmetra.kids.fragment.MapFragment;
import com.elmetra.kids.fragment.UserCenterFragment;

/**
 * Home screen: hosts the five tabs (map, device manager, chat, community, user center) above a
 * bottom bar. All tabs are added once and switched with hide/show, so a tab's onFragmentShow runs
 * each time it comes back into view. Declared singleTask: routing to "/app/main" returns here.
 */
@Route(path = "/app/main")
public class MainActivity extends BaseActivity implements View.OnClickListener {

    private static final int CHAT = 2;

    /**
     * Tab to show. When a new intent carries no "index", the current tab stays.
     */
    @Autowired(name = "index")
    int index;

    private final Fragment[] fragments = new Fragment[5];
    private TextView[] tabs;
    private View chatDot;
    private int current = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ARouter.getInstance().inject(this);
        tabs = new TextView[]{findViewById(R.id.tab_map), findViewById(R.id.tab_device), findViewById(R.id.tab_chat),
                findViewById(R.id.tab_community), findViewById(R.id.tab_user)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        chatDot = findViewById(R.id.chat_dot);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            // After a re-creation the fragment manager has restored the tabs already.
            fragments[i] = fm.findFragmentByTag("tab" + i);
            if (fragments[i] == null) {
                fragments[i] = newTab(i);
                transaction.add(R.id.main_container, fragments[i], "tab" + i);
            }
            transaction.hide(fragments[i]);
        }
        transaction.commitNow();
        select(index);
    }

    private Fragment newTab(int i) {
        switch (i) {
            case 0:
                return new MapFragment();
            case 1:
                return new ManagerDeviceFragment();
            case CHAT:
                return ChatListFragment.getInstance();
            case 3:
                return new KidsCommunityFragment();
            default:
                return new UserCenterFragment();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        ARouter.getInstance().inject(this);
        select(index);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == v) {
                select(i);
            }
        }
    }

    private void select(int i) {
        index = i;
        if (i == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments[current]);
        }
        transaction.show(fragments[i]).commit();
        current = i;
        for (int t = 0; t < tabs.length; t++) {
            tabs[t].setSelected(t == i);
            tabs[t].setTextColor(t == i ? 0xff4e92f6 : 0xff999999);
        }
        if (i == CHAT) {
            chatDot.setVisibility(View.GONE);
        }
    }

    /**
     * Called by ChatListFragment when a new chat message was stored: marks the chat tab unless it
     * is the one showing.
     */
    public void isVis() {
        if (current != CHAT) {
            chatDot.setVisibility(View.VISIBLE);
        }
    }
}
