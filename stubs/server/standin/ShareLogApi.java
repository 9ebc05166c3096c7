// Part of the stand-in API server: the share log (/stat/share, one entry for each share the app
// reports: method, room, share location, isSucc) and the daily device log (/stat/log, sent at
// start). Each entry is the request's fields, the session token left out, kept in order.
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareLogApi {

    private final List<Map<String, String>> shares = new ArrayList<>();
    private final List<Map<String, String>> deviceLogs = new ArrayList<>();

    void register(ApiServer api) {
        api.route("/stat/share", r -> keep(shares, r));
        api.route("/stat/log", r -> keep(deviceLogs, r));
    }

    private synchronized Map<String, Object> keep(List<Map<String, String>> log, ApiServer.Request r) {
        Map<String, String> entry = new HashMap<>(r.params);
        entry.remove("token");
        log.add(entry);
        return ApiServer.ok();
    }

    /** The shares reported so far, oldest first. */
    public synchronized List<Map<String, String>> shares() {
        return new ArrayList<>(shares);
    }

    /** The device logs sent so far, oldest first. */
    public synchronized List<Map<String, String>> deviceLogs() {
        return new ArrayList<>(deviceLogs);
    }
}
