/*
 * Calls ApiRequests and UserSync against the StandIns API server after AppHost.boot() and checks
 * what reaches the callbacks. It covers typed answers for register and login, a server error code
 * with its message, and the order of cached and network answers. Each test waits with
 * AppHost.waitFor, which pumps the main looper, so results handed to the main thread can arrive.
 */
package com.android.ohzb.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.android.ohzb.AppHost;
import com.android.ohzb.entity.RegisterBean;
import com.android.ohzb.entity.netbean.HomePageHouseDataBean;
import com.android.ohzb.entity.netbean.LoginRequest;
import com.android.ohzb.entity.netbean.RegisterRequest;
import com.android.ohzb.entity.netbean.SyncMeResp;
import com.android.ohzb.helper.UserSync;
import com.android.ohzb.util.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** ApiRequests through NetRequest against the stand-in API server. */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestsTest {

    /**
     * A fresh list for each test, since JUnit makes a new instance per test method; answers and
     * failure markers are added in the order they arrive.
     */
    private final List<Object> answers = new ArrayList<>();

    /** Notes, for each answer it gets, whether it came from the cache. */
    private static class RecordsWhetherCached extends CachedCallback<HomePageHouseDataBean> {
        private final List<Boolean> cached;

        RecordsWhetherCached(List<Boolean> cached) {
            this.cached = cached;
        }

        public void handleResult(HomePageHouseDataBean r) {
            // Records isCached() for each answer, so a test can tell cached answers from network
            // answers by their position.
            cached.add(isCached());
        }

        public void onFailureMain() {
        }
    }

    @Before
    public void boot() {
        AppHost.boot();
    }

    @Test
    public void registerThenLoginReachTheTypedAnswers() {
        RegisterBean bean = new RegisterBean();
        bean.account = "13900000001";
        bean.pwd = "secret";
        bean.nickName = "阿明";
        bean.sex = 1;
        ApiRequests.registerWithFace(bean, new String[0], new MainThreadCallback<RegisterRequest>() {
            public void onSuccessMain(RegisterRequest r) {
                answers.add(r);
            }

            public void onFailureMain() {
                answers.add("failure");
            }
        });
        // A failure adds the string failure, which the cast below rejects.
        AppHost.waitFor(() -> answers.size() == 1, 5000);
        RegisterRequest registered = (RegisterRequest) answers.get(0);
        assertEquals(1, registered.code);

        ApiRequests.loginByPlatform("13900000001", "secret", null, new MainThreadCallback<LoginRequest>() {
            public void onSuccessMain(LoginRequest r) {
                answers.add(r);
            }

            public void onFailureMain() {
                answers.add("failure");
            }
        });
        AppHost.waitFor(() -> answers.size() == 2, 5000);
        LoginRequest login = (LoginRequest) answers.get(1);
        assertEquals(1, login.code);
        // Logging in to the same account returns the uid that the register answer gave.
        assertEquals(registered.uid, login.uid);
        assertNotNull(login.token);
    }

    @Test
    public void anErrorCodeReachesTheFailureWithItsMessage() {
        String uid = String.valueOf(AppHost.registered("13900000002", "pwd", "小李").uid);
        // The uid exists but this token was never issued, and the failure callback receives code
        // -25 with the message checked below.
        UserSync.syncSelfToServer(uid, "not-a-token", 4, new UserSync.SelfUserCallback() {
            public void onSuccess(SyncMeResp.UserEntity user) {
                answers.add(user);
            }

            public void onFailed(int code, String msg) {
                answers.add(code + ":" + msg);
            }
        });
        AppHost.waitFor(() -> !answers.isEmpty(), 5000);
        assertEquals(-25 + ":" + "登录已失效，请重新登录", answers.get(0));
    }

    @Test
    public void aCachedCallAnswersFromTheCacheBeforeTheNetwork() {
        standin.Store.User user = AppHost.registered("13900000003", "pwd", "小王");
        // A valid token with a null callback: only the session update matters, and waitFor sees it
        // as a non-null uid.
        UserSync.syncSelfToServer(String.valueOf(user.uid), AppHost.servers.store.newToken(user), 4, null);
        AppHost.waitFor(() -> UserSession.getUid() != null, 5000);
        final List<Boolean> cached = new ArrayList<>();
        // Nothing is cached before the first request, so its single answer comes from the network.
        ApiRequests.getHomePageHouses(true, "", 1, 20, 2, "", new RecordsWhetherCached(cached));
        AppHost.waitFor(() -> cached.size() == 1, 5000);
        assertEquals(false, cached.get(0));

        ApiRequests.getHomePageHouses(true, "", 1, 20, 2, "", new RecordsWhetherCached(cached));
        // The cached answer arrives at once, on the calling thread; the network's comes after.
        assertEquals(2, cached.size());
        assertTrue(cached.get(1));
        // The network answer to the second call arrives third and is not marked cached.
        AppHost.waitFor(() -> cached.size() == 3, 5000);
        assertEquals(false, cached.get(2));
    }
}
