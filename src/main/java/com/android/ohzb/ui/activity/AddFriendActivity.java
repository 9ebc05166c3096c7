/*
 * The entry screen for adding friends. If ContactCache holds no phone contacts yet, it asks
 * YzService to sync them. It then counts the contacts that can be added and counts them again when
 * an event bus message says the sync is done. The search row and the contacts row only open their
 * own screens.
 */
package com.android.ohzb.ui.activity;

import android.content.Intent;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.base.BaseActivity;
import com.android.ohzb.base.IntValue;
import com.android.ohzb.entity.EventType;
import com.android.ohzb.entity.yzcontacts.ContactEntity;
import com.android.ohzb.helper.ContactCache;
import com.android.ohzb.service.YzService;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import java.util.List;

/**
 * 添加好友入口：按寨号/昵称搜索，或从手机通讯录找已注册的人；通讯录匹配完成后更新可添加的人数
 */
@EActivity(R.layout.activity_add_friend)
public class AddFriendActivity extends BaseActivity {

    @ViewById(R.id.tv_contacts_hint)
    TextView contactsHint;

    @AfterViews
    void initViews() {
        // The screen registers before the sync starts, so the completion event cannot arrive
        // before a subscriber exists.
        registerEventBus();
        // 还没有读过通讯录时，后台读取并提交匹配，完成后收到 SYNC_CONTACTS_OK
        if (ContactCache.getInstance().getPhoneContacts() == null) {
            Intent intent = new Intent(this, YzService.class);
            intent.setAction(YzService.ACTION_SYNC_CONTACT);
            startService(intent);
        }
        // The hint is shown at once from any cached list and stays blank while no contacts are
        // cached.
        updateContactsHint();
    }

    @Click(R.id.ll_search)
    void onSearchClick() {
        startActivity(new Intent(this, SearchAddFriendActivity.class));
    }

    @Click(R.id.rl_contacts)
    void onContactsClick() {
        ContactsActivity_.intent(this).start();
    }

    /**
     * The event bus calls this method on the main thread, so the hint view can be set directly.
     * IntValue events with other values are ignored.
     */
    public void onEventMainThread(IntValue value) {
        if (value.getValue() == EventType.SYNC_CONTACTS_OK) {
            updateContactsHint();
        }
    }

    /**
     * 通讯录中已注册、还不是好友的人数（state 2）
     */
    private void updateContactsHint() {
        List<ContactEntity> contacts = ContactCache.getInstance().getPhoneContacts();
        int count = 0;
        if (contacts != null) {
            for (ContactEntity contact : contacts) {
                if (contact.getState() == 2) {
                    count++;
                }
            }
        }
        // Example: three contacts in state 2 show the can-add text with 3; a count of zero clears
        // the text.
        contactsHint.setText(count > 0 ? getString(R.string.friends_contacts_can_add, count) : "");
    }
}
