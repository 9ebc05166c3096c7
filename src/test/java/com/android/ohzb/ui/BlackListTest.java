/*
 * Drives one user's screens through three steps: blocking a friend from the single chat,
 * unblocking him on the blacklist screen, and blocking him again from his zone page. Between steps
 * it reads the server store's friend set for the pair. It starts at 2 from befriend, goes to 666
 * after each block and back to 2 after the unblock. The steps must run in this order, because each
 * screen is reached from the one before it.
 */
package com.android.ohzb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.ohzb.AppHost;
import com.android.ohzb.R;
import com.android.ohzb.ui.activity.BlackListActivity_;
import com.android.ohzb.ui.activity.SingleChatActivity_;
import com.android.ohzb.ui.activity.zone.OtherZonePageFragmentActivity_;
import com.android.ohzb.ui.view.YZTitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.Store;

/**
 * Blocking a friend from the chat lists him in the blacklist; unblocking there removes him; blocked
 * again from his zone, the blacklist still names him after the friend sync.
 */
@RunWith(RobolectricTestRunner.class)
public class BlackListTest {

    @Test
    public void blockingListsTheUserAndUnblockingRemovesHim() {
        // boot must run before registered and login, since both work through AppHost.servers.
        AppHost.boot();
        Store.User sun = AppHost.registered("13600000041", "pwd", "小孙");
        Store.User feng = AppHost.registered("13600000042", "pwd", "小冯");
        // The last argument is the group the pair starts in; the unblock check later expects this
        // same 2 to come back.
        FriendScreens.befriend(sun, feng, 2);
        Activity main = FriendScreens.login("13600000041");

        // His row in the friend list opens the chat.
        ListView list = FriendScreens.openFriends(main);
        View row = AppHost.shownText(list, "小冯");
        // performItemClick needs the row's adapter position, so it is looked up from the view that
        // shows the name.
        list.performItemClick(row, list.getPositionForView(row), 0);
        Activity chat = AppHost.follow(SingleChatActivity_.class, 10000);
        assertNotNull(chat);
        assertTrue(AppHost.waitFor(() -> AppHost.shown(chat).contains("小冯"), 10000));

        chat.findViewById(R.id.btn_black_list).performClick();
        String notice = "小冯已被拉黑，将不再接收TA的消息。如需聊天，请先取消拉黑";
        assertTrue(AppHost.waitFor(() -> AppHost.shown(chat).contains(notice), 10000));
        // The block is stored only on sun's side of the pair as 666; the unblock step expects it
        // to drop back to 2.
        assertEquals(666, AppHost.servers.store.friendSet(sun.uid, feng.uid));

        // The notice's link opens the blacklist.
        TextView text = (TextView) AppHost.shownText(chat.getWindow().getDecorView(), notice);
        ((Spanned) text.getText()).getSpans(0, notice.length(), ClickableSpan.class)[0].onClick(text);
        Activity black = AppHost.follow(BlackListActivity_.class, 10000);
        assertTrue(AppHost.waitFor(() -> AppHost.shown(black).contains("小冯"), 10000));

        // row picks the list row that holds both the name and the cancel button, so the click
        // lands on feng's row.
        FriendScreens.row(black.getWindow().getDecorView(), "小冯", R.id.tv_cancel_defriend)
                .findViewById(R.id.tv_cancel_defriend).performClick();
        // The empty-list text shows that the list was reloaded, not merely that the row was
        // hidden.
        assertTrue(AppHost.waitFor(() -> AppHost.shown(black).contains("黑名单里还没有人"), 10000));
        assertFalse(AppHost.shown(black).contains("小冯"));
        // Back in the group he was in before.
        assertEquals(2, AppHost.servers.store.friendSet(sun.uid, feng.uid));

        // Blocked again from his zone, he keeps his name in the blacklist after the sync that follows.
        Activity zone = AppHost.launch(OtherZonePageFragmentActivity_.class,
                OtherZonePageFragmentActivity_.intent(main).uid(String.valueOf(feng.uid)).get());
        // Waiting for the name makes sure the zone page has loaded before its title bar button is
        // used.
        assertTrue(AppHost.waitFor(() -> AppHost.shown(zone).contains("小冯"), 10000));
        ((YZTitleBar) zone.findViewById(R.id.zone_title_bar)).getRightView().performClick();
        // The dialog's title entry performs the block here, as the store check that follows
        // proves.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_title).performClick();
        assertTrue(AppHost.waitFor(() -> AppHost.servers.store.friendSet(sun.uid, feng.uid) == 666, 10000));
        // Pumping lets the friend sync after the block finish, so the fresh blacklist reads synced
        // data.
        AppHost.pump(3000);
        // A new launch, rather than the finished black screen, makes the list load again from
        // scratch.
        Activity blackAgain = AppHost.launch(BlackListActivity_.class, new Intent());
        assertTrue(AppHost.waitFor(() -> AppHost.shown(blackAgain).contains("小冯"), 10000));
    }
}
