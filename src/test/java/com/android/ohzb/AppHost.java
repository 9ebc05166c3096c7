/*
 * Drives the app under Robolectric for tests that need its activities, services and servers at
 * once. boot() must run first: it starts the StandIns servers kept in servers, which registered,
 * post and TestSocket read, and it hands MyChatService's binder to the app's bindService. pump and
 * waitFor move the main looper forward in small steps with real sleeps in between, and pass each
 * startService intent to one cached service instance. launch, openStarted and follow turn the
 * app's startActivity calls into running activities. shown, texts, shownText and last then read
 * and find views in those activities.
 */
package com.android.ohzb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.ohzb.service.YzService;
import com.android.ohzb.socket.MyChatService;
import com.android.ohzb.socket.MyRoomService;
import com.android.ohzb.util.Base64Codec;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.StandIns;

/**
 * Plays the device's part for the app under Robolectric: starts the stand-in servers, binds and
 * starts the app's services, opens the activities the app starts and lets time pass. The tests of
 * one class share the app's static state (one process), so a class logs in from the launcher once.
 */
public final class AppHost {

    /**
     * Set by boot() and read by registered, post and TestSocket; it stays null until boot() has
     * run, so a test calls boot() before any of those.
     */
    public static StandIns servers;
    /**
     * One instance per service class, created on first use and then reused, so every delivered
     * intent and the bound chat binder reach the same object.
     */
    private static final Map<Class<?>, Service> services = new HashMap<>();

    private AppHost() {
    }

    /** Starts the stand-in servers and registers the services the app binds. */
    public static Application boot() {
        // The servers start before any app code runs, so the app's first request finds them
        // listening.
        servers = StandIns.start();
        Application app = RuntimeEnvironment.getApplication();
        // A device does not call onServiceDisconnected on an unbind.
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        // The chat service's binder is registered for its component, so the app's bindService for
        // MyChatService receives this instance's onBind result.
        MyChatService chat = (MyChatService) service(MyChatService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MyChatService.class), chat.onBind(new Intent(app, MyChatService.class)));
        return app;
    }

    /**
     * Builds the service through Robolectric and runs onCreate once; later calls return the stored
     * instance.
     */
    private static Service service(Class<? extends Service> type) {
        Service service = services.get(type);
        if (service == null) {
            service = Robolectric.buildService(type).create().get();
            services.put(type, service);
        }
        return service;
    }

    /** Lets ms of time pass: runs the main looper's due work and delivers started services. */
    public static void pump(long ms) {
        // Time moves in 10 ms steps: pump(25) runs steps at 0, 10 and 20, so 30 ms pass on the
        // looper's clock. Each step also sleeps 10 ms of real time, which lets network and
        // executor threads post their results before the next step.
        for (long t = 0; t < ms; t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            deliverServices();
            sleep(10);
        }
        // A final idle runs whatever was posted during the last sleep, without moving the clock
        // further.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pumps until the condition holds; false when timeoutMs passes first. */
    public static boolean waitFor(BooleanSupplier condition, long timeoutMs) {
        // The condition is checked after every 20 ms of pumped time, so a 5000 ms timeout allows
        // 250 checks. The check after the loop still counts a condition that became true during
        // the last pump, and with a timeout of 0 it is the only check.
        for (long t = 0; t < timeoutMs; t += 20) {
            if (condition.getAsBoolean()) {
                return true;
            }
            pump(20);
        }
        return condition.getAsBoolean();
    }

    private static void deliverServices() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        // Drains every startService intent queued so far; intents for any other service are taken
        // off the queue and dropped.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            // An intent with no component gives null here, which matches neither service.
            String name = intent.getComponent() == null ? null : intent.getComponent().getClassName();
            if (MyRoomService.class.getName().equals(name)) {
                // Every delivery passes flags 0 and start id 1 to the one cached instance.
                service(MyRoomService.class).onStartCommand(intent, 0, 1);
            } else if (YzService.class.getName().equals(name)) {
                service(YzService.class).onStartCommand(intent, 0, 1);
            }
        }
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // the returned activity already shows its layout.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the activity the app started last, or null when it started none. */
    @SuppressWarnings("unchecked")
    public static Activity openStarted() {
        // Each call removes one intent from the queue of startActivity calls, so a second call
        // returns a different start.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        try {
            // The class is loaded by the name in the intent's component and launched with that
            // same intent, so its extras reach the activity.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return launch(type, intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits until the app starts an activity of that type, and opens it. */
    public static <T extends Activity> T follow(Class<T> type, long timeoutMs) {
        // A one-element array lets the lambda store the activity it opened.
        final Activity[] found = new Activity[1];
        waitFor(() -> {
            Activity a;
            // Every queued start is opened and each replaces the one before, so only the newest is
            // kept; the screens in between are created but never returned.
            while ((a = openStarted()) != null) {
                found[0] = a;
            }
            // If the newest start is of another type, waiting goes on, and a later start of the
            // wanted type replaces it.
            return found[0] != null && type.isInstance(found[0]);
        }, timeoutMs);
        // Null when the timeout passes without a start of the wanted type.
        return type.isInstance(found[0]) ? type.cast(found[0]) : null;
    }

    /** The texts of the shown TextViews of the activity's window, in layout order. */
    public static List<String> shown(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts of the shown TextViews under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A hidden or gone view ends the walk here, so nothing inside it is collected either.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // Text wins over hint: an empty field whose hint is Password is listed as [Password].
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            } else if (hint != null && hint.length() > 0) {
                out.add("[" + hint + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are visited in order, depth first, which gives the layout order.
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** The shown TextView under the view whose text is exactly that, or null. */
    public static View shownText(View view, String text) {
        // isShown also requires every ancestor to be visible, and the text must match in full,
        // including case and spaces.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // The first match in depth-first order is returned, and the walk stops there.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shownText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Starts the app from its launcher and logs in through the login screen with an account the
     * stand-in server knows; returns the screen the login leads to (the main screen on success).
     */
    public static Activity loginFromLauncher(String account, String password) {
        // The launcher gets an empty intent; the login screen has five seconds to appear, and the
        // main screen has ten seconds after the click.
        launch(com.android.ohzb.ui.activity.LaunchActivity_.class, new Intent());
        Activity login = follow(com.android.ohzb.ui.activity.UserLoginActivity_.class, 5000);
        ((android.widget.EditText) login.findViewById(R.id.et_account)).setText(account);
        ((android.widget.EditText) login.findViewById(R.id.et_password)).setText(password);
        // The click sends the app's own login request, and follow keeps pumping while it runs.
        login.findViewById(R.id.tv_login).performClick();
        return follow(com.android.ohzb.ui.activity.MainActivity2_.class, 10000);
    }

    /** Registers an account on the stand-in server, as if it had signed up before. */
    public static standin.Store.User registered(String account, String password, String nickname) {
        // The stored user carries the uid and token that post and TestSocket use to act as this
        // user.
        return servers.store.register(account, password, nickname, 1);
    }

    /** The last shown view with that id under the view. */
    public static View last(View view, int id) {
        // Unlike shownText, a match never ends the walk: a later match in depth-first order
        // replaces an earlier one, so of two list rows that share an id, the second row's view is
        // returned.
        View found = view.getId() == id && view.isShown() ? view : null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View inner = last(((ViewGroup) view).getChildAt(i), id);
                found = inner != null ? inner : found;
            }
        }
        return found;
    }

    /** An API request as the other user, answered in the app's envelope. */
    public static JsonObject post(String path, standin.Store.User user, String... fields) throws Exception {
        // uid and token go in as they are; after them, each field value is URL-encoded but its
        // name is not. Fields come as name, value pairs: for uid 7 and token t, the fields content
        // and a b give uid=7&token=t&content=a+b.
        StringBuilder form = new StringBuilder("uid=" + user.uid + "&token=" + user.token);
        for (int i = 0; i < fields.length; i += 2) {
            form.append('&').append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(servers.apiUrl() + path).openConnection();
        // Enabling output makes HttpURLConnection send the form as a POST body.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        String body = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // The answer is Base64Codec-decoded first, then URL-decoded as UTF-8, then parsed as a
        // JSON object.
        return JsonParser.parseString(URLDecoder.decode(Base64Codec.decode(body), "UTF-8")).getAsJsonObject();
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // The interrupt flag is set again so the caller can still see it; pump carries on with
            // its steps regardless.
            Thread.currentThread().interrupt();
        }
    }
}
