/*
 * Shows the device's videos in a grid, lets the user pick one and returns it to the caller when
 * they leave. Loading is driven by the pull-to-refresh control: onRefresh creates the presenter on
 * first use and queries, and the result arrives in onRefreshSuccess or onRefreshFaiulure. Taps on
 * a grid item record the selection, and onBackPressed sends it back under the "videoInfo" extra.
 */
package com.ixnolix.base.diary.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.ixnolix.base.R;
import com.ixnolix.base.app.framework.activity.BaseActivity;
import com.ixnolix.base.diary.adapter.VideoChooseAdapter;
import com.ixnolix.base.diary.api.model.VideoInfo;
import com.ixnolix.base.diary.api.presenter.VideoChoosePresenter;
import com.ixnolix.base.diary.api.view.IVideoChooseView;
import com.ixnolix.base.person.activity.VideoPlayerActivity;
import com.ixnolix.cnlib.common.utils.format.StringUtil;
import com.ixnolix.cnlib.framework.dialog.ToastDialog;
import com.ixnolix.cnlib.framework.ui.pulltorefresh.PullToRefreshBase;
import com.ixnolix.cnlib.framework.ui.pulltorefresh.PullToRefreshScrollView;
import com.ixnolix.cnlib.framework.ui.pulltorefresh.listener.OnRefreshListener;
import com.ixnolix.cnlib.framework.ui.scrollview.ObservableScrollView;

import java.util.List;

/**
 * @Description: 视频选择界面
 */

public class VideoChooseActivity extends BaseActivity implements IVideoChooseView, OnRefreshListener<ObservableScrollView>,VideoChooseAdapter.OnChildItemClickListener {

    //PullToRefresh下拉刷新控件
    protected PullToRefreshScrollView mListPsv = null;
    //视频适配器
    private VideoChooseAdapter adapter;
    //没有视频时候的提示文字
    private TextView mEmptyTv = null;
    /**
     * Single choice mode keeps only the most recently tapped video highlighted.
     */
    private GridView videoGridView;
    //视频查询类
    private VideoChoosePresenter presenter = null;
    //选中的视频
    private VideoInfo selectedVideoInfo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_choose_video);
        super.initToolbar(R.string.text_daily_11, true, false);
        initViews();
    }

    private void initViews() {
        mListPsv = (PullToRefreshScrollView) findView(R.id.psv_list);
        mListPsv.setLastUpdatedLabel(R.string.text_home_12);
        mEmptyTv = (TextView) findView(R.id.tv_empty);
        videoGridView = (GridView) findView(R.id.gv_list);
        videoGridView.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
        adapter = new VideoChooseAdapter(this);
        adapter.setOnChildItemClickListener(this);
        videoGridView.setAdapter(adapter);
        //初始化PullToRefreshScrollView
        mListPsv.setOnRefreshListener(this);
        // Starts the first load as soon as the screen opens.
        mListPsv.doRefreshing(true);
    }

    @Override
    protected int setTitleTextColor() {
        return R.color.color_333333;
    }

    @Override
    public void onBackPressed() {
        // The result is set only when a video was tapped; otherwise the caller gets no data, and
        // PublishDailyActivity ignores that.
        if (selectedVideoInfo != null) {
            //设置返回参数
            Intent intent=new Intent();
            intent.putExtra("videoInfo",selectedVideoInfo);
            setResult(RESULT_OK,intent);
        }
        super.onBackPressed();
    }


    @Override
    public void onItemViewClick(View v, int position) {
        // Any tap on an item selects it, the play icon included, and the last tap wins.
        videoGridView.setItemChecked(position, true);
        selectedVideoInfo = adapter.getItem(position);
        if (v.getId() == R.id.iv_play_video) {//播放视频
            if (!StringUtil.isEmpty(adapter.getItem(position).getFilePath())) {
                VideoPlayerActivity.actionStart(this, adapter.getItem(position).getFilePath());
            }
        }
    }


    @Override
    public void onRefresh(PullToRefreshBase<ObservableScrollView> refreshView) {
        // Created on the first refresh and reused by later ones.
        if (presenter == null) {
            presenter = new VideoChoosePresenter(this);
        }
        presenter.query(this);
    }

    @Override
    public void onRefreshSuccess(List<VideoInfo> list) {
        // The spinner is stopped before the destroyed check so it ends even if the views are not
        // updated.
        mListPsv.onRefreshComplete();
        if (this.isDestroyedCompatible()) {
            return;
        }
        // With no videos, the empty text shows and pull-down stays enabled so the user can retry.
        // Once a list loads, pulling is disabled, so videos are loaded once per visit.
        if (StringUtil.isEmpty(list)) {
            mEmptyTv.setVisibility(View.VISIBLE);
            adapter.setList(null);
            mListPsv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            mEmptyTv.setVisibility(View.GONE);
            adapter.setList(list);
            mListPsv.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }

    @Override
    public void onRefreshFaiulure() {
        mListPsv.onRefreshComplete();
        if (this.isDestroyedCompatible()) {
            return;
        }
        // A failed load re-enables pull-down so the query can be retried.
        mListPsv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ToastDialog.showToast(this, R.string.text_daily_12);
    }
}
