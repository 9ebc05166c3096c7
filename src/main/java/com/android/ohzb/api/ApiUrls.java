/*
 * Holds the server endpoint addresses as string fields, each built by appending a path to one base
 * address read from YzApplication.getApiUrl when the class is first initialized. Callers read the
 * fields directly. baseUrl is not a compile-time constant, so none of the URL fields are constants
 * either: javac does not inline them, and the first access to any field runs class initialization,
 * which calls getApiUrl once and fixes every value at that moment. Most paths end in .html, a few
 * have no suffix, one ends in a question mark, and six paths appear under two field names each.
 */
package com.android.ohzb.api;

import com.android.ohzb.YzApplication;

public class ApiUrls {

    /**
     * This value is read once, during class initialization. It must stay the first field, because
     * Java runs static initializers in text order and every URL below copies its value at that
     * point. A field moved above it could not name it without a forward-reference error. The field
     * is not final: assigning it later changes only this field, and every URL below keeps the
     * prefix it was built with. If getApiUrl returned null, string concatenation would put the
     * text null at the start of each URL.
     */
    public static String baseUrl = YzApplication.getApiUrl();
    /**
     * Each URL is the base followed by a path that starts with a slash. With a base of B, this one
     * is B/friend/sendsms.html. A base that already ended in a slash would therefore give two
     * slashes in a row.
     */
    public final static String sendSmsUrl = baseUrl + "/friend/sendsms.html";
    public final static String upSmsUrl = baseUrl + "/friend/upsms.html";
    public final static String updateFriendRemarkUrl = baseUrl + "/friendremark/update.html";
    public final static String stopUrl = baseUrl + "/mgr/stop.html";
    public final static String applyFriendUrl = baseUrl + "/friend/apply.html";
    public final static String getBarByHotSpotUrl = baseUrl + "/bar/getBarByHotSpot.html";
    public final static String addFriendUrl = baseUrl + "/friend/add.html";
    public final static String upMarkNameUrl = baseUrl + "/friend/upmarkname.html";
    public final static String privateLiveUrl = baseUrl + "/room/privatelive.html";
    public final static String upGroupUrl = baseUrl + "/friend/upgroup.html";
    public final static String configUrl = baseUrl + "/setting/config.html";
    public final static String addRemarkUrl = baseUrl + "/friend/addremark.html";
    /**
     * The /withdraw/ fields run from here through withdrawRechargeUrl and differ only in the last
     * path segment. readyBindUrl further down sits one level deeper, under /withdraw/phone/.
     */
    public final static String withdrawWxUrl = baseUrl + "/withdraw/wx.html";
    public final static String withdrawAlipayUrl = baseUrl + "/withdraw/alipay.html";
    public final static String withdrawRecordUrl = baseUrl + "/withdraw/record.html";
    public final static String withdrawBondUrl = baseUrl + "/withdraw/bond.html";
    public final static String withdrawCoinUrl = baseUrl + "/withdraw/coin.html";
    public final static String withdrawTradeUrl = baseUrl + "/withdraw/trade.html";
    public final static String withdrawRechargeUrl = baseUrl + "/withdraw/recharge.html";
    /**
     * searchUserUrl and searchMoreUrl share the /user/ directory and are separate paths. One is
     * not a paged form of the other as far as this class shows.
     */
    public final static String searchUserUrl = baseUrl + "/user/search.html";
    public final static String setFriendUrl = baseUrl + "/friend/set.html";
    /**
     * The /sync/ paths are not grouped together; they are spread through the class. Their segments
     * are friend, userinfo, me, contacts, scoket, roommsg, radio and active.
     */
    public final static String syncFriendUrl = baseUrl + "/sync/friend.html";
    public final static String searchMoreUrl = baseUrl + "/user/searchmore.html";
    public final static String syncUserInfoUrl = baseUrl + "/sync/userinfo.html";
    public final static String syncMeUrl = baseUrl + "/sync/me.html";
    public final static String sendBonusUrl = baseUrl + "/gift/sendbonus.html";
    public final static String getBonusUrl = baseUrl + "/gift/getbonus.html";
    public final static String seekGiftUrl = baseUrl + "/gift/seek.html";
    public final static String pushRateUrl = baseUrl + "/stat/pushrate.html";
    public final static String watchStateUrl = baseUrl + "/stat/watchstate.html";
    public final static String sendGiftUrl = baseUrl + "/gift/send.html";
    public final static String getBonusInfoUrl = baseUrl + "/gift/getbonusinfo.html";
    public final static String pushLiveUrl = baseUrl + "/stat/pushlive.html";
    /**
     * loginUrl and thirdLoginUrl both end in login.html but sit in different directories, /user
     * and /third.
     */
    public final static String loginUrl = baseUrl + "/user/login.html";
    public final static String thirdLoginUrl = baseUrl + "/third/login.html";
    public final static String bindAccountUrl = baseUrl + "/third/bindaccount.html";
    /**
     * Unlike every other field, this path ends with a question mark, so query text can be appended
     * to it directly without adding a separator.
     */
    public final static String readyBindUrl = baseUrl + "/withdraw/phone/readybind.html?";
    public final static String getAccountUrl = baseUrl + "/third/getaccount.html";
    /**
     * logUrl, shareUrl and updateYzUrl have no .html suffix, so they resolve to paths without an
     * extension. toRechargeUrl further down, also under /stat/, is built the same way.
     */
    public final static String logUrl = baseUrl + "/stat/log";
    public final static String shareUrl = baseUrl + "/stat/share";
    public final static String updateYzUrl = baseUrl + "/update/yz";
    public final static String syncContactsUrl = baseUrl + "/sync/contacts.html";
    public final static String friendContactsUrl = baseUrl + "/friend/contacts.html";

    /**
     * Path case is kept exactly as written, and it is not consistent within a directory: checkTel
     * is mixed case while checkpwd is lowercase.
     */
    public final static String checkTelUrl = baseUrl + "/qq/checkTel.html";
    public final static String checkPwdUrl = baseUrl + "/qq/checkpwd.html";
    public final static String thirdRegUrl = baseUrl + "/third/reg.html";
    public final static String regUrl = baseUrl + "/user/reg.html";
    public final static String updateCodeUrl = baseUrl + "/setting/updatecode.html";
    public final static String invCheckUrl = baseUrl + "/user/invcheck.html";
    public final static String cityCodeUrl = baseUrl + "/room/getcitycode.html";
    /**
     * createRoomAltUrl further down resolves to this same /room/create.html path, so both fields
     * produce identical requests.
     */
    public final static String createRoomUrl = baseUrl + "/room/create.html";
    public final static String checkAuthUrl = baseUrl + "/room/checkAuth.html";
    public final static String rnaUrl = baseUrl + "/user/rna.html";
    /**
     * barHomeLegacyUrl further down holds the identical string.
     */
    public final static String barHomeUrl = baseUrl + "/bar/barHome.html";
    public final static String enterRoomUrl = baseUrl + "/room/enter.html";
    public final static String uploadImgUrl = baseUrl + "/upload/img.html";
    /**
     * The /camp/ fields continue through campUserListUrl, with two /room/ paths mixed in. Only the
     * string is sent, never the field name.
     */
    public final static String campListUrl = baseUrl + "/camp/getCampList.html";
    public final static String userCampUrl = baseUrl + "/camp/getUserCamp.html";
    public final static String createCampUrl = baseUrl + "/camp/createCamp.html";
    public final static String setOtherBossUrl = baseUrl + "/camp/setOtherBoss.html";
    public final static String delOtherBossUrl = baseUrl + "/camp/delOtherBoss.html";
    public final static String recordAddUrl = baseUrl + "/camp/recordAdd.html";
    public final static String recordDelUrl = baseUrl + "/camp/recordDel.html";

    public final static String allocationListUrl = baseUrl + "/camp/allocationList.html";
    /**
     * The field says allocate, but the path segment is allocat.html, and that string is what the
     * request uses. Renaming the field would not change the address, and editing the string would.
     */
    public final static String allocateUrl = baseUrl + "/camp/allocat.html";
    public final static String inviteBarListUrl = baseUrl + "/camp/inviteBarList.html";
    public final static String inviteBarUrl = baseUrl + "/camp/inviteBar.html";
    public final static String invRoomUrl = baseUrl + "/room/inv.html";
    public final static String campUserListUrl = baseUrl + "/camp/getCampUserList.html ";
    /**
     * taskPrizeAltUrl further down resolves to the same /task/prize.html path.
     */
    public final static String taskInfoUrl = baseUrl + "/task/info.html";
    public final static String taskPrizeUrl = baseUrl + "/task/prize.html";
    /**
     * These fields share the three-level prefix /user/award/. awardDataUrl, awardPrizeUrl,
     * awardUserUrl and awardInfoUrl further down sit under it too.
     */
    public final static String awardListUrl = baseUrl + "/user/award/getlist.html";
    public final static String getAwardUrl = baseUrl + "/user/award/getaward.html";


    /**
     * A run of /bar/ paths follows, with /camp/campInviteBarList.html in the middle.
     * campInviteBarListAltUrl further down points at /bar/campInviteBarList.html, which is a
     * different path despite the shared last segment.
     */
    public final static String createPrivateBarUrl = baseUrl + "/bar/createPrivateBar.html";
    public final static String createCampBarUrl = baseUrl + "/bar/createCampBar.html";
    public final static String barUserListUrl = baseUrl + "/bar/getBarUserList.html";
    public final static String setManagerUrl = baseUrl + "/bar/setManager.html";
    public final static String barApplyUserListUrl = baseUrl + "/bar/getBarApplyUserList.html";
    public final static String delBarUserUrl = baseUrl + "/bar/delBarUser.html";
    public final static String setPostUrl = baseUrl + "/bar/setPost.html";
    public final static String campInviteBarListUrl = baseUrl + "/camp/campInviteBarList.html";
    public final static String isApplyUrl = baseUrl + "/bar/isApply.html";
    public final static String checkUserApplyUrl = baseUrl + "/bar/checkUserApply.html";
    public final static String disbandBarUrl = baseUrl + "/bar/disbandBar.html";
    /**
     * The /setting/ fields for config-style data start here. configUrl, updateCodeUrl, splashUrl
     * and bannerUrl sit in the same directory elsewhere in the class.
     */
    public final static String settingUpdateUrl = baseUrl + "/setting/settingupdate.html";
    public final static String actionUrl = baseUrl + "/setting/action.html";
    public final static String moodUrl = baseUrl + "/setting/mood.html";
    public final static String motoringUrl = baseUrl + "/setting/motoring.html";
    public final static String expressionUrl = baseUrl + "/setting/expression.html";
    public final static String giftCountUrl = baseUrl + "/setting/giftcount.html";
    public final static String emoticonUrl = baseUrl + "/setting/emoticon.html";
    public final static String settingGiftUrl = baseUrl + "/setting/gift.html";
    /**
     * The field name says level, but the path segment is leve.html, and the request goes to the
     * string as written.
     */
    public final static String levelUrl = baseUrl + "/setting/leve.html";
    public final static String settingRechargeUrl = baseUrl + "/setting/recharge.html";
    public final static String applyJoinBarUrl = baseUrl + "/bar/applyJoinBar.html";
    public final static String awardDataUrl = baseUrl + "/user/award/getdata.html";
    public final static String awardPrizeUrl = baseUrl + "/user/award/getprize.html";
    public final static String awardUserUrl = baseUrl + "/user/award/aklduser.html";

    /**
     * Five fields use the /bar/ directory with HotSpot in the segment name. getBarByHotSpotUrl
     * near the top belongs to the same family.
     */
    public final static String getHotSpotUrl = baseUrl + "/bar/getHotSpot.html";
    public final static String setHotSpotUrl = baseUrl + "/bar/setHotSpot.html";
    public final static String setHotSpotByIdUrl = baseUrl + "/bar/setHotSpotById.html";
    public final static String newPlayerBonusUrl = baseUrl + "/bar/newPlayerBonus.html";
    public final static String diamondBonusUrl = baseUrl + "/bar/diamondBonus.html";
    public final static String closeHotSpotUrl = baseUrl + "/bar/closeHotSpot.html";
    public final static String getBarInfoUrl = baseUrl + "/bar/getBarInfo.html";
    public final static String updBarNameUrl = baseUrl + "/bar/updBarName.html";
    public final static String updBarDescUrl = baseUrl + "/bar/updBarDesc.html";
    public final static String updBarWelcomeUrl = baseUrl + "/bar/updBarWelcome.html";
    public final static String isNewUserUrl = baseUrl + "/bar/isNewUser.html";
    public final static String exitBarUrl = baseUrl + "/bar/exitBar.html";
    public final static String userExposeUrl = baseUrl + "/user/userexpose.html";
    public final static String sendRadioUrl = baseUrl + "/room/sendRadio.html ";


    /**
     * A Deprecated field still compiles and works; javac only warns at each use. This one resolves
     * to exactly the same string as barHomeUrl, so switching a caller between the two does not
     * change the request.
     */
    @Deprecated
    public final static String barHomeLegacyUrl = baseUrl + "/bar/barHome.html";

    public final static String identityUrl = baseUrl + "/bar/identity.html";
    /**
     * Deprecated like barHomeLegacyUrl, so uses compile with a warning. Unlike that field, its
     * path appears under no other field name.
     */
    @Deprecated
    public final static String newUserBarListUrl = baseUrl + "/bar/newUserBarList.html";
    public final static String updBarFaceUrl = baseUrl + "/bar/updBarFaceimg.html";
    public final static String roomHistoryUrl = baseUrl + "/room/history.html";
    public final static String campInviteBarListAltUrl = baseUrl + "/bar/campInviteBarList.html";
    /**
     * The path segment is scoket, while the field name says Socket. Only the string reaches the
     * server, so the two must not be assumed to match.
     */
    public final static String syncSocketUrl = baseUrl + "/sync/scoket.html";
    public final static String campInviteAgreeUrl = baseUrl + "/bar/campInviteAgree.html";
    public final static String getMotoringUrl = baseUrl + "/motoring/getmotoring.html";
    public final static String upUserInfoUrl = baseUrl + "/user/upuserinfo.html";
    public final static String upNicknameUrl = baseUrl + "/user/upnickname.html";
    public final static String upSexUrl = baseUrl + "/user/upsex.html";
    public final static String schoolSearchUrl = baseUrl + "/school/search.html";
    public final static String updateSchoolUrl = baseUrl + "/user/updateschool.html";
    public final static String uploadVoiceUrl = baseUrl + "/upload/voice.html";
    public final static String zoneUploadImgUrl = baseUrl + "/zone/upload/img.html";
    public final static String zoneUploadFaceUrl = baseUrl + "/zone/upload/face.html";
    /**
     * Same string as upMarkNameUrl near the top. Either field yields /friend/upmarkname.html.
     */
    public final static String upMarkNameAltUrl = baseUrl + "/friend/upmarkname.html";
    public final static String buyMotoringUrl = baseUrl + "/motoring/buy.html";
    public final static String equipMotoringUrl = baseUrl + "/motoring/equip.html";
    public final static String praiseListUrl = baseUrl + "/zone/praiselist.html";
    /**
     * ownZoneUrl and otherZoneUrl point at the _v2 forms of their paths. The suffix is part of the
     * string, not a parameter.
     */
    public final static String ownZoneUrl = baseUrl + "/zone/own_v2.html";
    public final static String otherZoneUrl = baseUrl + "/zone/other_v2.html";
    /**
     * Same string as zoneUploadImgUrl. zoneUploadFaceUrl and zoneSettingFaceUrl are distinct paths
     * under /zone/.
     */
    public final static String zoneUploadImgAltUrl = baseUrl + "/zone/upload/img.html";
    public final static String deleteFriendUrl = baseUrl + "/friend/delete.html";
    public final static String setZoneMoodUrl = baseUrl + "/zone/setmood.html";
    /**
     * The field is named logout, but the path segment is loginout.html.
     */
    public final static String logoutUrl = baseUrl + "/user/loginout.html";
    public final static String getUserGiftUrl = baseUrl + "/gift/getusergift.html";
    public final static String userGiftUrl = baseUrl + "/gift/usergift.html";
    public final static String sellGiftUrl = baseUrl + "/gift/sell.html";
    public final static String praiseZoneUrl = baseUrl + "/zone/praise.html";
    public final static String likeRoomUrl = baseUrl + "/room/like.html";
    public final static String unlikeRoomUrl = baseUrl + "/room/unlike.html";
    public final static String zoneSettingFaceUrl = baseUrl + "/zone/setting/img/face.html";
    public final static String deleteZoneImgUrl = baseUrl + "/zone/delete/img.html";
    public final static String blackFriendUrl = baseUrl + "/friend/black.html";
    public final static String cancelBlackUrl = baseUrl + "/friend/cancel/black.html";
    public final static String blackListUrl = baseUrl + "/friend/getblacklist.html";
    public final static String awardInfoUrl = baseUrl + "/user/award/info.html";
    public final static String syncRoomMsgUrl = baseUrl + "/sync/roommsg.html";
    public final static String likeBarInfoUrl = baseUrl + "/bar/likeBarInfo.html";
    public final static String zoneBaseUserUrl = baseUrl + "/zone/base/user.html";

    /**
     * The /redirect/ fields appear here and further down as redirectRichRankUrl and
     * redirectCharmRankUrl.
     */
    public final static String redirectConcatUrl = baseUrl + "/redirect/concat.html";
    public final static String redirectFatigueUrl = baseUrl + "/redirect/fatigue.html";
    public final static String redirectCharmUrl = baseUrl + "/redirect/charm.html";
    public final static String redirectSpreadUrl = baseUrl + "/redirect/spread.html";
    /**
     * Same string as createRoomUrl.
     */
    public final static String createRoomAltUrl = baseUrl + "/room/create.html";
    public final static String homeRoomUrl = baseUrl + "/room/home.html";
    public final static String smallImageUrl = baseUrl + "/yzShow/getSmallImage.html";
    public final static String roomTypeUrl = baseUrl + "/room/type.html";
    public final static String likeMeUrl = baseUrl + "/room/likeme.html";
    public final static String likeListUrl = baseUrl + "/room/likelist.html";

    /**
     * myRoomAltUrl further down resolves to this same /room/my.html path.
     */
    public final static String myRoomUrl = baseUrl + "/room/my.html";
    public final static String updateRoomUrl = baseUrl + "/room/update.html";
    public final static String roomUserUrl = baseUrl + "/room/user.html";
    public final static String roomInfoUrl = baseUrl + "/room/info.html";
    public final static String taskListUrl = baseUrl + "/task/list.html";
    public final static String taskShareUrl = baseUrl + "/task/share.html";
    /**
     * Same string as taskPrizeUrl. Either field gives /task/prize.html.
     */
    public final static String taskPrizeAltUrl = baseUrl + "/task/prize.html";
    public final static String doneShareUrl = baseUrl + "/task/doneshare.html";
    public final static String giftRecordUrl = baseUrl + "/gift/giftrecord.html";
    public final static String applyListUrl = baseUrl + "/friend/applylist.html";
    /**
     * No .html suffix, like logUrl and shareUrl, which share the /stat/ directory.
     */
    public final static String toRechargeUrl = baseUrl + "/stat/torecharge";
    public final static String exchangeDiamondUrl = baseUrl + "/user/exchangediamond.html";
    /**
     * The rank fields form near-pairs, such as online and onlinenear, rich and richnear, see and
     * seenear, charm and charmnear, exp and expnear. Day, week and ytd variants also appear, and
     * each one is a separate path.
     */
    public final static String onlineRankUrl = baseUrl + "/rank/online.html";
    public final static String onlineNearRankUrl = baseUrl + "/rank/onlinenear.html";
    public final static String richRankUrl = baseUrl + "/rank/rich.html";
    public final static String richNearRankUrl = baseUrl + "/rank/richnear.html";
    public final static String guardRankUrl = baseUrl + "/rank/guard.html";
    public final static String seeRankUrl = baseUrl + "/rank/see.html";
    public final static String seeNearRankUrl = baseUrl + "/rank/seenear.html ";
    public final static String charmRankUrl = baseUrl + "/rank/charm.html";
    public final static String dayCharmRankUrl = baseUrl + "/rank/daycharm.html";
    public final static String charmNearRankUrl = baseUrl + "/rank/charmnear.html";
    public final static String friendListUrl = baseUrl + "/friend/friendlist.html";
    public final static String followUrl = baseUrl + "/zone/follow.html";
    /**
     * Same string as myRoomUrl.
     */
    public final static String myRoomAltUrl = baseUrl + "/room/my.html";
    public final static String syncRadioUrl = baseUrl + "/sync/radio.html";
    public final static String redirectRichRankUrl = baseUrl + "/redirect/richrank.html";
    public final static String redirectCharmRankUrl = baseUrl + "/redirect/charmrank.html";
    public final static String ytdCharmRankUrl = baseUrl + "/rank/ytdcharm.html";
    public final static String richWeekRankUrl = baseUrl + "/rank/richweek.html";
    /**
     * The path segment is followeek.html, spelled as written, with the week and follow parts
     * sharing one w.
     */
    public final static String followWeekRankUrl = baseUrl + "/rank/followeek.html";
    public final static String dataPushUrl = baseUrl + "/data/push.html";
    /**
     * The /family/ fields appear in two places: recommend and list here, familyrank and
     * familydetail further down.
     */
    public final static String familyRecommendUrl = baseUrl + "/family/recommend.html";
    public final static String familyListUrl = baseUrl + "/family/list.html";
    public final static String expRankUrl = baseUrl + "/rank/exp.html";
    public final static String expNearRankUrl = baseUrl + "/rank/expnear.html";
    public final static String recommendRoomUrl = baseUrl + "/room/recommend.html";
    public final static String likesRoomUrl = baseUrl + "/room/likes.html";
    public final static String splashUrl = baseUrl + "/setting/splash.html";
    public final static String bannerUrl = baseUrl + "/setting/banner.html";
    public final static String syncActiveUrl = baseUrl + "/sync/active.html";
    public final static String familyRankUrl = baseUrl + "/family/familyrank.html";
    public final static String familyDetailUrl = baseUrl + "/family/familydetail.html";
    public final static String charmWeekRankUrl = baseUrl + "/rank/charmweek.html";
    public final static String dayRichRankUrl = baseUrl + "/rank/dayrich.html";
    public final static String isPrivateLiveUrl = baseUrl + "/room/isprivatelive.html";
    public final static String showGiftsUrl = baseUrl + "/zone/showGifts.html";
    public final static String showGuardsUrl = baseUrl + "/zone/showGuards.html";
}
