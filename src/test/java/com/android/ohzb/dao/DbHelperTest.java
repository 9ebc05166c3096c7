/*
 * Checks that DbHelper.closeDatabase on one thread does not break a transaction that another
 * thread holds open on the same SQLiteDatabase. Two latches fix the order of steps. The worker
 * begins its transaction, the main thread closes the database, and only then does the worker
 * insert and commit.
 */
package com.android.ohzb.dao;

import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.android.ohzb.util.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/** The user's database, shared by the app's threads. */
@RunWith(RobolectricTestRunner.class)
public class DbHelperTest {

    @Test
    public void aDaoClosingOnOneThreadLeavesAnotherThreadsTransactionWorking() throws Exception {
        // An account is added first, because DbHelper's database belongs to the current user.
        UserSession.addAccount("100001", "token", null, 4);
        SQLiteDatabase db = DbHelper.getDatabase();
        CountDownLatch begun = new CountDownLatch(1);
        CountDownLatch closed = new CountDownLatch(1);
        // The friend sync writes its tables in one transaction on a background thread.
        Future<Long> sync = Executors.newSingleThreadExecutor().submit(() -> {
            db.beginTransaction();
            begun.countDown();
            closed.await();
            ContentValues values = new ContentValues();
            values.put("defriend_uid", "100002");
            long row = db.insert("defriend_table", null, values);
            db.setTransactionSuccessful();
            db.endTransaction();
            return row;
        });
        begun.await();
        // Meanwhile a DAO on the main thread finishes its call.
        DbHelper.closeDatabase();
        closed.countDown();
        // insert returns the new row id, or -1 when it fails, so a positive value shows the write
        // succeeded after the close.
        assertTrue(sync.get() > 0);
    }
}
