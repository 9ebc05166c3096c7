/*
 * Reads the device's phone contacts through the application context's content resolver and returns
 * them as YzContact entries, one per accepted phone number. getContacts walks the contacts table
 * and asks getPhoneNumbers for the numbers of each contact that reports having one. If that yields
 * nothing, it falls back to the phone data rows and then to two SIM card tables, in that order.
 * Each source passes numbers through normalizePhone and isValidPhone, so only 11-character numbers
 * starting with 1 survive. Exceptions are logged or ignored, so callers get whatever was
 * collected, possibly an empty list.
 */
package com.android.ohzb.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;

import com.android.ohzb.YzApplication;
import com.android.ohzb.entity.yzcontacts.YzContact;

import java.util.ArrayList;

public class ContactUtils {
  
  /**
   * Entries are merged at the end by ListUtils.removeDuplicates, which compares with equals, so
   * whether two entries count as the same depends on how YzContact defines equals.
   */
  public static ArrayList<YzContact> getContacts() {
    ArrayList<YzContact> contacts = new ArrayList<YzContact>();

    try {
      ContentResolver vContentResolver = YzApplication.appContext.getContentResolver();
      Cursor vCursor = vContentResolver.query(Contacts.CONTENT_URI, null, null, null, null);
      // An empty or missing contacts table skips straight to the fallback sources below.
      if (vCursor == null || vCursor.getCount() <= 0) {
        // do nothing
      } else {
        while (vCursor.moveToNext()) {
          YzContact yzContact = new YzContact();
          long contactsId = vCursor.getLong(vCursor.getColumnIndex(Contacts._ID));
          yzContact     .contactsId         = contactsId;
          yzContact     .displayName     = vCursor.getString(vCursor.getColumnIndex(Contacts.DISPLAY_NAME));

          ArrayList<String> phoneNumbers = null;
          // A zero flag leaves phoneNumbers null, so the contact is dropped without querying the
          // phone table.
          final int hasPhone = vCursor.getInt(vCursor.getColumnIndex(Contacts.HAS_PHONE_NUMBER));
          if (hasPhone > 0) {
             phoneNumbers = getPhoneNumbers(contactsId);
          }
          
          if (phoneNumbers == null || phoneNumbers.size() == 0) {
            //do nothing
          } else {
            // The first number stays on the base entry; each further number becomes its own entry
            // with the same id and name, so one contact can produce several list items.
            yzContact.phoneNumber = normalizePhone(phoneNumbers.get(0));
            if (isValidPhone(yzContact.phoneNumber))
              contacts.add(yzContact);
            
            for (int i = 1; i < phoneNumbers.size(); ++i) {
              YzContact sameContact = new YzContact();
              sameContact.contactsId = contactsId;
              sameContact.displayName = yzContact.displayName;
              sameContact.phoneNumber = phoneNumbers.get(i);
              if (isValidPhone(normalizePhone(sameContact.phoneNumber)))
                contacts.add(sameContact);
            }
          }
        }

        if (!vCursor.isClosed()) {
          vCursor.close();
        }
      }

      // The fallback runs only when the main pass added nothing, for example when every stored
      // number failed validation.
      if (contacts.size() == 0) {
        loadPhoneAndSimContacts(contacts);
      }

      ListUtils.removeDuplicates(contacts);
    } catch (Exception e) {
      LogUtils.logDebug("read contacts has exception ==> ContactUtils");
      e.printStackTrace();
    }

    return contacts;
  }

  /**
   * Returns null when the contact has no phone rows, but an empty list when rows exist and none is
   * valid or the read fails. A stored "+86 139-0000-0000" becomes "0086 13900000000", then
   * "008613900000000", and normalizePhone then strips it to "13900000000", which is kept.
   */
  public static ArrayList<String> getPhoneNumbers(long contactsId) {
    ArrayList<String> phoneNumbers = new ArrayList<String>();

    try {
      ContentResolver vContentResolver = YzApplication.appContext.getContentResolver();
      Cursor vCursor = vContentResolver.query(Phone.CONTENT_URI, null, Phone.CONTACT_ID + " = " + contactsId, null,
          null);
      if (vCursor == null || vCursor.getCount() <= 0) {
        return null;
      }

      while (vCursor.moveToNext()) {
        final String vPhoneNumber = vCursor.getString(vCursor.getColumnIndex(Phone.NUMBER));

        String replaceAllBlank;
        // Because "+" is turned into "00" first, a "+86" prefix reaches normalizePhone as "0086"
        // and is stripped there.
        replaceAllBlank = vPhoneNumber.replace("+", "00");
        replaceAllBlank = replaceAllBlank.replaceAll("-", "");
        // The pattern also matches empty runs, and replacing those with nothing leaves the string
        // unchanged.
        replaceAllBlank = replaceAllBlank.replaceAll("\\s*", "");
        replaceAllBlank = normalizePhone(replaceAllBlank);

        if (isValidPhone(replaceAllBlank))
          phoneNumbers.add(replaceAllBlank);
      }
      vCursor.close();
    } catch (Exception e) {
      LogUtils.logDebug("read contacts has exception ==> ContactUtils2");
      e.printStackTrace();
    }

    return phoneNumbers;
  }

  private static void loadPhoneAndSimContacts(ArrayList<YzContact> contacts) {
    LogUtils.logError("getPhoneOrSimcardContacts");
    // 1. 得到内容提供者
    ContentResolver resolver = YzApplication.appContext.getContentResolver();
    // 2. 查询电话数据：联系人姓名、号码、原始联系人id
    Uri uri = Uri.parse("content://com.android.contacts/data/phones");
    // Columns are later read by position, so this order fixes index 0 as name, 1 as number and 2
    // as raw contact id. The id stored is therefore the raw contact id, not the contact id.
    String[] projection = {"display_name", "data1", "raw_contact_id"};
    Cursor cursor;
    try {
      cursor = resolver.query(uri, projection, null, null, null);
      if (cursor != null && cursor.getCount() > 0) {
        while (cursor.moveToNext()) {
          final YzContact contact = new YzContact();
          final String number = cursor.getString(1);
          // Unlike getPhoneNumbers, spaces and dashes are not removed here, so a number stored
          // with separators fails the 11-character check.
          final String normalPhone = normalizePhone(number);
          if (!isValidPhone(normalPhone))
            continue;
          contact.phoneNumber = normalPhone;
          contact.contactsId = cursor.getLong(2);
          contact.displayName = cursor.getString(0);
          contacts.add(contact);
        }
      }
      if (cursor != null) {
        cursor.close();
      }
    } catch (Exception e) {
      LogUtils.logError("getPhoneContacts exception:" + e.getMessage());
    }
    
    // The SIM tables are tried only when the phone data gave nothing, and the second table only
    // when the first also added nothing. Any exception is ignored.
    try {
      if (contacts.size() == 0) {
        addSimContacts(contacts, YzApplication.appContext, Uri.parse("content://icc/adn"));
        if (contacts.size() == 0) {
          addSimContacts(contacts, YzApplication.appContext, Uri.parse("content://sim/adn"));
        }
      }
    } catch (Exception e) {}
}
  
  /**
   * Reads the name from column 0 and the number from column 1 by position. contactsId is left at
   * its default because the SIM rows supply no id. Query errors propagate to the caller's try
   * block.
   */
  private static void addSimContacts(ArrayList<YzContact> contacts, Context context, Uri uri) {
    LogUtils.logError("getSimContacts");
    Cursor cursor = null;
    ContentResolver resolver = context.getContentResolver();
    cursor = resolver.query(uri, null, null, null, null);
    if (cursor != null) {
      if (cursor.getCount() > 0) {
        while (cursor.moveToNext()) {
          String number = cursor.getString(1);
          final String normalPhone = normalizePhone(number);
          if (!isValidPhone(normalPhone))
            continue;
            
          String name = cursor.getString(0);
          YzContact contact = new YzContact();
          contact.phoneNumber = normalPhone;
          contact.displayName = name;
          contacts.add(contact);
        }
        cursor.close();
      }
    }
  }
  
  private static boolean isValidPhone(String phoneNumber) {
    // For example, "13900000000" passes, while "02112345678" fails on the first character and
    // "1390000000" fails on length.
    if (StringUtils.isBlank(phoneNumber) || !phoneNumber.startsWith("1") || phoneNumber.length() != 11)
      return false;
    return true;
  }

  private static String normalizePhone(String phoneNumber) {
    // Blank input maps to null, which isValidPhone then rejects.
    if (StringUtils.isBlank(phoneNumber))
      return null;
    
    if (phoneNumber.startsWith("0086"))
      phoneNumber = phoneNumber.substring(4);
    else if (phoneNumber.startsWith("+86"))
      phoneNumber = phoneNumber.substring(3);
    return phoneNumber;
  }
}
