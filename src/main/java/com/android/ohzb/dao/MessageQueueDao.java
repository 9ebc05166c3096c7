/*
 * Queues outgoing chat packets in a local table. One shared instance writes each packet as a row
 * holding its JSON form, message id, time, recipient and the sending status.
 */
package com.android.ohzb.dao;

import android.content.ContentValues;

import com.android.ohzb.base.BaseDao;
import com.android.ohzb.socket.YzMessage;
import com.android.ohzb.util.JsonUtils;

/**
 * Outbox of the chat packets sent to the IM server, kept in messages_queue_table.
 */
public class MessageQueueDao extends BaseDao<YzMessage> {

	/** 发送中 */
	public static final int STATUS_SENDING = 0;

	private static MessageQueueDao instance;

	/**
	 * Synchronized on the class, so two threads making the first call still end up with one shared
	 * instance.
	 */
	public synchronized static MessageQueueDao getInstance() {
		if (instance == null) {
			instance = new MessageQueueDao();
		}
		return instance;
	}

	private MessageQueueDao() {
	}

	@Override
	protected String getTableName() {
		return "messages_queue_table";
	}

	/**
	 * Stores the packet as sending; returns the row id, or 0 when there is no database.
	 */
	public synchronized long addPacket(YzMessage message, String msgid, long toUid) {
		ContentValues values = newValues();
		// The whole message is serialized into this one column; its time and the recipient are
		// also copied into their own columns.
		putString(values, "chat_packet", JsonUtils.toJson2(message));
		putString(values, "chat_msgid", msgid);
		putLong(values, "chat_time", message.getTimer());
		putLong(values, "chat_to_uid", toUid);
		putInt(values, "chat_status", STATUS_SENDING);
		return insertValues(values);
	}
}
