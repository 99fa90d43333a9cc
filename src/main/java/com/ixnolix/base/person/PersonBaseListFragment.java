/*
 * Shows the signed-in user's profile page and photo album, and drives photo upload and deletion.
 * onInitReady binds views and listeners, paints the cached UserInfo at once, and registers for
 * InfosChangedEvent. Each resume then asks PersonListPresenter for fresh user info, and its
 * success callback repaints from the account cache. Photo changes go through a lazily built
 * ImagePickerAgent whose callback calls the presenter; the IPersonListView callbacks close the
 * progress dialog and update the adapter. isResumed and isOnActivityResult gate refreshes, so
 * coming back from the picker does not reload the page until the fragment has been stopped.
 */
package com.ixnolix.base.person;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.imagepicker.bean.ImageItem;
import com.ixnolix.base.R;
import com.ixnolix.base.app.agent.ImagePickerAgent;
import com.ixnolix.base.app.agent.TAgent;
import com.ixnolix.base.app.common.api.APIServiceGenerator;
import com.ixnolix.base.app.common.config.ImagePickerRequstCodeConfig;
import com.ixnolix.base.app.common.config.MaxLengthConfig;
import com.ixnolix.base.app.common.config.OptionsConfig;
import com.ixnolix.base.app.common.event.InfosChangedEvent;
import com.ixnolix.base.app.framework.activity.JsWebActivity;
import com.ixnolix.base.app.framework.fragment.TabFragment2;
import com.ixnolix.base.app.maker.ImageLoader;
import com.ixnolix.base.app.maker.ProgressMaker;
import com.ixnolix.base.person.activity.RecordAttentionActivity;
import com.ixnolix.base.person.activity.SettingsActivity;
import com.ixnolix.base.person.adapter.PersonAlbumAdapter;
import com.ixnolix.base.person.api.model.UserInfo;
import com.ixnolix.base.person.api.presenter.PersonListPresenter;
import com.ixnolix.base.person.api.views.IPersonListView;
import com.ixnolix.cnlib.common.utils.format.StringUtil;
import com.ixnolix.cnlib.common.utils.ui.ColorFilterUIHelper;
import com.ixnolix.cnlib.framework.dialog.ToastDialog;
import com.ixnolix.cnlib.framework.ui.pulltorefresh.support.ScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 个人中心基类
 *
 */
public class PersonBaseListFragment extends TabFragment2 implements IPersonListView, View.OnClickListener, PersonAlbumAdapter.OnChildClickListener {

    private TextView mHeadStatusTv = null;
    private ImageView mVipIcon = null;
    private TextView mNicknameTv = null;
    private TextView mCityTv = null;
    private TextView mUIDTv = null;

    private RecyclerView mPhotosRv = null;
    private PersonAlbumAdapter photosAdapter = null;

    /**
     * Protected because subclasses fill it from their own sources on load; this class writes it
     * only on a balance event.
     */
    protected TextView mBalanceTv = null;

    /**
     * Created on first use by getImagePickerAgent. onActivityResult forwards results only once it
     * exists, and onDestroy releases it.
     */
    private ImagePickerAgent photoDialogHeler = null;
    /**
     * Built on the first doRefresh call and then reused by the photo upload, submit and delete
     * paths.
     */
    private PersonListPresenter presenter = null;

    @Override
    protected int getLayoutResId() {
        // Both shown subclasses override this with their own layout.
        return 0;
    }

    /**
     * Set when a picker result arrives and cleared in onStop. While it is set, doRefresh skips the
     * reload, so returning from the picker does not fetch user info again.
     */
    private boolean isOnActivityResult = false;
    /**
     * Set in doResume. doRefresh does nothing until it is true, so a refresh requested before the
     * first resume is ignored.
     */
    protected boolean isResumed = false;

    @Override
    public void onResume() {
        super.onResume();
        doResume();
    }

    /**
     * Overridable resume hook. PersonManListFragment replaces it to skip the first refresh when no
     * head URL is cached.
     */
    protected void doResume() {
        isResumed = true;
        doRefresh();
    }

    public void doRefresh() {
        if (!isResumed || isOnActivityResult) {
            return;
        }
        if (presenter == null) {
            presenter = new PersonListPresenter((IPersonListView) PersonBaseListFragment.this);
        }
        // The dialog stays up until getUserInfoSuccess or getUserInfoFailure dismisses it.
        ProgressMaker.showProgressDialog(getContext());
        presenter.getUserInfo(getContext());
    }

    @Override
    public void onStop() {
        // Clearing the flag here means the next resume after a stop refreshes again.
        isOnActivityResult = false;
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The flag is set before forwarding because Android delivers onActivityResult before
        // onResume, and the resume that follows must see it and skip doRefresh.
        if (photoDialogHeler != null) {
            isOnActivityResult = true;
            photoDialogHeler.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call at the end of onInitReady.
        EventBus.getDefault().unregister(this);
        if (photoDialogHeler != null) {
            photoDialogHeler.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onInitReady() {
        // Views must be found before setListeners and showData use them.
        initViews();
        setListeners();

        // Paints the cached account data at once; the refresh triggered from onResume replaces it
        // when the presenter succeeds.
        UserInfo userInfo = TAgent.getIntance().getAccountCache().getUserInfo();
        showData(userInfo);

        // Registered after the views are bound, so event handlers find them set.
        EventBus.getDefault().register(this);
    }

    protected void initViews() {
        initStatusBar(R.id.v_statusbar, R.color.colorPrimaryDark);

        mHeadStatusTv = (TextView) findView(R.id.tv_head_status);
        mVipIcon = (ImageView) findView(R.id.icon_vip);
        mNicknameTv = (TextView) findView(R.id.tv_nickname);

        ColorFilterUIHelper.setImageResource((ImageView) findView(R.id.icon_edit), R.mipmap.ic_edit, R.color.colorAccent);

        mCityTv = (TextView) findView(R.id.tv_city);
        mUIDTv = (TextView) findView(R.id.tv_uid);

        mPhotosRv = (RecyclerView) findView(R.id.rv_photos);
        // A horizontal strip. The adapter is created with a null list, and showData fills it
        // later.
        mPhotosRv.setLayoutManager(new ScrollLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        photosAdapter = new PersonAlbumAdapter(getContext(), null,
                ImagePickerRequstCodeConfig.PREVIEW_REQUEST_CODE_PERSON_LIST_FRAGMENT, MaxLengthConfig.MAX_NUMBER_ADD_PHOTOS);
        mPhotosRv.setAdapter(photosAdapter);

        mBalanceTv = (TextView) findView(R.id.tv_balance);
    }

    protected void setListeners() {
        // All these views route to onClick. The base handles settings, follow records and help,
        // and both subclasses handle the head, nickname and edit icon.
        findView(R.id.btn_setting).setOnClickListener(PersonBaseListFragment.this);
        findView(R.id.fl_head).setOnClickListener(PersonBaseListFragment.this);
        mNicknameTv.setOnClickListener(PersonBaseListFragment.this);
        findView(R.id.icon_edit).setOnClickListener(PersonBaseListFragment.this);
        // The adapter's add, preview and delete callbacks come back to onAddClick, onPreviewClick
        // and onDeleteClick.
        photosAdapter.setOnChildClickListener(PersonBaseListFragment.this);
        findView(R.id.btn_focus).setOnClickListener(PersonBaseListFragment.this);
        findView(R.id.btn_help).setOnClickListener(PersonBaseListFragment.this);
    }

    protected void showData(UserInfo userInfo) {
        showBaseInfos(userInfo);
        photosAdapter.setlist(userInfo.getPhotoInfos());
    }

    private void showBaseInfos(UserInfo userInfo) {
        // 头像
        int x = getResources().getDimensionPixelOffset(R.dimen.x134);
        // Builds the thumbnail URL for a square image sized to the x134 dimension in pixels. If
        // that dimension resolves to 200 px, suffix_pic_url_thumb is formatted with 200 and 200,
        // and the result is appended after an "@" to the head URL.
        String path = userInfo.getHead_url() + "@" + StringUtil.format(getContext(), R.string.suffix_pic_url_thumb, x, x);
        ImageLoader.displayHead(getContext(), path, (ImageView) findView(R.id.iv_head));
        // Refused and pending head states each show a label; any other value hides it.
        if (userInfo.getStatusInfo().getHeadStatus() == OptionsConfig.STATUS_PHOTO_REFUSED) {
            mHeadStatusTv.setVisibility(View.VISIBLE);
            mHeadStatusTv.setText(R.string.text_person_12);
        } else if (userInfo.getStatusInfo().getHeadStatus() == OptionsConfig.STATUS_PHOTO_ING) {
            mHeadStatusTv.setVisibility(View.VISIBLE);
            mHeadStatusTv.setText(R.string.text_person_13);
        } else {
            mHeadStatusTv.setVisibility(View.GONE);
        }

        // VIP标识
        mVipIcon.setVisibility(userInfo.getVipInfo().is_vip() ? View.VISIBLE : View.GONE);

        // 昵称
        String name = userInfo.getNickname();
        // An empty nickname falls back to a default string resource rather than leaving the view
        // blank.
        if (StringUtil.isEmpty(name)) {
            name = getResources().getString(R.string.text_person_195);
        }
        mNicknameTv.setText(name);

        // 城市
        if (StringUtil.isEmpty(userInfo.getCity())) {
            // The text is cleared as well as hidden, so no city from an earlier repaint is left
            // behind.
            mCityTv.setText("");
            mCityTv.setVisibility(View.GONE);
        } else {
            mCityTv.setText(userInfo.getCity());
            mCityTv.setVisibility(View.VISIBLE);
        }

        // UID
        mUIDTv.setText(StringUtil.format(getContext(), R.string.text_person_2, userInfo.getUid()));
    }

    @Override
    public void onClick(View view) {
        // Ids not matched here are ignored. The subclasses send their unmatched clicks to this
        // method.
        if (view.getId() == R.id.btn_setting) {
            // 设置
            startActivity(new Intent(getContext(), SettingsActivity.class));
        } else if (view.getId() == R.id.btn_focus) {
            // 关注记录
            startActivity(new Intent(getContext(), RecordAttentionActivity.class));
        } else if (view.getId() == R.id.btn_help) {
            // 帮助
            JsWebActivity.actionStart(getContext(), APIServiceGenerator.api_H5_FAQ());
        }
    }

    @Override
    public void onAddClick(int max) {
        // Opens the agent's multi-select dialog, capped at the count the adapter passes in. The
        // chosen items return through onHanlderSuccess.
        getImagePickerAgent().showMultiDialog(PersonBaseListFragment.this, max);
    }

    @Override
    public void onPreviewClick(int requestCode, int current, ArrayList<ImageItem> list) {
        // Opens the preview in delete mode. The list the user keeps returns through
        // onPreviewResult.
        getImagePickerAgent().previewForDelete(PersonBaseListFragment.this, requestCode, current, list);
    }

    @Override
    public void onDeleteClick(ImageItem item) {
        // Removes the item from the adapter only; no presenter call is made here.
        if (photosAdapter != null) {
            photosAdapter.deleteItem(item);
        }
    }

    private ImagePickerAgent getImagePickerAgent() {
        if (photoDialogHeler == null) {
            photoDialogHeler = new ImagePickerAgent(getActivity());
            photoDialogHeler.setTitle(R.string.text_person_179).setImagePicker(false)
                    .setCallback(new ImagePickerAgent.OnHanlderResultCallback() {
                        @Override
                        public void onHanlderSuccess(int reqeustCode, List<ImageItem> resultList) {
                            // The dialog stays open across both upload and submit, until
                            // submitPhotoSuccess or doPhotoFailure closes it.
                            ProgressMaker.showProgressDialog(getContext());
                            // Only the local paths of the picked items go to the presenter, in the
                            // order returned.
                            String[] paths = new String[resultList.size()];
                            for (int i = 0; i < resultList.size(); i++) {
                                paths[i] = resultList.get(i).path;
                            }
                            presenter.uploadPictures(getContext(), paths);
                        }

                        @Override
                        public void onHanlderFailure(int requestCode, String errorMsg) {
                            ToastDialog.showToast(getContext(), errorMsg);
                        }

                        @Override
                        public void onPreviewResult(int reqeustCode, List<ImageItem> resultList) {
                            // An equal or longer kept list does nothing, so closing the preview
                            // without removals sends no request.
                            if (resultList.size() < photosAdapter.getDatas().size()) {
                                // 选择的少了才删除
                                String ids = null;
                                // 剩下的删除掉
                                for (ImageItem item : photosAdapter.getDatas()) {
                                    if (!resultList.contains(item)) {
                                        if (ids == null) {
                                            ids = "";
                                        } else {
                                            ids = ids + ",";
                                        }
                                        ids = ids + item.photoId;
                                    }
                                }
                                ProgressMaker.showProgressDialog(getContext());
                                // The kept list goes to the presenter with the ids.
                                // deletePhotoSuccess then sets the adapter to the list it
                                // receives.
                                presenter.detelePhoto(getContext(), resultList, ids);
                            }
                        }
                    });
        }
        return photoDialogHeler;
    }

    @Override
    public void uploadPhotoSuccess(String[] pics) {
        // This is the second step of adding photos, and it submits the uploaded picture
        // references. The progress dialog opened in onHanlderSuccess is still showing.
        presenter.submitPics(getContext(), pics);
    }

    @Override
    public void submitPhotoSuccess(String msg) {
        ProgressMaker.dismissProgressDialog();
        ToastDialog.showToast(getContext(), msg);
    }

    @Override
    public void deletePhotoSuccess(List<ImageItem> list, String msg) {
        ProgressMaker.dismissProgressDialog();
        ToastDialog.showToast(getContext(), msg);
        photosAdapter.setlist(list);
    }

    @Override
    public void doPhotoFailure(String error) {
        ProgressMaker.dismissProgressDialog();
        ToastDialog.showToast(getContext(), error);
    }

    @Override
    public void getUserInfoSuccess(String msg) {
        ProgressMaker.dismissProgressDialog();
        // Repaints from the account cache and ignores msg.
        showData(TAgent.getIntance().getAccountCache().getUserInfo());
    }

    @Override
    public void getUserInfoFailure(String error) {
        ProgressMaker.dismissProgressDialog();
        ToastDialog.showToast(getContext(), error);
    }

    @Subscribe
    public void onInfosChangedEvent(InfosChangedEvent event) {
        // Reads the current cache on each event and passes the event's tag to the overridable
        // method, so subclasses can handle extra tags.
        UserInfo userInfo = TAgent.getIntance().getAccountCache().getUserInfo();
        onInfosChangedEvent(userInfo, event.getTag());
    }

    protected void onInfosChangedEvent(UserInfo userInfo, int tag) {
        // The balance event updates only the balance (from the extras balance), the base info
        // event the base info, and the photos event the photo list. Other tags are ignored here.
        if (tag == InfosChangedEvent.EVENT_CHANGED_BALANCE) {
            if (mBalanceTv != null) {
                // 余额
                mBalanceTv.setText(StringUtil.format(getContext(), R.string.text_sys_14, userInfo.getExtrasInfo().getBalance()));
            }
        } else if (tag == InfosChangedEvent.EVENT_CHANGED_BASE_INFOS) {
            showBaseInfos(userInfo);
        } else if (tag == InfosChangedEvent.EVENT_CHANGED_PHOTOS) {
            if (photosAdapter != null) {
                photosAdapter.setlist(userInfo.getPhotoInfos());
            }
        }
    }

}
