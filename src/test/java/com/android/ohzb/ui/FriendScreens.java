/*
 * Static helpers the friend tests share to drive the app through its real screens. login either
 * signs in from the launcher or first logs the current user out through the settings, and in both
 * cases returns only once the chat server sees the new user online. befriend writes a friendship
 * on both sides in the server store; openFriends and friendList then read it back from the friends
 * page. groupOf, row and find interpret the views and texts that page shows.
 */
package com.android.ohzb.ui;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.android.ohzb.AppHost;
import com.android.ohzb.R;
import com.android.ohzb.ui.activity.MainActivity2_;
import com.android.ohzb.ui.activity.SettingActivity_;
import com.android.ohzb.ui.activity.UserLoginActivity_;
import com.android.ohzb.ui.view.StickyExpandableListView;
import com.android.ohzb.util.UserSession;

import java.util.List;

import standin.Store;

/** The friend tests' way through the screens: switching users and reading the friend list. */
final class FriendScreens {

    /**
     * Private constructor, since the class only holds static helpers.
     */
    private FriendScreens() {
    }

    /** Logs in from the launcher; someone logged in already logs out through the settings first. */
    static Activity login(String account) {
        // A null uid means no user is logged in, so the launcher's login path applies directly;
        // otherwise the current user has to log out first.
        if (UserSession.getUid() == null) {
            // The password is always "pwd", the one the friend tests register every user with.
            return chatLoggedIn(AppHost.loginFromLauncher(account, "pwd"));
        }
        Activity settings = AppHost.launch(SettingActivity_.class, new Intent());
        // The logout starts from a freshly launched settings screen, not from the caller's main
        // screen.
        settings.findViewById(R.id.tv_logout).performClick();
        // The logout restarts the app from its launcher, which leads to the login screen.
        Activity login = AppHost.follow(UserLoginActivity_.class, 20000);
        ((EditText) login.findViewById(R.id.et_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_password)).setText("pwd");
        // Both follows allow 20000 ms, because the path runs through the launcher before the login
        // screen and then the main screen appear.
        login.findViewById(R.id.tv_login).performClick();
        return chatLoggedIn(AppHost.follow(MainActivity2_.class, 20000));
    }

    /** Waits for the chat login, as a user would: a logout ends the token that a login in flight still carries. */
    private static Activity chatLoggedIn(Activity main) {
        // Fails the test if the chat server does not report the new uid online within 10000 ms;
        // the extra 1000 ms pump lets pending work after the chat login run before the caller
        // continues.
        assertTrue(AppHost.waitFor(() -> AppHost.servers.im.isOnline(UserSession.getUidInt()), 10000));
        AppHost.pump(1000);
        return main;
    }

    /** Two registered users who are friends already, each holding the other in the set. */
    static void befriend(Store.User a, Store.User b, int setId) {
        // Written in both directions so that each user's own list holds the other under the same
        // set id.
        AppHost.servers.store.setFriendSet(a.uid, b.uid, setId);
        AppHost.servers.store.setFriendSet(b.uid, a.uid, setId);
    }

    /** Opens the friends page of the chats tab and unfolds every group. */
    static StickyExpandableListView openFriends(Activity main) {
        // Switches to the chats tab, then to its friends sub-tab; each 500 ms pump lets the
        // click's loading and layout run before the next lookup.
        main.findViewById(R.id.btn_zhaixin).performClick();
        AppHost.pump(500);
        main.findViewById(R.id.ytv_tab_zhaiyou).performClick();
        AppHost.pump(500);
        // Takes the first shown StickyExpandableListView in the window; hidden lists of that type
        // are skipped by find.
        StickyExpandableListView list = find(main.getWindow().getDecorView(), StickyExpandableListView.class);
        // The group count is reread on every pass; expanding every group makes the child rows
        // exist as views, so their names can be read.
        for (int i = 0; i < list.getExpandableListAdapter().getGroupCount(); i++) {
            list.expandGroup(i);
        }
        AppHost.pump(500);
        return list;
    }

    /** What the friends page shows, every group unfolded. */
    static List<String> friendList(Activity main) {
        // groupOf reads this list assuming that each group heading comes before the names under
        // it.
        return AppHost.texts(openFriends(main));
    }

    /** The group heading shown above the name in the friend list, or null when the name is not shown. */
    static String groupOf(List<String> shown, String name) {
        // Walks the texts in order, remembering the latest of the four headings; for ["朋友", "A",
        // "熟人", "B"] and name "B" it returns "熟人". A name seen before any heading yields null, as
        // does a name that never appears.
        String group = null;
        for (String text : shown) {
            if (text.equals("亲密好友") || text.equals("朋友") || text.equals("熟人") || text.equals("新认识")) {
                group = text;
            } else if (text.equals(name)) {
                return group;
            }
        }
        return null;
    }

    /** The row of the shown list that holds the text, found by its view of that id. */
    static View row(View list, String text, int idInRow) {
        // Climbs from the text's view through its parents until one contains a view with idInRow;
        // the result is null when the text isn't shown or no ancestor has that id.
        View view = AppHost.shownText(list, text);
        while (view != null && view.findViewById(idInRow) == null) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * Depth-first search in child order that checks a view before its children and returns the
     * first view of the type that is also shown; a matching but hidden view is skipped while its
     * children are still searched, and null comes back when nothing matches.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
