package com.lorravik.push.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.lorravik.push.util.PushUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.LinkedHashSet;

import standin.PushServer;

/** The push client's sync, alias and tags, as the README's example makes them, against the stand-in push server. */
@RunWith(RobolectricTestRunner.class)
public class PushSyncTest {

    @Test
    public void theSyncRegistersTheClientAndTheAliasAndTagsReachTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String pkg = app.getPackageName();
        PushServer.Client client = PushExample.sync(app);

        assertNotNull(client);
        // The record must be filed under the id the client reports for this app.
        assertEquals(PushUtil.getClientId(app), client.id);
        assertEquals("android", client.statistics.get(pkg).get("os"));
        // sdkver and net are read from basicInfo, while os comes from this package's statistics.
        assertEquals("1.7.5", client.basicInfo.get("sdkver"));
        assertEquals("mobile", client.basicInfo.get("net"));
        assertEquals(PushExample.ALIAS, client.aliases.get(pkg));
        // The tags compare as sets, so order and duplicates don't matter, but the stored value
        // must be a Set for equals to hold.
        assertEquals(new LinkedHashSet<>(Arrays.asList(PushExample.TAGS)), client.tags.get(pkg));
    }
}
