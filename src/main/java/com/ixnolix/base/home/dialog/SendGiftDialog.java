/*
 * Shows a paged gift picker and sends the chosen gift to one user. A caller first runs an init
 * overload to supply the context, target id, blur flag and gravity; gravity picks the layout and
 * six or eight gifts per page. Creating the view registers for EventBus and asks GiftPresenter for
 * the gift list, whose success splits it into GridView pages in a ViewPager with a single
 * selection across pages. Send passes the selected gift to the presenter; its IGiftView callbacks
 * update the balance, report to OnSendGiftListener, and open recharge on a balance error.
 */
package com.ixnolix.base.home.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnolix.base.R;
import com.ixnolix.base.app.agent.TAgent;
import com.ixnolix.base.app.common.event.InfosChangedEvent;
import com.ixnolix.base.app.maker.ProgressMaker;
import com.ixnolix.base.home.adapter.GiftListAdapter;
import com.ixnolix.base.home.adapter.GiftPageAdapter;
import com.ixnolix.base.home.api.model.GiftVo;
import com.ixnolix.base.home.api.presenter.GiftPresenter;
import com.ixnolix.base.home.api.views.IGiftView;
import com.ixnolix.base.person.activity.RechargeActivity;
import com.ixnolix.base.person.api.model.UserInfo;
import com.ixnolix.cnlib.common.utils.format.StringUtil;
import com.ixnolix.cnlib.common.utils.log.LogUtil;
import com.ixnolix.cnlib.framework.dialog.ToastDialog;
import com.ixnolix.cnlib.framework.ui.pageindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SendGiftDialog extends BaseDialogFragment
        implements AdapterView.OnItemClickListener, ViewPager.OnPageChangeListener, View.OnClickListener, IGiftView {

    public static String TAG = "SendGiftDialog";

    /**
     * Put under extra_from when recharge is opened from the bottom variant, in both onClick and
     * onError.
     */
    public static String EXTRA_INTENT_FROM_CALLING = "extra_intent_from_calling";
    public static final int DIALOG_GRAVITY_CENTER = 0;
    public static final int DIALOG_GRAVITY_BOTTOM = 1;

    private static final int ERROR_CODE_CORN_NOT_ENOUGH = 130;

    private List<GiftVo> giftList;

    private GiftPresenter presenter;
    private LayoutInflater layoutInflater;
    /**
     * One GridView per page, in page order, handed to GiftPageAdapter.
     */
    private List<GridView> pageList;//gird view list

    private Context context;
    /**
     * Stays 0 until a non-empty list arrives; getPageData treats pages outside 1..pageCount as
     * missing.
     */
    private int pageCount = 0;

    /**
     * Grids use half this many columns, so both sizes give two rows: 6 gives 3 columns, 8 gives 4.
     */
    private int maxCountEachPage = 6;
    private int mGravity = DIALOG_GRAVITY_CENTER;

    private GiftPageAdapter mPageAdapter;

    /**
     * Null until the first page preselects a gift or an item is clicked; reported to the listener
     * on a successful send.
     */
    private GiftVo selectedGift;

    private ViewPager vp_gift;
    private ImageView iv_close;
    private CirclePageIndicator cpi_vp_indicator;
    private TextView tv_left_gold;
    private Button btn_send;
    private Button btn_recharge;

    private String toUid;
    private OnSendGiftListener mOnSendGiftListener;

    public static final int SEND_GIFT_STATUS_FAILURE = 0;
    public static final int SEND_GIFT_STATUS_SUCCESS = 1;

    public interface OnSendGiftListener {
        void sendGiftResult(int status, GiftVo gift);
    }

    /**
     * This overload turns blur on with centre gravity; the gravity-only one turns blur off.
     */
    public SendGiftDialog init(Context context, String toUid) {
        return init(context, toUid, true);
    }

    public SendGiftDialog init(Context context, String toUid, boolean isNeedBgBlur) {
        return init(context, toUid, isNeedBgBlur, DIALOG_GRAVITY_CENTER);
    }

    public SendGiftDialog init(Context context, String toUid, int gravity) {
        return init(context, toUid, false, gravity);
    }

    /**
     * Must run before the view is created, since initView and toggleSendBtn read context. A
     * gravity other than the two constants keeps the current page size (6 by default).
     */
    public SendGiftDialog init(Context context, String toUid, boolean isNeedBgBlur, int gravity) {
        this.context = context;
        this.toUid = toUid;
        this.isNeedBgBlur = isNeedBgBlur;
        this.mGravity = gravity;

        if (mGravity == DIALOG_GRAVITY_CENTER) {
            maxCountEachPage = 6;

        } else if (mGravity == DIALOG_GRAVITY_BOTTOM) {
            maxCountEachPage = 8;
        }
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setWindowAnimations(R.style.cnlib_popupWindowAnim);

        WindowManager.LayoutParams lp = window.getAttributes();

        // Defaults to the centre layout; an unknown gravity inflates it but leaves lp.gravity
        // untouched.
        int layoutRes = R.layout.dialog_send_gift_center;
        if (mGravity == DIALOG_GRAVITY_CENTER) {
            lp.gravity = Gravity.CENTER;
            layoutRes = R.layout.dialog_send_gift_center;

        } else if (mGravity == DIALOG_GRAVITY_BOTTOM) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND | WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
            lp.gravity = Gravity.BOTTOM;
            layoutRes = R.layout.dialog_send_gift_bottom;
        }
        window.setAttributes(lp);

        View contentView = inflater.inflate(layoutRes, container, false);
        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The bottom variant is widened to the full display width, keeping the height the window
        // already has.
        if (mGravity == DIALOG_GRAVITY_BOTTOM) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(isNeedBgBlur){
            setBlurRadius(15);
            setDownScaleFactor(8);
        }

        // Registered each time the view is created and unregistered when it is destroyed, which a
        // cancel by back or an outside tap reaches as well as dismiss.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // dismiss also unregisters, so the subscriber can already be gone when the view is
        // destroyed; the check skips a second unregister.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        iv_close = (ImageView) getView().findViewById(R.id.iv_close);
        vp_gift = (ViewPager) getView().findViewById(R.id.vp_gift);
        cpi_vp_indicator = (CirclePageIndicator) getView().findViewById(R.id.cpi_vp_indicator);
        tv_left_gold = (TextView) getView().findViewById(R.id.tv_left_gold);
        btn_recharge = (Button) getView().findViewById(R.id.btn_recharge);
        btn_send = (Button) getView().findViewById(R.id.btn_send);

        // Both lists start empty on each view creation; getGiftListSuccess appends to giftList and
        // setupView fills pageList.
        pageList = new ArrayList<>();
        giftList = new ArrayList<>();

        iv_close.setOnClickListener(this);
        btn_recharge.setOnClickListener(this);
        btn_send.setOnClickListener(this);

        // Send stays disabled until a gift is selected, either by the first page's preselection or
        // by a click.
        toggleSendBtn(false);

        // The presenter answers through this dialog's IGiftView methods: getGiftListSuccess or
        // onError.
        presenter = new GiftPresenter(this);
        presenter.getGiftList(context);
    }

    private void setupView(int pageCount) {
        // A page count of 0 builds nothing, so no pages appear and Send stays disabled.
        if (pageCount > 0) {
            layoutInflater = LayoutInflater.from(context);
            for (int i = 0; i < pageCount; i++) {
                GridView gridView = (GridView) layoutInflater.inflate(R.layout.dialog_send_gift_gridview, null, false);

                gridView.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
                gridView.setNumColumns(maxCountEachPage / 2);

                GiftListAdapter adapter = new GiftListAdapter(
                        context,
                        R.layout.item_list_home_send_gift,
                        getPageData(i + 1),
                        mGravity);

                gridView.setAdapter(adapter);
                gridView.setOnItemClickListener(this);

                // Only the first page preselects: the second gift when the page holds more than
                // one, otherwise the first. With 6 gifts on page 1, index 1 is checked and becomes
                // selectedGift.
                if (i == 0) {
                    gridView.setItemChecked(adapter.getCount() > 1 ? 1 : 0, true);
                    selectedGift = (GiftVo) adapter.getItem(adapter.getCount() > 1 ? 1 : 0);
                    toggleSendBtn(true);
                }
                pageList.add(gridView);
            }

            mPageAdapter = new GiftPageAdapter(pageList);
            vp_gift.setAdapter(mPageAdapter);
            cpi_vp_indicator.setViewPager(vp_gift);

            vp_gift.addOnPageChangeListener(this);

            // A single page hides the indicator but, being INVISIBLE, keeps its space in the
            // layout.
            if (pageCount == 1) cpi_vp_indicator.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns the gifts of a 1-based page as a sublist of giftList, or null outside 1..pageCount.
     * With 14 gifts and 6 per page, pages 1, 2 and 3 cover indexes 0-5, 6-11 and 12-13. The
     * sublists are views backed by giftList, so giftList must not grow or shrink while the pages
     * use them.
     */
    private List<GiftVo> getPageData(int currentPage) {
        if (currentPage < 1 | currentPage > pageCount)
            return null;
        if (currentPage < pageCount)
            return giftList.subList((currentPage - 1) * maxCountEachPage, maxCountEachPage * currentPage);
        else
            return giftList.subList((currentPage - 1) * maxCountEachPage, giftList.size());

    }

    //清除其它页选中的礼物
    private void clearGridViewChoice(int currentPage) {
        // Unchecks the checked item on every page except currentPage, so one gift stays selected
        // across all pages.
        if (mPageAdapter != null) {
            for (int i = 0; i < mPageAdapter.getCount(); i++) {
                if (i != currentPage) {
                    int checkPosition = mPageAdapter.getItem(i).getCheckedItemPosition();
                    if (checkPosition != GridView.INVALID_POSITION) {
                        mPageAdapter.getItem(i).setItemChecked(checkPosition, false);
                    }
                    LogUtil.e(TAG, "checkPosition is : " + checkPosition);
                }
            }
        }
    }

    /**
     * Besides enabling, swaps the background and text colour; it reads context, so init must have
     * run.
     */
    private void toggleSendBtn(boolean toggle) {
        btn_send.setEnabled(toggle);
        btn_send.setBackgroundDrawable(context.getResources().getDrawable(
                toggle ? R.drawable.shape_bg_stroke_ff5185_cornor_x1 : R.drawable.shape_bg_stroke_c0c0c0_cornor_x1));
        btn_send.setTextColor(context.getResources().getColor(
                toggle ? R.color.color_4fd3c1 : R.color.color_c0c0c0));
    }

    @Override
    public void getGiftListSuccess(List<GiftVo> giftList, int left_gold) {
        ProgressMaker.dismissProgressDialog();
        // Only a non-null, non-empty list builds pages; otherwise the balance text is not set
        // either.
        if (giftList != null && (giftList == null || giftList.size() != 0)) {

            this.giftList.addAll(giftList);
            tv_left_gold.setText(StringUtil.format(getContext(), R.string.text_sys_14, left_gold));

            // Rounds up so a partial page counts: 14 gifts at 6 per page give ceil(2.33) = 3
            // pages, at 8 per page 2.
            pageCount = (int) Math.ceil((giftList.size() * 1.0) / maxCountEachPage);

            setupView(pageCount);
        }

    }

    @Override
    public void sendGiftSuccess(String msg, int left_gold) {
        ProgressMaker.dismissProgressDialog();
        ToastDialog.showToast(context, msg);

        // The balance shown comes from the send answer, not from the cached account.
        tv_left_gold.setText(StringUtil.format(getContext(), R.string.text_sys_14, left_gold));

        if(mOnSendGiftListener != null){
            // Reports whichever gift is selected when the answer arrives, which is the one sent
            // unless the user picked another meanwhile.
            mOnSendGiftListener.sendGiftResult(SEND_GIFT_STATUS_SUCCESS, selectedGift);
        }
    }

    @Override
    public void onError(int errorCode, String errorStr) {
        ProgressMaker.dismissProgressDialog();
        ToastDialog.showToast(context, errorStr);
        if(mOnSendGiftListener != null){
            // A failure is reported with a null gift.
            mOnSendGiftListener.sendGiftResult(SEND_GIFT_STATUS_FAILURE, null);
        }
        // Besides code 130, a message containing the balance wording also opens recharge. The
        // listener has already been told about the failure.
        // A sign-out (101) arrives with no message, which is not a balance message.
        if (errorCode == ERROR_CODE_CORN_NOT_ENOUGH | (errorStr != null && errorStr.contains("余额"))) {
            Intent intent = new Intent(context, RechargeActivity.class);
            // Same extra as the recharge button sets for the bottom variant.
            if(mGravity == DIALOG_GRAVITY_BOTTOM){
                intent.putExtra("extra_from", EXTRA_INTENT_FROM_CALLING);
            }
            // The dialog may be closed before the answer arrives, so it opens through its context.
            context.startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_recharge:
                Intent intent = new Intent(context, RechargeActivity.class);
                if(mGravity == DIALOG_GRAVITY_BOTTOM){
                    intent.putExtra("extra_from", EXTRA_INTENT_FROM_CALLING);
                }
                // Unlike onError, this uses the fragment's own startActivity, since the button can
                // only be tapped while the dialog is showing.
                startActivity(intent);
                break;
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.btn_send:
                // Nothing is sent until a gift is selected; the answer comes back through
                // sendGiftSuccess or onError.
                if(selectedGift != null){
                    presenter.sendGift(context, toUid, selectedGift.getId(), selectedGift.getPrice());
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Uses the visible page both to clear other pages and to find the clicked gift, because
        // position is local to that page's grid: position 2 on page 2 with 6 per page is giftList
        // index 8.
        clearGridViewChoice(vp_gift.getCurrentItem());
        toggleSendBtn(true);
        mPageAdapter.getItem(vp_gift.getCurrentItem()).setItemChecked(position, true);
        selectedGift = (GiftVo) mPageAdapter.getItem(vp_gift.getCurrentItem()).getAdapter().getItem(position);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Changing page keeps the current selection; only a click changes it.
     */
    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Closing the dialog, here or by cancel, also hides any progress dialog still showing.
        ProgressMaker.dismissProgressDialog();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        ProgressMaker.dismissProgressDialog();
    }

    @Subscribe
    public void onInfosChangedEvent(InfosChangedEvent event) {
        UserInfo userInfo = TAgent.getIntance().getAccountCache().getUserInfo();
        // Only balance events refresh the balance, which is read from the cached account info.
        // The null check skips the update before the view exists.
        if (event.getTag() == InfosChangedEvent.EVENT_CHANGED_BALANCE) {
            if (tv_left_gold != null)
                tv_left_gold.setText(StringUtil.format(getContext(), R.string.text_sys_14, userInfo.getExtrasInfo().getBalance()));
        }
    }

    /**
     * Holds one listener; a later call replaces it.
     */
    public void setOnSendGiftListener(OnSendGiftListener listener) {
        this.mOnSendGiftListener = listener;
    }
    
}
