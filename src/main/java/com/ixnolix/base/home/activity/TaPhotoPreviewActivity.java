/*
 * Shows an album one photo per page in a paging RecyclerViewPager, with a "current / total"
 * counter in the title. start packs the list and a 1-based position into the Intent, and onCreate
 * reads both before initView. initView converts the position to 0-based for the adapter and the
 * first page. currentPosition stays 1-based throughout and is updated by onPageSelected, which
 * redraws the counter on each page change.
 */
package com.ixnolix.base.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixnolix.base.R;
import com.ixnolix.base.app.framework.activity.BaseActivity;
import com.ixnolix.base.home.adapter.TaPhotoPreviewListAdapter;
import com.ixnolix.base.home.api.model.Photo;
import com.ixnolix.cnlib.framework.ui.viewpager.RecyclerViewPager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TaPhotoPreviewActivity extends BaseActivity implements View.OnClickListener, RecyclerViewPager.OnPageSelectListener {
    private static final String EXTRA_INTENT_TA_PHOTO_LIST = "ta_photo_list";
    /**
     * onCreate falls back to 1, the first photo, when this extra is absent.
     */
    private static final String EXTRA_INTENT_TA_PHOTO_LIST_POSITION = "ta_photo_list_position"; // 默认为1
    private List<Photo> photoList = new ArrayList<>(); // 图片列表
    private TaPhotoPreviewListAdapter adapter; // 图片列表适配器
    private RecyclerViewPager viewPager; // 图片查看
    private TextView tv_title;
    private ImageButton action_back; // 返回按钮
    /**
     * 1-based index of the photo on screen, kept in step with the pager by onPageSelected.
     */
    private int currentPosition = 1; // 当前阅览的图片

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_ta_photo_preview);
        initStatusBar(R.id.iv_statusbar, R.color.color_33_000000);

        // The unchecked cast restores the element type of the Serializable list written by start,
        // and replaces the empty default list.
        photoList = (List<Photo>) getIntent().getSerializableExtra(EXTRA_INTENT_TA_PHOTO_LIST);
        currentPosition = getIntent().getIntExtra(EXTRA_INTENT_TA_PHOTO_LIST_POSITION, 1);

        initView();
    }

    private void initView() {
        action_back = (ImageButton) findViewById(R.id.action_back);
        tv_title = (TextView) findViewById(R.id.tv_title);

        viewPager = (RecyclerViewPager) findViewById(R.id.rvp_list);
        // The adapter is also given the 0-based start index; starting at position 3 gives index 2.
        adapter = new TaPhotoPreviewListAdapter(this, R.layout.item_ta_photowall, photoList, currentPosition - 1);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageSelectListener(this);


        action_back.setOnClickListener(this);

        // The pager moves to the start page only after its adapter is set, so that page exists.
        // The title is written here for the starting page; later updates come from onPageSelected.
        viewPager.setCurrentPage(currentPosition - 1);
        tv_title.setText(currentPosition + " / " + photoList.size());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int currentPosition, float positionOffset) {

    }

    /**
     * The pager reports 0-based pages, and adding 1 keeps the title 1-based, e.g. page 0 of 5
     * photos shows "1 / 5".
     */
    @Override
    public void onPageSelected(int position) {
        currentPosition = position + 1;
        tv_title.setText(currentPosition + " / " + photoList.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * position must be 1-based, from 1 to the list size, because initView subtracts 1 from it for
     * both the adapter and the starting page.
     */
    public static void start(Context cxt, List<Photo> photoList, int position) {
        Intent starter = new Intent(cxt, TaPhotoPreviewActivity.class);
        starter.putExtra(EXTRA_INTENT_TA_PHOTO_LIST, (Serializable) photoList);
        starter.putExtra(EXTRA_INTENT_TA_PHOTO_LIST_POSITION, position);
        cxt.startActivity(starter);
    }
}
