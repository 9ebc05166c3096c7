/*
 * Drives a login either with a phone account and password or through a third-party platform
 * authorization, then syncs the friend list before reporting success. Each entry point stores the
 * caller's callback, plus either the account and password or the third-party user info, in fields.
 * loginListener reads these fields when LoginManager answers, then either opens the registration
 * screen for codes -10, -11 and -26 or reports failure. On onUserSynced it clears old user data
 * and starts a friend sync, whose SyncListener finally calls onSuccess or onFailure. Because each
 * call overwrites these fields, one instance follows one login at a time.
 */
package com.android.ohzb.helper;

import com.android.ohzb.R;
import com.android.ohzb.YzApplication;
import com.android.ohzb.base.BaseActivity;
import com.android.ohzb.entity.RegisterBean;
import com.android.ohzb.entity.ThirdUserInfoBean;
import com.android.ohzb.entity.netbean.LoginRequest;
import com.android.ohzb.ui.activity.RegisterSexNickName_;
import com.android.ohzb.util.AppLogoutHelper;
import com.android.ohzb.util.LogUtils;

/**
 * 第三方登陆
 */
public class ThirdPartyLogin{
    
    /** 
     * 登陆回调接口（登陆成功的同时获取好友列表成功）
     *         
     */
    public interface LoginCallback{
        /**
         * 登陆成功
         * 
         */
        public void onSuccess();
        /**
         * 登陆失败
         * 
         * @param msg    错误信息，可为空
         */
        public void onFailure(String msg);
    }

    private BaseActivity activity;
    private LoginCallback callback;
    
    private String account;
    private String password;
    
    //第三方用户信息
    private ThirdUserInfoBean userInfo;

    public ThirdPartyLogin(BaseActivity activity){
        this.activity = activity;
    }
       
    /**
     * 登陆（支持手机登陆和第三方登陆）
     * 
     * @param loginType    登陆类型，4为手机登陆，其余为第三方登陆
     * @param account    手机登陆账号
     * @param password    手机登陆密码
     * @param callback    {@link LoginCallback}
     */
    public void login(int loginType, String account, String password, LoginCallback callback){
        // Only 4 means account login; every other value is passed on as the platform type for
        // authorization.
        if(loginType == 4){
            loginWithAccount(account, password, callback);
        }else{
            loginWithPlatform(loginType, callback);
        }
    }
    
    /**
     * 手机登陆（用户名和密码登陆）
     * 
     * @param callback    {@link LoginCallback}
     */
    public void loginWithAccount(String account, String password, LoginCallback callback) {
        this.callback = callback;
        this.account = account;
        this.password = password;
        LoginManager.getInstance().loginWithPassword(loginListener, account, password);
    }
    
    /**
     * 使用第三方账号信息登陆
     * 
     * @param callback {@link LoginCallback}
     */
    public void loginWithThirdUser(ThirdUserInfoBean userInfo, LoginCallback callback){
        // account and password are left as they were, so a -10 or -11 result after this path
        // carries earlier values, or null if none were set.
        this.userInfo = userInfo;
        this.callback = callback;
        LoginManager.getInstance().loginByType(loginListener, userInfo.openId, userInfo.openType);
    }
    
    /**
     * 使用第三方账号登陆
     * 
     * @param loginType    第三方登陆类型
     * @param callback    {@link LoginCallback}
     */
    public void loginWithPlatform(int loginType, LoginCallback callback){
        
        this.callback = callback;
        
        // This local listener handles platform authorization; it is distinct from the authCallback
        // field, which is the friend-sync listener.
        ThirdPartyAuthManager.AuthListener authCallback = new ThirdPartyAuthManager.AuthListener() {
            
            @Override
            public boolean onSuccess(int openType, ThirdUserInfoBean userInfo) {
                
                ThirdPartyAuthManager.getInstance().clearListener();
                
                // With null userInfo nothing further happens, and the caller's callback is not
                // invoked.
                if(userInfo != null){
                    LogUtils.logInfo(userInfo.toString());
                    
                    ThirdPartyLogin.this.userInfo = userInfo;
                    
                    LoginManager.getInstance().loginByType(loginListener, userInfo.openId, openType);
                }
                return false;
            }
            
            @Override
            public boolean onFailed(int errorCode) {
                ThirdPartyAuthManager.getInstance().clearListener();
                
                if(ThirdPartyLogin.this.callback != null){
                    // An errorCode of 0 is reported as cancelled; any other code is reported as
                    // failed.
                    if(errorCode == 0){
                        ThirdPartyLogin.this.callback.onFailure("授权取消");
                    }else{
                        ThirdPartyLogin.this.callback.onFailure("授权失败");
                    }
                }
                return false;
            }
            
        };
        ThirdPartyAuthManager.getInstance().authorize(loginType, authCallback);
    }
    
    private LoginManager.LoginCallback loginListener = new LoginManager.LoginCallback() {
        
        @Override
        public void onUserSynced() {
        	
            LoginManager.getInstance().reset();
            AppLogoutHelper.clearUserData();
            
            //开始获取好友列表
            FriendsManager.getInstance().setSyncListener(authCallback);
            FriendsManager.getInstance().startSync();
            
        }
        
        @Override
        public void onLoginResult(final LoginRequest result) {
            
            //重置登录管理类状态
            LoginManager.getInstance().reset();
            
            activity.dismissCustomDialog();
            activity.dismissBtnDialog(); //登录成功或者失败直接销毁。
            
            // A null result is treated as a connection error, after the dialogs have already been
            // dismissed.
            if(result == null){
                if(callback != null){
                    callback.onFailure(YzApplication.appContext.getString(R.string.connect_error));
                }
                return;
            }
            
            switch(result.code){
            // Codes -10 and -11 open registration with the stored account and password and the
            // returned platuid, without calling the callback.
            case -10:
            	RegisterBean bean = new RegisterBean();
            	bean.account = account;
            	bean.pwd = password;
            	bean.uuid = result.platuid;           		
                RegisterSexNickName_.intent(activity).registerBean(bean).start();
                break;            
            case -11:
                RegisterBean rb = new RegisterBean();
                rb.account = account;
                rb.pwd = password;
                rb.uuid = result.platuid;
                RegisterSexNickName_.intent(activity).registerBean(rb).start();
                break;
            case -26:
            	// Code -26 continues registration from the third-party profile, copying the
            	// returned uid into it when the profile is present.
            	if(userInfo!=null){
            		userInfo.uid = result.uid;
            	}
                
                RegisterSexNickName_.intent(activity)
                	.fromThirdPlatform(true)
                	.thirdUserBean(userInfo)
                	.start();
                break;
            default:
                if(callback != null){
                    callback.onFailure(result.getMsg());
                }
                break;
            }
        }
    };
    
    /*
     * 好友列表获取结果回调
     */
    private FriendsManager.SyncListener authCallback = new FriendsManager.SyncListener() {
        
        @Override
        public void onSyncSuccess() {
            // The listener removes itself before reporting, so a later sync does not call back
            // into this login.
            FriendsManager.getInstance().setSyncListener(null);
            
            activity.dismissCustomDialog();
            
            if(callback != null){
                callback.onSuccess();
            }
        }
        
        @Override
        public void onSyncFailure() {
            FriendsManager.getInstance().setSyncListener(null);
            
            activity.dismissCustomDialog();
            
            if(callback != null){
                // Sync failure reports a null message, which the interface allows.
                callback.onFailure(null);
            }
        }
    };

}
