/*
 * Logs one user in and plays a second user over a TestSocket IM connection, checking the chats tab
 * and the single chat. Incoming lines with a sticker code and a picture raise the row's unread
 * count, and opening the chat clears it. Lines sent from the sticker panel, the camera and the
 * album each reach the other socket as a 2005 message. The server store is shared by both sides.
 * It holds the friend set in each direction and the uploaded files, and a 666 set on the friend's
 * side makes the last send get refused. row, touch and shownSticker find list rows, tap like a
 * finger and check panel cells.
 */
package com.android.ohzb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.ohzb.AppHost;
import com.android.ohzb.R;
import com.android.ohzb.entity.photo.PhotoEntity;
import com.android.ohzb.socket.TestSocket;
import com.android.ohzb.ui.activity.ChoosePhotosActivity_;
import com.android.ohzb.ui.activity.SingleChatActivity_;
import com.android.ohzb.ui.activity.TakePhotoActivity_;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import standin.Store;

/** The chats tab: lines with stickers and pictures between two friends, unread counts, refused lines. */
@RunWith(RobolectricTestRunner.class)
public class ChatListTest {

    @Test
    public void aFriendsStickerAndPictureShowUnreadInTheListAndInTheChatAndOursReachThem() throws Exception {
        AppHost.boot();
        Store.User me = AppHost.registered("13800000001", "pwd", "小林");
        Store.User friend = AppHost.registered("13800000002", "pwd", "小王");
        // Friendship is set both ways before login; only the friend's direction is changed later
        // to make a send be refused.
        AppHost.servers.store.setFriendSet(me.uid, friend.uid, 1);
        AppHost.servers.store.setFriendSet(friend.uid, me.uid, 1);
        Activity main = AppHost.loginFromLauncher("13800000001", "pwd");
        // Waiting until the IM server sees this user online means the friend's lines are delivered
        // live to the open app.
        assertTrue(AppHost.waitFor(() -> AppHost.servers.im.isOnline(me.uid), 10000));
        main.findViewById(R.id.btn_zhaixin).performClick();
        AppHost.pump(500);
        // Checks that the chats tab does not show the no-network line after the tab is opened.
        assertFalse(AppHost.shown(main).contains("没网还敢来调戏窝?(T_T)哼!"));

        TestSocket other = TestSocket.imLogin(friend);
        // A text line that holds a sticker code, followed by a picture line; the row should then
        // count two unread lines.
        other.send(2001, friend.uid, 2001, line(me, "晚上好[微笑]"));
        // A GIF from the app's own expression assets is used as the picture bytes for every photo
        // in this test.
        byte[] photo = Files.readAllBytes(new File("src/main/assets/expression/%E5%A4%A7%E7%AC%91.gif").toPath());
        Map<String, Object> picture = line(me, "");
        // The picture line has empty content and carries the store key of the uploaded bytes,
        // which the app fetches from the store.
        picture.put("objkey", AppHost.servers.store.putFile(photo));
        other.send(2002, friend.uid, 2002, picture);
        // The row must exist first, since row returns null until the name is shown; "2" is the
        // unread count after the two lines.
        assertTrue(AppHost.waitFor(() -> row(main, "小王") != null && AppHost.texts(row(main, "小王")).contains("2"), 10000));
        // The row previews the latest line, the picture, as its placeholder text.
        assertTrue(AppHost.texts(row(main, "小王")).contains("[图片]"));

        View row = row(main, "小王");
        // row climbs until its parent is a ListView, so this cast holds.
        ListView list = (ListView) row.getParent();
        list.performItemClick(row, list.getPositionForView(row), 0);
        Activity chat = AppHost.follow(SingleChatActivity_.class, 5000);
        assertTrue(AppHost.waitFor(() -> AppHost.shownText(chat.getWindow().getDecorView(), "晚上好[微笑]") != null, 5000));
        TextView text = (TextView) AppHost.shownText(chat.getWindow().getDecorView(), "晚上好[微笑]");
        // The text still holds the code "[微笑]", but exactly one ImageSpan shows that the code is
        // drawn as a picture.
        assertEquals(1, ((Spanned) text.getText()).getSpans(0, text.length(), ImageSpan.class).length);
        // Opening the chat clears the unread count in the main screen's row.
        assertTrue(AppHost.waitFor(() -> !AppHost.texts(row(main, "小王")).contains("2"), 5000));

        // Our sticker from the panel, and a photo from the camera.
        chat.findViewById(R.id.btn_expression).performClick();
        // Pumping gives the panel time to lay out its grid before the cells are checked.
        AppHost.pump(1000);
        GridView faces = (GridView) chat.findViewById(R.id.gv_face);
        // There must be exactly two cells, and each must have a size and a drawable; a cell not
        // yet laid out fails shownSticker.
        assertTrue(AppHost.waitFor(() -> faces.getChildCount() == 2 && shownSticker(faces.getChildAt(0)) && shownSticker(faces.getChildAt(1)), 5000));
        // A finger on the cell picks it; a finger on the message list closes the panel.
        touch(chat, faces.getChildAt(1));
        // Tapping the second cell inserts its sticker code into the input field.
        assertEquals("[微笑]", ((EditText) chat.findViewById(R.id.et_input)).getText().toString());
        touch(chat, chat.findViewById(R.id.lv_message_record));
        // After a touch on the message list, the panel must no longer be shown.
        assertFalse(chat.findViewById(R.id.panel_root).isShown());
        chat.findViewById(R.id.btn_send).performClick();
        // await returns the JSON of the next 2005 message the friend's socket receives; its
        // content is the sticker code.
        assertEquals("[微笑]", other.await(2005).get("content").getAsString());

        chat.findViewById(R.id.ibtn_camera).performClick();
        AppHost.pump(500);
        chat.findViewById(R.id.tv_take_photo).performClick();
        // The camera screen is not run: the test takes the started intent and answers it itself
        // with a file it wrote.
        Intent camera = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(TakePhotoActivity_.class.getName(), camera.getComponent().getClassName());
        File taken = new File(chat.getCacheDir(), "taken.png");
        Files.write(taken.toPath(), photo);
        // Result code 100 and a RESULT extra with the written file's path are what the chat is
        // handed as the camera's answer.
        shadowOf(chat).receiveResult(camera, 100, new Intent().putExtra("RESULT", taken.getPath()));
        JsonObject received = other.await(2005);
        assertNotNull(received);
        // The scaled copy that was uploaded is what the friend downloads.
        assertTrue(AppHost.servers.store.file(received.get("objkey").getAsString()).length > 0);

        // Two pictures from the album, sent in a row: both reach the friend.
        chat.findViewById(R.id.ibtn_camera).performClick();
        AppHost.pump(500);
        chat.findViewById(R.id.tv_album).performClick();
        Intent album = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(ChoosePhotosActivity_.class.getName(), album.getComponent().getClassName());
        ArrayList<PhotoEntity> picked = new ArrayList<>();
        for (String name : new String[] {"album1.png", "album2.png"}) {
            File file = new File(chat.getCacheDir(), name);
            Files.write(file.toPath(), photo);
            picked.add(new PhotoEntity(file.getPath()));
        }
        // Both PhotoEntity paths come back under "extra_result", and each must produce its own
        // 2005 at the friend.
        shadowOf(chat).receiveResult(album, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("extra_result", picked));
        assertNotNull(other.await(2005));
        assertNotNull(other.await(2005));

        // A line that holds a bare percent sign shows as it is written, in the chat and in the list.
        other.send(2001, friend.uid, 2001, line(me, "50%"));
        // The bare percent sign must come through unchanged, both in the chat and in the list row.
        assertTrue(AppHost.waitFor(() -> AppHost.shownText(chat.getWindow().getDecorView(), "50%") != null, 5000));
        assertTrue(AppHost.waitFor(() -> AppHost.texts(row(main, "小王")).contains("50%"), 5000));

        // Once the friend blocks us, our line is refused and the chat says so in a toast.
        AppHost.servers.store.setFriendSet(friend.uid, me.uid, 666);
        ((EditText) chat.findViewById(R.id.et_input)).setText("还在吗");
        chat.findViewById(R.id.btn_send).performClick();
        assertTrue(AppHost.waitFor(() -> "对方已被拉黑，请先取消拉黑再聊天".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // Closing the socket ends the friend's IM session when the test finishes.
        other.close();
    }

    /**
     * Builds a chat line addressed to `to`. msgid comes from System.nanoTime, so two calls get
     * different ids. touid is the decimal uid, title is empty, and a mutable HashMap lets callers
     * add objkey.
     */
    private static Map<String, Object> line(Store.User to, String content) {
        Map<String, Object> body = new HashMap<>();
        body.put("msgid", "m-" + System.nanoTime());
        body.put("touid", String.valueOf(to.uid));
        body.put("content", content);
        body.put("title", "");
        return body;
    }

    /** A tap at the view's centre, dispatched through the window as a finger's. */
    private static void touch(Activity activity, View view) {
        // getLocationInWindow gives the top-left corner in window coordinates, which is what the
        // decor view's dispatch expects.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The centre is the left edge plus half the width; for example, left 100 and width 60 give
        // x 130.
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View decor = activity.getWindow().getDecorView();
        long down = SystemClock.uptimeMillis();
        // The down and up events share one downTime and one point 50 ms apart, so the window
        // treats them as a single tap.
        decor.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Pumping lets the click or close handlers that the tap set off run before the caller
        // checks the result.
        AppHost.pump(500);
    }

    /** The sticker panel's cell is shown with a size and holds its picture. */
    private static boolean shownSticker(View cell) {
        ImageView icon = (ImageView) cell.findViewById(R.id.iv_icon);
        // isShown also fails when a parent is hidden, and the positive width and height show the
        // icon was laid out.
        return cell.isShown() && icon.getWidth() > 0 && icon.getHeight() > 0 && icon.getDrawable() != null;
    }

    /** The list row titled so, or null. */
    static View row(Activity main, String title) {
        // Starts from the view showing the title; it is null when the title is not shown, and then
        // row returns null.
        View view = AppHost.shownText(main.getWindow().getDecorView(), title);
        // Climbs until the view's parent is a ListView, so the row returned is the list's direct
        // child.
        while (view != null && !(view.getParent() instanceof ListView)) {
            // A parent that is not a View, such as the view root, ends the climb with null.
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view;
    }
}
