/*
 * Mirrors phone contacts in the phone_contact table: getAllContacts reads every row into YzContact
 * objects, saveContact inserts one row, and deleteAllContacts clears the table; the instance is
 * created on the first getInstance call.
 */
package com.android.ohzb.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.android.ohzb.base.BaseDao;
import com.android.ohzb.entity.yzcontacts.YzContact;

import java.util.ArrayList;
import java.util.List;

public class PhoneContactDao extends BaseDao<YzContact> {
	private static PhoneContactDao instance;

	public static PhoneContactDao getInstance() {
		if (instance == null) {
			instance = new PhoneContactDao();
		}
		return instance;
	}

	public List<YzContact> getAllContacts() {
		List<YzContact> list = new ArrayList<>();
		// No selection or order is given, so all rows come back in the table's default order; a
		// null cursor yields an empty list.
		Cursor cursor = queryValues(null, null, null);
		while (null != cursor && cursor.moveToNext()) {
			String phoneNumber = cursor.getString(cursor.getColumnIndex(YZ_COLUMN_PHONE));
			String displayName = cursor.getString(cursor.getColumnIndex(YZ_COLUMN_PHONE_NAME));
			long contactsId = cursor.getLong(cursor.getColumnIndex(YZ_COLUMN_P_ID));

			YzContact yzContact = new YzContact();
			yzContact.contactsId = contactsId;
			yzContact.displayName = displayName;
			yzContact.phoneNumber = phoneNumber;

			list.add(yzContact);
		}
		closeCursor(cursor);
		closeDatabase();
		return list;
	}

	/**
	 * Each call inserts a new row without checking for an existing contact; returns true when the
	 * insert yields a positive row id.
	 */
	public boolean saveContact(String displayName, long contactsId, String phoneNumber) {
		ContentValues values = new ContentValues();
		values.put(YZ_COLUMN_P_ID, contactsId);
		values.put(YZ_COLUMN_PHONE_NAME, displayName);
		values.put(YZ_COLUMN_PHONE, phoneNumber);
		return insertValues(values) > 0;
	}

	public boolean saveContactEntity(YzContact contact) {
		return saveContact(contact.displayName, contact.contactsId, contact.phoneNumber);
	}

	public boolean deleteAllContacts(){
		// Returns false when the table was already empty.
		int rows = deleteValues(null, null);
		return rows>0;
	}

	private static final String YZ_COLUMN_PHONE_NAME = "yz_column_phone_name";
	private static final String YZ_COLUMN_PHONE = "yz_column_phone";
	private static final String YZ_COLUMN_P_ID = "yz_column_phone_id";

	@Override
	protected String getTableName() {
		return "phone_contact";
	}
}
