/*
 * Saves the user name under the "UserName" preference key and reads it back through
 * StringUtils.blankToEmpty.
 */
package com.android.ohzb.helper;

import com.android.ohzb.util.PrefUtils;
import com.android.ohzb.util.StringUtils;

/**
 * 保存用户名在本地
 */
public class UserNameStore {

    public static void saveUserName(String name) {
        PrefUtils.putString("UserName", name);
    }

    public static String getUserName() {
        return StringUtils.blankToEmpty(PrefUtils.getString2("UserName"));
    }
}
