/*
 * Shows one person's photo album, including the user's own, as a grid, and opens a full-screen
 * pager when a photo is tapped. A caller launches it through start, which puts the photo list and
 * the nickname into the Intent. onCreate reads both back before initView builds the title and the
 * grid adapter, so the extras must be read first. A tap hands the same list to
 * TaPhotoPreviewActivity with a 1-based position.
 */
package com.ixnolix.base.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.ixnolix.base.R;
import com.ixnolix.base.app.framework.activity.BaseActivity;
import com.ixnolix.base.home.adapter.TaPhotoListAdapter;
import com.ixnolix.base.home.api.model.Photo;

import java.io.Serializable;
import java.util.List;

/**
 *
 * Describe:她的相册界面，包括本人相册
 *
 */
public class TaPhotoListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private static final String TAG = "TaPhotoListActivity";
    /**
     * These keys must match between start and onCreate, or the list and the nickname come back
     * null.
     */
    private static final String EXTRA_INTENT_TA_PHOTO_LIST = "ta_photo_list";
    private static final String EXTRA_INTENT_TA_NAME = "ta_nickname";
    private List<Photo> taPhotoList; // 图片列表
    private GridView gv_photo_list;
    private String nickName;
    private TaPhotoListAdapter taPhotoListAdapter;
    private TextView mTitleTv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_ta_photo_list);
        initStatusBar(R.id.iv_statusbar, R.color.colorPrimaryDark);

        // The list travels as a Serializable extra, and the unchecked cast restores its element
        // type.
        taPhotoList = (List<Photo>) getIntent().getSerializableExtra(EXTRA_INTENT_TA_PHOTO_LIST);
        nickName = getIntent().getStringExtra(EXTRA_INTENT_TA_NAME);
        initView();
    }

    private void initView() {
        mTitleTv = (TextView) findViewById(R.id.tv_title);
        gv_photo_list = (GridView) findViewById(R.id.gv_photo_list);
        // The title is the nickname followed by the album suffix, e.g. nickname "N" gives "N的相册".
        mTitleTv.setText(nickName+"的相册");
        taPhotoListAdapter = new TaPhotoListAdapter(this,R.layout.item_list_home_ta_photo,taPhotoList);
        gv_photo_list.setAdapter(taPhotoListAdapter);
        gv_photo_list.setOnItemClickListener(this);

        findView(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public static void start(Context context,List<Photo> photoList,String nickname) {
        Intent starter = new Intent(context, TaPhotoListActivity.class);
        // The cast is needed because putExtra takes a Serializable, not a List; a list
        // implementation that is not Serializable throws a ClassCastException here.
        starter.putExtra(EXTRA_INTENT_TA_PHOTO_LIST,(Serializable) photoList);
        starter.putExtra(EXTRA_INTENT_TA_NAME,nickname);
        context.startActivity(starter);
    }

    /**
     * Grid positions are 0-based while the preview expects a 1-based position, so tapping the
     * first cell (position 0) passes 1.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 确认相片，进行单独查看，界面切换到一大图形式的,view pager 形式
        TaPhotoPreviewActivity.start(TaPhotoListActivity.this,taPhotoList,position+1);
    }
}
