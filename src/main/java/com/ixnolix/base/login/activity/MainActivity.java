/*
 * Hosts four bottom tabs. A RadioGroup selection maps to an index in TAB_IDS, and that index's
 * fragment is created the first time its tab is chosen. After that it is hidden and shown instead
 * of being recreated, so its state survives tab switches. The launch intent picks the first tab,
 * and TAgent is asked for an update check after setup.
 */
package com.ixnolix.base.login.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.ixnolix.base.R;
import com.ixnolix.base.app.agent.TAgent;
import com.ixnolix.base.app.common.config.OptionsConfig;
import com.ixnolix.base.app.framework.activity.BaseActivity;
import com.ixnolix.base.diary.DailyListFragment;
import com.ixnolix.base.home.HomeListFragment;
import com.ixnolix.base.messages.RecentContactsFragment;
import com.ixnolix.base.person.PersonManListFragment;
import com.ixnolix.base.person.PersonWomanListFragment;

/**
 * 主页面：首页、日记、消息、我 四个标签。从通知进入时打开消息标签
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * The position of each id is the index used by fragments and create, so the order matters.
     */
    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_diary, R.id.tab_message, R.id.tab_me};

    /**
     * Filled lazily: a null slot means that tab has never been opened.
     */
    private final Fragment[] fragments = new Fragment[TAB_IDS.length];
    private Fragment current = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        RadioGroup tabs = findView(R.id.rg_tabs);
        // The listener is set before check, so the first check runs onCheckedChanged and adds the
        // first fragment.
        tabs.setOnCheckedChangeListener(this);
        boolean fromNotification = getIntent().getBooleanExtra("isFromNotification", false);
        tabs.check(fromNotification ? R.id.tab_message : R.id.tab_home);
        TAgent.getIntance().checkUpdate(this, false);
    }

    private Fragment create(int index) {
        switch (index) {
            case 0:
                return new HomeListFragment();
            case 1:
                return new DailyListFragment();
            case 2:
                return new RecentContactsFragment();
            default:
                // Index 3, and any other index, ends here. The inherited myGender picks the woman
                // or man variant once, when the tab is first opened.
                return myGender == OptionsConfig.OPTIONS_GENDER_WOMAN ? new PersonWomanListFragment() : new PersonManListFragment();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Linear search for the checked id; for example, R.id.tab_message gives index 2.
        int index = 0;
        while (index < TAB_IDS.length && TAB_IDS[index] != checkedId) index++;
        // An id outside TAB_IDS, including -1 when the group is cleared, changes nothing.
        if (index == TAB_IDS.length) return;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (current != null) ft.hide(current);
        if (fragments[index] == null) {
            fragments[index] = create(index);
            ft.add(R.id.fl_content, fragments[index]);
        } else {
            ft.show(fragments[index]);
        }
        current = fragments[index];
        // The commit is allowed even after state has been saved, at the cost of losing this switch
        // if the activity is restored.
        ft.commitAllowingStateLoss();
    }
}
