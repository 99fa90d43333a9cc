/*
 * Drives picking and previewing images for one host Activity or Fragment and reports back through
 * OnHanlderResultCallback. A caller creates it with the Activity and sets the callback, because
 * the show methods throw without one. It may then call setImagePicker and setTitle before opening
 * the chooser. The host must pass its results to onActivityResult, which turns them into success,
 * failure or preview callbacks. The chooser dialog is built on first show and kept until release,
 * and each preview method records its request code so the later result can be matched.
 */
package com.ixnolix.base.app.agent;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.loader.ImageLoader;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.ixnolix.base.R;
import com.ixnolix.base.app.common.config.ImagePickerRequstCodeConfig;
import com.ixnolix.base.app.maker.ChooseMaker;
import com.ixnolix.cnlib.common.utils.format.StringUtil;
import com.ixnolix.cnlib.common.utils.log.LogUtil;
import com.ixnolix.cnlib.framework.dialog.ChooseDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps the process-wide ImagePicker singleton. It offers a two-item chooser dialog, routes
 * results for the fixed codes PHOTO_REQEUST_CODE_TAKE and PHOTO_REQEUST_CODE_CHOOSE, and starts
 * preview screens. The settings written here change the shared ImagePicker instance for every
 * caller.
 */
public class ImagePickerAgent {

    /**
     * Success and failure answer the take and choose request codes. onPreviewResult answers a 1005
     * result for the last preview request code, with the list the preview screen returned.
     */
    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int requestCode, List<ImageItem> resultList);
        void onHanlderFailure(int requestCode, String errorMsg);
        void onPreviewResult(int requestCode, List<ImageItem> resultList);
    }

    /**
     * Adapts the picker's loader interface to the app's own ImageLoader, passing the default and
     * error placeholder images. clearMemoryCache does nothing here.
     */
    static class GlideImageLoader implements ImageLoader {
        @Override
        public void displayImage(Activity activity, String path, ImageView imageView, int width,int height) {
            com.ixnolix.base.app.maker.ImageLoader.displayImage(activity,path,imageView, R.mipmap.ic_nim_image_default, R.mipmap.ic_nim_input_image_error);
        }
        @Override
        public void clearMemoryCache() {

        }
    }

    /**
     * Used as the Intent context for every screen and as the starter whenever no Fragment is
     * given.
     */
    private Activity activity = null;
    /**
     * Must be set before showMultiDialog or showSingleDialog, and is called without a null check
     * in onActivityResult.
     */
    private OnHanlderResultCallback callback = null;
    /**
     * Only the most recent preview's code is kept. If a second preview starts before the first
     * returns, a 1005 result for the first code is ignored.
     */
    private int preview_request_code = 0;
    private ChooseDialog dialog = null;
    /**
     * Title held until the dialog exists. A value of 0 or less is never applied.
     */
    private int titleId = 0;

    public ImagePickerAgent(Activity ac){
        this.activity = ac;
    }

    public void showMultiDialog(int imgCount){
        showMultiDialog(null,imgCount);
    }

    /**
     * The limit and multi mode are written to the shared ImagePicker, so they stay in force for
     * later pickers. A negative count is only logged and is still passed to setSelectLimit.
     */
    public void showMultiDialog(final Fragment fragment, int imgCount){
        if(callback==null)
            throw  new RuntimeException("The ChooseDialog OnOptionsClickListener must not to be null.");
        if(imgCount < 0)
            LogUtil.e("ChoosePhotoDialogHeler", "The number of selection to photos must be greater then or equal to 0.");
        ImagePicker.getInstance().setSelectLimit(imgCount);
        ImagePicker.getInstance().setMultiMode(true);
        show(fragment);
    }

    public void showSingleDialog(){
        showSingleDialog(null);
    }

    public void showSingleDialog(final Fragment fragment){
        if(callback==null)
            throw  new RuntimeException("The ChooseDialog OnOptionsClickListener must not to be null.");
        // Resets the shared picker to single mode, which also undoes an earlier showMultiDialog
        // for every later user.
        ImagePicker.getInstance().setMultiMode(false);
        show(fragment);
    }

    /**
     * The listeners capture the fragment given on the first show. A later call with a different
     * fragment, or with none, still starts screens from the first one until release drops the
     * dialog.
     */
    private void show(final Fragment fragment){
        if(dialog==null) {
            dialog = ChooseMaker.builder(activity)
                    .addItem(R.string.text_person_175, new ChooseDialog.OnSeparateItemClickListener() {
                        @Override
                        public void onClick(ChooseDialog dialog, int pos) {
                            Intent intent = new Intent(activity, ImageGridActivity.class);
                            // The first item starts the grid with "TAKE" set, under request code
                            // PHOTO_REQEUST_CODE_TAKE. The second item uses
                            // PHOTO_REQEUST_CODE_CHOOSE. onActivityResult only recognises these
                            // two codes.
                            intent.putExtra("TAKE", true);
                            if(fragment!=null)
                                fragment.startActivityForResult(intent, ImagePickerRequstCodeConfig.PHOTO_REQEUST_CODE_TAKE);
                            else
                                activity.startActivityForResult(intent, ImagePickerRequstCodeConfig.PHOTO_REQEUST_CODE_TAKE);
                        }
                    })
                    .addItem(R.string.text_person_176, new ChooseDialog.OnSeparateItemClickListener() {
                        @Override
                        public void onClick(ChooseDialog dialog, int pos) {
                            Intent intent = new Intent(activity, ImageGridActivity.class);
                            if(fragment!=null)
                                fragment.startActivityForResult(intent, ImagePickerRequstCodeConfig.PHOTO_REQEUST_CODE_CHOOSE);
                            else
                                activity.startActivityForResult(intent, ImagePickerRequstCodeConfig.PHOTO_REQEUST_CODE_CHOOSE);
                        }
                    })
                    .create();
            // A title given before creation is applied here. Because dialog is now non-null,
            // setTitle passes it straight to the dialog.
            if(titleId>0)
                setTitle(titleId);
        }

        // Stops a second show call from re-showing a dialog that is already visible.
        if(!dialog.isShowing())
            dialog.show();
    }

    /**
     * The host must forward its onActivityResult here. Result code 1004 carries picked items for
     * the take and choose codes. Result code 1005 carries the list from the most recent preview.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 1004) {
            // Stays null unless data is present and the request code is one of the two picker
            // codes.
            ArrayList<ImageItem> images = null;
            //拍照返回
            if (data != null && requestCode == ImagePickerRequstCodeConfig.PHOTO_REQEUST_CODE_TAKE) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            }
            //相册选择返回
            else if (data != null && requestCode == ImagePickerRequstCodeConfig.PHOTO_REQEUST_CODE_CHOOSE) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            }
            // A 1004 result reports failure when the data is null, the request code is neither
            // the take nor the choose code, or the list is empty.
            if(!StringUtil.isEmpty(images))
                callback.onHanlderSuccess(requestCode,images);
            else
                callback.onHanlderFailure(requestCode,"\u6ca1\u6709\u6570\u636e");
        }
        //预览界面返回
        else if(resultCode == 1005){
            // A 1005 result for any other request code, and every result code other than 1004 or
            // 1005 (for example a cancel), produces no callback at all.
            if (data != null && requestCode == preview_request_code) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                callback.onPreviewResult(requestCode,images);
            }
        }
    }

    /**
     * Before the first show the id is stored for show to apply. Afterwards it changes the live
     * dialog. Returns this so it can be chained.
     */
    public ImagePickerAgent setTitle(@StringRes int titleId){
        if(dialog==null)
            this.titleId = titleId;
        else
            dialog.setTitle(titleId);
        return this;
    }

    public ImagePickerAgent setCallback(OnHanlderResultCallback callback){
        this.callback = callback;
        return this;
    }

    /**
     * Writes to the process-wide ImagePicker and forces single mode. Call it before
     * showMultiDialog, or the multi mode set there is lost. The crop box is 800 by 800 pixels and
     * the saved file is 1000 by 1000.
     */
    public ImagePickerAgent setImagePicker(boolean isCreop){
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setMultiMode(false);
        imagePicker.setShowCamera(false);  //不显示拍照按钮
        imagePicker.setCrop(isCreop);        //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        imagePicker.setFocusWidth(800);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);//保存文件的高度。单位像素
        return this;
    }

    /**
     * Shows the list at position pos on the screen that allows deleting. The code is stored before
     * the start so onActivityResult can recognise the 1005 result.
     */
    public void previewForDelete(int request_code,int pos,ArrayList<ImageItem> data){
        this.preview_request_code = request_code;
        Intent intentPreview = new Intent(activity, ImagePreviewDelActivity.class);
        intentPreview.putExtra("extra_image_items", data);
        intentPreview.putExtra("selected_image_position", pos);
        intentPreview.putExtra("extra_from_items", true);
        activity.startActivityForResult(intentPreview, request_code);
    }

    /**
     * Same as previewForDelete, but opens the view-only preview screen.
     */
    public void previewOnly(int request_code,int pos,ArrayList<ImageItem> data){
        this.preview_request_code = request_code;
        Intent intentPreview = new Intent(activity, ImagePreviewActivity.class);
        intentPreview.putExtra("extra_image_items", data);
        intentPreview.putExtra("selected_image_position", pos);
        intentPreview.putExtra("extra_from_items", true);
        activity.startActivityForResult(intentPreview, request_code);
    }

    /**
     * The Fragment variants start from the fragment, so the result arrives in the fragment's
     * onActivityResult, which must forward it here.
     */
    public void previewForDelete(Fragment fragment,int request_code,int pos,ArrayList<ImageItem> data){
        this.preview_request_code = request_code;
        Intent intentPreview = new Intent(fragment.getActivity(), ImagePreviewDelActivity.class);
        intentPreview.putExtra("extra_image_items", data);
        intentPreview.putExtra("selected_image_position", pos);
        intentPreview.putExtra("extra_from_items", true);
        fragment.startActivityForResult(intentPreview, request_code);
    }

    public void previewOnly(Fragment fragment,int request_code,int pos,ArrayList<ImageItem> data){
        this.preview_request_code = request_code;
        Intent intentPreview = new Intent(fragment.getActivity(), ImagePreviewActivity.class);
        intentPreview.putExtra("extra_image_items", data);
        intentPreview.putExtra("selected_image_position", pos);
        intentPreview.putExtra("extra_from_items", true);
        fragment.startActivityForResult(intentPreview, request_code);
    }

    /**
     * Dismisses and drops the dialog so the next show rebuilds it with the fragment it is given.
     * titleId is kept and is applied again on rebuild.
     */
    public void release(){
        if(dialog!=null){
            if(dialog.isShowing())
                dialog.dismiss();
            dialog = null;
        }
    }
}
