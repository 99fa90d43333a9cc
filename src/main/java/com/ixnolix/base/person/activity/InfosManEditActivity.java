/*
 * Adds job and income fields to the shared profile edit form in InfosBaseEditActivity. initViews,
 * setListener and showInfos each run the base step first and then handle the two extra views. Both
 * fields are set only through a wheel picker: onClick opens it seeded with the current text, and
 * onResult writes the chosen label back. isChanged and isEmpty extend the base checks with these
 * fields. submitEdit passes only the values that differ from the stored ones to presenter.edit.
 */
package com.ixnolix.base.person.activity;

import android.view.View;
import android.widget.TextView;

import com.ixnolix.base.R;
import com.ixnolix.cnlib.common.utils.format.StringUtil;
import com.ixnolix.cnlib.framework.dialog.ToastDialog;
import com.ixnolix.cnlib.framework.ui.wheelpicker.utils.WheelPickerFactory;
import com.ixnolix.cnlib.framework.ui.wheelpicker.widget.IWheelVo;

/**
 * 功能：编辑资料(男) 
 */
public class InfosManEditActivity extends InfosBaseEditActivity {
	/**
	 * Holds the job picked in the wheel; isChanged, isEmpty and submitEdit all read this view's
	 * text rather than a separate field.
	 */
	private TextView mJobTv = null;// 工作
	private TextView mIncomeTv = null;// 收入

	@Override
	protected int setLayoutRes() {
		return R.layout.activity_infos_edit_man;
	}
	
	@Override
	protected void initViews() {
		super.initViews();
		
		mJobTv = (TextView) findView(R.id.tv_job);
		mIncomeTv = (TextView) findView(R.id.tv_income);
	}
	
	@Override
	protected void setListener() {
		super.setListener();

		findView(R.id.btn_edit_job).setOnClickListener(this);
		findView(R.id.btn_edit_income).setOnClickListener(this);
	}
	
	@Override
	protected void showInfos() {
		super.showInfos();

		// An empty stored value leaves the view's text as the layout sets it.
		if(!StringUtil.isEmpty(userInfo.getJob()))
			mJobTv.setText(userInfo.getJob());
		if(!StringUtil.isEmpty(userInfo.getIncome()))
			mIncomeTv.setText(userInfo.getIncome());
	}
	
	@Override
	protected boolean isChanged() {
		// A null stored value compares as "", so a blank view against no stored job counts as
		// unchanged; any difference here returns true before the base fields are checked.
		if(!mJobTv.getText().toString().trim().equals(userInfo.getJob()==null?"":userInfo.getJob()))
			return true;
		if(!mIncomeTv.getText().toString().trim().equals(userInfo.getIncome()==null?"":userInfo.getIncome()))
			return true;
		return super.isChanged();
	}
	
	@Override
	protected boolean isEmpty() {
		// The base fields are checked first, then job, then income; each missing field shows its
		// own toast and the method returns true, and it returns false only when all are filled.
		if(!super.isEmpty()) {
			if(mJobTv.getText() == null || "".equals(mJobTv.getText().toString()))
				ToastDialog.showToast(this, R.string.text_person_39_3);
			else if(mIncomeTv.getText() == null || "".equals(mIncomeTv.getText().toString()))
				ToastDialog.showToast(this, R.string.text_person_39_4);
			else
				return false;
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.btn_edit_job) {
			// The current text preselects the matching wheel entry.
			String defaultValue = mJobTv.getText().toString();
			WheelPickerFactory.showWheelAPicker(v, this, R.xml.wheel_work, defaultValue, false);
		} else if(v.getId() == R.id.btn_edit_income) {
			String defaultValue = mIncomeTv.getText().toString();
			WheelPickerFactory.showWheelAPicker(v, this, R.xml.wheel_salary, defaultValue, false);
		} else {
			super.onClick(v);
		}
	}
	
	@Override
	protected void submitEdit(String head_url, String head_tone, String name, String birthday, String city, String about_me) {
		// Unchanged values stay null so they are left out of the edit. Because equals(null) is
		// false, when no job is stored the trimmed text is sent even if it is blank.
		String cur_job = null;
		String ori_job = userInfo.getJob();
		if(!mJobTv.getText().toString().trim().equals(ori_job))
			cur_job = mJobTv.getText().toString().trim();
		
		String cur_income = null;
		String ori_income = userInfo.getIncome();
		if(!mIncomeTv.getText().toString().trim().equals(ori_income))
			cur_income = mIncomeTv.getText().toString().trim();
		
		// Job and income take their slots; the school, grade, voice and height slots get null and
		// the voice seconds get 0.
		presenter.edit(this, head_url, head_tone, name, birthday, city, about_me, cur_job, cur_income, null, null, null, 0, null);
	}
	
	@Override
	public void onResult(View v, IWheelVo[] result, int[] indexs, String[] unit) {
		// Only the label of the first wheel column is used.
		if(v.getId() == R.id.btn_edit_job)
			mJobTv.setText(result[0].getLabel());
		else if(v.getId() == R.id.btn_edit_income)
			mIncomeTv.setText(result[0].getLabel());
		else
			super.onResult(v, result, indexs, unit);
	}
}
