// Starts the stand-in servers (the app's HTTP API and its IM and room sockets cannot be had here)
// in this JVM on loopback ports, and points the app's API root at them through the
// "ohzb.api.url" system property. Tests and the start command call start(); run alone, main()
// starts them and waits.
package standin;

import com.android.ohzb.YzApplication;

public class StandIns {

    private static StandIns instance;

    public final Store store = new Store();
    public final ApiServer api = new ApiServer(store);
    public int apiPort;

    public static synchronized StandIns start() {
        if (instance == null) {
            StandIns s = new StandIns();
            try {
                s.apiPort = s.api.start(0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            s.store.baseUrl = s.apiUrl();
            AccountApi.register(s.api, s.store);
            HotDataApi.register(s.api, s.store);
            System.setProperty(YzApplication.API_URL_PROPERTY, s.apiUrl());
            instance = s;
        }
        return instance;
    }

    public String apiUrl() {
        return "http://127.0.0.1:" + apiPort;
    }

    public static void main(String[] args) throws Exception {
        StandIns s = start();
        System.out.println("API at " + s.apiUrl());
        Thread.currentThread().join();
    }
}
