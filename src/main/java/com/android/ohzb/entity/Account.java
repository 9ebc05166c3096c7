/*
 * Holds one signed-in user: the profile and config response, the uid and the token. The
 * constructor turns the login type into one of three flags and also keeps the raw value.
 * AccountSet builds instances through its factory.
 */
package com.android.ohzb.entity;

import com.android.ohzb.entity.netbean.SyncMeResp;

/**
 * 一个账户，主要包括user信息、token等
 */
public class Account {
	private SyncMeResp syncMeResp;
	private String uid;
	private String token;

       /**
         * 表示qq、微信、微博三种身份的登录。
         */
        private boolean isQqLogin;
        private boolean isWechatLogin;
        private boolean isWeiBoLogin;
        
        private int loginType;
        
	private static final String ACCOUNT_QQ_LOGIN_KEY = "Account_Qq_Login";
	private static final String ACCOUNT_WECHAT_LOGIN_KEY = "Account_Wechat_Login";
	private static final String ACCOUNT_SINAWEIBO_LOGIN_KEY = "Account_SinaWeibo_Login";
	private static final String CURRENT_LOGIN_TYPE = "current_login_type";

	/**
	 * Takes its arguments in the order syncMeResp, uid, token. AccountSet.newAccountSet passes
	 * them as token, uid, so check the order when adding callers.
	 */
	public Account(SyncMeResp syncMeResp, String uid, String token, int loginType) {
		this.syncMeResp = syncMeResp;
		this.uid = uid;
		this.token = token;
	       // Only 1, 2 and 3 set a flag. Any other value leaves all three flags false, but it is
	       // still stored in loginType.
	       if(loginType == 1){
                    isQqLogin = true;
                }else if(loginType == 2){
                    isWechatLogin = true;
                }else if(loginType == 3){
                    isWeiBoLogin = true;
                }
             this.loginType = loginType;
	}

	@Override
	public boolean equals(Object o) {
		// Equality compares only uid. Two accounts with the same uid but different tokens or login
		// types are equal.
		if (o instanceof Account) {
			Account account = (Account) o;
			return account.uid.equals(this.uid);
		}
		return false;
	}

	

	/**
	 * Reads straight through syncMeResp, which the constructor stores exactly as it is given.
	 */
	public SyncMeResp.UserEntity getUser() {
		return syncMeResp.user;
	}
	public SyncMeResp.ConfigEntity getConfig() {
		return syncMeResp.config;
	}

	public String getUid() {
		return uid;
	}

	public String getToken() {
		return token;
	}

        public boolean isQqLogin() {
            return isQqLogin;
        }

        public boolean isWechatLogin() {
            return isWechatLogin;
        }

        public boolean isSinaWeiboLogin() {
            return isWeiBoLogin;
        }

        public int getCurrentLoginType() {
           return loginType;
        }
}
