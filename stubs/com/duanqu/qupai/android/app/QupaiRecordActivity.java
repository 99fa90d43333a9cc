/*
 * Stand-in for the Qupai recorder screen (a camera recorder is a device, not rebuilt here). It
 * "records" by writing the video and thumbnail files at the paths the caller gave, unless a file
 * is there already (one a test put there), and returns them.
 */
package com.duanqu.qupai.android.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class QupaiRecordActivity extends Activity {
    public static final String EXTRA_VIDEO_PATH = "qupai.video_path";
    public static final String EXTRA_THUMBNAIL_PATH = "qupai.thumbnail_path";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String video = getIntent().getStringExtra(EXTRA_VIDEO_PATH);
        String thumb = getIntent().getStringExtra(EXTRA_THUMBNAIL_PATH);
        try {
            File v = new File(video);
            if (!v.exists()) {
                v.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(v)) {
                    out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
                }
            }
            File t = new File(thumb);
            if (!t.exists()) {
                Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.DKGRAY);
                try (FileOutputStream out = new FileOutputStream(t)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            }
            Intent data = new Intent();
            data.putExtra(EXTRA_VIDEO_PATH, video);
            data.putExtra(EXTRA_THUMBNAIL_PATH, thumb);
            setResult(RESULT_OK, data);
        } catch (IOException | RuntimeException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
