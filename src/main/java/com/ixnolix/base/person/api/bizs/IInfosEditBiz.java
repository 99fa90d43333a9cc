/*
 * Declares the two profile submissions, a first-time fill-in and a later edit, each passing the
 * field values and reporting the outcome through an IResultCallback.
 */
package com.ixnolix.base.person.api.bizs;

import android.content.Context;

import com.ixnolix.base.app.common.api.callback.IResultCallback;

/**
 * 提交个人资料：首次填写（fillIn）和修改（edit），只提交有值的字段
 */
public interface IInfosEditBiz {

    /**
     * Unlike edit, fill-in takes gender as an int and a nickname, and has no job, income or
     * height.
     */
    void fillIn(Context context, String head_url, String head_tone, int gender, String birthday, String city, String about_me, String pics, String school, String grade, String voice_url, int voice_seconds, String nickname, IResultCallback resultCallback);

    /**
     * Edit takes name, job, income and height in place of gender and nickname; height is passed as
     * a String.
     */
    void edit(Context context, String head_url, String head_tone, String name, String birthday, String city, String about_me, String job, String income, String school, String grade, String voice_url, int voice_seconds, String height, IResultCallback resultCallback);
}
