/*
 * Shows the full school list in a RecyclerView with sticky section headers, plus a letter index
 * sidebar that jumps to a section. On activity creation it reads the set-all flag from the
 * arguments, builds the views, and then fills the list. If the shared cache already holds schools
 * it loads them from there; if not, it asks the presenter to fetch them behind a progress dialog,
 * and the success callback fills both the cache and the adapter. School taps and the optional
 * set-all button report to the host activity, which onAttach captures as the listener before the
 * adapter is built.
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
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.ixnolix.base.R;
import com.ixnolix.base.app.agent.TAgent;
import com.ixnolix.base.app.maker.ProgressMaker;
import com.ixnolix.base.person.adapter.SchoolAllAdapter;
import com.ixnolix.base.person.api.presenter.SchoolPresenter;
import com.ixnolix.base.person.api.views.ISchoolView;
import com.ixnolix.base.person.ui.LetterIndexView;
import com.ixnolix.cnlib.common.utils.format.StringUtil;
import com.ixnolix.cnlib.common.utils.log.LogUtil;
import com.ixnolix.cnlib.framework.dialog.ToastDialog;
import com.ixnolix.cnlib.framework.fragment.TFragment;

public class SchoolAllFragment extends TFragment implements ISchoolView, LetterIndexView.OnTouchingLetterChangedListener {

    private LetterIndexView mLetterIndexView = null;
    private RecyclerView mListLv = null;
    private TextView mLetterTip = null;

    private SchoolAllAdapter allAdapter = null;
    private LinearLayoutManager mLayoutManager = null;

    private SchoolPresenter presenter = null;

    /**
     * Only meaningful after onActivityCreated reads it back from the arguments; initViews branches
     * on it.
     */
    private boolean isShowSetAll = false;

    /**
     * The system recreates the fragment with this constructor; the flag comes back from the
     * arguments.
     */
    public SchoolAllFragment() {
        setContainerId(R.id.school_all_fragment);
    }

    /**
     * The flag goes into the arguments bundle rather than straight into the field, so an instance
     * recreated through the no-arg constructor still gets it back.
     */
    public SchoolAllFragment(boolean isShowSetAll) {
        this();
        Bundle args = new Bundle();
        args.putBoolean("isShowSetAll", isShowSetAll);
        setArguments(args);
    }

    private OnSchoolItemClickListener onSchoolItemClickListener = null;

    /**
     * Precondition: the host activity must implement OnSchoolItemClickListener, or the cast throws
     * ClassCastException; the null check keeps a listener already set.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (onSchoolItemClickListener == null) {
            onSchoolItemClickListener = (OnSchoolItemClickListener) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_school_all, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run before initViews, which decides the button's visibility from this value.
        isShowSetAll = getArguments() != null && getArguments().getBoolean("isShowSetAll");
        initViews();
        // An empty cache triggers a fetch; the presenter is created lazily once and reused on
        // later fetches.
        if (StringUtil.isEmpty(TAgent.getIntance().getTCache().getAllSchools())) {
            if (presenter == null) {
                presenter = new SchoolPresenter(SchoolAllFragment.this);
            }
            ProgressMaker.showProgressDialog(getContext());
            presenter.fetch(getContext());
        } else {
            allAdapter.setList(TAgent.getIntance().getTCache().getAllSchools());
        }
    }

    /**
     * Only valid after onActivityCreated, since the adapter is created in initViews.
     */
    public JSONArray getSchools() {
        return allAdapter.getList();
    }

    private void initViews() {
        if (isShowSetAll) {
            findView(R.id.btn_set_all).setVisibility(View.VISIBLE);
            findView(R.id.btn_set_all).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports an empty school string to the listener as the choice for this
                    // button.
                    onSchoolItemClickListener.onSchoolSelected("");
                }
            });
        } else {
            findView(R.id.btn_set_all).setVisibility(View.GONE);
            findView(R.id.btn_set_all).setOnClickListener(null);
        }
        mLetterIndexView = findView(R.id.liv_index);
        mLetterIndexView.setNormalColor(getResources().getColor(R.color.colorAccent));
        mLetterIndexView.setOnTouchingLetterChangedListener(this);
        mLetterTip = findView(R.id.tv_hit_letter);
        mLetterTip.setVisibility(View.GONE);
        initRecyclerView();
    }

    private void initRecyclerView() {
        mListLv = findView(R.id.rv_list);

        mListLv.setHasFixedSize(true);

        // The adapter receives the listener captured in onAttach, so item taps reach the host
        // activity.
        allAdapter = new SchoolAllAdapter(getContext(), onSchoolItemClickListener);

        mLayoutManager = new LinearLayoutManager(getContext());
        mListLv.setLayoutManager(mLayoutManager);
        // The same adapter supplies both rows and sticky headers, so header grouping follows its
        // data.
        mListLv.addItemDecoration(new StickyRecyclerHeadersDecoration(allAdapter));
        mListLv.setAdapter(allAdapter);
        // Touching the list hides the keyboard; returning false lets the RecyclerView still handle
        // the scroll.
        mListLv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                showKeyboard(false);
                return false;
            }
        });
    }

    /**
     * The up-arrow entry maps to position 0; any other letter maps through the adapter's section
     * lookup on its first char. For example, if the first "B" school sits at index 12, touching B
     * puts row 12 at the top with no offset. A result of -1 means no section, and the list stays
     * put.
     */
    @Override
    public void onHit(String letter) {
        mLetterTip.setText(letter);
        mLetterTip.setVisibility(View.VISIBLE);
        int position;
        if ("↑".equals(letter)) {
            position = 0;
        } else {
            position = allAdapter.getPositionForSection(letter.charAt(0));
        }
        LogUtil.d("sdfds", position + "");
        if (position != -1) {
            mLayoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    @Override
    public void onCancel() {
        // Hides the letter tip when the finger leaves the index; the scroll position is kept.
        mLetterTip.setVisibility(View.GONE);
    }

    public interface OnSchoolItemClickListener {


        void onSchoolSelected(String school);

    }

    /**
     * Storing into the cache lets later instances skip the network fetch.
     */
    @Override
    public void fetchSchoolAllSuccess(JSONArray array) {
        ProgressMaker.dismissProgressDialog();
        TAgent.getIntance().getTCache().setAllSchools(array);
        allAdapter.setList(array);
    }

    @Override
    public void fetchSchoolAllFailure(String error) {
        ProgressMaker.dismissProgressDialog();
        ToastDialog.showToast(getContext(), error);
    }
}
