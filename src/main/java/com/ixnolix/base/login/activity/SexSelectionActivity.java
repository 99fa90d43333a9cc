/*
 * Lets the user pick a gender, hands it to InfosFillInActivity and then closes, so back does not
 * return to the choice.
 */
package com.ixnolix.base.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixnolix.base.R;
import com.ixnolix.base.app.framework.activity.BaseActivity;
import com.ixnolix.base.person.activity.InfosFillInActivity;

/**
 * 选择性别，然后完善资料
 */
public class SexSelectionActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sex_selection);
        findView(R.id.btn_man).setOnClickListener(this);
        findView(R.id.btn_woman).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this, InfosFillInActivity.class);
        // btn_man sends 1. The only other view with this listener is btn_woman, which sends 2.
        intent.putExtra(InfosFillInActivity.EXTRAS_KEY_GENDER, v.getId() == R.id.btn_man ? 1 : 2);
        startActivity(intent);
        finish();
    }
}
