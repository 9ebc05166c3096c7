/*
 * Contact with an id, a phone number and a display name; equality compares only the phone number,
 * ignoring id and name.
 */
package com.android.ohzb.entity.yzcontacts;

import com.android.ohzb.util.StringUtils;

public class YzContact {

	public long contactsId;

	public String phoneNumber;

	public String displayName;

	@Override
	public boolean equals(Object o) {

		if (o.getClass() != getClass())
			return false;
		YzContact ob = (YzContact) o;
		return this.phoneNumber.equals(ob.phoneNumber);
	}

	/**
	 * Equal numbers share their last eight characters, so equal contacts always hash alike;
	 * numbers shorter than eight characters all hash to 0.
	 */
	@Override
	public int hashCode() {

		// 以号码的后 8 位计算哈希
		return (phoneNumber.length() < 8) ? 0 : StringUtils.toInt((Object) phoneNumber
				.substring(phoneNumber.length() - 8, phoneNumber.length()));
	}

	@Override
	public String toString() {
		return "YzContact [contactsId=" + contactsId + ", phoneNumber="
				+ phoneNumber + ", displayName=" + displayName + "]";
	}
}
