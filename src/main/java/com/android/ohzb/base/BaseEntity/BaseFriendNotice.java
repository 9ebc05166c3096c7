/*
 * Marker subclass of BaseNotice that adds no fields or behaviour.
 */
package com.android.ohzb.base.BaseEntity;

public class BaseFriendNotice extends BaseNotice {

}
