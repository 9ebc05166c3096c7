/*
 * A list of accounts plus the index of the one in use. The factory starts a set with a single
 * account selected.
 */
package com.android.ohzb.entity;

import com.android.ohzb.entity.netbean.SyncMeResp;

import java.util.ArrayList;
import java.util.List;

/**
 * 账户集合
 */
public class AccountSet {
	private List<Account> accounts;
	private int currentIndex;

	public List<Account> getAccounts() {
		return accounts;
	}

	public void setAccounts(List<Account> accounts) {
		this.accounts = accounts;
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	public void setCurrentIndex(int currentIndex) {
		this.currentIndex = currentIndex;
	}

	/**
	 * Builds a one-element list and sets currentIndex to 0, so the new account is the selected
	 * one. The index is not checked against the list size anywhere.
	 */
	public static AccountSet newAccountSet(String token, String uid, SyncMeResp syncMeResp, int loginType) {
		AccountSet accountSet = new AccountSet();
		List<Account> accounts = new ArrayList<Account>();
		accounts.add(new Account(syncMeResp, uid, token, loginType));
		accountSet.setAccounts(accounts);
		accountSet.setCurrentIndex(0);
		return accountSet;
	}
}
