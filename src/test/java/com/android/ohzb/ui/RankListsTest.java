/*
 * Gives a gift through the app's own API call and checks that the rank tab reflects it. The charm
 * list shows the receiver, the rich list shows the giver and his own place, and the charm list's
 * first crown opens the receiver's zone. Following from that zone must raise her fans from 0 to 1
 * on reopening, and the fans area must open a list that holds the giver.
 */
package com.android.ohzb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.android.ohzb.AppHost;
import com.android.ohzb.R;
import com.android.ohzb.api.ApiRequests;
import com.android.ohzb.api.RequestCallback;
import com.android.ohzb.entity.netbean.SendGiftResp;
import com.android.ohzb.ui.activity.zone.OtherZonePageFragmentActivity_;
import com.android.ohzb.ui.activity.zone.ZoneFenSIListActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.Store;

/**
 * The rank tab of the main screen, computed by the stand-in from the gifts given; a ranked user's
 * crown opens his zone.
 */
@RunWith(RobolectricTestRunner.class)
public class RankListsTest {

    @Test
    public void giftsPutTheGiverOnTheRichListAndTheReceiverOnTheCharmListWhoseZoneFollowsRaiseHisFans() {
        AppHost.boot();
        Store.User giver = AppHost.registered("13600000001", "pwd", "大方哥");
        Store.User anchor = AppHost.registered("13600000002", "pwd", "小美");
        giver.diamond = 2000;
        Activity main = AppHost.loginFromLauncher("13600000001", "pwd");
        View screen = main.getWindow().getDecorView();

        // Nobody has given a gift today: the charm list opens on today and shows the code's tip.
        main.findViewById(R.id.tv_tab_rank_list).performClick();
        // The rank tab opens on the charm list's daily view, so its empty tip shows that nothing
        // is ranked before the gift.
        assertTrue(AppHost.waitFor(() -> AppHost.shown(main).contains("日榜暂无数据，快去直播收礼物吧~"), 5000));

        List<SendGiftResp> sent = new ArrayList<>();
        // The gift call goes straight to the API as the logged-in giver: gift id 20010, two
        // pieces; only success is recorded, so a failure leaves the list empty and the wait below
        // fails.
        ApiRequests.sendGift(String.valueOf(anchor.uid), 20010, 2, 1, 0, 0, new RequestCallback<SendGiftResp>() {
            public void onSuccess(SendGiftResp r) {
                sent.add(r);
            }

            public void onFailure(Exception e) {
            }
        });
        assertTrue(AppHost.waitFor(() -> !sent.isEmpty(), 5000));
        // 2000 − 960 = 1040 diamonds spent, the same figure the charm list shows for the receiver
        // next.
        assertEquals(960, giver.diamond);

        // The charm list (all time): the receiver first, with the charm of two red wines.
        AppHost.shownText(screen, "总榜").performClick();
        assertTrue(AppHost.waitFor(() -> AppHost.shown(main).contains("小美") && AppHost.shown(main).contains("1040"), 5000));
        // The viewer is the giver, who has received nothing, so his own place on the charm list
        // reads "暂无".
        assertEquals("暂无", ((TextView) main.findViewById(R.id.ytv_rank_num)).getText().toString());

        // The rich list (today): the giver first, and his own place is 1.
        AppHost.shownText(screen, "财富榜").performClick();
        assertTrue(AppHost.waitFor(() -> AppHost.shown(main).contains("大方哥")
                && "1".equals(((TextView) main.findViewById(R.id.ytv_rank_num)).getText().toString()), 5000));

        // Back on the charm list, the first crown opens the receiver's zone.
        AppHost.shownText(screen, "人气榜").performClick();
        // Pumped so the charm list is back on screen before its crown is looked up.
        AppHost.pump(1000);
        Activity zone = openCrown(screen);
        assertTrue(AppHost.shown(zone).contains("小美"));
        assertEquals("0", fans(zone));
        careButton(zone).performClick();
        // The follow is confirmed in the store before the zone is reopened, so the fans figure
        // read next reflects it.
        assertTrue(AppHost.waitFor(() -> AppHost.servers.store.isFollowing(giver.uid, anchor.uid), 5000));
        // The zone is finished and opened again, so the count is read from a fresh page rather
        // than updated in place.
        zone.finish();
        zone = openCrown(screen);
        assertEquals("1", fans(zone));

        // The fans figure's area has a size, and a tap on it lists her fans.
        View fansArea = zone.findViewById(R.id.zhaiyou_layout);
        // A positive width and height show that the area is laid out before it is tapped.
        assertTrue(fansArea.getWidth() > 0 && fansArea.getHeight() > 0);
        fansArea.performClick();
        Activity fansList = AppHost.follow(ZoneFenSIListActivity_.class, 5000);
        assertNotNull(fansList);
        assertTrue(AppHost.waitFor(() -> AppHost.shown(fansList).contains("大方哥"), 5000));
    }

    /**
     * Taps the view that AppHost.last picks for the cv_Top1 id on the screen, then waits for the
     * receiver's zone to show her nickname before returning it.
     */
    private static Activity openCrown(View screen) {
        AppHost.last(screen, R.id.cv_Top1).performClick();
        Activity zone = AppHost.follow(OtherZonePageFragmentActivity_.class, 5000);
        assertNotNull(zone);
        assertTrue(AppHost.waitFor(() -> AppHost.shown(zone).contains("小美"), 5000));
        return zone;
    }

    /**
     * Reads the fans count as the text it is shown with.
     */
    private static String fans(Activity zone) {
        return ((TextView) zone.findViewById(R.id.fensi_count)).getText().toString();
    }

    /** The follow button (the time layout below holds a text of the same id). */
    private static View careButton(Activity zone) {
        return zone.findViewById(R.id.zone_bottom_bar).findViewById(R.id.care_about);
    }
}
