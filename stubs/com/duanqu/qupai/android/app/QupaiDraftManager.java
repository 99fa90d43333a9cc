/* Stand-in for the Qupai draft store (a camera recorder is a device, not rebuilt here); it keeps no drafts. */
package com.duanqu.qupai.android.app;

import android.content.Intent;

public class QupaiDraftManager {
    public void deleteDraft(Intent data) {
    }
}
