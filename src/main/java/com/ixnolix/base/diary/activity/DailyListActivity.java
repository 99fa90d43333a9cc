/*
 * Hosts one DailyListFragment for a user's diary entries, chosen from the uid and nickname in the
 * launch intent. Another user's uid builds the fragment with mode 1 and that nickname; the
 * signed-in user's own uid builds it with mode 2 and no nickname.
 */
package com.ixnolix.base.diary.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.ixnolix.base.R;
import com.ixnolix.base.app.agent.TAgent;
import com.ixnolix.base.app.framework.activity.BaseActivity;
import com.ixnolix.base.diary.DailyListFragment;

public class DailyListActivity extends BaseActivity {

  public static void start(Context startingActivity, String uid, String nickName) {
    Intent intent = new Intent(startingActivity, DailyListActivity.class);
    intent.putExtra("uid", uid);
    intent.putExtra("nickName", nickName);
    startingActivity.startActivity(intent);
  }

  /**
   * Replaced in onCreate by the "uid" extra that start() stores.
   */
  private String uid = "";
  private String nickName;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_daily_list);
    uid = getIntent().getStringExtra("uid");
    nickName = getIntent().getStringExtra("nickName");
    // A recreated activity gets its list fragment back from the saved state.
    if (savedInstanceState == null) {
      initView();
    }
  }

  private void initView() {
    DailyListFragment fragment;
    if (!uid.equals(TAgent.getIntance().getAccountCache().getUserInfo().getUid())) {
      fragment = DailyListFragment.newInstance(1, nickName, uid);
    } else {
      fragment = DailyListFragment.newInstance(2, null, uid);
    }
    FragmentManager fm = getSupportFragmentManager();
    FragmentTransaction fragmentTransaction = fm.beginTransaction();
    // Adds the fragment into fl_container in one committed transaction; initView runs only on a
    // first launch, so recreation never adds a second copy.
    fragmentTransaction.add(R.id.fl_container, fragment).show(fragment);
    fragmentTransaction.commit();
  }
}
