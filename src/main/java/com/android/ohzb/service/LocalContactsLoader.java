/*
 * Reads the device contacts through ContactUtils and wraps each one in a ContactEntity with its
 * name, phone and index letter from PinyinUtil. The entries are then sorted by phone. Both the raw
 * list and the sorted entries go into ContactCache, where ContactMatchTask reads them. After that
 * the optional LoadedListener runs and GET_LOCAL_CONTACTS_OK is posted on EventBus, all on the
 * thread that calls run.
 */
package com.android.ohzb.service;

import android.content.Context;

import com.android.ohzb.base.IntValue;
import com.android.ohzb.helper.ContactCache;
import com.android.ohzb.util.ContactUtils;
import com.android.ohzb.util.LogUtils;
import com.android.ohzb.util.PinyinUtil;
import com.android.ohzb.entity.EventType;
import com.android.ohzb.entity.yzcontacts.ContactEntity;
import com.android.ohzb.entity.yzcontacts.YzContact;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LocalContactsLoader implements Runnable {
    protected Context context;
    protected boolean finished = false;
    protected List<YzContact> yzContacts;
    protected ArrayList<ContactEntity> contactEntities;
    /**
     * True from the start of run until both lists are cached, so isLoading turns false just before
     * the listener and the event fire.
     */
    protected boolean loading;

    public interface  LoadedListener{
        void onLoaded();
    }
    private LoadedListener loadedListener;

    public LocalContactsLoader(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        loading = true;
        finished = false;
        loadContacts();
    }

    public boolean isLoading(){
        return loading;
    }

    protected void loadContacts() {
        LogUtils.logInfo("获取联系人");
        //获取本地通讯录
        yzContacts = ContactUtils.getContacts();
        //遍历每个人的信息，封装数据，电话号码、姓名、名称的首字母
        contactEntities = new ArrayList<ContactEntity>();
        for (YzContact contact : yzContacts) {
            ContactEntity contactEntity = new ContactEntity(null, contact.displayName, null, contact.phoneNumber, 0, null, -1, 0, null);
            contactEntity.setFirstLetter(String.valueOf(PinyinUtil.getIndexChar(contact.displayName)));
            contactEntities.add(contactEntity);
        }
        LogUtils.logInfo("获取联系人成功");
        //排序
        Collections.sort(contactEntities, phoneComparator);
        //缓存
        ContactCache.getInstance().setYzContacts(yzContacts);
        ContactCache.getInstance().setPendingContacts(contactEntities);

        loading = false;
        // The listener runs on the thread that ran run, before the EventBus post.
        if (loadedListener != null){
            loadedListener.onLoaded();
        }
        EventBus.getDefault().post(new IntValue(EventType.GET_LOCAL_CONTACTS_OK));
        LogUtils.logInfo("排序完成");
    }
    public void setLoadedListener(LoadedListener loadedListener) {
        this.loadedListener = loadedListener;
    }
    //升序规则
    protected Comparator<ContactEntity> phoneComparator = new Comparator<ContactEntity>() {
        @Override
        public int compare(ContactEntity o1, ContactEntity o2) {
            return o1.getPhone().compareTo(o2.getPhone());
        }
    };
}
