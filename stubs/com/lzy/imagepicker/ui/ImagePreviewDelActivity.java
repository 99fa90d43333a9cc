/*
 * Replacement for the image picker's preview-and-delete screen (not served here). It deletes the
 * image the caller selected ("selected_image_position") from a copy of its list and hands the rest
 * back (1005).
 */
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;

public class ImagePreviewDelActivity extends Activity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<ImageItem> given = (ArrayList<ImageItem>) getIntent().getSerializableExtra("extra_image_items");
        // a copy, as a device's parcelled extra is: the caller's list stays as it was
        ArrayList<ImageItem> items = given == null ? null : new ArrayList<>(given);
        int position = getIntent().getIntExtra("selected_image_position", -1);
        if (items != null && position >= 0 && position < items.size()) items.remove(position);
        Intent data = new Intent();
        data.putExtra("extra_image_items", items);
        setResult(1005, data);
        finish();
    }
}
