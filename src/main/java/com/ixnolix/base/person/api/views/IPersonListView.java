/*
 * Callbacks for user info, photo upload with an array of URLs, photo submit and photo deletion,
 * which passes back ImageItem entries with a message.
 */
package com.ixnolix.base.person.api.views;

import com.lzy.imagepicker.bean.ImageItem;

import java.util.List;

public interface IPersonListView {

    void getUserInfoSuccess(String msg);

    void getUserInfoFailure(String error);

    void uploadPhotoSuccess(String[] urls);

    void doPhotoFailure(String error);

    void submitPhotoSuccess(String msg);

    void deletePhotoSuccess(List<ImageItem> items, String msg);
}
