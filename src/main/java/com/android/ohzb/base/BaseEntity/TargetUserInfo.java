/*
 * A UserInfo that also carries an int toUid field.
 */
package com.android.ohzb.base.BaseEntity;

public class TargetUserInfo extends UserInfo {
    public int toUid;
}
