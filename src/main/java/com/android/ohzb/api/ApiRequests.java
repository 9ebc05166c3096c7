/*
 * Wraps each HTTP call the app makes to its server as a static method, so screens pass typed
 * arguments and a callback and get back a CallHolder for the running request. Most methods start
 * from userParams, which reads uid and token from UserSession at call time, add their own fields
 * and send a form POST to a fixed ApiUrls address. A few build their parameters from scratch, when
 * the caller supplies the uid or token or no login is involved. Uploads go through NetRequest's
 * file methods, two of them synchronously, and the home and ranking lists pass needCache on to
 * postFormCached.
 */
package com.android.ohzb.api;

import android.content.Context;

import com.android.ohzb.base.BaseEntity.BaseResponse;
import com.android.ohzb.entity.AcquireCoinTaskBean;
import com.android.ohzb.entity.AdvertisePicEntity;
import com.android.ohzb.entity.EditInfoBean;
import com.android.ohzb.entity.FamilyRankListBean;
import com.android.ohzb.entity.GiftNewsBean;
import com.android.ohzb.entity.GetOnLineLevelRankEntity;
import com.android.ohzb.entity.GuardDataListEntity;
import com.android.ohzb.entity.HouseUserInfo;
import com.android.ohzb.entity.InviteFriendAwardInfoBean;
import com.android.ohzb.entity.LoopBroadcastBean;
import com.android.ohzb.entity.OnLineRankListBean;
import com.android.ohzb.entity.RealNameApproveEntity;
import com.android.ohzb.entity.RegisterBean;
import com.android.ohzb.entity.SearchAddFriendListBean;
import com.android.ohzb.entity.ShareEntity;
import com.android.ohzb.entity.TaskEntity;
import com.android.ohzb.entity.ThirdUserInfoBean;
import com.android.ohzb.entity.family.FamilyDetailEntity;
import com.android.ohzb.entity.netbean.AccountChangeBean;
import com.android.ohzb.entity.netbean.AnchorCreateLive;
import com.android.ohzb.entity.netbean.ApplyJoinBarBean;
import com.android.ohzb.entity.netbean.AudioBean;
import com.android.ohzb.entity.netbean.BannerHotData;
import com.android.ohzb.entity.netbean.CancelDefriendResp;
import com.android.ohzb.entity.netbean.ChangeGroupResponseBean;
import com.android.ohzb.entity.netbean.CityAddressBean;
import com.android.ohzb.entity.netbean.DefriendResp;
import com.android.ohzb.entity.netbean.ExpressionHotData;
import com.android.ohzb.entity.netbean.FriendsRequest;
import com.android.ohzb.entity.netbean.GetHongbaoDetailResult;
import com.android.ohzb.entity.netbean.GetZhaiMembers;
import com.android.ohzb.entity.netbean.GettingRedPacket;
import com.android.ohzb.entity.netbean.GiftCountHotData;
import com.android.ohzb.entity.netbean.GiftHotData;
import com.android.ohzb.entity.netbean.HomePageHouseDataBean;
import com.android.ohzb.entity.netbean.HotDataChecking;
import com.android.ohzb.entity.netbean.ImIpAndPort;
import com.android.ohzb.entity.netbean.LiveStreamingAdd;
import com.android.ohzb.entity.netbean.LoginRequest;
import com.android.ohzb.entity.netbean.PrivateLiveBean;
import com.android.ohzb.entity.netbean.RechargeHotData;
import com.android.ohzb.entity.netbean.RegisterRequest;
import com.android.ohzb.entity.netbean.RoomMessageBean;
import com.android.ohzb.entity.netbean.SchoolEntity;
import com.android.ohzb.entity.netbean.SendGiftResp;
import com.android.ohzb.entity.netbean.SendHongbaoResp;
import com.android.ohzb.entity.netbean.SetRequest;
import com.android.ohzb.entity.netbean.SyncMeResp;
import com.android.ohzb.entity.netbean.SyncOthersResp;
import com.android.ohzb.entity.netbean.UploadImgEntity;
import com.android.ohzb.entity.netbean.UserConfig;
import com.android.ohzb.entity.netbean.VersionUpdateRequest;
import com.android.ohzb.entity.netbean.ZuojiaHotData;
import com.android.ohzb.entity.netbean.getTaskAwardBean;
import com.android.ohzb.entity.pay.PayOrderBean;
import com.android.ohzb.entity.room.RoomActiveEntity;
import com.android.ohzb.entity.room.RoomFamilyMemberEntity;
import com.android.ohzb.entity.room.RoomRecommendAnchorEntity;
import com.android.ohzb.entity.yzcontacts.SyncContactResponseBean;
import com.android.ohzb.entity.zone.AcquireShareTaskBean;
import com.android.ohzb.entity.zone.GiftSellListBean;
import com.android.ohzb.entity.zone.MyZoneHamePageDataEntity;
import com.android.ohzb.entity.zone.OtherZoneHamePageDataEntity;
import com.android.ohzb.entity.zone.ZoneGiftListEntity;
import com.android.ohzb.entity.zone.ZoneMoodEntity;
import com.android.ohzb.entity.zone.ZoneUpLoadPicEntity;
import com.android.ohzb.mvp.recharge.PayChannel;
import com.android.ohzb.util.DeviceUtils;
import com.android.ohzb.util.UserSession;

import java.io.File;

/**
 * The app's HTTP requests: each builds its form parameters, picks the ApiUrls address and goes
 * through NetRequest. A boolean named needCache asks for the cached answer first (postFormCached).
 */
public class ApiRequests {

    /**
     * Parameters of a request made as the current user: uid and token.
     */
    private static QueryParams userParams() {
        // A new QueryParams is made on each call, so fields added by one request never show up in
        // another.
        QueryParams params = new QueryParams();
        // The values are read when the request is built, so a request created before a login
        // change keeps the credentials it was built with.
        params.put("uid", UserSession.getUid());
        params.put("token", UserSession.getToken());
        return params;
    }

    // ========== 账号 ==========

    public static CallHolder loginByPlatform(String account, String pwd, String token,
                                             RequestCallback<LoginRequest> callback) {
        // Built without userParams because the session has no user yet; the token sent is the one
        // passed in, not the session token.
        QueryParams params = new QueryParams();
        params.put("account", account);
        params.put("pwd", pwd);
        params.put("token", token);
        // The LoginRequest goes to the callback only; nothing here stores it in UserSession.
        return NetRequest.postForm(ApiUrls.loginUrl, params, callback);
    }

    /**
     * 第三方登录，openType为第三方平台类型
     */
    public static CallHolder loginWithOpenId(String openId, int openType,
                                             RequestCallback<LoginRequest> callback) {
        QueryParams params = new QueryParams();
        params.put("openId", openId);
        params.putInt("openType", openType);
        return NetRequest.postForm(ApiUrls.thirdLoginUrl, params, callback);
    }

    /**
     * 手机号注册，头像随注册一起上传
     */
    public static CallHolder registerWithFace(RegisterBean bean, String[] files,
                                              RequestCallback<RegisterRequest> callback) {
        // No uid or token is sent, since the account does not exist yet; every field is copied
        // from the bean as it is.
        QueryParams params = new QueryParams();
        params.put("account", bean.account);
        params.put("pwd", bean.pwd);
        params.put("nickName", bean.nickName);
        params.putInt("sex", bean.sex);
        params.put("uuid", bean.uuid);
        params.put("ssid", bean.ssid);
        // The image files go under the part name face in the same multipart request as the form
        // fields.
        return NetRequest.uploadFiles(ApiUrls.regUrl, params, "face", files, callback);
    }

    /**
     * 第三方账号注册，头像随注册一起上传
     */
    public static CallHolder registerThirdParty(String nickName, String[] files,
                                                ThirdUserInfoBean bean,
                                                RequestCallback<RegisterRequest> callback) {
        // The open id, platform type, sex and phone come from the third-party profile in bean,
        // while nickName comes from the separate argument.
        QueryParams params = new QueryParams();
        params.put("openId", bean.openId);
        params.putInt("openType", bean.openType);
        params.put("nickName", nickName);
        params.putInt("sex", bean.userSex);
        params.put("phoneNumber", bean.phoneNumber);
        return NetRequest.uploadFiles(ApiUrls.thirdRegUrl, params, "face", files, callback);
    }

    /**
     * 注册时检查手机号的邀请关系
     */
    public static CallHolder checkPhoneBind(String phone, RequestCallback<BaseResponse> callback) {
        QueryParams params = new QueryParams();
        params.put("phone", phone);
        return NetRequest.postForm(ApiUrls.invCheckUrl, params, callback);
    }

    /**
     * 实名认证：身份证正反面两张照片，以及姓名和身份证号
     */
    public static CallHolder submitRealName(String[] photoPaths, String name, String idNumber,
                                            RequestCallback<RealNameApproveEntity> callback) {
        // Session credentials identify who is being verified; name and idNumber are added to them.
        QueryParams params = userParams();
        params.put("name", name);
        params.put("idNumber", idNumber);
        // Unlike the uploadFiles calls, this one names each part separately, and the null sits
        // where uploadImage passes its callback for progress, so no progress is reported.
        return NetRequest.uploadFilesAsync(ApiUrls.rnaUrl, params, photoPaths, callback, null,
                "front", "back");
    }

    /**
     * 退出登录，不关心结果
     */
    public static CallHolder fetchBaseConfig() {
        return NetRequest.postForm(ApiUrls.logoutUrl, userParams(), null);
    }

    public static CallHolder getUserConfig(RequestCallback<UserConfig> callback) {
        return NetRequest.postForm(ApiUrls.configUrl, userParams(), callback);
    }

    /**
     * 获取聊天服务器的地址
     */
    public static CallHolder getImServer(RequestCallback<ImIpAndPort> callback) {
        return NetRequest.postForm(ApiUrls.syncSocketUrl, userParams(), callback);
    }

    /**
     * 按经纬度("纬度,经度")查询所在城市
     */
    public static CallHolder getCityByLocation(String uid, String coordinates,
                                               RequestCallback<CityAddressBean> callback) {
        // uid comes from the argument while only the token comes from the session. Coordinates go
        // as one string in the latitude-then-longitude order of the method comment, for example
        // 31.2,121.4.
        QueryParams params = new QueryParams();
        params.put("uid", uid);
        params.put("token", UserSession.getToken());
        params.put("coordinates", coordinates);
        return NetRequest.postForm(ApiUrls.cityCodeUrl, params, callback);
    }

    /**
     * 读取uid的个人资料，uid和token可以是登录刚拿到、还未存入会话的
     */
    public static CallHolder syncMe(String uid, String token,
                                    RequestCallback<SyncMeResp> callback) {
        QueryParams params = new QueryParams();
        params.put("uid", uid);
        params.put("token", token);
        return NetRequest.postForm(ApiUrls.syncMeUrl, params, callback);
    }

    /**
     * 读取其他用户的资料
     */
    public static CallHolder syncUserInfo(String touid,
                                          RequestCallback<SyncOthersResp> callback) {
        // touid names the other user; the caller's own uid and token still identify who is asking.
        QueryParams params = userParams();
        params.put("touid", touid);
        return NetRequest.postForm(ApiUrls.syncUserInfoUrl, params, callback);
    }

    /**
     * 版本更新检查
     */
    public static CallHolder checkUpdate(RequestCallback<VersionUpdateRequest> callback) {
        // Sends the session uid, version code and channel id but no token.
        QueryParams params = new QueryParams();
        params.put("uid", UserSession.getUid());
        params.put("version", UserSession.getVersionCode());
        params.put("channel", UserSession.getChannelId());
        return NetRequest.postForm(ApiUrls.updateYzUrl, params, callback);
    }

    // ========== 好友 ==========

    public static CallHolder getSettings(RequestCallback<SetRequest> callback) {
        return NetRequest.postForm(ApiUrls.setFriendUrl, userParams(), callback);
    }

    public static CallHolder getFriendList(RequestCallback<FriendsRequest> callback) {
        return NetRequest.postForm(ApiUrls.syncFriendUrl, userParams(), callback);
    }

    public static CallHolder getDefriendList(RequestCallback<DefriendResp> callback) {
        return NetRequest.postForm(ApiUrls.blackListUrl, userParams(), callback);
    }

    /**
     * 拉黑
     */
    public static CallHolder blockFriend(String touid, RequestCallback<BaseResponse> callback) {
        // touid is sent as a string here, whereas reportUser sends it as an int.
        QueryParams params = userParams();
        params.put("touid", touid);
        return NetRequest.postForm(ApiUrls.blackFriendUrl, params, callback);
    }

    /**
     * 取消拉黑
     */
    public static CallHolder cancelDefriend(String touid,
                                            RequestCallback<CancelDefriendResp> callback) {
        QueryParams params = userParams();
        params.put("touid", touid);
        return NetRequest.postForm(ApiUrls.cancelBlackUrl, params, callback);
    }

    /**
     * 把好友移到另一个分组
     */
    public static CallHolder changeFriendGroup(Context context, String touid, String setid,
                                               RequestCallback<ChangeGroupResponseBean> callback) {
        QueryParams params = userParams();
        params.put("touid", touid);
        // setid is the target group's id, sent unchanged as a string.
        params.put("setid", setid);
        return NetRequest.postForm(ApiUrls.upGroupUrl, params, callback);
    }

    /**
     * 修改好友备注
     */
    public static CallHolder setFriendMarkName(String touid, String markname,
                                               RequestCallback<BaseResponse> callback) {
        QueryParams params = userParams();
        params.put("touid", touid);
        params.put("markname", markname);
        return NetRequest.postForm(ApiUrls.upMarkNameUrl, params, callback);
    }

    /**
     * 申请加好友：放入的分组和申请理由
     */
    public static CallHolder reportFriend(String touid, String setid, String reason,
                                          RequestCallback<BaseResponse> callback) {
        QueryParams params = userParams();
        params.put("touid", touid);
        params.put("setid", setid);
        params.put("reason", reason);
        return NetRequest.postForm(ApiUrls.applyFriendUrl, params, callback);
    }

    /**
     * 同意好友申请：放入的分组、备注和好友来源
     */
    public static CallHolder handleFriendApply(String touid, String setid, String markname,
                                               String from, RequestCallback<BaseResponse> callback) {
        QueryParams params = userParams();
        params.put("touid", touid);
        params.put("setid", setid);
        params.put("markname", markname);
        params.put("from", from);
        // All four values go as strings next to the session credentials; from is sent as the
        // caller gives it.
        return NetRequest.postForm(ApiUrls.addFriendUrl, params, callback);
    }

    /**
     * 搜索用户，searchType是搜索界面带上的城市代码
     */
    public static CallHolder searchAddFriends(String keyword, int page, int searchType,
                                              RequestCallback<SearchAddFriendListBean> callback) {
        QueryParams params = userParams();
        params.put("keyword", keyword);
        // Paged: each call returns one page, so loading more means calling again with the next
        // page number.
        params.putInt("page", page);
        params.putInt("searchType", searchType);
        return NetRequest.postForm(ApiUrls.searchUserUrl, params, callback);
    }

    /**
     * 提交通讯录号码(逗号分隔)做注册匹配
     */
    public static CallHolder syncContactByNumber(String phones,
                                                 RequestCallback<SyncContactResponseBean> callback) {
        QueryParams params = userParams();
        params.put("phones", phones);
        // phones is one string; the caller joins the numbers with commas before calling.
        return NetRequest.postForm(ApiUrls.syncContactsUrl, params, callback);
    }

    /**
     * 上报已给通讯录联系人发过邀请短信
     */
    public static CallHolder updateUserState(String touid, String phone, int state,
                                             RequestCallback<BaseResponse> callback) {
        QueryParams params = userParams();
        params.put("touid", touid);
        params.put("phone", phone);
        params.putInt("state", state);
        return NetRequest.postForm(ApiUrls.upSmsUrl, params, callback);
    }

    /**
     * 邀请用户(逗号分隔的uid)进入房间
     */
    public static CallHolder inviteRoomUsers(String roomId, String uids,
                                             RequestCallback<BaseResponse> callback) {
        // uids is passed through unchanged; for three users it is a single value such as
        // 101,102,103.
        QueryParams params = userParams();
        params.put("roomId", roomId);
        params.put("uids", uids);
        return NetRequest.postForm(ApiUrls.invRoomUrl, params, callback);
    }

    /**
     * 举报用户
     */
    public static CallHolder reportUser(int touid, String reason, String content,
                                        RequestCallback<BaseResponse> callback) {
        QueryParams params = userParams();
        // touid is an int here, unlike the String touid most methods take, so it goes through
        // putInt.
        params.putInt("touid", touid);
        params.put("reason", reason);
        params.put("content", content);
        return NetRequest.postForm(ApiUrls.userExposeUrl, params, callback);
    }

    // ========== 个人资料 ==========

    public static CallHolder updateNickname(String nickname,
                                            RequestCallback<EditInfoBean> callback) {
        QueryParams params = userParams();
        params.put("nickname", nickname);
        return NetRequest.postForm(ApiUrls.upNicknameUrl, params, callback);
    }

    /**
     * 性别：0女 1男
     */
    public static CallHolder updateSex(int sex, RequestCallback<EditInfoBean> callback) {
        QueryParams params = userParams();
        params.putInt("sex", sex);
        return NetRequest.postForm(ApiUrls.upSexUrl, params, callback);
    }

    /**
     * 修改生日或地区，为null的一项不修改也不发送
     */
    public static CallHolder updateUserInfo(String birth, String addr,
                                            RequestCallback<EditInfoBean> callback) {
        QueryParams params = userParams();
        // Each field is added only when it is non-null, so passing null for birth with an address
        // changes only the address, and passing two nulls sends just uid and token.
        if (birth != null) {
            params.put("birth", birth);
        }
        if (addr != null) {
            params.put("addr", addr);
        }
        return NetRequest.postForm(ApiUrls.upUserInfoUrl, params, callback);
    }

    public static CallHolder searchSchool(String keyword, RequestCallback<SchoolEntity> callback) {
        QueryParams params = userParams();
        params.put("keyword", keyword);
        return NetRequest.postForm(ApiUrls.schoolSearchUrl, params, callback);
    }

    public static CallHolder updateSchool(String schoolId, RequestCallback<EditInfoBean> callback) {
        QueryParams params = userParams();
        params.put("schoolId", schoolId);
        return NetRequest.postForm(ApiUrls.updateSchoolUrl, params, callback);
    }

    /**
     * 空间心情
     */
    public static CallHolder setZoneMood(String mood, RequestCallback<ZoneMoodEntity> callback) {
        QueryParams params = userParams();
        params.put("mood", mood);
        return NetRequest.postForm(ApiUrls.setZoneMoodUrl, params, callback);
    }

    /**
     * 上传空间头像
     */
    public static CallHolder uploadZoneFace(String path,
                                            RequestCallback<ZoneUpLoadPicEntity> callback) {
        // The single path is wrapped in a one-element array so the shared multi-file upload can be
        // reused; the part name is file.
        return NetRequest.uploadFiles(ApiUrls.zoneUploadFaceUrl, userParams(), "file",
                new String[]{path}, callback);
    }

    // ========== 关注 ==========

    /**
     * 关注房间
     */
    public static CallHolder followRoom(String roomId, RequestCallback<BaseResponse> callback) {
        QueryParams params = userParams();
        params.put("roomId", roomId);
        return NetRequest.postForm(ApiUrls.likeRoomUrl, params, callback);
    }

    /**
     * 关注房间
     */
    public static CallHolder closeRoom(String roomId, RequestCallback<BaseResponse> callback) {
        return followRoom(roomId, callback);
    }

    /**
     * 取消关注房间
     */
    public static CallHolder openRoom(String roomId, RequestCallback<BaseResponse> callback) {
        QueryParams params = userParams();
        params.put("roomId", roomId);
        // Same parameters as followRoom, but posted to the unlike address.
        return NetRequest.postForm(ApiUrls.unlikeRoomUrl, params, callback);
    }

    /**
     * 某个用户的粉丝：关注了他房间的人
     */
    public static CallHolder getFansList(String touid, int page, int size,
                                         RequestCallback<SearchAddFriendListBean> callback) {
        QueryParams params = userParams();
        params.put("touid", touid);
        params.putInt("page", page);
        // Page number and page size both go as integers; the server decides what page is first.
        params.putInt("size", size);
        return NetRequest.postForm(ApiUrls.likeMeUrl, params, callback);
    }

    /**
     * 一次关注多个主播(逗号分隔的uid)
     */
    public static CallHolder followUsers(String uid, String uids,
                                         RequestCallback<BaseResponse> callback) {
        // uid comes from the argument rather than the session; the token still comes from
        // UserSession.
        QueryParams params = new QueryParams();
        params.put("uid", uid);
        params.put("token", UserSession.getToken());
        params.put("uids", uids);
        return NetRequest.postForm(ApiUrls.likesRoomUrl, params, callback);
    }

    // ========== 热数据 ==========

    /**
     * 上传各类热数据的md5，服务器标出需要重新获取的种类
     */
    public static CallHolder checkHotData(String rechargeMd5, String giftMd5, String motoringMd5,
                                          String giftcountMd5, String expressionMd5,
                                          String bannerMd5,
                                          RequestCallback<HotDataChecking> callback) {
        // No uid or token is sent: the hashes describe only locally cached data. Each md5 stands
        // for one kind, and the answer marks which of the six kinds to fetch again with the
        // matching hot-data method below.
        QueryParams params = new QueryParams();
        params.put("recharge", rechargeMd5);
        params.put("gift", giftMd5);
        params.put("motoring", motoringMd5);
        params.put("giftcount", giftcountMd5);
        params.put("expression", expressionMd5);
        params.put("banner", bannerMd5);
        return NetRequest.postForm(ApiUrls.updateCodeUrl, params, callback);
    }

    /**
     * 座驾
     */
    public static CallHolder getZuojiaHotData(RequestCallback<ZuojiaHotData> callback) {
        // The hot-data reads send an empty parameter set, so they carry no user credentials.
        return NetRequest.postForm(ApiUrls.motoringUrl, new QueryParams(), callback);
    }

    public static CallHolder getGiftHotData(RequestCallback<GiftHotData> callback) {
        return NetRequest.postForm(ApiUrls.settingGiftUrl, new QueryParams(), callback);
    }

    public static CallHolder getExpressionHotData(RequestCallback<ExpressionHotData> callback) {
        return NetRequest.postForm(ApiUrls.expressionUrl, new QueryParams(), callback);
    }

    public static CallHolder getGiftCountHotData(RequestCallback<GiftCountHotData> callback) {
        return NetRequest.postForm(ApiUrls.giftCountUrl, new QueryParams(), callback);
    }

    public static CallHolder getBannerHotData(RequestCallback<BannerHotData> callback) {
        return NetRequest.postForm(ApiUrls.bannerUrl, new QueryParams(), callback);
    }

    public static CallHolder getRechargeHotData(RequestCallback<RechargeHotData> callback) {
        return NetRequest.postForm(ApiUrls.settingRechargeUrl, new QueryParams(), callback);
    }

    /**
     * 启动广告图，md5为本地已有广告图的md5
     */
    public static CallHolder getAdvertisePic(String md5,
                                             RequestCallback<AdvertisePicEntity> callback) {
        QueryParams params = new QueryParams();
        params.put("md5", md5);
        return NetRequest.postForm(ApiUrls.splashUrl, params, callback);
    }

    // ========== 房间与直播 ==========

    /**
     * 首页房间列表，type：1最新 2热门 3关注 4夜场
     */
    public static CallHolder getHomePageHouses(boolean needCache, String city, int page, int size,
                                               int type, String dataKey,
                                               RequestCallback<HomePageHouseDataBean> callback) {
        QueryParams params = userParams();
        params.put("city", city);
        params.putInt("page", page);
        params.putInt("size", size);
        params.putInt("type", type);
        params.put("dataKey", dataKey);
        // Always passes true as the second argument to postFormCached; only needCache changes from
        // call to call.
        return NetRequest.postFormCached(ApiUrls.homeRoomUrl, true, needCache, params, callback);
    }

    /**
     * 某个用户关注的房间
     */
    public static CallHolder getFollowHouses(String touid, int page, int size,
                                             RequestCallback<HomePageHouseDataBean> callback) {
        QueryParams params = userParams();
        params.put("touid", touid);
        params.putInt("page", page);
        params.putInt("size", size);
        // Sent through plain postForm, with no cache option, although it returns the same
        // HomePageHouseDataBean as getHomePageHouses.
        return NetRequest.postForm(ApiUrls.likeListUrl, params, callback);
    }

    /**
     * 房间里某个用户的资料卡
     */
    public static CallHolder getHouseUserInfo(int roomId, long touid,
                                              RequestCallback<HouseUserInfo> callback) {
        QueryParams params = userParams();
        params.putInt("roomId", roomId);
        // touid goes through putLong, so a user id beyond int range is still sent intact, while
        // roomId stays an int.
        params.putLong("touid", touid);
        return NetRequest.postForm(ApiUrls.roomUserUrl, params, callback);
    }

    public static CallHolder getRecommendAnchors(int roomId,
                                                 RequestCallback<RoomRecommendAnchorEntity> callback) {
        QueryParams params = userParams();
        // roomId is sent as an integer here, while several other room calls take it as a string.
        params.putInt("roomId", roomId);
        return NetRequest.postForm(ApiUrls.recommendRoomUrl, params, callback);
    }

    /**
     * 房间主播所在家族的成员
     */
    public static CallHolder getRoomFamilyMembers(int roomId,
                                                  RequestCallback<RoomFamilyMemberEntity> callback) {
        QueryParams params = userParams();
        params.putInt("roomId", roomId);
        return NetRequest.postForm(ApiUrls.familyListUrl, params, callback);
    }

    public static CallHolder getRoomActive(RequestCallback<RoomActiveEntity> callback) {
        return NetRequest.postForm(ApiUrls.syncActiveUrl, userParams(), callback);
    }

    /**
     * 滚动广播
     */
    public static CallHolder getLoopBroadcast(RequestCallback<LoopBroadcastBean> callback) {
        return NetRequest.postForm(ApiUrls.syncRadioUrl, userParams(), callback);
    }

    /**
     * 自己的直播间和关注的直播间的最新一条消息
     */
    public static CallHolder getRoomMessages(RequestCallback<RoomMessageBean> callback) {
        return NetRequest.postForm(ApiUrls.syncRoomMsgUrl, userParams(), callback);
    }

    /**
     * 查询对方给自己开的私密直播
     */
    public static CallHolder getPrivateLive(String touid,
                                            RequestCallback<PrivateLiveBean> callback) {
        QueryParams params = userParams();
        params.put("touid", touid);
        return NetRequest.postForm(ApiUrls.privateLiveUrl, params, callback);
    }

    /**
     * 为bossId开私密直播
     */
    public static CallHolder createLive(int bossId, String title, int city,
                                        RequestCallback<AnchorCreateLive> callback) {
        QueryParams params = userParams();
        // bossId and city go as integers here, while startAnchorLive sends city as a string.
        params.putInt("bossId", bossId);
        params.put("title", title);
        params.putInt("city", city);
        return NetRequest.postForm(ApiUrls.createRoomAltUrl, params, callback);
    }

    /**
     * 主播开播
     */
    public static CallHolder startAnchorLive(String city, String title,
                                             RequestCallback<AnchorCreateLive> callback) {
        QueryParams params = userParams();
        params.put("city", city);
        params.put("title", title);
        // Returns the same AnchorCreateLive type as createLive but posts to a different address
        // and sends no bossId.
        return NetRequest.postForm(ApiUrls.createRoomUrl, params, callback);
    }

    /**
     * 进入房间看直播，返回房间服务器的地址
     */
    public static CallHolder startLiveStreaming(String roomId, int livingType, String roomKey,
                                                RequestCallback<LiveStreamingAdd> callback) {
        QueryParams params = userParams();
        params.put("roomId", roomId);
        // livingType is numeric; roomKey is sent next to roomId exactly as given.
        params.putInt("livingType", livingType);
        params.put("roomKey", roomKey);
        return NetRequest.postForm(ApiUrls.enterRoomUrl, params, callback);
    }

    // ========== 统计 ==========

    /**
     * 播放情况：state 1成功，time为耗时毫秒
     */
    public static CallHolder reportLiveStatus(int state, long time, int type,
                                              RequestCallback<BaseResponse> callback) {
        QueryParams params = userParams();
        // Example: a stream that started playing after 850 ms is reported as state 1 and time 850,
        // with type as the caller gives it.
        params.putInt("state", state);
        params.putLong("time", time);
        params.putInt("type", type);
        return NetRequest.postForm(ApiUrls.watchStateUrl, params, callback);
    }

    /**
     * 推流速度
     */
    public static CallHolder reportNetworkRate(String speed, RequestCallback<BaseResponse> callback) {
        QueryParams params = userParams();
        params.put("speed", speed);
        // speed is sent as a preformatted string; no unit or rounding is applied here.
        return NetRequest.postForm(ApiUrls.pushRateUrl, params, callback);
    }

    /**
     * 分享记录
     */
    public static CallHolder reportLiveMode(String isSucc, String method, String roomId,
                                            int shareLocation,
                                            RequestCallback<BaseResponse> callback) {
        QueryParams params = userParams();
        // isSucc is a string, not a boolean, so its text form is up to the caller; shareLocation
        // goes as a number.
        params.put("isSucc", isSucc);
        params.put("method", method);
        params.put("roomId", roomId);
        params.putInt("shareLocation", shareLocation);
        return NetRequest.postForm(ApiUrls.shareUrl, params, callback);
    }

    /**
     * 每日设备日志
     */
    public static CallHolder reportDeviceInfo(Context context,
                                              RequestCallback<BaseResponse> callback) {
        QueryParams params = userParams();
        // Besides uid and token, this sends the app id, channel, device id, version code and a
        // device summary from DeviceUtils, which needs the context passed in.
        params.put("appid", UserSession.getAppId());
        params.put("channel", UserSession.getChannelId());
        params.put("deviceid", UserSession.getDeviceId());
        params.put("version", UserSession.getVersionCode());
        params.put("info", DeviceUtils.getDeviceInfo(context));
        return NetRequest.postForm(ApiUrls.logUrl, params, callback);
    }

    /**
     * 上传一个推流地址的日志文件；同步执行，返回时回调已运行
     */
    public static void uploadLiveLog(String url, String logPath,
                                     RequestCallback<BaseResponse> callback) {
        QueryParams params = userParams();
        params.put("url", url);
        // Posts to the same log address as reportDeviceInfo, but as a multipart upload with the
        // file under the part name log. Because the upload runs on the calling thread, it has to
        // be called off the main thread; the null means no progress is reported.
        NetRequest.uploadFilesSync(ApiUrls.logUrl, params, "log", new String[]{logPath}, callback,
                null);
    }

    /**
     * 推送回执
     */
    public static CallHolder reportPush(String pushId, int type,
                                        RequestCallback<BaseResponse> callback) {
        QueryParams params = userParams();
        params.put("pushId", pushId);
        params.putInt("type", type);
        return NetRequest.postForm(ApiUrls.dataPushUrl, params, callback);
    }

    // ========== 排行榜 ==========

    /**
     * 财富总榜
     */
    public static CallHolder getOnlineRankPage(boolean needCache, String dataKey, int page,
                                               RequestCallback<OnLineRankListBean> callback) {
        QueryParams params = userParams();
        params.put("dataKey", dataKey);
        params.putInt("page", page);
        // dataKey is sent as given together with the page number.
        return NetRequest.postFormCached(ApiUrls.richRankUrl, true, needCache, params, callback);
    }

    /**
     * 财富周榜，finished为1时是上一个已结束的周
     */
    public static CallHolder getWeeklyRank(boolean needCache, int finished, int page,
                                           RequestCallback<OnLineRankListBean> callback) {
        QueryParams params = userParams();
        // Example: finished 1 with page 2 asks for the second page of the previous, already closed
        // week.
        params.putInt("finished", finished);
        params.putInt("page", page);
        return NetRequest.postFormCached(ApiUrls.richWeekRankUrl, true, needCache, params, callback);
    }

    /**
     * 财富日榜，day：0今天 -1昨天
     */
    public static CallHolder getDayRankSimple(int day, boolean needCache,
                                              RequestCallback<OnLineRankListBean> callback) {
        QueryParams params = userParams();
        // No page is sent, unlike the total and weekly lists.
        params.putInt("day", day);
        return NetRequest.postFormCached(ApiUrls.dayRichRankUrl, true, needCache, params, callback);
    }

    /**
     * 魅力总榜
     */
    public static CallHolder getOnlineRankWeekly(boolean needCache, String dataKey, int page,
                                                 RequestCallback<OnLineRankListBean> callback) {
        QueryParams params = userParams();
        params.put("dataKey", dataKey);
        params.putInt("page", page);
        // Same parameters as getOnlineRankPage, but posted to the charm list address.
        return NetRequest.postFormCached(ApiUrls.charmRankUrl, true, needCache, params, callback);
    }

    /**
     * 魅力周榜，finished为1时是上一个已结束的周
     */
    public static CallHolder getLastWeekRankSimple(int finished, boolean needCache,
                                                   RequestCallback<OnLineRankListBean> callback) {
        QueryParams params = userParams();
        params.putInt("finished", finished);
        // The argument order differs from getWeeklyRank: finished comes before needCache, and
        // there is no page.
        return NetRequest.postFormCached(ApiUrls.charmWeekRankUrl, true, needCache, params, callback);
    }

    /**
     * 魅力日榜，day：0今天 -1昨天
     */
    public static CallHolder getDailyRank(int day, boolean needCache,
                                          RequestCallback<OnLineRankListBean> callback) {
        QueryParams params = userParams();
        params.putInt("day", day);
        // Mirrors getDayRankSimple with the charm address; the arguments are again day first, then
        // needCache.
        return NetRequest.postFormCached(ApiUrls.dayCharmRankUrl, true, needCache, params, callback);
    }

    /**
     * 粉丝周榜，finished为1时是上一个已结束的周
     */
    public static CallHolder getLastWeekRank(boolean needCache, int finished, int page,
                                             RequestCallback<OnLineRankListBean> callback) {
        QueryParams params = userParams();
        params.putInt("finished", finished);
        params.putInt("page", page);
        // Same fields as getWeeklyRank, sent to the follow-week list address.
        return NetRequest.postFormCached(ApiUrls.followWeekRankUrl, true, needCache, params, callback);
    }

    /**
     * 某个用户的贵人榜
     */
    public static CallHolder getOnlineRankByUser(String touid, int page,
                                                 RequestCallback<OnLineRankListBean> callback) {
        QueryParams params = userParams();
        params.put("touid", touid);
        params.putInt("page", page);
        // Uses plain postForm with no cache option, unlike the ranking lists above.
        return NetRequest.postForm(ApiUrls.guardRankUrl, params, callback);
    }

    /**
     * 在线时长榜
     */
    public static CallHolder getOnlineTimeRank(int page,
                                               RequestCallback<OnLineRankListBean> callback) {
        QueryParams params = userParams();
        params.putInt("page", page);
        // Plain postForm: this list and the watching list below are always fetched fresh.
        return NetRequest.postForm(ApiUrls.onlineRankUrl, params, callback);
    }

    /**
     * 真人围观榜
     */
    public static CallHolder getLiveWatchingRank(int page,
                                                 RequestCallback<OnLineRankListBean> callback) {
        QueryParams params = userParams();
        params.putInt("page", page);
        return NetRequest.postForm(ApiUrls.seeRankUrl, params, callback);
    }

    /**
     * 在线等级榜里touid前后的几名
     */
    public static CallHolder getOnLineLevelRank(String touid,
                                                RequestCallback<GetOnLineLevelRankEntity> callback) {
        QueryParams params = userParams();
        // touid picks whose neighbours are returned, so it can be another user rather than the
        // session user.
        params.put("touid", touid);
        return NetRequest.postForm(ApiUrls.expNearRankUrl, params, callback);
    }

    /**
     * 在线时长榜里我前后的几名
     */
    public static CallHolder getOnlineNearRank(String dataKey,
                                               RequestCallback<OnLineRankListBean> callback) {
        QueryParams params = userParams();
        params.put("dataKey", dataKey);
        // The three near-rank methods differ only in address; each sends dataKey with the session
        // credentials.
        return NetRequest.postForm(ApiUrls.onlineNearRankUrl, params, callback);
    }

    /**
     * 财富榜里我前后的几名
     */
    public static CallHolder getRichNearRank(String dataKey,
                                             RequestCallback<OnLineRankListBean> callback) {
        QueryParams params = userParams();
        params.put("dataKey", dataKey);
        return NetRequest.postForm(ApiUrls.richNearRankUrl, params, callback);
    }

    /**
     * 魅力榜里我前后的几名
     */
    public static CallHolder getCharmNearRank(String dataKey,
                                              RequestCallback<OnLineRankListBean> callback) {
        QueryParams params = userParams();
        params.put("dataKey", dataKey);
        return NetRequest.postForm(ApiUrls.charmNearRankUrl, params, callback);
    }

    /**
     * 某个用户的守护
     */
    public static CallHolder getGuardList(int page, String touid,
                                          RequestCallback<GuardDataListEntity> callback) {
        QueryParams params = userParams();
        params.putInt("page", page);
        // page comes before touid in the argument list, the reverse of most paged methods here.
        params.put("touid", touid);
        return NetRequest.postForm(ApiUrls.showGuardsUrl, params, callback);
    }

    /**
     * 家族排名，order：0本周 1上周
     */
    public static CallHolder getFamilyDetail(String order, boolean needCache,
                                             RequestCallback<FamilyRankListBean> callback) {
        QueryParams params = userParams();
        // order is a string, so this week and last week are passed as the text 0 or 1.
        params.put("order", order);
        return NetRequest.postFormCached(ApiUrls.familyRankUrl, true, needCache, params, callback);
    }

    /**
     * 家族详情和成员，order与读家族排名时相同
     */
    public static CallHolder getFamilyInfo(String familyId, String order,
                                           RequestCallback<FamilyDetailEntity> callback) {
        QueryParams params = userParams();
        params.put("familyId", familyId);
        params.put("order", order);
        // familyId picks the family, and the order string decides which week's figures come back.
        return NetRequest.postForm(ApiUrls.familyDetailUrl, params, callback);
    }

    // ========== 空间与礼物 ==========

    public static CallHolder getMyZonePage(RequestCallback<MyZoneHamePageDataEntity> callback) {
        return NetRequest.postForm(ApiUrls.ownZoneUrl, userParams(), callback);
    }

    public static CallHolder getOtherZonePage(String touid,
                                              RequestCallback<OtherZoneHamePageDataEntity> callback) {
        QueryParams params = userParams();
        params.put("touid", touid);
        return NetRequest.postForm(ApiUrls.otherZoneUrl, params, callback);
    }

    /**
     * 上传空间照片
     */
    public static CallHolder uploadZonePics(String[] files,
                                            RequestCallback<ZoneUpLoadPicEntity> callback) {
        // Every path goes up under the same part name, file.
        return NetRequest.uploadFiles(ApiUrls.zoneUploadImgUrl, userParams(), "file", files, callback);
    }

    /**
     * 把空间里的一张照片设为头像
     */
    public static CallHolder reportResource(String path, RequestCallback<BaseResponse> callback) {
        QueryParams params = userParams();
        params.put("path", path);
        // path names the photo as a string and is sent unchanged; deleting a photo below uses the
        // same field name.
        return NetRequest.postForm(ApiUrls.zoneSettingFaceUrl, params, callback);
    }

    /**
     * 删除空间里的一张照片
     */
    public static CallHolder reportResourceError(String path,
                                                 RequestCallback<BaseResponse> callback) {
        QueryParams params = userParams();
        params.put("path", path);
        return NetRequest.postForm(ApiUrls.deleteZoneImgUrl, params, callback);
    }

    /**
     * 某个用户收到的礼物
     */
    public static CallHolder getZoneGiftList(String touid,
                                             RequestCallback<ZoneGiftListEntity> callback) {
        QueryParams params = userParams();
        params.put("touid", touid);
        return NetRequest.postForm(ApiUrls.showGiftsUrl, params, callback);
    }

    /**
     * 收到的礼物记录
     */
    public static CallHolder getGiftRecords(int page, int pageSize,
                                            RequestCallback<GiftNewsBean> callback) {
        QueryParams params = userParams();
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        // The field name is pageSize here, where other paged calls use size.
        return NetRequest.postForm(ApiUrls.giftRecordUrl, params, callback);
    }

    /**
     * 礼物仓库里可出售的礼物，overdue为true时是已过期的
     */
    public static CallHolder getGiftSellList(boolean overdue,
                                             RequestCallback<GiftSellListBean> callback) {
        QueryParams params = userParams();
        // The boolean goes as a number: true sends 1 and false sends 0.
        params.putInt("overdue", overdue ? 1 : 0);
        return NetRequest.postForm(ApiUrls.userGiftUrl, params, callback);
    }

    /**
     * 出售礼物，gifts为空且overdue为true时出售全部过期礼物
     */
    public static CallHolder sellGifts(String gifts, boolean overdue,
                                       RequestCallback<GiftSellListBean> callback) {
        QueryParams params = userParams();
        params.put("gifts", gifts);
        // overdue is converted the same way as in getGiftSellList, and gifts is sent even when it
        // is empty.
        params.putInt("overdue", overdue ? 1 : 0);
        return NetRequest.postForm(ApiUrls.sellGiftUrl, params, callback);
    }

    /**
     * 送礼物，isPrivate为1时是私信送礼
     */
    public static CallHolder sendGift(String touid, int gid, int num, int isPrivate, int type,
                                      int roomId, RequestCallback<SendGiftResp> callback) {
        QueryParams params = userParams();
        params.put("touid", touid);
        params.putInt("gid", gid);
        params.putInt("num", num);
        params.putInt("isPrivate", isPrivate);
        params.putInt("type", type);
        params.putInt("roomId", roomId);
        // Example: two of gift 5 in room 300 is sent as gid 5, num 2 and roomId 300, with
        // isPrivate 1 only for a gift in a private chat.
        return NetRequest.postForm(ApiUrls.sendGiftUrl, params, callback);
    }

    /**
     * 发红包，口令红包带上口令
     */
    public static CallHolder sendRedPacket(String touid, int coin, int type, String content,
                                           String password,
                                           RequestCallback<SendHongbaoResp> callback) {
        QueryParams params = userParams();
        params.put("touid", touid);
        params.putInt("coin", coin);
        params.putInt("type", type);
        params.put("content", content);
        // password is added whatever the type, so callers pass a value even for packets without
        // one.
        params.put("password", password);
        return NetRequest.postForm(ApiUrls.sendBonusUrl, params, callback);
    }

    /**
     * 抢红包，口令红包带上口令
     */
    public static CallHolder grabRedPacket(String bid, String password,
                                           RequestCallback<GettingRedPacket> callback) {
        QueryParams params = userParams();
        params.put("bid", bid);
        // bid identifies the packet; getRedPacketDetail takes the same bid to read its details.
        params.put("password", password);
        return NetRequest.postForm(ApiUrls.getBonusUrl, params, callback);
    }

    public static CallHolder getRedPacketDetail(String bid,
                                                RequestCallback<GetHongbaoDetailResult> callback) {
        QueryParams params = userParams();
        params.put("bid", bid);
        return NetRequest.postForm(ApiUrls.getBonusInfoUrl, params, callback);
    }

    /**
     * 申请加入寨吧
     */
    public static CallHolder applyJoinBar(int barId, RequestCallback<ApplyJoinBarBean> callback) {
        QueryParams params = userParams();
        // barId is an int here, while getCampMembers takes it as a String.
        params.putInt("barId", barId);
        return NetRequest.postForm(ApiUrls.applyJoinBarUrl, params, callback);
    }

    /**
     * 寨吧成员
     */
    public static CallHolder getCampMembers(String barId, int page,
                                            RequestCallback<GetZhaiMembers> callback) {
        QueryParams params = userParams();
        params.put("barId", barId);
        params.putInt("page", page);
        return NetRequest.postForm(ApiUrls.barUserListUrl, params, callback);
    }

    // ========== 任务 ==========

    public static CallHolder getTaskList(RequestCallback<TaskEntity> callback) {
        // Only the session credentials are sent.
        return NetRequest.postForm(ApiUrls.taskListUrl, userParams(), callback);
    }

    /**
     * 分享任务的分享内容
     */
    public static CallHolder getShareInfo(int tid, RequestCallback<ShareEntity> callback) {
        QueryParams params = userParams();
        params.putInt("tid", tid);
        return NetRequest.postForm(ApiUrls.taskShareUrl, params, callback);
    }

    /**
     * 领取任务奖励
     */
    public static CallHolder completeTask(int tid, RequestCallback<AccountChangeBean> callback) {
        QueryParams params = userParams();
        params.putInt("tid", tid);
        // tid is sent as an integer to the task prize address.
        return NetRequest.postForm(ApiUrls.taskPrizeUrl, params, callback);
    }

    /**
     * 上报分享任务已分享
     */
    public static CallHolder cancelTask(int tid, RequestCallback<BaseResponse> callback) {
        QueryParams params = userParams();
        params.putInt("tid", tid);
        return NetRequest.postForm(ApiUrls.doneShareUrl, params, callback);
    }

    /**
     * 赚金币里的分享任务列表
     */
    public static CallHolder getShareTask(RequestCallback<AcquireShareTaskBean> callback) {
        return NetRequest.postForm(ApiUrls.taskInfoUrl, userParams(), callback);
    }

    /**
     * 领取分享任务的奖励
     */
    public static CallHolder updateSession(String sid,
                                           RequestCallback<AccountChangeBean> callback) {
        QueryParams params = userParams();
        // Claims through a separate prize address with a string sid, where completeTask uses an
        // int tid.
        params.put("sid", sid);
        return NetRequest.postForm(ApiUrls.taskPrizeAltUrl, params, callback);
    }

    /**
     * 赚金币的任务列表
     */
    public static CallHolder getCoinTask(RequestCallback<AcquireCoinTaskBean> callback) {
        return NetRequest.postForm(ApiUrls.awardListUrl, userParams(), callback);
    }

    public static CallHolder receiveTaskAward(int tid, RequestCallback<getTaskAwardBean> callback) {
        QueryParams params = userParams();
        // receiveTaskAward identifies the award by an int tid, while receiveAwardById below uses a
        // string aid.
        params.putInt("tid", tid);
        return NetRequest.postForm(ApiUrls.getAwardUrl, params, callback);
    }

    /**
     * 邀请好友的奖励
     */
    public static CallHolder getInviteFriendAward(
            RequestCallback<InviteFriendAwardInfoBean> callback) {
        return NetRequest.postForm(ApiUrls.awardDataUrl, userParams(), callback);
    }

    public static CallHolder receiveAwardById(String aid,
                                              RequestCallback<getTaskAwardBean> callback) {
        QueryParams params = userParams();
        params.put("aid", aid);
        return NetRequest.postForm(ApiUrls.awardPrizeUrl, params, callback);
    }

    // ========== 图片、语音、下载 ==========

    /**
     * 上传聊天图片，回调同时收到上传进度；同步执行，回调在调用线程上运行
     */
    public static void uploadImage(String path, int rotation,
                                   RequestCallback<UploadImgEntity> callback) {
        QueryParams params = userParams();
        params.putInt("rotation", rotation);
        // The callback is passed twice, once for the result and once as the progress listener. The
        // upload blocks the calling thread, so it has to run off the main thread.
        NetRequest.uploadFilesSync(ApiUrls.uploadImgUrl, params, "file", new String[]{path},
                callback, callback);
    }

    public static CallHolder uploadVoice(String path, RequestCallback<AudioBean> callback) {
        // Asynchronous, unlike uploadImage, and reports no progress.
        return NetRequest.uploadFiles(ApiUrls.uploadVoiceUrl, userParams(), "file",
                new String[]{path}, callback);
    }

    /**
     * 把url的内容下载到destPath，成功时回调收到该文件
     */
    public static CallHolder uploadFile(String url, String destPath,
                                        RequestCallback<File> callback) {
        // An empty QueryParams is sent, so no uid or token go with the download; the url is used
        // as given rather than an ApiUrls address.
        return NetRequest.downloadFile(url, new QueryParams(), destPath, callback);
    }

    // ========== 支付 ==========

    /**
     * 下单，order为Base64编码的订单JSON
     */
    public static CallHolder createPayOrder(RequestCallback<PayOrderBean> callback, String order,
                                            PayChannel payChannel) {
        QueryParams params = userParams();
        params.put("order", order);
        // paytype is payChannel.toString(), so a null payChannel throws a NullPointerException
        // here, before any request is made.
        params.put("paytype", payChannel.toString());
        return NetRequest.postForm(ApiUrls.withdrawRechargeUrl, params, callback);
    }

}
