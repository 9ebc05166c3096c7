/*
 * Holds the signed-in user's session as static state backed by preferences. The account set is
 * read lazily from the "AccountSet2" JSON preference into a static field. Every per-user getter
 * goes through getCurrentAccount, which picks the account at the set's current index. addAccount,
 * removeAccount and applyAccountChange change that cached object and then call saveAccountSet to
 * write it back as JSON. Channel, device id, version code and city are fetched once and cached,
 * while third-party profiles are read from preferences on every call.
 */
package com.android.ohzb.util;

import android.text.TextUtils;

import com.android.ohzb.YzApplication;
import com.android.ohzb.constant.LoginConstants;
import com.android.ohzb.entity.Account;
import com.android.ohzb.entity.AccountSet;
import com.android.ohzb.entity.CityEntity;
import com.android.ohzb.entity.ThirdUserInfoBean;
import com.android.ohzb.entity.netbean.AccountChangeBean;
import com.android.ohzb.entity.netbean.SyncMeResp;
import com.android.ohzb.entity.netbean.SyncMeResp.UserEntity;

import java.util.List;

public class UserSession {

  private static String appVersion;
  private static String deviceId;
  private static String versionCode;
  private static CityEntity cityEntity;
  private static AccountSet accountSet;

  /**
   * Reads the channel once through ChannelReader, passing "gf", and caches it in appVersion; later
   * calls return the cached value.
   */
  public static String getChannelId() {
    if (appVersion == null) {
      appVersion = ChannelReader.getChannel(YzApplication.appContext, "gf");
    }
    return appVersion;
  }

  /**
   * Needs a uid that parses to a nonzero long and a non-blank token. A uid such as "abc" becomes 0
   * in getUidLong, so this returns false.
   */
  public static boolean isLoggedIn() {
    return getUidLong() != 0 && !StringUtils.isBlank(getToken());
  }


  public static String getAppId() {
    return "12";
  }

  public static String getDeviceId() {
    if (deviceId == null) {
      deviceId = DeviceUtils.getDeviceId(YzApplication.appContext);
    }
    return deviceId;
  }

  /**
   * While the cached city is null, each call reads and parses the "city" preference again; a
   * non-null result is kept.
   */
  public static CityEntity getCity() {
    if (cityEntity == null) {
      cityEntity =
          JsonUtils.fromJson2(CityEntity.class, PrefUtils.getString2("city"));
    }
    return cityEntity;
  }

  public static int getCityCode2() {
    return getCity() != null ? getCity().getCityCode() : CityEntity.CITY_CODE_UNKNOWN;
  }

  /**
   * Writes the preference first, then replaces the cached copy, so getCity returns the new value
   * without parsing.
   */
  public static void setCity(CityEntity cityEntity) {
    PrefUtils.putString("city", JsonUtils.toJson2(cityEntity));
    UserSession.cityEntity = cityEntity;
  }

  /**
   * Each of login types 1–3 has its own preference key; type 4 or any other value returns null.
   */
  public static ThirdUserInfoBean getThirdUserInfo(int loginType) {
    ThirdUserInfoBean qqUserInfo = null;
    switch (loginType) {
      case LoginConstants.LOGIN_TYPE_QQ:
        qqUserInfo =
            JsonUtils.fromJson2(ThirdUserInfoBean.class,
                PrefUtils.getString2("qqUserInfo"));
        break;
      case LoginConstants.LOGIN_TYPE_WECHAT:
        qqUserInfo =
            JsonUtils.fromJson2(ThirdUserInfoBean.class,
                PrefUtils.getString2("wechatUserInfo"));
        break;
      case LoginConstants.LOGIN_TYPE_SINA_WEIBO:
        qqUserInfo =
            JsonUtils.fromJson2(ThirdUserInfoBean.class,
                PrefUtils.getString2("weiboUserInfo"));
        break;
      default:
        break;
    }
    return qqUserInfo;
  }

  /**
   * Fills an empty phone number or uid from the stored profile of the same type, so an update
   * without them keeps the old values. For types other than 1–3 nothing is stored. A null bean
   * throws NullPointerException.
   */
  public static void saveThirdUserInfo(ThirdUserInfoBean bean) {
    ThirdUserInfoBean oldUserInfo = getThirdUserInfo(bean.openType);
    if (oldUserInfo != null) {
      if (TextUtils.isEmpty(bean.phoneNumber)) {
        bean.phoneNumber = oldUserInfo.phoneNumber;
      }
      if (TextUtils.isEmpty(bean.uid)) {
        bean.uid = oldUserInfo.uid;
      }
    }
    switch (bean.openType) {
      case LoginConstants.LOGIN_TYPE_QQ:
        PrefUtils.putString("qqUserInfo", JsonUtils.toJson2(bean));
        break;
      case LoginConstants.LOGIN_TYPE_WECHAT:
        PrefUtils.putString("wechatUserInfo", JsonUtils.toJson2(bean));
        break;
      case LoginConstants.LOGIN_TYPE_SINA_WEIBO:
        PrefUtils.putString("weiboUserInfo", JsonUtils.toJson2(bean));
        break;
      default:
        break;
    }
  }

  public static String getVersionCode() {
    if (versionCode == null) {
      versionCode = DeviceUtils.getVersionCode(YzApplication.appContext) + "";
    }
    return versionCode;
  }

  /**
   * Compares decimal text: 42 matches "42" but not "042". With no current account getUid is null,
   * so this returns false.
   */
  public static boolean isCurrentUid(long other) {
    return (other + "").equals(getUid());
  }

  public static boolean isCurrentUid(String other) {
    if (other == null) {
      return false;
    } else {
      return other.equals(getUid());
    }
  }

  /**
   * Any exception while reading or parsing is logged and swallowed, and the current cache,
   * possibly null, is returned. A null result leads to another read on the next call.
   */
  public static AccountSet getAccountSet() {
    try {
      if (accountSet == null) {
        String accountSetString = PrefUtils.getString2("AccountSet2");
        // the stored account set holds login tokens, so its content is not logged
        LogUtils.logInfo("accountSetString-get-:" + (accountSetString == null ? "null" : "[hidden]"));
        if (accountSetString != null) {
          accountSet = JsonUtils.fromJson2(AccountSet.class, accountSetString);
        }
      }
    } catch (Exception e) {
      LogUtils.logDebug("获取账户发生异常");
    }

    return accountSet;
  }

  /**
   * 0 means no current account; it is not one of the LoginConstants codes.
   */
  public static int getCurrentLoginType() {
    Account account = getCurrentAccount();
    if (account != null) {
      return account.getCurrentLoginType();
    } else {
      return 0;
    }
  }

  public static String getUid() {
    Account account = getCurrentAccount();
    if (account != null) {
      return account.getUid();
    } else {
      return null;
    }
  }

  /**
   * A null or non-numeric uid makes Long.valueOf throw NumberFormatException, which is caught, so
   * the result is 0.
   */
  public static long getUidLong() {
    String _uid = getUid();
    long uidLong = 0;
    try {
      uidLong = Long.valueOf(_uid);
    } catch (Exception e) {
      LogUtils.logDebug("uid为空了，发生错误");
    }
    return uidLong;
  }

  /**
   * A uid above Integer.MAX_VALUE fails to parse and silently gives 0. For example, "3000000000"
   * gives 0 here but 3000000000 from getUidLong.
   */
  public static int getUidInt() {
    int uidInt = 0;
    try {
      uidInt = Integer.valueOf(getUid());
    } catch (Exception e) {
    }
    return uidInt;
  }

  public static String getToken() {
    Account account = getCurrentAccount();
    if (account != null) {
      return account.getToken();
    } else {
      return null;
    }
  }

  /**
   * -1 when there is no account or user; a stored roomId of -1 also leaves the -1 default.
   */
  public static int getRoomId() {
    int roomId = -1;
    Account account = getCurrentAccount();
    if (account != null) {
      UserEntity user = account.getUser();
      if (user != null && user.roomId != -1) {
        roomId = user.roomId;
      }
    }
    return roomId;
  }

  /**
   * Returns "0" when no user is loaded.
   */
  public static String getDiamondCount() {
    Account account = getCurrentAccount();
    if (account != null) {
      UserEntity user = account.getUser();
      if (user != null) {
        return String.valueOf(user.diamond);
      }
    }
    return "0";
  }

  public static String getGoldCount() {
    Account account = getCurrentAccount();
    if (account != null) {
      UserEntity user = account.getUser();
      if (user != null) {
        return String.valueOf(user.gold);
      }
    }
    return "0";
  }

  public static UserEntity getUserEntity() {
    Account account = getCurrentAccount();
    if (account == null) {
      return null;
    } else {
      return account.getUser();
    }
  }

  /**
   * An index outside [0, size) gives null. This includes -1, which removeAccount sets after
   * removing the current account.
   */
  public static Account getCurrentAccount() {
    Account currentAccount = null;
    AccountSet accountSet = getAccountSet();
    if (accountSet != null) {
      int currentIndex = accountSet.getCurrentIndex();
      if ((currentIndex < accountSet.getAccounts().size())
          && (currentIndex >= 0)) {
        currentAccount = accountSet.getAccounts().get(currentIndex);
      } else {
        LogUtils.logDebug("当前没有已经登录的账户");
        currentAccount = null;
      }
    }
    return currentAccount;
  }


  /**
   * Throws NullPointerException when no account set is stored. Removing the current account
   * leaves no account current.
   */
  public static void removeAccount(Account account) {
    AccountSet accountSet = getAccountSet();
    // Checked before removal, because afterwards the index would point at another account or past
    // the end.
    boolean wasCurrent = account != null && account.equals(getCurrentAccount());
    accountSet.getAccounts().remove(account);
    if (wasCurrent) {
      accountSet.setCurrentIndex(-1);
    }
    saveAccountSet();
  }

  /**
   * Puts the new account first and makes it current. Removal uses equals, so an earlier copy of
   * the same account is dropped rather than duplicated.
   */
  public static void addAccount(String uid, String token, SyncMeResp syncMeResp, int loginType) {
    Account account = new Account(syncMeResp, uid, token, loginType);

    AccountSet accountSet = getAccountSet();
    if (accountSet == null) {
      accountSet = AccountSet.newAccountSet(token, uid, syncMeResp, loginType);
    }

    List<Account> accounts = accountSet.getAccounts();
    accounts.remove(account);
    accounts.add(0, account);

    accountSet.setCurrentIndex(0);

    // Needed when the set was just created, so that later getters use it instead of re-reading
    // preferences.
    UserSession.accountSet = accountSet;
    saveAccountSet();
  }


  public static void saveAccountSet() {
    if (UserSession.accountSet == null) {
      PrefUtils.remove("AccountSet2");
    }
    String accountSetString = JsonUtils.toJson2(UserSession.accountSet);
    // As in getAccountSet, only whether JSON exists is logged.
    LogUtils.logPair("accountSetString", accountSetString == null ? "null" : "[hidden]");
    PrefUtils.putString("AccountSet2", accountSetString);
  }

  /**
   * Requires a current account with a user; otherwise getUserEntity returns null and the field
   * access throws NullPointerException.
   */
  public static String getPhone() {
    return StringUtils.blankToEmpty(getUserEntity().phone);
  }

  /**
   * Overwrites only the fields the change bean supplies; coin goes into gold and money is narrowed
   * with intValue. Nothing is saved unless both a user and the bean's cv are present.
   */
  public static void applyAccountChange(AccountChangeBean bean) {
    UserEntity user = UserSession.getUserEntity();
    if (user != null && bean.getCv() != null) {
      if (bean.getCv().getCoin() != null) {
        user.gold = bean.getCv().getCoin();
      }
      if (bean.getCv().getDiamond() != null) {
        user.diamond = bean.getCv().getDiamond();
      }
      if (bean.getCv().getMoney() != null) {
        user.money = bean.getCv().getMoney().intValue();
      }
      if (bean.getCv().getActivebonds() != null) {
        user.activebonds = bean.getCv().getActivebonds();
      }
      saveAccountSet();
    }

  }

}
