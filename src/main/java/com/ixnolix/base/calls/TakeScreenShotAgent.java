/*
 * Captures screenshots and saves them as JPEG files under the app's folder in external storage, in
 * two ways. For the whole screen, requestScreenShotPermission opens the system capture consent.
 * The caller passes the returned result code and data to takeScreenShot, which builds a
 * MediaProjection and mirrors the display into an ImageReader. On the first usable frame it writes
 * the file and reports the path, or failure, through the listener. For the host Activity alone,
 * captureScreenShot draws the window's decor view and returns the path directly; the projection is
 * shared across full-screen captures until onDestroy stops it.
 */
package com.ixnolix.base.calls;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;

import com.ixnolix.cnlib.common.utils.format.StringUtil;
import com.ixnolix.cnlib.common.utils.log.LogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 截图代理，提供Activity的截图和全屏截图的图片本地地址
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class TakeScreenShotAgent {
    private MediaProjectionManager mMediaProjectionManager;
    private MediaProjection mMediaProjection;
    private VirtualDisplay mVirtualDisplay;
    /**
     * Consent result stored by each two-argument takeScreenShot call and reused by the no-argument
     * overload; before the first such call they are 0 and null.
     */
    private int mResultCode;
    private Intent mResultData;
    /**
     * Created while the agent is constructed, so it binds that thread's looper, and the virtual
     * display and image-available callbacks run there.
     */
    private Handler mHandler = new Handler();
    private Activity mActivity;
    /**
     * Screen size and density are read once in the constructor and used for every reader and
     * virtual display, so they follow the orientation at construction time.
     */
    private int mScreenWidth;
    private int mScreenHeight;
    private int mScreenDensity;
    /**
     * Start time of the current full-screen capture, used for the 30-second limit on empty frames.
     */
    private long startTime;

    public TakeScreenShotAgent(Activity activity) {
        mActivity = activity;
        mScreenWidth = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        mScreenHeight = mActivity.getWindowManager().getDefaultDisplay().getHeight();
        DisplayMetrics metrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        mScreenDensity = metrics.densityDpi;
    }

    /**
     * 申请全屏截屏功能权限
     */
    public void requestScreenShotPermission(int requestCode) {
        // The consent result arrives in the Activity's onActivityResult under requestCode, and the
        // caller must hand its resultCode and Intent to takeScreenShot(int, Intent); the manager
        // cached here is reused there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            LogUtil.d("TakeScreenShotAgent", "requestScreenShotPermission");
            mMediaProjectionManager = (MediaProjectionManager) mActivity
                    .getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            mActivity.startActivityForResult(
                    mMediaProjectionManager.createScreenCaptureIntent(), requestCode);
        }
    }

    /**
     * 是否已有全屏截屏授权（MediaProjection不为空时返回true）
     */
    public boolean isScreenShotPermissionRequired() {
        // True only once takeScreenShot has built a projection, and false again after onDestroy; a
        // consent that has been granted but not yet used still reads false.
        return mMediaProjection != null;
    }

    /**
     * 进行全屏截图（如果没有权限，则需要自己先进行权限申请）
     */
    public void takeScreenShot() {
        takeScreenShot(mResultCode, mResultData);
    }

    /**
     * 进行全屏截图（用自己提供的权限）
     */
    public void takeScreenShot(int resultCode, Intent data) {
        // Below Lollipop there is no MediaProjection, so failure is reported at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            distributeResult(null);
            return;
        }
        LogUtil.d("TakeScreenShotAgent", "takeScreenShot start");
        startTime = System.currentTimeMillis();
        mResultCode = resultCode;
        mResultData = data;
        // The projection is built once and kept until onDestroy, so later calls store the new
        // result data but do not rebuild it. Without a grant it stays null and the listener hears
        // failure.
        if (mMediaProjection == null) {
            if (mMediaProjectionManager == null) {
                mMediaProjectionManager = (MediaProjectionManager) mActivity
                        .getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            }
            mMediaProjection = mMediaProjectionManager.getMediaProjection(mResultCode, mResultData);
            if (mMediaProjection == null) {
                distributeResult(null);
                return;
            }
        }
        // 获取图片流
        final ImageReader mImageReader = ImageReader.newInstance(mScreenWidth, mScreenHeight,
                PixelFormat.RGBA_8888, 2);
        // 创建虚拟显示
        int flags = DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR;
        // AUTO_MIRROR makes the virtual display copy the default display into the reader's surface
        // at the stored size and density; each call creates a new reader and display and
        // overwrites mVirtualDisplay.
        mVirtualDisplay = mMediaProjection.createVirtualDisplay("ScreenCapture",
                mScreenWidth, mScreenHeight, mScreenDensity, flags,
                mImageReader.getSurface(), new VirtualDisplay.Callback() {
                }, mHandler);
        // 图片用完后及时销毁
        mImageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
            @Override
            public void onImageAvailable(ImageReader reader) {
                // acquireLatestImage skips older queued frames, so with a reader holding at most 2
                // images the newest one is used.
                Image image = reader.acquireLatestImage();
                LogUtil.d("TakeScreenShotAgent", "image null : " + (image == null));
                if (image != null) {
                    int width = image.getWidth(); // 获得图片的宽高
                    int height = image.getHeight();
                    Image.Plane[] planes = image.getPlanes(); // 获得图片帧
                    ByteBuffer buffer = planes[0].getBuffer(); //平面缓冲区
                    int pixelStride = planes[0].getPixelStride();
                    int rowStride = planes[0].getRowStride();
                    // Rows may be padded, so the buffer is copied into a wider bitmap and then
                    // cropped. Example: width 1080, pixelStride 4 and rowStride 4352 give
                    // rowPadding 32, a 1088-pixel temporary bitmap, then a 1080-pixel crop.
                    int rowPadding = rowStride - pixelStride * width; // 这里做修正，修正内容为后面的bitmap.createBitmap中参数
                    //创建备用Bitmap，修正内容
                    Bitmap mScreenShotBitmap = Bitmap.createBitmap(width + rowPadding / pixelStride, height, Bitmap.Config.ARGB_8888);
                    //修正后的缓冲区复制到位图对象
                    mScreenShotBitmap.copyPixelsFromBuffer(buffer);
                    //创建备用Bitmap
                    mScreenShotBitmap = Bitmap.createBitmap(mScreenShotBitmap, 0, 0, width, height);
                    // The frame is closed once its pixels are in the bitmap, which returns its
                    // buffer to the reader.
                    image.close();
                    String pic_path = Environment.getExternalStorageDirectory() + "/" + mActivity.getPackageName() + "/image/";
                    File mCacheFilePath = new File(pic_path);
                    if (!mCacheFilePath.exists()) {
                        mCacheFilePath.mkdirs();
                    }
                    // Names have one-second resolution, so two captures in the same second write
                    // to the same file.
                    String pic_name = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(new Date(System.currentTimeMillis())) + ".jpeg";
                    FileOutputStream fos;
                    // Stays null if opening or writing the file throws, and distributeResult
                    // reports that as failure.
                    String result_url = null;
                    try {
                        fos = new FileOutputStream(pic_path + pic_name);
                        if (null != fos) {
                            try {
                                mScreenShotBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                                fos.flush();
                            } finally {
                                fos.close();
                            }
                            result_url = pic_path + pic_name;
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    distributeResult(result_url);
                    // Removing the listener makes each call report at most once; later frames are
                    // not handled. The mirror and the reader of this call are released with it.
                    mImageReader.setOnImageAvailableListener(null, null);
                    stopScreenCapture();
                    mImageReader.close();
                } else if (System.currentTimeMillis() - startTime > 30 * 1000) {
                    distributeResult(null);
                    mImageReader.setOnImageAvailableListener(null, null);
                    stopScreenCapture();
                    mImageReader.close();
                }
            }
        }, mHandler);
    }

    /**
     * Maps a non-empty path to takeScreenShotSuccess and a null or empty one to
     * takeScreenShotFailure; with no listener set, the result is dropped.
     */
    private void distributeResult(String picUri) {
        LogUtil.d("TakeScreenShotAgent", "takeScreenShot end");
        if (mListener != null) {
            if (StringUtil.isEmpty(picUri)) {
                mListener.takeScreenShotFailure();
            } else {
                mListener.takeScreenShotSuccess(picUri);
            }
        }
    }

    /**
     * Releases only the display held in mVirtualDisplay, the one created by the latest
     * takeScreenShot; the projection stays alive for reuse.
     */
    private void stopScreenCapture() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && mVirtualDisplay != null) {
            mVirtualDisplay.release();
            mVirtualDisplay = null;
        }
    }

    /**
     * Stops the shared projection; a later takeScreenShot builds a new one from the stored or
     * given consent data.
     */
    public void onDestroy() {
        tearDownMediaProjection();
    }

    private void tearDownMediaProjection() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && mMediaProjection != null) {
            mMediaProjection.stop();
            mMediaProjection = null;
        }
    }

    /******
     * Listener
     ******/
    private OnTakeScreenShotListener mListener;

    /**
     * Only one listener is kept: setting another replaces it, and null silences results.
     */
    public void setOnTakeScreenShotListener(OnTakeScreenShotListener listener) {
        mListener = listener;
    }

    public interface OnTakeScreenShotListener {
        void takeScreenShotSuccess(String picUri);

        void takeScreenShotFailure();
    }

    /*******
     * 截取Activity的图片
     *******/
    public String captureScreenShot() {
        String pic_path;
        String pic_name;
        // Synchronous capture of the Activity only. The decor view's drawing cache is cropped to
        // drop the status bar and written as JPEG, and the method returns the file path, or null
        // if writing fails.
        View screenShotView = mActivity.getWindow().getDecorView();
        screenShotView.setDrawingCacheEnabled(true);
        screenShotView.buildDrawingCache();
        Bitmap fullBitmap = screenShotView.getDrawingCache();
        Rect statubarRect = new Rect();
        mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(statubarRect);
        // The top of the visible frame is taken as the status bar height. Example: a 1080x1920
        // display with top 72 gives a 1080x1848 bitmap starting at y 72.
        int statusBarHeight = statubarRect.top;
        int screenWidth = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        Bitmap screenShotBitmap = Bitmap.createBitmap(fullBitmap, 0, statusBarHeight, screenWidth, mActivity.getWindowManager().getDefaultDisplay().getHeight() - statusBarHeight);
        screenShotView.destroyDrawingCache();
        // Unlike the full-screen path, files go straight into the package folder, and mkdir
        // creates only that last level.
        pic_path = Environment.getExternalStorageDirectory() + "/" + mActivity.getPackageName() + "/";
        File mCacheFilePath = new File(pic_path);
        if (!mCacheFilePath.exists()) {
            mCacheFilePath.mkdir();
        }
        pic_name = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(new Date(System.currentTimeMillis())) + ".jpeg";
        FileOutputStream fos;
        String result_url = null;
        try {
            fos = new FileOutputStream(pic_path + pic_name);
            if (null != fos) {
                try {
                    screenShotBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                    fos.flush();
                } finally {
                    fos.close();
                }
                result_url = pic_path + pic_name;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result_url;
    }
}
