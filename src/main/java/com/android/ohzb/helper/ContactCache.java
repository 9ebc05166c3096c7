/*
 * Process-wide holder for three contact lists: the full YzContact records, the phone contacts and
 * the pending contacts. It also keeps ready and syncing flags that other code sets and reads.
 * syncContacts rewrites the stored contact table from the cached YzContact list, then clears the
 * syncing flag.
 */
package com.android.ohzb.helper;

import com.android.ohzb.dao.PhoneContactDao;
import com.android.ohzb.entity.yzcontacts.ContactEntity;
import com.android.ohzb.entity.yzcontacts.YzContact;

import java.util.List;

/**
 * 联系人缓存辅助类
 *
 */
public class ContactCache {
	private List<YzContact> yzContacts;//YzContact本地记录的完整联系人使用
	private List<ContactEntity> phoneContacts;
	private List<ContactEntity> pendingContacts;

	private boolean syncing;

	private static ContactCache instance;
	private boolean contactsReady;

	/**
	 * Every call takes the class lock before checking, so only one instance is ever built.
	 */
	public static ContactCache getInstance() {
		synchronized (ContactCache.class) {
			if (instance == null) {
				instance = new ContactCache();
			}
		}
		return instance;
	}

	private ContactCache() {
	}

	public void setContactsReady(boolean ready) {
		this.contactsReady = ready;
	}

	public void setPhoneContacts(List<ContactEntity> contacts) {
		this.phoneContacts = contacts;
	}
	
	public void setYzContacts(List<YzContact> yzs){
		this.yzContacts = yzs;
	}
	
	public List<YzContact> getYzContacts(){
		return this.yzContacts;
	}

	public List<ContactEntity> getPhoneContacts() {
		return phoneContacts;
	}

	public void setPendingContacts(List<ContactEntity> contacts) {
		this.pendingContacts = contacts;
	}

	public List<ContactEntity> getPendingContacts() {
		return pendingContacts;
	}

	public boolean isSyncing() {
		return syncing;
	}

	public void setSyncing(boolean syncing) {
		this.syncing = syncing;
	}

	/**
	 * Deletes every stored contact first, so a null or empty yzContacts leaves the table empty.
	 * Syncing is cleared afterwards whether or not anything was saved.
	 */
	public void syncContacts() {
		PhoneContactDao.getInstance().deleteAllContacts();
		if(yzContacts != null && !yzContacts.isEmpty()){
			for (YzContact c : yzContacts) {
				PhoneContactDao.getInstance().saveContactEntity(c);
			}
		}
		
		syncing = false;
	}
}
