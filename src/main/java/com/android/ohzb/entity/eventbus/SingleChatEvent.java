/*
 * Event object with a type code and an optional payload; code 1 is the only one defined here.
 */
package com.android.ohzb.entity.eventbus;

public class SingleChatEvent {
	public static final int TYPE_BLACK_LIST = 1;
	public int type;
	public Object obj;

	public SingleChatEvent(int type, Object obj) {
		this.type = type;
		this.obj = obj;
	}

	/**
	 * Leaves obj null.
	 */
	public SingleChatEvent(int type) {
		this.type = type;
	}


}
