/*
 * Scans the device's external video media on a background thread and posts a list of VideoInfo to
 * IVideoChooseView on the UI thread, each entry holding path, title, MIME type, duration, size in
 * megabytes and a thumbnail path. A thumbnail comes from a JPEG already in the image storage
 * directory, else from the media store's thumbnail table, else from a micro thumbnail made from
 * the video and saved there. Entries that cannot be opened or that report zero duration are
 * skipped, and the scan checks isDestroyedCompatible on the activity so it can stop early.
 */
package com.ixnolix.base.diary.api.presenter;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.provider.BaseColumns;
import android.provider.MediaStore;

import com.ixnolix.base.app.framework.activity.BaseActivity;
import com.ixnolix.base.diary.api.model.VideoInfo;
import com.ixnolix.base.diary.api.view.IVideoChooseView;
import com.ixnolix.cnlib.common.utils.format.StringUtil;
import com.ixnolix.cnlib.common.utils.log.LogUtil;
import com.ixnolix.cnlib.common.utils.storage.StorageType;
import com.ixnolix.cnlib.common.utils.storage.StorageUtil;
import com.ixnolix.cnlib.framework.executor.Interactor;
import com.ixnolix.cnlib.framework.executor.JobExecutor;
import com.ixnolix.cnlib.framework.executor.UIThread;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>视频选择的<span style="color:red">P层</span>。
 */


public class VideoChoosePresenter {

    /**查询目标数据*/
    private String[] mediaColumns = {MediaStore.Video.Media.DATA, BaseColumns._ID,
            MediaStore.Video.VideoColumns.TITLE, MediaStore.Video.Media.MIME_TYPE};

    /**查询目标数据*/
    String[] thumbColumns = {MediaStore.Video.Thumbnails.DATA,
            MediaStore.Video.Thumbnails.VIDEO_ID};

    /**引用 {@link IVideoChooseView}*/
    private IVideoChooseView videoChooseView = null;

    /**
     * 构造方法。
     * @param videoChooseView 引用 {@link IVideoChooseView}
     */
    public VideoChoosePresenter(IVideoChooseView videoChooseView) {
        this.videoChooseView = videoChooseView;
    }

    /**查询数据+时长+缩略图*/
    public void query(final BaseActivity context) {
        // The scan reads the media store and files, so it runs on the JobExecutor pool; every view
        // callback is posted back through UIThread.
        JobExecutor.getInstance().execute(new Interactor() {
            @Override
            public void run() {
                getVideoList(context);
            }
        });
    }

    private void getVideoList(final BaseActivity context) {
        List<VideoInfo> videoList = new ArrayList<>();
        // mediaColumns is read by index below (0 is the file path, 1 the media id, 2 the title, 3
        // the MIME type), so its order must not change.
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaColumns, null, null, null);
        try {
            cursor.moveToFirst();
            // The loop also stops once the activity is destroyed; the videos gathered so far are
            // still posted as a success after the loop.
            while (!cursor.isAfterLast() && !context.isDestroyedCompatible()) {
                String file_path = cursor.getString(cursor
                        .getColumnIndexOrThrow(mediaColumns[0]));
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                String file_duration;
                // A file this cannot open is skipped and the scan goes on with the next entry. The
                // retriever is released once the duration is read.
                try {
                    mmr.setDataSource(file_path);
                    file_duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                } catch (RuntimeException e) {
                    cursor.moveToNext();
                    continue;
                } finally {
                    mmr.release();
                }
                // Entries whose duration reads as "0" are left out of the list.
                if ("0".equals(file_duration)) {
                    cursor.moveToNext();
                    continue;
                }
                VideoInfo videoInfo = new VideoInfo();
                videoInfo.setFilePath(file_path);
                videoInfo.setMimeType(cursor.getString(cursor.getColumnIndexOrThrow(mediaColumns[3])));
                videoInfo.setTitle(cursor.getString(cursor.getColumnIndexOrThrow(mediaColumns[2])));
                videoInfo.setVideoDuration(file_duration);
                // Unit 2 means whole megabytes by integer division, so 5,767,168 bytes give
                // 5,767,168 / 1024 / 1024 = 5, and any file under 1 MB gives 0.
                long file_size = computeFileSize(file_path, 2);
                videoInfo.setVideoSize(file_size);
                // The media id joins the title in the thumbnail name, so videos of one title keep
                // their own thumbnails.
                String thumb_key = videoInfo.getTitle() + "_" + cursor.getString(cursor.getColumnIndexOrThrow(mediaColumns[1]));
                // A thumbnail already saved at the path for this key is reused without querying
                // the media store.
                String file_thumb = getThumbFilePath(thumb_key);
                if (new File(file_thumb).exists()) {
                    videoInfo.setThumbPath(file_thumb);
                } else {
                    // This check comes before a slower step so that a destroyed activity stops the
                    // work: the continue lands on the loop test, which then ends the scan.
                    if(context.isDestroyedCompatible()) {
                        cursor.moveToNext();
                        continue;
                    }
                    // 根据视频的ID去媒体库查询对应的图片，并得到图片的文件路径。
                    Cursor thumbCursor = null;
                    try {
                        int file_id = cursor.getInt(cursor.getColumnIndexOrThrow(mediaColumns[1]));
                        // The thumbnail row is found by matching VIDEO_ID to this video's media
                        // id, passed as a bound selection argument.
                        String selection = MediaStore.Video.Thumbnails.VIDEO_ID + "=?";
                        String[] selectionArgs = {"" + file_id};
                        thumbCursor = context.getContentResolver().query(
                                MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, thumbColumns,
                                selection, selectionArgs, null);
                        if (thumbCursor.moveToFirst()) {
                            videoInfo.setThumbPath(thumbCursor.getString(cursor.getColumnIndexOrThrow(thumbColumns[0])));
                        }
                    } catch (Exception e) {
                        // A failed lookup posts a failure to the view, but the scan carries on, so
                        // a success with the list can follow it.
                        UIThread.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                videoChooseView.onRefreshFaiulure();
                            }
                        });
                    } finally {
                        if (thumbCursor != null) {
                            thumbCursor.close();
                        }
                    }

                }
                File file = null;
                if (!StringUtil.isEmpty(videoInfo.getThumbPath())) {
                    file = new File(videoInfo.getThumbPath());
                }
                // With no stored thumbnail, or one whose file is gone, a micro thumbnail is made
                // from the video itself and saved; if saving fails the thumb path becomes empty,
                // yet the video is still listed.
                if (file == null || (file != null && !file.exists())) {
                    if(context.isDestroyedCompatible()) {
                        cursor.moveToNext();
                        continue;
                    }
                    // 如果没有对应的缩略图则通过Video的路径得到Video的缩略图
                    Bitmap thumb = ThumbnailUtils.createVideoThumbnail(videoInfo.getFilePath(),
                            MediaStore.Images.Thumbnails.MICRO_KIND);
                    // 将Bitmap保存到文件并返回缩略图的文件路径
                    String thumb_path = saveBitmap(thumb, "thumb_" + thumb_key);
                    // 得到缩略图的路径
                    videoInfo.setThumbPath(thumb_path);
                    videoList.add(videoInfo);
                } else {
                    videoList.add(videoInfo);
                }
                cursor.moveToNext();
            }
        } catch (Exception e) {
            UIThread.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    videoChooseView.onRefreshFaiulure();
                }
            });
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        UIThread.getInstance().post(new Runnable() {
            @Override
            public void run() {
                videoChooseView.onRefreshSuccess(videoList);
            }
        });
    }

    /**
     * videoUnit 1 gives kilobytes, 2 gives megabytes and any other value gives bytes, each by
     * integer division; -1 comes back when the file is absent.
     */
    private long computeFileSize(String filePath, int videoUnit) throws Exception {
        File file = new File(filePath);
        long s = -1;
        if (file.exists()) {
            FileInputStream fis = new FileInputStream(file);
            // The file length, since available() stops at the int range.
            s = file.length();
            fis.close();
            if (videoUnit == 1) {
                s = s / 1024;
            }
            if (videoUnit == 2) {
                s = s / 1024 / 1024;
            }
        } else {
            file.createNewFile();
            LogUtil.e("VideoChooseActivity", "文件不存在");
        }
        return s;
    }

    /**
     * Returns the saved path, or "" when the bitmap is null or has zero bytes or writing fails. A
     * file that already exists at the target path is returned as is, without being written over.
     */
    private String saveBitmap(Bitmap bitmap, String bitmap_name) {
        String thumb_path = "";
        if (bitmap != null) {
            if (bitmap == null || bitmap.getByteCount() > 0) {
                thumb_path = getThumbFilePath(bitmap_name);

                File target_file = new File(thumb_path);
                if (!target_file.exists()) {
                    String result_url = "";
                    try {

                        FileOutputStream fos = new FileOutputStream(thumb_path);
                        try {
                            // The image is written as JPEG at quality 100. The stream is closed in
                            // finally even if compress or flush throws, and result_url is set only
                            // after a full write.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            fos.flush();
                        } finally {
                            fos.close();
                        }
                        result_url = thumb_path;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    thumb_path = result_url;
                }
            }
        }
        return thumb_path;
    }

    /**获取视频缩略文件存储路径*/
    private String getThumbFilePath(String title) {
        // The directory string is joined directly, so it must end with a separator; "clip_12"
        // gives "<dir>thumb_clip_12.jpeg".
        return StorageUtil.getDirectoryByDirType(StorageType.TYPE_IMAGE) + "thumb_" + title + ".jpeg";
    }
}
