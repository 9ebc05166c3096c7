/*
 * Matches the contacts cached in ContactCache against server users and publishes the result. run
 * takes the raw list and the phone-sorted pending entries that LocalContactsLoader stores, and
 * sends all numbers, comma-joined, through ApiRequests.syncContactByNumber. matchCallback copies
 * server fields onto matching pending entries. notifySyncResult then sorts them by name, stores
 * them with the ready and syncing flags in ContactCache, and posts SYNC_CONTACTS_OK on EventBus.
 * With no raw contacts the request is skipped and notifySyncResult runs at once.
 */
package com.android.ohzb.service;

import android.content.Context;
import android.text.TextUtils;

import com.android.ohzb.api.ApiRequests;
import com.android.ohzb.api.RequestCallback;
import com.android.ohzb.base.IntValue;
import com.android.ohzb.dao.PhoneContactDao;
import com.android.ohzb.helper.ContactCache;
import com.android.ohzb.util.LogUtils;
import com.android.ohzb.util.PinyinUtil;
import com.android.ohzb.entity.EventType;
import com.android.ohzb.entity.yzcontacts.ContactEntity;
import com.android.ohzb.entity.yzcontacts.SyncContactResponseBean;
import com.android.ohzb.entity.yzcontacts.YzContact;

import de.greenrobot.event.EventBus;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ContactMatchTask implements Runnable {
    /**
     * Set true when run starts and set false only in matchCallback. It is separate from the
     * syncing flag that notifySyncResult stores in ContactCache.
     */
    private boolean syncing;
    /**
     * matchContacts fills these in place and notifySyncResult re-sorts them by name. When a run
     * finds no raw contacts, this keeps whatever an earlier run set, or null.
     */
    private List<ContactEntity> localContacts;
    private List<YzContact> yzContacts;
    private boolean matchSuccess;

    public ContactMatchTask(Context context) {
    }

    @Override
    public void run() {
        LogUtils.logInfo("开始同步联系人");
        syncing = true;
        // Reset here so that a success from an earlier run is not reported if this run fails.
        matchSuccess = false;
        // 向服务器提交本地的电话号码用于用户匹配；
        // 提交给服务器的电话号码，必须从yzContacts中获取
        yzContacts = ContactCache.getInstance().getYzContacts();
        // 当通讯录中有联系人时，提交匹配；如果没有联系人，则直接通知同步结果
        if (yzContacts != null && !yzContacts.isEmpty()) {
            // 需要联系人匹配的联系人数据是需要排序的，匹配之后的数据，再次拿出来赋值直接使用
            localContacts = ContactCache.getInstance().getPendingContacts();
            // 将联系人的电话号码列表提交给服务器进行用户注册匹配
            submitMatch(buildPhoneNumbers(yzContacts));
        } else {
            // 尝试获取缓存的本地好友列表进行排序、分组等操作。
            notifySyncResult();
        }
    }

    /**
     * 向服务器提交电话号码，格式是:号码1,号码2,号码3
     * 每个号码间用逗号分割。
     *
     * @param contacts 电话通讯录数据列表
     * @return String类型的电话串
     */
    protected String buildPhoneNumbers(List<YzContact> contacts) {
        // Example: numbers 111, 222 and 333 give "111,222,333". No comma follows the last item, an
        // empty list gives an empty string, and a null phoneNumber is appended as the text null.
        StringBuffer buffer = new StringBuffer();
        int N = contacts.size();
        for (int i = 0; i < N; i++) {
            buffer.append(contacts.get(i).phoneNumber);
            if (i != N - 1) {
                buffer.append(",");
            }
        }
        LogUtils.logInfo(buffer.toString());
        return buffer.toString();
    }

    private void submitMatch(String phoneNumbers) {
        LogUtils.logInfo("========向服务器提交联系人匹配数据。。。======");
        ApiRequests.syncContactByNumber(phoneNumbers, matchCallback);
    }

    private RequestCallback<SyncContactResponseBean> matchCallback = new RequestCallback<SyncContactResponseBean>() {
        @Override
        public void onSuccess(SyncContactResponseBean response) {
            handleSyncResult(response);
        }

        // HTTP success alone sets matchSuccess, even with a null or empty result, so contactsReady
        // can be true with nothing matched. syncing is cleared only after the cache has been
        // stored and the event posted.
        public void handleSyncResult(SyncContactResponseBean response) {
            // 对请求回来的结果进行处理
            if (response.httpRequestSuccess()) {
                LogUtils.logInfo("服务器返回联系人数据成功");
                // 拿到数据
                List<ContactEntity> contacts = response.getResult();
                if (contacts != null && !contacts.isEmpty()) {
                    matchContacts(contacts);
                }
                LogUtils.logInfo("匹配完成");
                matchSuccess = true;
                notifySyncResult();
                syncing = false;
            } else {
                matchSuccess = false;
                notifySyncResult();
                syncing = false;
            }
        }

        @Override
        public void onFailure(Exception exception) {
            // A failed request still runs notifySyncResult, so listeners get SYNC_CONTACTS_OK with
            // contactsReady set to false.
            matchSuccess = false;
            notifySyncResult();
            syncing = false;
        }
    };

    /**
     * 先遍历本地联系人，再遍历服务器返回的数据，
     * 电话号码相同时把服务器返回的信息写入本地联系人
     */
    private void matchContacts(List<ContactEntity> tmpSrc) {
        LogUtils.logInfo("开始匹配联系人");
        if (tmpSrc != null && !tmpSrc.isEmpty()) {
            // 将服务器数据进行排序
            Collections.sort(tmpSrc, phoneComparator);
            // Each local contact is compared with every remaining server entry, O(M*N). The inner
            // loop runs backwards so that remove(j) only shifts entries already visited: with 3
            // server entries, removing index 2 still leaves indices 0 and 1 to check. A matched
            // entry is removed, so it is applied to at most one local contact, the first in
            // localContacts order with that phone.
            for (int i = 0, M = localContacts.size(); i < M; i++) {
                for (int j = tmpSrc.size() - 1; j >= 0; j--) {
                    // 电话号码相等
                    if (localContacts.get(i).getPhone().equals(tmpSrc.get(j).getPhone())) {
                        // 服务器返回的联系人信息
                        ContactEntity contactFromSrc = tmpSrc.get(j);
                        // 本地的联系人的具体信息
                        ContactEntity contactFromLocal = localContacts.get(i);
                        LogUtils.logInfo("匹配一个：targetId-->>" + contactFromSrc.getUid() + ", state-->>" + contactFromSrc.getState());
                        // uid为空时给出提示
                        if (TextUtils.isEmpty(contactFromSrc.getUid())) {
                            LogUtils.logInfo("tmpSrc空指针 phone number-->>" + contactFromSrc.getPhone());
                        }
                        // 对结果进行赋值，做一个匹配结果
                        contactFromLocal.setFace(contactFromSrc.getFace());
                        contactFromLocal.setNickname(contactFromSrc.getNickname());
                        contactFromLocal.setState(contactFromSrc.getState());
                        contactFromLocal.setUid(contactFromSrc.getUid());
                        // 已匹配的服务器数据移除
                        tmpSrc.remove(j);
                    }
                }
            }
        }
    }

    protected Comparator<ContactEntity> phoneComparator = new Comparator<ContactEntity>() {
        @Override
        public int compare(ContactEntity o1, ContactEntity o2) {
            // 按电话号码升序
            return o1.getPhone().compareTo(o2.getPhone());
        }
    };

    /**
     * Entries whose first letter is "#" go after all others, and each group is ordered by the
     * pinyin of the name. Example: first letters "B" and "#" give -1, so B comes first whatever
     * the names.
     */
    private Comparator<ContactEntity> nameComparator = new Comparator<ContactEntity>() {
        @Override
        public int compare(ContactEntity o1, ContactEntity o2) {
            // 首字母为#的排在最后，其余按拼音排序
            String str1 = PinyinUtil.toPinyin(o1.getName());
            String str2 = PinyinUtil.toPinyin(o2.getName());
            if (o1.getFirstLetter().equals("#") && o2.getFirstLetter().equals("#")) {
                return str1.compareTo(str2);
            }
            if (o1.getFirstLetter().equals("#")) {
                return 1;
            }
            if (o2.getFirstLetter().equals("#")) {
                return -1;
            }
            return str1.compareTo(str2);
        }
    };

    /**
     * 按姓名排序并缓存本地联系人，记录是否有未保存的联系人，然后发送同步完成事件
     */
    private void notifySyncResult() {
        // With no pending contacts, only the event is posted and ContactCache is left unchanged.
        if (localContacts != null) {
            Collections.sort(localContacts, nameComparator);
            ContactCache.getInstance().setContactsReady(matchSuccess);
            ContactCache.getInstance().setPhoneContacts(localContacts);
            // 是否有未同步的联系人
            List<YzContact> yzContacts = PhoneContactDao.getInstance().getAllContacts();
            // 假设syncing == false，表明没有新的联系人
            boolean syncing = false;
            // The cached syncing flag becomes true as soon as any local number is missing from the
            // DAO list. Example: local phones 111 and 222 against saved 111 give true at 222. An
            // empty saved list gives true whenever localContacts is not empty.
            for (ContactEntity contact : localContacts) {
                // save描述的是这个联系人是否不在已保存的数据中
                boolean save = true;
                // 和已保存的本地联系人数据比较，是否新增加了联系人
                for (int i = 0; i < yzContacts.size(); i++) {
                    if (yzContacts.get(i).phoneNumber.equals(contact.getPhone())) {
                        save = false;
                        break;
                    }
                }
                // 只要有一个联系人未同步，则尝试同步
                //如果来了新的联系人
                if (save) {
                    syncing = true;
                    break;
                }
            }
            // 保存标识
            ContactCache.getInstance().setSyncing(syncing);
            LogUtils.logInfo("发送EventBus事件通知AddFriendActivity界面更新");
            // 提示联系人界面
            EventBus.getDefault().post(new IntValue(EventType.SYNC_CONTACTS_OK));
        } else {
            // 提示联系人界面
            EventBus.getDefault().post(new IntValue(EventType.SYNC_CONTACTS_OK));
        }
    }
}
