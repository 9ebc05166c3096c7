/*
 * Replaces the phone's contacts provider with AddressBook, which serves CONTACTS, and opens the
 * contacts screen from the friend list. A contact whose number belongs to a user shows as
 * "name(ID:uid)", even when the number was saved with a country code. A contact with an
 * unregistered number shows by name only. The unregistered contact's label records an invite in
 * the store and starts an SMS; the registered one's label leads through the verify screen to an
 * application in the store.
 */
package com.android.ohzb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;

import com.android.ohzb.AppHost;
import com.android.ohzb.R;
import com.android.ohzb.ui.activity.AddFriendVerifyInfoAct_;
import com.android.ohzb.ui.activity.ContactsActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.Store;

/** The phone's contacts matched against registered users: add the one who is, invite the one who is not. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    /** The phone's address book: id, name, number. */
    static final String[][] CONTACTS = {{"1", "老友", "13600000032"}, {"2", "小妹", "13600000039"},
            {"3", "表哥", "+86 187 2904 0313"}};

    /** The contacts provider of the phone, answering the contact and phone-number queries. */
    public static class AddressBook extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query gets the same four columns, whatever projection it asked for.
            MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "display_name", "has_phone_number", "data1"});
            for (String[] c : CONTACTS) {
                // A null selection returns every contact; otherwise only the contact whose id ends
                // the selection after a space, so a selection ending " 2" gives 小妹.
                if (selection == null || selection.endsWith(" " + c[0])) {
                    // has_phone_number is always 1, and data1 holds the number exactly as saved,
                    // spaces and prefix included.
                    cursor.addRow(new Object[] {Long.parseLong(c[0]), c[1], 1, c[2]});
                }
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as created.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // The rest of the provider contract is stubbed, since only queries are used.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aContactWhoseNumberBelongsToAUserIsMatched() {
        AppHost.boot();
        // Registering under ContactsContract.AUTHORITY sends the app's contacts queries here; this
        // must happen before the screen opens.
        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
        Store.User me = AppHost.registered("13600000031", "pwd", "小钱");
        Store.User friend = AppHost.registered("13600000032", "pwd", "老友的寨名");
        Store.User cousin = AppHost.registered("18729040313", "pwd", "表哥的寨名");
        Activity main = FriendScreens.login("13600000031");
        FriendScreens.openFriends(main);
        main.findViewById(R.id.zhaiyou_contacts).performClick();
        Activity contacts = AppHost.follow(ContactsActivity_.class, 10000);
        assertNotNull(contacts);
        String matched = "老友(ID:" + friend.uid + ")";
        // Matching needs a server answer, so the test waits for the ID text.
        assertTrue(AppHost.waitFor(() -> AppHost.shown(contacts).contains(matched), 10000));
        assertTrue(AppHost.shown(contacts).contains("小妹"));
        // Saved with the country code, his number still matches.
        assertTrue(AppHost.shown(contacts).contains("表哥(ID:" + cousin.uid + ")"));
        View root = contacts.getWindow().getDecorView();

        // The one who is not registered gets an SMS invite, which is reported to the server.
        FriendScreens.row(root, "小妹", R.id.label_view).findViewById(R.id.label_view).performClick();
        // The invite is checked in the store by the invited number, before the SMS intent is read.
        assertTrue(AppHost.waitFor(() -> AppHost.servers.store.inviters("13600000039").contains(me.uid), 10000));
        Intent sms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The SMS intent targets the bare number through an smsto URI.
        assertEquals("smsto:13600000039", sms.getDataString());

        // The registered one is asked to be a friend.
        View add = FriendScreens.row(root, matched, R.id.label_view).findViewById(R.id.label_view);
        // The matched contact's label offers "加为好友", the add-friend action.
        assertEquals("加为好友", ((android.widget.TextView) add).getText().toString());
        add.performClick();
        Activity verify = AppHost.follow(AddFriendVerifyInfoAct_.class, 10000);
        AppHost.shownText(verify.getWindow().getDecorView(), "发送").performClick();
        assertTrue(AppHost.waitFor(() -> "好友请求已发送".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // takeApplication gives 1 for the application from this user to the friend.
        assertEquals(1, AppHost.servers.store.takeApplication(friend.uid, me.uid));
    }
}
