/*
 * Lets the user set search conditions and opens HomeAllUserActivity with them. Each condition row
 * shows its current choice as text: wheel pickers write into those texts through onResult, and the
 * school screen writes through onActivityResult. On confirm a FilterItem is built straight from
 * the shown texts and the video switch, so the texts hold the state. Which rows show depends on
 * the viewer's gender: university and video for a male viewer, salary and work otherwise.
 */
package com.ixnolix.base.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnolix.base.R;
import com.ixnolix.base.app.common.config.OptionsConfig;
import com.ixnolix.base.app.framework.activity.BaseActivity;
import com.ixnolix.base.home.api.model.FilterItem;
import com.ixnolix.base.person.activity.SchoolActivity;
import com.ixnolix.cnlib.common.utils.format.StringUtil;
import com.ixnolix.cnlib.framework.ui.wheelpicker.utils.WheelPickerFactory;
import com.ixnolix.cnlib.framework.ui.wheelpicker.widget.IWheelVo;

public class HomeFilterActivity extends BaseActivity implements View.OnClickListener,
		WheelPickerFactory.OnWheelClickListener {
	private RelativeLayout rl_university, rl_video;
	private RelativeLayout rl_salary, rl_work;
	private SwitchCompat sc_video_switch;
	private TextView tv_age_result, tv_city_result, tv_university_result;
	private TextView tv_salary_result, tv_work_result;

	public static void start(Context context) {
		Intent starter = new Intent(context, HomeFilterActivity.class);
		context.startActivity(starter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_filter);

		initStatusBar(R.id.iv_statusbar, R.color.colorPrimaryDark);

		initView();
	}

	private void initView() {
		tv_age_result = (TextView) findView(R.id.tv_age_result);
		tv_city_result = (TextView) findView(R.id.tv_city_result);
		tv_university_result = (TextView) findView(R.id.tv_university_result);
		sc_video_switch = (SwitchCompat) findView(R.id.sc_video_switch);
		tv_salary_result = (TextView) findView(R.id.tv_salary_result);
		tv_work_result = (TextView) findView(R.id.tv_work_result);

		rl_university = (RelativeLayout) findView(R.id.rl_university);
		rl_video = (RelativeLayout) findView(R.id.rl_video);
		rl_salary = (RelativeLayout) findView(R.id.rl_salary);
		rl_work = (RelativeLayout) findView(R.id.rl_work);

		// Rows hidden here are still read on confirm; FilterItem gets every text, and isNoFilter
		// is given the gender to judge which of them count.
		rl_university.setVisibility(myGender == OptionsConfig.OPTIONS_GENDER_MAN ? View.VISIBLE : View.GONE);
		rl_video.setVisibility(myGender == OptionsConfig.OPTIONS_GENDER_MAN ? View.VISIBLE : View.GONE);
		rl_salary.setVisibility(myGender == OptionsConfig.OPTIONS_GENDER_MAN ? View.GONE : View.VISIBLE);
		rl_work.setVisibility(myGender == OptionsConfig.OPTIONS_GENDER_MAN ? View.GONE : View.VISIBLE);

		findView(R.id.iv_back).setOnClickListener(this);
		findView(R.id.tv_ok).setOnClickListener(this);
		findView(R.id.rl_age).setOnClickListener(this);
		findView(R.id.rl_city).setOnClickListener(this);
		rl_university.setOnClickListener(this);
		rl_salary.setOnClickListener(this);

		// rl_video gets no listener; its switch is read directly when the user confirms.
		rl_work.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_ok:
			// 点击确定
			FilterItem filter = new FilterItem();
			filter.setAge(tv_age_result.getText().toString());
			filter.setCity(tv_city_result.getText().toString());
			filter.setUniversity(tv_university_result.getText().toString());
			filter.setOnlyVideo(sc_video_switch.isChecked());
			filter.setSalary(tv_salary_result.getText().toString());
			filter.setWork(tv_work_result.getText().toString());
			
			if(filter.isNoFilter(myGender)){
				// 所有条件都默认无限制，则直接关闭本页面并返回
				finish();
				break;
			}
			
			// The result list is opened and this screen is closed, so going back from the results
			// skips the filter screen.
			HomeAllUserActivity.start(this, filter);
			finish();
			break;

		case R.id.iv_back:
			finish();
			break;

		// ---------------picker--------------------
		case R.id.rl_age:
			// Age and city use a two-wheel picker, salary and work a single wheel; answers come
			// back in onResult, told apart by the clicked row's view id.
			WheelPickerFactory.showWheelAAPicker(v, this, R.xml.wheel_age_range, "", "", true);
			break;

		case R.id.rl_city:
			WheelPickerFactory.showWheelAAPicker(v, this, R.xml.wheel_location, "", "", true, true);
			break;

		case R.id.rl_university:
			Intent intent = new Intent(this, SchoolActivity.class);
			intent.putExtra(SchoolActivity.EXTRAS_KEY_IS_SHOW_SET_ALL, true); // 显示“选择全部学校”布局
			// The request code must match the one checked in onActivityResult.
			startActivityForResult(intent, SchoolActivity.REQUEST_CODE_INFOS_SCHOOL);
			break;
			
		case R.id.rl_salary:
			WheelPickerFactory.showWheelAPicker(v, this, R.xml.wheel_salary, "", true, true);
			break;
		case R.id.rl_work:
			WheelPickerFactory.showWheelAPicker(v, this, R.xml.wheel_work, "", true, true);
			break;
		}
	}

	@Override
	public void onResult(View v, IWheelVo[] result, int[] indexs, String[] unit) {
		switch (v.getId()) {
		case R.id.rl_age:
			IWheelVo age1 = result[0];
			// A first wheel value of -1 means no limit and the second wheel is ignored; otherwise
			// both labels are joined, e.g. labels 20 and 30 give "20-30".
			if ((Integer) age1.getValue() == -1) {
				tv_age_result.setText("不限");
			} else {
				IWheelVo age2 = result[1];
				tv_age_result.setText(age1.getLabel() + "-" + age2.getLabel());
			}
			break;
			
		case R.id.rl_city:
			IWheelVo province = result[0];
			// The same -1 rule holds for the province; when the city wheel is empty or -1, the
			// province label is shown alone.
			if ((Integer) province.getValue() == -1) {
				tv_city_result.setText("不限");
			} else {
				IWheelVo city = result[1];
				if (city == null || (Integer) city.getValue() == -1) {
					// 这里必须判空，否则会有 NullPointerException
					tv_city_result.setText(province.getLabel());
				} else {
					tv_city_result.setText(province.getLabel() + "-" + city.getLabel());
				}
			}
			break;
			
		case R.id.rl_salary:
			// Salary and work use only the first wheel, and its label is shown as it is.
			tv_salary_result.setText(result[0].getLabel());
			break;
		case R.id.rl_work:
			tv_work_result.setText(result[0].getLabel());
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only SchoolActivity's result code is handled; any other code leaves the university text
		// unchanged.
		// An empty school value resets the text to "不限".
		if (resultCode == SchoolActivity.RESULT_CODE_INFOS_SCHOOL) {
			if (data != null) {
				// The request code must also match, so that only the answer to the rl_university
				// call updates the university text.
				if (requestCode == SchoolActivity.REQUEST_CODE_INFOS_SCHOOL) {
					String value = data.getStringExtra(SchoolActivity.EXTRAS_KEY_SCHOOL);
					if (!StringUtil.isEmpty(value)) {
						tv_university_result.setText(value);
					} else {
						tv_university_result.setText("不限");
					}
				}
			}
		}
	}

}
