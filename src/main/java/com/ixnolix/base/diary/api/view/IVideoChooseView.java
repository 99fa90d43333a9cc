/*
 * Callbacks delivering a loaded list of VideoInfo entries, or a failure signal that carries no
 * detail.
 */
package com.ixnolix.base.diary.api.view;

import com.ixnolix.base.diary.api.model.VideoInfo;

import java.util.List;

public interface IVideoChooseView {

    void onRefreshSuccess(List<VideoInfo> videoList);

    void onRefreshFaiulure();
}
