/*
 * Walks from the friends page through the add-friend screen to the search screen, with three
 * registered users whose nicknames differ. It checks that a blank keyword brings neither result
 * nor hint, that part of a nickname finds only the matching user, and that tapping the result
 * starts that user's zone page with his uid as a string extra.
 */
package com.android.ohzb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import com.android.ohzb.AppHost;
import com.android.ohzb.R;
import com.android.ohzb.ui.activity.AddFriendActivity_;
import com.android.ohzb.ui.activity.SearchAddFriendActivity;
import com.android.ohzb.ui.activity.zone.OtherZonePageFragmentActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Store;

/** Searching users to add, from the friends page. */
@RunWith(RobolectricTestRunner.class)
public class FriendSearchTest {

    @Test
    public void searchFindsAUserByNicknameAndABlankKeywordSendsNothing() {
        AppHost.boot();
        AppHost.registered("13600000021", "pwd", "小赵");
        Store.User star = AppHost.registered("13600000022", "pwd", "星星主播");
        AppHost.registered("13600000023", "pwd", "月亮");
        Activity main = FriendScreens.login("13600000021");
        FriendScreens.openFriends(main);
        main.findViewById(R.id.zhaiyou_add_friend).performClick();
        Activity add = AppHost.follow(AddFriendActivity_.class, 10000);
        add.findViewById(R.id.ll_search).performClick();
        Activity search = AppHost.follow(SearchAddFriendActivity.class, 10000);
        assertNotNull(search);
        EditText keyword = (EditText) search.findViewById(R.id.et_search_add_friend);

        // A blank keyword: no request, so neither a result nor the not-found hint shows.
        keyword.setText("  ");
        // The search is triggered by an Enter key-down event sent to the field itself.
        keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // Since nothing should arrive, a fixed 1500 ms pump is used instead of waiting on a
        // condition.
        AppHost.pump(1500);
        assertFalse(search.findViewById(R.id.yztv_add_friend_hint).isShown());

        keyword.setText("星星");
        keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // "星星" is part of only one nickname; the third user's "月亮" must stay absent, which shows
        // the search filters rather than listing everyone.
        assertTrue(AppHost.waitFor(() -> AppHost.shown(search).contains("星星主播"), 10000));
        assertFalse(AppHost.shown(search).contains("月亮"));

        FriendScreens.row(search.getWindow().getDecorView(), "星星主播", R.id.linear_item).performClick();
        // The zone page is taken as the next started intent instead of being followed, so that its
        // extras can be checked.
        Intent zone = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OtherZonePageFragmentActivity_.class.getName(), zone.getComponent().getClassName());
        // The uid extra is a string, hence String.valueOf on the numeric uid.
        assertEquals(String.valueOf(star.uid), zone.getStringExtra("uid"));
    }
}
