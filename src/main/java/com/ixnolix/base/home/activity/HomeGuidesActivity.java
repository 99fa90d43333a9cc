/*
 * Shows a step-by-step overlay guide, either for home or for Ta, chosen by the guide_type extra.
 * Each guide is a series of views shown one at a time: tapping a step hides it and shows the next,
 * and tapping the last step closes the activity. The matching preference flag is saved as soon as
 * the guide is shown, before any tap. The viewer's gender decides which step each guide starts on.
 */
package com.ixnolix.base.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixnolix.base.R;
import com.ixnolix.base.app.common.config.OptionsConfig;
import com.ixnolix.base.app.common.preference.SysPreferences;
import com.ixnolix.base.app.framework.activity.BaseActivity;

public class HomeGuidesActivity extends BaseActivity {
	/**
	 * Values for the guide_type extra; a missing extra falls back to INTENT_EXTRA_GUIDE_TA.
	 */
	public static final int INTENT_EXTRA_GUIDE_HOME = 0;
	public static final int INTENT_EXTRA_GUIDE_TA = 1;

	private RelativeLayout ll_indicator_home, ll_indicator_ta;
	
	public static void start(Context context, int guide_type) {
		Intent starter = new Intent(context, HomeGuidesActivity.class);
		starter.putExtra("guide_type", guide_type);
		context.startActivity(starter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide_home);

		initStatusBar(R.id.iv_statusbar, R.color.transparent);

		int extra_from = getIntent().getIntExtra("guide_type", INTENT_EXTRA_GUIDE_TA);
		
		ll_indicator_home = (RelativeLayout) findView(R.id.ll_indicator_home);
		ll_indicator_ta = (RelativeLayout) findView(R.id.ll_indicator_ta);
		
		// Two separate checks rather than else: a value other than 0 or 1 shows neither guide and
		// saves no flag, leaving both containers as the layout declares them.
		if(extra_from == INTENT_EXTRA_GUIDE_HOME){
			ll_indicator_home.setVisibility(View.VISIBLE);
			ll_indicator_ta.setVisibility(View.GONE);
			
			showHomeIndicator();
		}
		
		if(extra_from == INTENT_EXTRA_GUIDE_TA){
			ll_indicator_ta.setVisibility(View.VISIBLE);
			ll_indicator_home.setVisibility(View.GONE);
			
			showTaIndicator();
		}
		
	}

	
	private void showHomeIndicator(){
		final ImageView iv_indicator_1 = (ImageView) findView(R.id.iv_indicator_home_1);
		final ImageView iv_indicator_2 = (ImageView) findView(R.id.iv_indicator_home_2);
		
		// Saved when the guide appears, so the flag is set even if the user leaves without tapping
		// through.
		SysPreferences.saveFirstEnterHome();
		
		// A male viewer starts on step 2, which closes the guide on the first tap; other viewers
		// see step 1 and then step 2.
		if(myGender == OptionsConfig.OPTIONS_GENDER_MAN){
			iv_indicator_1.setVisibility(View.GONE);
			iv_indicator_2.setVisibility(View.VISIBLE);
		} else {
			iv_indicator_1.setVisibility(View.VISIBLE);
			iv_indicator_2.setVisibility(View.GONE);
		}
		
		View.OnClickListener listener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				switch(v.getId()){
				case R.id.iv_indicator_home_1:
					// Looked up again by id, which returns the same views held in the final locals
					// above.
					findView(R.id.iv_indicator_home_1).setVisibility(View.GONE);
					findView(R.id.iv_indicator_home_2).setVisibility(View.VISIBLE);
					break;
				case R.id.iv_indicator_home_2:
					finish();
					break;
				}
			}
		};
		
		iv_indicator_1.setOnClickListener(listener);
		iv_indicator_2.setOnClickListener(listener);
	}
	
	private void showTaIndicator(){
		final RelativeLayout iv_indicator_1 = (RelativeLayout) findView(R.id.rl_indicator_ta_1);
		final RelativeLayout iv_indicator_2 = (RelativeLayout) findView(R.id.rl_indicator_ta_2);
		final RelativeLayout iv_indicator_3 = (RelativeLayout) findView(R.id.rl_indicator_ta_3);
		
		SysPreferences.saveFirstEnterTaHome();
		
		// A male viewer goes through steps 1, 2 and 3; other viewers start at step 2 and see only
		// steps 2 and 3.
		if(myGender == OptionsConfig.OPTIONS_GENDER_MAN){
			iv_indicator_1.setVisibility(View.VISIBLE);
			iv_indicator_2.setVisibility(View.GONE);
			iv_indicator_3.setVisibility(View.GONE);
		} else {
			iv_indicator_1.setVisibility(View.GONE);
			iv_indicator_2.setVisibility(View.VISIBLE);
			iv_indicator_3.setVisibility(View.GONE);
		}
		
		// Each tap hides the tapped step and shows the next one; a tap on step 3 ends the guide by
		// finishing the activity.
		View.OnClickListener linster = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				switch(v.getId()){
				case R.id.rl_indicator_ta_1:
					findView(R.id.rl_indicator_ta_1).setVisibility(View.GONE);
					findView(R.id.rl_indicator_ta_2).setVisibility(View.VISIBLE);
					break;
				case R.id.rl_indicator_ta_2:
					findView(R.id.rl_indicator_ta_2).setVisibility(View.GONE);
					findView(R.id.rl_indicator_ta_3).setVisibility(View.VISIBLE);
					break;
				case R.id.rl_indicator_ta_3:
					finish();
					break;
				}
			}
		};
		
		iv_indicator_1.setOnClickListener(linster);
		iv_indicator_2.setOnClickListener(linster);
		iv_indicator_3.setOnClickListener(linster);
	}

}
