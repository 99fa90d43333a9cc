/*
 * Shows a full-screen, transparent dialog with picture, video and close buttons, and passes every
 * click on them to one listener, which tells them apart by the clicked view. The layout is
 * inflated in onCreateView and the buttons are wired in onViewCreated, so the view exists before
 * initView looks them up.
 */
package com.ixnolix.base.home.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.ixnolix.base.R;

public class SelectDailyTypeDialog extends BaseDialogFragment implements View.OnClickListener{

    private OnDailyTypeClickLisenter lisenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Cleared before the base onCreate runs, so the flag already reads false during that call.
        isNeedBgBlur = false;
        super.onCreate(savedInstanceState);

        setStyle(0, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Removes the dim and blur the window would otherwise apply behind the dialog.
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND | WindowManager.LayoutParams.FLAG_BLUR_BEHIND);

        View contentView = inflater.inflate(R.layout.dialog_select_daily_type, container, false);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView(){
        getView().findViewById(R.id.iv_daily_type_pic).setOnClickListener(this);
        getView().findViewById(R.id.iv_daily_type_video).setOnClickListener(this);
        getView().findViewById(R.id.iv_daily_type_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks made before a listener is set are dropped, and the dialog never dismisses itself,
        // so even the close button only works through the listener.
        if(lisenter != null){
            lisenter.onItemClick(v);
        }
    }

    public void setOnDailyTypeClickLisenter(OnDailyTypeClickLisenter lisenter) {
        this.lisenter = lisenter;
    }

    public interface OnDailyTypeClickLisenter {
        void onItemClick(View view);
    }
}
