/*
 * Base for stored chat records. message is protected, so subclasses and classes in this package
 * can read it; the no-argument constructor leaves it null.
 */
package com.android.ohzb.entity.im.chat;

import com.android.ohzb.entity.im.chat.core.base.BaseMessage;

/**
 * A stored chat record: holds the message it was made from (null when built without one).
 */
public class BaseMessageRecord {

    protected BaseMessage message;

    public BaseMessageRecord() {}

    public BaseMessageRecord(BaseMessage message) {
        this.message = message;
    }
}
