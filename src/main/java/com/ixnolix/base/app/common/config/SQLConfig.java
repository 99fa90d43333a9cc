/*
 * Names for the account table and the base-info table and their columns, plus an authority string.
 * Both tables use the same generic _column_N names, for example _column_1 is the uid in each. A
 * column name alone therefore does not say which table it belongs to, so always pair it with its
 * table constant.
 */
package com.ixnolix.base.app.common.config;

import android.provider.BaseColumns;

public interface SQLConfig {

    String AUTHORITY = "com.ixnolix.base.table.provider";

    String TABLE_NAME_USER_ACCOUNT = "table_1";
    /**
     * BaseColumns._ID is "_id", the row id column name that Android cursor-based APIs expect.
     */
    String COLUMN_NAME_USER_ACCOUNT_ID = BaseColumns._ID;
    String COLUMN_NAME_USER_ACCOUNT_UID = "_column_1";
    String COLUMN_NAME_USER_ACCOUNT_TOKEN = "_column_2";
    String COLUMN_NAME_USER_ACCOUNT_PHONE = "_column_3";
    String COLUMN_NAME_USER_ACCOUNT_WEIXIN_NICKNAME = "_column_4";

    String TABLE_NAME_USER_BASEINFO = "table_2";
    String COLUMN_NAME_USER_BASEINFO_ID = BaseColumns._ID;
    String COLUMN_NAME_USER_BASEINFO_UID = "_column_1";
    String COLUMN_NAME_USER_BASEINFO_NICKNAME = "_column_2";
    String COLUMN_NAME_USER_BASEINFO_GENDER = "_column_3";
    String COLUMN_NAME_USER_BASEINFO_HEAD_URL = "_column_4";
    String COLUMN_NAME_USER_BASEINFO_HEAD_TONE = "_column_5";
    String COLUMN_NAME_USER_BASEINFO_BIRTHDAY = "_column_6";
    String COLUMN_NAME_USER_BASEINFO_CITY = "_column_7";
    String COLUMN_NAME_USER_BASEINFO_SCHOOL = "_column_8";
    String COLUMN_NAME_USER_BASEINFO_GRADE = "_column_9";
    String COLUMN_NAME_USER_BASEINFO_ABOUT_ME = "_column_10";
    String COLUMN_NAME_USER_BASEINFO_VOICE_URL = "_column_11";
    String COLUMN_NAME_USER_BASEINFO_PHOTOS = "_column_12";
    String COLUMN_NAME_USER_BASEINFO_JOB = "_column_13";
    String COLUMN_NAME_USER_BASEINFO_INCOME = "_column_14";

}
