package com.lorravik.push.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import com.lorravik.push.common.CommonUtil;
import com.lorravik.push.common.PushManager;
import com.lorravik.push.common.TaskExecutor;
import com.lorravik.push.util.PushUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.Predicate;

import standin.PushServer;

/**
 * The push client's example (see README): plays the part of an app that embeds the client. It
 * starts the stand-in push server, points the client's server setting (the manifest meta-data
 * "mpush_server_url") at it, initialises the client, runs the sync through TaskExecutor, sets an
 * alias and tags, and prints what the stand-in then holds for this client.
 */
@RunWith(RobolectricTestRunner.class)
public class PushExample {

    /**
     * ALIAS and TAGS are shared with PushSyncTest, which compares the server's record against
     * them.
     */
    static final String ALIAS = "viewer-1001";
    static final String[] TAGS = { "beijing", "music" };

    @Test
    public void run() throws Exception {
        // The record is only printed here; PushSyncTest holds the checks.
        System.out.println("The stand-in push server holds:\n" + sync(RuntimeEnvironment.getApplication()));
    }

    /** Makes the example's calls; returns the stand-in's record of this client once they reached it. */
    static PushServer.Client sync(Application app) throws Exception {
        PushServer server = new PushServer();
        int port = server.start();
        // The host's part: the app's manifest would carry this meta-data.
        ApplicationInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        // An app whose manifest has no meta-data has a null Bundle here, so one is created before
        // the put.
        if (info.metaData == null) {
            info.metaData = new Bundle();
        }
        info.metaData.putString("mpush_server_url", "http://127.0.0.1:" + port);

        // The meta-data is in place before init and before the sync task runs.
        CommonUtil.init(app);
        String cid = PushUtil.getClientId(app);
        TaskExecutor.execute(new PushSyncTask(app));
        // The first wait needs both the basic info and this package's statistics; only after that
        // are alias and tags set, and the record it returns is not used.
        await(server, cid, c -> !c.basicInfo.isEmpty() && c.statistics.containsKey(app.getPackageName()));
        PushManager.setAlias(app, ALIAS);
        PushManager.setTags(app, true, TAGS);
        // Returns the record once alias and tags for this package are both present, or whatever
        // exists after ten seconds.
        return await(server, cid, c -> c.aliases.containsKey(app.getPackageName()) && c.tags.containsKey(app.getPackageName()));
    }

    /** Waits up to ten seconds for the stand-in's record of the client to show what is awaited. */
    private static PushServer.Client await(PushServer server, String cid, Predicate<PushServer.Client> arrived) throws InterruptedException {
        // 200 tries with a 50 ms sleep after each make up the ten seconds.
        for (int i = 0; i < 200; i++) {
            PushServer.Client c = server.client(cid);
            if (c != null && arrived.test(c)) {
                return c;
            }
            Thread.sleep(50);
        }
        // After the last try the record is returned as it is, so a caller may get one that fails
        // the predicate, or null.
        return server.client(cid);
    }
}
