/*
 * Base dialog using the library's base style. It lets subclasses place their window in one of two
 * ways: docked full-width at the bottom, or centered with a width taken from the screen. It can
 * also show or hide the soft keyboard. Subclasses call showBottom after super.show() and before
 * filling their content, so the edited window attributes apply to a window that already exists.
 */
package com.ixnolix.cnlib.framework.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.ixnolix.cnlib.R;

public class BaseDialog extends Dialog
{
    public BaseDialog(Context context)
    {
        super(context, R.style.cnlib_dialog_base);
    }

    /**
     * 支持从下向上弹起的视图展示形式
     * @param isBottom
     */
    protected void showBottom(boolean isBottom)
    {
        showBottom(isBottom, 0.0);
    }

    /**
     * 带参数支持从下向上弹起的视图展示形式
     * @param isBottom
     * @param width_scale  如果width_scale值大于0，则根据scale值取值显示屏宽度的一定比例作为自身宽度，否则取WRAP_CONTENT
     */
    protected void showBottom(boolean isBottom, double width_scale)
    {
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        if (isBottom)
        {
            wl.x = 0;//设置布局的水平位置
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            wl.gravity = Gravity.BOTTOM;
        }
        else
        {
            // Centered case: the width is a share of the screen width, e.g. a 1080 px wide display
            // with width_scale 0.8 gives 864 px. With 0.0 or below the window wraps its content
            // instead, which is what the one-argument overload always asks for.
            DisplayMetrics dm = new DisplayMetrics();
            //获取屏幕信息
            WindowManager m = getWindow().getWindowManager();
            m.getDefaultDisplay().getMetrics(dm);

            if(width_scale > 0.0){
                wl.width = (int)(dm.widthPixels * width_scale);
            }else{
                wl.width = WindowManager.LayoutParams.WRAP_CONTENT;
            }
            wl.gravity = Gravity.CENTER;
        }
        wl.alpha = 1.0f; //设置透明度  
        wl.dimAmount = 0.6f; //设置黑暗度  

        // Height wraps content in both cases; onWindowAttributesChanged then pushes the edited
        // attributes to the window.
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        onWindowAttributesChanged(wl);
    }

    /**
     * 显示/隐藏系统键盘
     * @param isShow
     */
    protected void showKeyboard(boolean isShow){
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if(isShow){
            // With no focused view there is nothing to attach the keyboard to, so it is forced
            // open by toggling; otherwise it is shown for the focused view.
            if( getCurrentFocus() == null ){
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }else{
                imm.showSoftInput(getCurrentFocus(), 0);
            }
        }else{
            // Hiding needs a window token from the focused view, so with nothing focused this call
            // does nothing.
            if( getCurrentFocus() != null ){
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
