/*
 * Contract for fetching the full school list, with the result delivered through a callback.
 */
package com.ixnolix.base.person.api.bizs;

import android.content.Context;

import com.ixnolix.base.app.common.api.callback.IResultCallback;

public interface ISchoolBiz {
    void fetch(Context context, IResultCallback resultCallback);
}
