/* Replacement for the image picker's preview screen (not served here): it hands the images back unchanged (1005). */
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ImagePreviewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        data.putExtra("extra_image_items", getIntent().getSerializableExtra("extra_image_items"));
        setResult(1005, data);
        finish();
    }
}
