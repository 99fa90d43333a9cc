/*
 * Replacement for the image picker's gallery screen (not served here). The gallery is the
 * pictures folder of the app's external storage: it returns the newest images there, as many as
 * the picker's limit allows (one in single mode), with result code 1004; none found cancels.
 * Taking a photo ("TAKE") needs a camera, a device: it picks the newest image the same way.
 */
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class ImageGridActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File[] files = dir == null ? null : dir.listFiles((d, name) -> name.matches("(?i).*\\.(png|jpe?g|webp)$"));
        ArrayList<ImageItem> items = new ArrayList<>();
        if (files != null) {
            Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            int limit = ImagePicker.getInstance().isMultiMode() && !getIntent().getBooleanExtra("TAKE", false)
                    ? ImagePicker.getInstance().getSelectLimit() : 1;
            for (int i = 0; i < files.length && items.size() < limit; i++) {
                ImageItem item = new ImageItem();
                item.path = files[i].getAbsolutePath();
                item.name = files[i].getName();
                item.size = files[i].length();
                item.addTime = files[i].lastModified();
                items.add(item);
            }
        }
        if (items.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            Intent data = new Intent();
            data.putExtra("extra_result_items", items);
            setResult(1004, data);
        }
        finish();
    }
}
