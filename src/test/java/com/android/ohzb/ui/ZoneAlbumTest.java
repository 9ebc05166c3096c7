package com.android.ohzb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.ohzb.AppHost;
import com.android.ohzb.R;
import com.android.ohzb.YzApplication;
import com.android.ohzb.ui.activity.zone.ZonePreViewAct_;
import com.android.ohzb.ui.view.YZTitleBar;
import com.android.ohzb.util.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import standin.Store;

/** My zone on the main screen: a photo added to the album, made the avatar and deleted. */
@RunWith(RobolectricTestRunner.class)
public class ZoneAlbumTest {

    @Test
    public void aPhotoAddedToTheAlbumShowsBecomesTheAvatarAndIsDeleted() throws Exception {
        Activity main = myZone("13700000001", "相册君");
        RecyclerView album = (RecyclerView) AppHost.last(main.getWindow().getDecorView(), R.id.zone_photo_rv);
        // A fresh account has no photos, so the one item is the add cell; the count of 2 further
        // down means the add cell plus the upload.
        assertEquals(1, album.getAdapter().getItemCount());

        // The first cell adds a photo; the user picks one from the gallery.
        album.getChildAt(0).findViewById(R.id.photo_view).performClick();
        // The bottom button of the dialog that the add cell opens leads to the gallery pick, as
        // the intent checked below shows.
        dialogButton(R.id.tv_content_bottom).performClick();
        // The picked image has to exist on disk before the result is delivered, because the result
        // carries only its file Uri; the bytes come from the splash.png resource beside Store.
        File picked = new File(YzApplication.appContext.getCacheDir(), "picked.png");
        Files.write(picked.toPath(), Store.class.getResourceAsStream("splash.png").readAllBytes());
        // The started intent is used twice: its action shows the app asked for a gallery pick, and
        // receiveResult answers that same request.
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The main activity gets RESULT_OK with the file's Uri as data, as a gallery would return
        // it.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The upload runs asynchronously, so the count is polled for up to 10000 ms rather than
        // read at once.
        assertTrue(AppHost.waitFor(() -> album.getAdapter().getItemCount() == 2, 10000));
        assertEquals("图片上传成功!", ShadowToast.getTextOfLatestToast());
        // The pause gives the new cell time to be laid out before getChildAt(1) reads it.
        AppHost.pump(500);

        // A long press sets it as the avatar: the server keeps its thumbnail, the session its path.
        album.getChildAt(1).findViewById(R.id.photo_view).performLongClick();
        // The top button of the long-press dialog is the one that sets the avatar.
        dialogButton(R.id.tv_content_top).performClick();
        Store.User me = AppHost.servers.store.byAccount("13700000001");
        // The toast is awaited before face is read, because the server record changes only once
        // the request has run.
        assertTrue(AppHost.waitFor(() -> "头像设置成功!".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue(me.face.endsWith("_mini"));
        // The server's face is the session's path with "_mini" appended: a session face of p.png
        // means p.png_mini on the server.
        assertEquals(me.face, UserSession.getUserEntity().face + "_mini");

        // The preview deletes it; the album is left with the add cell only.
        album.getChildAt(1).findViewById(R.id.photo_view).performClick();
        // A null here fails at the assert below, not later as a NullPointerException on the title
        // bar.
        Activity preview = AppHost.follow(ZonePreViewAct_.class, 5000);
        assertNotNull(preview);
        ((YZTitleBar) preview.findViewById(R.id.zone_preview_title_bar)).getRightView().performClick();
        dialogButton(R.id.tv_right_button).performClick();
        assertTrue(AppHost.waitFor(() -> album.getAdapter().getItemCount() == 1, 5000));
        assertTrue(preview.isFinishing());
        // The server must agree with the screen: own_v2 for this user lists no images.
        assertEquals(0, AppHost.post("/zone/own_v2.html", me).getAsJsonObject("data").getAsJsonArray("imgs").size());
    }

    /** Logs in a new user from the launcher and opens the zone tab of the main screen. */
    static Activity myZone(String account, String nickname) {
        AppHost.boot();
        AppHost.registered(account, "pwd", nickname);
        // The activity the login ends on is what callers treat as the main screen.
        Activity main = AppHost.loginFromLauncher(account, "pwd");
        main.findViewById(R.id.btn_myzone).performClick();
        // The nickname appearing on screen is the sign that the zone tab has loaded this user's
        // data.
        assertTrue(AppHost.waitFor(() -> AppHost.shown(main).contains(nickname), 5000));
        return main;
    }

    static View dialogButton(int id) {
        // A short pump before reading the latest dialog lets a dialog requested by the previous
        // click be shown first.
        AppHost.pump(200);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The test fails here if the latest dialog was already dismissed, instead of clicking a
        // button on a dialog no longer on screen.
        assertTrue(dialog.isShowing());
        // findViewById gives null for an id the dialog lacks, and the caller's performClick then
        // throws.
        return dialog.findViewById(id);
    }
}
