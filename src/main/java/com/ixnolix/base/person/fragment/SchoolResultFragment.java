/*
 * Shows the schools that match a search query, drawn from a list the caller supplies. init stores
 * the source array, and filter scans it to fill the adapter with the matches, showing an empty tip
 * when nothing matches. Taps go to the host activity as SchoolAllFragment's listener, captured in
 * onAttach. filter relies on views built in onActivityCreated and does nothing until init has
 * supplied a non-empty list.
 */
package com.ixnolix.base.person.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixnolix.base.R;
import com.ixnolix.base.person.adapter.SchoolResultAdapter;
import com.ixnolix.cnlib.common.utils.format.StringUtil;
import com.ixnolix.cnlib.framework.fragment.TFragment;

public class SchoolResultFragment extends TFragment {

    private SchoolAllFragment.OnSchoolItemClickListener onSchoolItemClickListener = null;
    private TextView mEmptyTip = null;
    private RecyclerView mListRv = null;
    private SchoolResultAdapter resultAdapter = null;

    public SchoolResultFragment() {
        setContainerId(R.id.school_result_fragment);
    }

    private JSONArray allSchools = null;

    /**
     * May be called before the views exist; the null check skips the tip in that case, and
     * initViews hides it anyway.
     */
    public void init(JSONArray allSchools) {
        this.allSchools = allSchools;
        if (mEmptyTip != null) {
            mEmptyTip.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Precondition: the host activity must implement
        // SchoolAllFragment.OnSchoolItemClickListener, or the cast throws ClassCastException.
        if (onSchoolItemClickListener == null) {
            onSchoolItemClickListener = (SchoolAllFragment.OnSchoolItemClickListener) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_school_result, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    private void initViews() {
        mEmptyTip = findView(R.id.tv_empty);
        mEmptyTip.setVisibility(View.GONE);

        mListRv = findView(R.id.rv_list);
        mListRv.setHasFixedSize(true);

        // The adapter gets the listener from onAttach, so that must run first.
        resultAdapter = new SchoolResultAdapter(getContext(), onSchoolItemClickListener);
        mListRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mListRv.setAdapter(resultAdapter);
        mListRv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                showKeyboard(false);
                return false;
            }
        });
    }

    /**
     * Does a linear, case-sensitive substring match on each item's "school" or "pinyin" field,
     * keeping source order. For example, query "bei" keeps every item whose pinyin contains "bei".
     * An empty or null source leaves the adapter and tip unchanged.
     */
    public void filter(CharSequence charSequence) {
        if (!StringUtil.isEmpty(allSchools)) {
            JSONArray resultList = new JSONArray();
            for (int i = 0; i < allSchools.size(); i++) {
                JSONObject item = allSchools.getJSONObject(i);
                if (item.getString("school").contains(charSequence) || item.getString("pinyin").contains(charSequence)) {
                    resultList.add(item);
                }
            }
            // The tip shows only when the query matched nothing.
            mEmptyTip.setVisibility(StringUtil.isEmpty(resultList) ? View.VISIBLE : View.GONE);
            resultAdapter.setList(resultList);
        }
    }
}
