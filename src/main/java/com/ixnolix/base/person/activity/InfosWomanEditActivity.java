/*
 * Adds a voice intro, school, entry year (grade) and height to the shared profile edit form.
 * School comes from SchoolActivity through onActivityResult, grade and height from wheel pickers,
 * and the voice from an AudioDialog that either records or previews. The voice selection lives in
 * selected_voice_url and selected_voice_seconds: showInfos loads it from the stored user info, the
 * dialog callbacks replace or clear it, and the audio upload swaps a local path for the returned
 * path. uploadHeadSuccess is overridden so the audio upload runs next, and uploadAudioSuccess then
 * hands the head path back to the base class.
 */
package com.ixnolix.base.person.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixnolix.base.R;
import com.ixnolix.base.person.dialog.AudioDialog;
import com.ixnolix.cnlib.common.utils.format.StringUtil;
import com.ixnolix.cnlib.framework.dialog.ToastDialog;
import com.ixnolix.cnlib.framework.ui.wheelpicker.utils.WheelPickerFactory;
import com.ixnolix.cnlib.framework.ui.wheelpicker.widget.IWheelVo;

import java.io.File;

/**
 * 功能：编辑资料(女) 
 */
public class InfosWomanEditActivity extends InfosBaseEditActivity {
	/**
	 * Switches between the two tip strings to show whether a voice is currently selected.
	 */
	private TextView mAboutmeAudioTip = null;// 语音提示
	private TextView mSchoolTv = null;// 学校
	private TextView mGradeTv = null;// 入学年份
	private TextView mHeightTv = null;// 身高
	
	/**
	 * Holds either a local recording path or a stored URL; null means no voice is selected.
	 */
	protected String selected_voice_url = null;// 选择的语音
	private int selected_voice_seconds = 0;// 选择的语音时长，单位秒
	/**
	 * Created on the first tap and then reused, so its listener is attached only once.
	 */
	private AudioDialog audioDialog = null;
	
	@Override
	protected int setLayoutRes() {
		return R.layout.activity_infos_edit_woman;
	}
	
	@Override
	protected void initViews() {
		super.initViews();
		
		mAboutmeAudioTip = (TextView) findView(R.id.tv_about_me_audio_tip);
		mSchoolTv = (TextView) findView(R.id.tv_school);
		mGradeTv = (TextView) findView(R.id.tv_grade);
		mHeightTv = (TextView) findView(R.id.tv_height);
	}
	
	@Override
	protected void setListener() {
		super.setListener();
		
		findView(R.id.btn_edit_about_me_audio).setOnClickListener(this);
		findView(R.id.btn_edit_school).setOnClickListener(this);
		findView(R.id.btn_edit_grade).setOnClickListener(this);
		findView(R.id.btn_edit_height).setOnClickListener(this);
	}
	
	@Override
	protected void showInfos() {
		super.showInfos();
		
		// Without a stored voice the selection is reset to null and 0, so isChanged does not see a
		// stale recording.
		if(StringUtil.isEmpty(userInfo.getVoice_url())) {
			mAboutmeAudioTip.setText(R.string.text_person_20_1);
			selected_voice_url = null;
			selected_voice_seconds = 0;
		} else {
			mAboutmeAudioTip.setText(R.string.text_person_20);
			selected_voice_url = userInfo.getVoice_url();
			selected_voice_seconds = userInfo.getVoice_seconds();
		}
		
		if(!StringUtil.isEmpty(userInfo.getSchool())) 
			mSchoolTv.setText(userInfo.getSchool());
		if(!StringUtil.isEmpty(userInfo.getGrade()))
			mGradeTv.setText(userInfo.getGrade());
		if(!StringUtil.isEmpty(userInfo.getHeight()))
			mHeightTv.setText(userInfo.getHeight());
	}
	
	@Override
	protected boolean isChanged() {
		// Null on either side becomes "", so no selection against no stored voice counts as
		// unchanged.
		String voice_url = selected_voice_url==null?"":selected_voice_url;
		if(!voice_url.equals(userInfo.getVoice_url()==null?"":userInfo.getVoice_url()))
			return true;
		if(!mSchoolTv.getText().toString().trim().equals(userInfo.getSchool()==null?"":userInfo.getSchool()))
			return true;
		if(!mGradeTv.getText().toString().trim().equals(userInfo.getGrade()==null?"":userInfo.getGrade()))
			return true;
		if(!mHeightTv.getText().toString().trim().equals(userInfo.getHeight()==null?"":userInfo.getHeight()))
			return true;
		return super.isChanged();
	}
	
	@Override
	protected boolean isEmpty() {
		// After the base check, school, grade and the trimmed about-me text are required in that
		// order; height and voice are not required.
		if(!super.isEmpty()) {
			if(mSchoolTv.getText() == null || "".equals(mSchoolTv.getText().toString()))
				ToastDialog.showToast(this, R.string.text_person_39_1);
			else if(mGradeTv.getText() == null || "".equals(mGradeTv.getText().toString()))
				ToastDialog.showToast(this, R.string.text_person_39_2);
			else if(mAboutmeEt.getText() == null || "".equals(mAboutmeEt.getText().toString().trim()))
				ToastDialog.showToast(this, R.string.text_person_114);
			else
				return false;
		}
		return true;
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.btn_edit_about_me_audio) {
			clickToRecord();
		} else if(v.getId() == R.id.btn_edit_school) {
			// The request code is matched in onActivityResult together with SchoolActivity's
			// result code.
			startActivityForResult(new Intent(this, SchoolActivity.class), SchoolActivity.REQUEST_CODE_INFOS_SCHOOL);
		} else if(v.getId() == R.id.btn_edit_grade) {
			String defaultValue = mGradeTv.getText().toString();
			WheelPickerFactory.showWheelAPicker(v, this, R.xml.wheel_grade, defaultValue, false);
		} else if(v.getId() == R.id.btn_edit_height) {
			String defaultValue = mHeightTv.getText().toString();
			// The view shows the label joined with its unit, for example "170cm", so "cm" is
			// stripped to give "170" for the wheel; empty text starts the wheel at "160".
			if(!StringUtil.isEmpty(defaultValue)) {
				defaultValue = defaultValue.replace("cm", "");
			} else {
				defaultValue = "160";
			}
			WheelPickerFactory.showWheelAPicker(v, this, R.xml.wheel_height, defaultValue);
		} else {
			super.onClick(v);
		}
	}
	
	@Override
	public void uploadHeadSuccess(String path) {
		// The head upload path is passed through the audio upload so that uploadAudioSuccess can
		// hand it on to the base class.
		presenter.uploadAduio(this, selected_voice_url, selected_voice_seconds, path);
	}
	
	@Override
	public void uploadAudioSuccess(String path, int seconds, String head) {
		try {
			// Only a local recording, a path not starting with "http", is deleted; a stored remote
			// URL is left alone. Any exception is ignored so the cleanup cannot stop the save.
			if(!StringUtil.isEmpty(selected_voice_url) && !selected_voice_url.startsWith("http")) {
				File audio = new File(selected_voice_url);
				if(audio.exists())
					audio.delete();
			}
		} catch(Exception e) {}
		
		// The uploaded path and length replace the local selection before the base class goes on
		// with the head path.
		selected_voice_url = path;
		selected_voice_seconds = seconds;
		super.uploadHeadSuccess(head);
	}
	
	@Override
	protected void submitEdit(String head_url, String head_tone, String name, String birthday, String city, String about_me) {
		// Unchanged values stay null; with no stored school, equals(null) is false, so the trimmed
		// text is sent even if it is blank.
		String cur_school = null;
		String ori_school = userInfo.getSchool();
		if(!mSchoolTv.getText().toString().trim().equals(ori_school))
			cur_school = mSchoolTv.getText().toString().trim();
		
		String cur_grade = null;
		String ori_grade = userInfo.getGrade();
		if(!mGradeTv.getText().toString().trim().equals(ori_grade))
			cur_grade = mGradeTv.getText().toString().trim();
		
		String voice_url = null;
		// Checked branch by branch, voice_url ends up non-null only when a selection exists and
		// differs from the stored URL; otherwise it is null and the seconds argument below is 0.
		if(selected_voice_url != null && !selected_voice_url.equals(userInfo.getVoice_url())) {
			voice_url = selected_voice_url;
		} else if(userInfo.getVoice_url() != null && !userInfo.getVoice_url().equals(selected_voice_url)) {
			voice_url = selected_voice_url;
		}
		
		String cur_height = null;
		String ori_height = userInfo.getHeight();
		if(!mHeightTv.getText().toString().trim().equals(ori_height))
			cur_height = mHeightTv.getText().toString().trim();
				
		// The job and income slots get null here.
		presenter.edit(this, head_url, head_tone, name, birthday, city, about_me, null, null, cur_school, cur_grade, voice_url, voice_url==null?0:selected_voice_seconds, cur_height);
	}

	@Override
	public void onResult(View v, IWheelVo[] result, int[] indexs, String[] unit) {
		if(v.getId() == R.id.btn_edit_school)
			mSchoolTv.setText(result[0].getLabel());
		else if(v.getId() == R.id.btn_edit_grade)
			mGradeTv.setText(result[0].getLabel());
		else if(v.getId() == R.id.btn_edit_height)
			mHeightTv.setText(result[0].getLabel() + unit[0]);
		else
			super.onResult(v, result, indexs, unit);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// SchoolActivity reports a pick with RESULT_CODE_INFOS_SCHOOL and the name in
		// EXTRAS_KEY_SCHOOL.
		// An empty name leaves the field unchanged.
		if(resultCode == SchoolActivity.RESULT_CODE_INFOS_SCHOOL) {// 所选学校
			// The request code must also match, and data must be present, before the extra is
			// read.
			if(data != null && requestCode == SchoolActivity.REQUEST_CODE_INFOS_SCHOOL) {
				String school = data.getStringExtra(SchoolActivity.EXTRAS_KEY_SCHOOL);
				if(!StringUtil.isEmpty(school)) {
					mSchoolTv.setText(school);
				}
			}
		}
	}
	
	/**
	 * Previews the current selection if one exists, otherwise starts a new recording.
	 */
	private void clickToRecord() {
		if(audioDialog == null) {
			audioDialog = new AudioDialog(this);
			audioDialog.setRecordSuccessListener(new AudioDialog.OnRecordSuccessListener() {
				@Override
				public void onComplete(String path, int seconds) {
					// An empty path from the dialog is ignored, so the previous selection stays.
					if(!StringUtil.isEmpty(path)) {
						selected_voice_url = path;
						selected_voice_seconds = seconds;
						mAboutmeAudioTip.setText(R.string.text_person_20);
					}
				}
				@Override
				public void onDelete() {
					// Clearing the selection makes isChanged report a change whenever a voice is
					// stored.
					selected_voice_url = null;
					selected_voice_seconds = 0;
					mAboutmeAudioTip.setText(R.string.text_person_20_1);
				}
			});
		}
		if(!StringUtil.isEmpty(selected_voice_url)) {
			audioDialog.preview(selected_voice_url, selected_voice_seconds);
		} else {
			audioDialog.record();
		}
	}
}
