/*
 * Walks one new anchor from the start-live screen through each server refusal in turn, changing
 * only what that refusal asks for before trying again. Approval goes through the real-name screen
 * with two picked photos, while the avatar and the phone are set directly on the store user. Once
 * going live succeeds, a viewer's gift raises the balance shown on the live screen. Closing the
 * live then opens the end screen with only that live's earnings.
 */
package com.android.ohzb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.android.ohzb.AppHost;
import com.android.ohzb.R;
import com.android.ohzb.ui.activity.AnchorLiveActivity_;
import com.android.ohzb.ui.activity.EndLiveActivity_;
import com.android.ohzb.ui.activity.RealNameApproveActivity;
import com.android.ohzb.ui.activity.ShareAndStartLiveActivity_;
import com.android.ohzb.ui.activity.WebViewActivity_;
import com.android.ohzb.ui.activity.zone.MyZoneEditInfoActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import standin.Store;

/** Going live from the main screen: the server's refusals open what the app opens for them, until the user may go live; the end screen shows what that live earned. */
@RunWith(RobolectricTestRunner.class)
public class GoLiveTest {

    @Test
    public void goingLiveIsRefusedUntilApprovalPhoneAndAvatarAreThere() throws Exception {
        AppHost.boot();
        Store.User me = AppHost.registered("13800000001", "pwd", "新主播小林");
        Activity main = AppHost.loginFromLauncher("13800000001", "pwd");
        AppHost.pump(1000);
        // Every later attempt taps the same start screen again, so it must stay alive after each
        // refusal opens another screen.
        main.findViewById(R.id.tv_open_house).performClick();
        Activity start = AppHost.follow(ShareAndStartLiveActivity_.class, 5000);
        assertNotNull(start);

        // No accepted real-name approval yet (-61): the approval screen opens.
        start.findViewById(R.id.yztv_start_broadcast_live).performClick();
        Activity approve = AppHost.follow(RealNameApproveActivity.class, 5000);
        assertNotNull(approve);
        assertTrue(approve.findViewById(R.id.fl_fragment_container) != null);
        // Both checks show that the refusal came before any room was set up: the room is not live
        // and has no vdoid yet.
        assertTrue(!AppHost.servers.rooms.room(me.uid).live && AppHost.servers.rooms.room(me.uid).vdoid == null);

        // The papers: with one ID photo the screen refuses; with both the stand-in accepts them.
        ((EditText) approve.findViewById(R.id.yzedit_user_name)).setText("林小新");
        ((EditText) approve.findViewById(R.id.yzedit_user_idnumber)).setText("11010119900307001X");
        pickPhoto(approve, R.id.yziv_uploading_identity_photo1);
        approve.findViewById(R.id.btn_live_real_name_approve).performClick();
        // Only a short pump is needed, as the refusal toast is expected at once, unlike the
        // approval answer awaited below for up to 5000 ms.
        AppHost.pump(100);
        assertEquals("请上传完整的认证照片", ShadowToast.getTextOfLatestToast());
        pickPhoto(approve, R.id.yziv_uploading_identity_photo2);
        approve.findViewById(R.id.btn_live_real_name_approve).performClick();
        assertTrue(AppHost.waitFor(() -> AppHost.shown(approve).contains("实名认证已通过，可以开播了"), 5000));
        // The accepted state is read from the store user, which shows the approval reached the
        // server and not only the screen's text.
        assertEquals(Store.RNA_ACCEPTED, me.rnaState);

        // Approved, but without an avatar (-11013): the message, then the profile editor.
        start.findViewById(R.id.yztv_start_broadcast_live).performClick();
        assertNotNull(AppHost.follow(MyZoneEditInfoActivity_.class, 5000));
        assertEquals("请先上传头像", ShadowToast.getTextOfLatestToast());

        // With an avatar but no bound phone (-60): the binding page.
        me.face = AppHost.servers.store.url(AppHost.servers.store.putFile(new byte[]{1}));
        me.phone = "";
        start.findViewById(R.id.yztv_start_broadcast_live).performClick();
        Activity bind = AppHost.follow(WebViewActivity_.class, 5000);
        assertNotNull(bind);
        // The binding page opens in the web view, given a url whose path and query carry this
        // user's uid.
        assertTrue(bind.getIntent().getStringExtra("url").contains("/withdraw/phone/readybind.html?uid=" + me.uid));

        // An earlier live left 40 宅券; a viewer's 掌声 brings 5 more in this one.
        me.phone = "13800000001";
        // With bonds at 40 before going live, the 45 awaited later is 40 plus the 5 the gift
        // brings.
        me.bonds = 40;
        start.findViewById(R.id.yztv_start_broadcast_live).performClick();
        Activity live = AppHost.follow(AnchorLiveActivity_.class, 10000);
        assertNotNull(live);
        // vdoid is checked right away, while live is awaited for up to 15000 ms, as it turns true
        // only later.
        assertTrue(AppHost.servers.rooms.room(me.uid).vdoid != null);
        assertTrue(AppHost.waitFor(() -> AppHost.servers.rooms.room(me.uid).live, 15000));
        Store.User viewer = AppHost.registered("13800000002", "pwd", "观众小周");
        viewer.diamond = 5;
        AppHost.servers.store.newToken(viewer);
        // Gift id 20003, one piece, sent into this anchor's room with the viewer's token; the
        // viewer holds 5 diamonds.
        AppHost.post("/gift/send.html", viewer, "touid", "" + me.uid, "gid", "20003", "num", "1", "roomId", "" + me.uid);
        assertTrue(AppHost.waitFor(() -> AppHost.shown(live).contains("45"), 5000));

        // The end screen shows what this live earned.
        live.findViewById(R.id.iv_close).performClick();
        AppHost.pump(200);
        // Closing asks for confirmation in a dialog, whose button is found by its text.
        AppHost.shownText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "结束直播").performClick();
        Activity end = AppHost.follow(EndLiveActivity_.class, 10000);
        assertNotNull(end);
        // The end screen shows 5, what this live earned, not the 45 total.
        assertEquals("5", ((TextView) end.findViewById(R.id.tv_bonds)).getText().toString());
    }

    /** Picks a photo from the album for the view: the pick dialog, then the album's answer. */
    private static void pickPhoto(Activity approve, int viewId) throws Exception {
        // Taps the view, then the dialog's bottom entry, which starts the pick that is captured as
        // the next started activity.
        approve.findViewById(viewId).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_content_bottom).performClick();
        Intent pick = shadowOf(approve).getNextStartedActivity();
        // A temp file in the screen's cache dir, holding the bytes that begin a PNG file, serves
        // as the picked photo.
        File photo = File.createTempFile("id-photo", ".png", approve.getCacheDir());
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // receiveResult delivers RESULT_OK with the file's URI for the captured pick intent, the
        // answer the screen waits for.
        shadowOf(approve).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }
}
