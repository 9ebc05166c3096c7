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
    public final RoomStore rooms = new RoomStore(store);
    /** The IM socket (chat) and the room socket; /sync/scoket.html and the room endpoints hand out their ports. */
    public final ImServer im = new ImServer(store);
    public final RoomServer room = new RoomServer(store, rooms);
    public final RoomApi roomApi = new RoomApi(store, rooms, room, im);
    public final RoomExtrasApi roomExtras = new RoomExtrasApi(store, rooms, im);
    /** Recharge orders and the withdraw pages; the share and device logs. */
    public final PayApi pay = new PayApi(store, im);
    public final ShareLogApi shareLog = new ShareLogApi();
    public int apiPort;
    public int imPort;
    public int roomPort;

    public static synchronized StandIns start() {
        if (instance == null) {
            StandIns s = new StandIns();
            try {
                s.apiPort = s.api.start(0);
                s.imPort = s.im.start();
                s.roomPort = s.room.start();
                s.store.baseUrl = s.apiUrl();
                AccountApi.register(s.api, s.store);
                HotDataApi.register(s.api, s.store);
                FriendApi.register(s.api, s.store, s.im);
                BonusApi.register(s.api, s.store, s.im);
                ChatApi.register(s.api, s.store, s.rooms, s.operator);
                TaskApi.register(s.api, s.store, s.rooms, s.im);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            AccountApi.imPort = s.imPort;
            s.roomApi.register(s.api);
            s.roomExtras.register(s.api);
            s.pay.register(s.api);
            s.shareLog.register(s.api);
            new ZoneApi(s.store, s.rooms).register(s.api);
            new RankApi(s.store, s.rooms, s.im).register(s.api);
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
        System.out.println("API at " + s.apiUrl() + ", IM socket at 127.0.0.1:" + s.imPort
                + ", room socket at 127.0.0.1:" + s.roomPort);
        s.operator.readCommands(System.in);
        Thread.currentThread().join();
    }

    /** The operator's side: pushes to users and the service account (uid 1000). */
    public final Operator operator = new Operator(store, im);
}
