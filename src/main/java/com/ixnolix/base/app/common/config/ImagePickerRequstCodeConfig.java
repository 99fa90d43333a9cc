/*
 * Request codes for taking or choosing a photo and for preview screens; each value from 9988 to
 * 9996 is distinct, so a result handler can tell the sources apart.
 */
package com.ixnolix.base.app.common.config;

public interface ImagePickerRequstCodeConfig {

    int PHOTO_REQEUST_CODE_TAKE = 9988;
    int PHOTO_REQEUST_CODE_CHOOSE = 9989;

    int PREVIEW_REQUEST_CODE_TEST_GALLERY = 9991;
    int PREVIEW_REQUEST_CODE_RELEASE_ACTIVITY = 9992;
    int PREVIEW_REQUEST_CODE_GRIEVANCES_ACTIVITY = 9993;
    int PREVIEW_REQUEST_CODE_FILL_INFOS_ACTIVITY = 9994;
    int PREVIEW_REQUEST_CODE_PERSON_LIST_FRAGMENT = 9995;
    int PREVIEW_REQUEST_CODE_INFOS_FILLIN_ACTIVITY = 9996;

}
