/*
 * Runs a school picker with two stacked frame areas: the full school list and a search-result
 * list, swapped according to the search box's text and focus. Each edit to the search field goes
 * through afterTextChanged. That method creates the result fragment on first need, seeds it with
 * the list fragment's schools and posts a filter for the trimmed query. changeVisible decides
 * which area and whether the clear button show. A school reported through onSchoolSelected is
 * returned to the caller with RESULT_CODE_INFOS_SCHOOL and the screen closes.
 */
package com.ixnolix.base.person.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.ixnolix.base.R;
import com.ixnolix.base.app.framework.activity.BaseTabActivity;
import com.ixnolix.base.person.fragment.SchoolAllFragment;
import com.ixnolix.base.person.fragment.SchoolResultFragment;
import com.ixnolix.cnlib.common.utils.format.StringUtil;

/**
 * <p>描述：学校页面<br/>
 */
public class SchoolActivity extends BaseTabActivity implements SchoolAllFragment.OnSchoolItemClickListener, View.OnFocusChangeListener, TextWatcher, View.OnClickListener {

    /**
     * Request code a caller can pass when starting this screen for a result.
     */
    public static final int REQUEST_CODE_INFOS_SCHOOL = 7772;
    /**
     * Result code set in onSchoolSelected, the only place this screen sets a result.
     */
    public static final int RESULT_CODE_INFOS_SCHOOL = 7773;

    /**
     * Extra key under which the chosen school name is put in the result intent.
     */
    public static final String EXTRAS_KEY_SCHOOL = "EXTRAS_KEY_SCHOOL";
    /**
     * Boolean extra read once in initViews, false when absent, and handed to the list fragment's
     * constructor.
     */
    public static final String EXTRAS_KEY_IS_SHOW_SET_ALL = "EXTRAS_KEY_IS_SHOW_SET_ALL";

    private SchoolAllFragment schoolAllFragment;
    private FrameLayout schoolAllLayout;

    /**
     * Stays null until the first non-empty query, then is reused for every later query;
     * changeVisible checks it for null before switching to it.
     */
    private SchoolResultFragment schoolResultFragment;
    private FrameLayout schoolResultLayout;

    private TextInputEditText mSearchEt = null;
    private ImageButton mClearInputBtn = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school);
        super.initToolbar(R.string.text_person_181, true, false);

        initViews();
    }

    @Override
    protected int setTitleTextColor() {
        return R.color.color_333333;
    }


    private void initViews() {
        schoolAllLayout = (FrameLayout) findView(R.id.school_all_fragment);
        schoolResultLayout = (FrameLayout) findView(R.id.school_result_fragment);

        // A missing extra yields false.
        boolean is_show_set_all = getIntent().getBooleanExtra(EXTRAS_KEY_IS_SHOW_SET_ALL, false);

        schoolAllFragment = new SchoolAllFragment(is_show_set_all);
        // The full list is the first content shown, before any search.
        switchContent(schoolAllFragment);

        mSearchEt = (TextInputEditText) findView(R.id.et_search);
        mSearchEt.setOnFocusChangeListener(this);
        mSearchEt.addTextChangedListener(this);

        mClearInputBtn = (ImageButton) findView(R.id.btn_del_search);
        // Starts GONE; changeVisible later hides it with INVISIBLE rather than GONE.
        mClearInputBtn.setVisibility(View.GONE);
        mClearInputBtn.setOnClickListener(this);
    }


    /**
     * 清除搜索文本
     */
    @Override
    public void onClick(View view) {
        // Setting empty text runs afterTextChanged with focus still held, which shows the full
        // list; clearFocus then runs onFocusChange with no focus, which keeps the full list shown
        // and the button hidden.
        if (view.getId() == R.id.btn_del_search) {
            super.showKeyboard(false);
            mSearchEt.setText("");
            mSearchEt.clearFocus();
        }
    }


    @Override
    public void onSchoolSelected(String school) {
        Intent intent = new Intent();
        intent.putExtra(EXTRAS_KEY_SCHOOL, school);
        setResult(RESULT_CODE_INFOS_SCHOOL, intent);
        finish();
    }


    /**
     * 监听搜索文字
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }


    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }


    @Override
    public void afterTextChanged(Editable editable) {
        // Nothing happens, not even a visibility change, until the list fragment has schools to
        // search.
        if (!StringUtil.isEmpty(schoolAllFragment.getSchools())) {
            final String condition = editable.toString().trim();

            // Visibility is updated for every edit, including one that empties the field.
            changeVisible(condition, mSearchEt.isFocused());

            if (condition.length() > 0) {
                // Only the first query waits: typing "a" creates and shows the result fragment and
                // filters after 200 ms, while typing "ab" next posts the filter with delay 0,
                // still through the handler.
                int delay = 0;
                if (schoolResultFragment == null) {
                    schoolResultFragment = new SchoolResultFragment();
                    schoolResultFragment.init(schoolAllFragment.getSchools());
                    switchContent(schoolResultFragment);

                    delay = 200;
                }

                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A query that was typed over while it waited is dropped, so an older
                        // filter never replaces the results of a newer one.
                        if (condition.equals(mSearchEt.getText().toString().trim())) {
                            schoolResultFragment.filter(condition);
                        }
                    }
                }, delay);
            }
        }
    }


    /**
     * 焦点变化
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Focus events from any other view are ignored.
        if (view.getId() == R.id.et_search) {
            changeVisible(mSearchEt.getText().toString().trim(), hasFocus);
        }
    }


    /**
     * 切换显示内容，如果没有搜索内容，显示全部学校列表
     */
    private void changeVisible(String value, boolean hasFocus) {
        // 搜索
        mClearInputBtn.setVisibility(hasFocus && value.length() > 0 ? View.VISIBLE : View.INVISIBLE);

        // 所有学校
        schoolAllLayout.setVisibility(hasFocus ? (value.length() > 0 ? View.GONE : View.VISIBLE) : View.VISIBLE);
        // The list fragment is switched in again whenever its area is visible: with no focus, or
        // with focus and empty text.
        if (schoolAllLayout.getVisibility() == View.VISIBLE && schoolAllFragment != null) {
            switchContent(schoolAllFragment);
        }

        // 搜索学校
        schoolResultLayout.setVisibility(hasFocus && value.length() > 0 ? View.VISIBLE : View.GONE);
        // The result area shows only with focus and non-empty text; before the first query the
        // fragment is null, so only the area's visibility changes.
        if (schoolResultLayout.getVisibility() == View.VISIBLE && schoolResultFragment != null) {
            switchContent(schoolResultFragment);
        }
    }

}
