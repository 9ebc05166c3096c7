// Part of the stand-in API server: the hot data (gift, gift count, expression, motoring, recharge
// and banner catalogues), the splash ad and the client config, read from hotdata.json beside it.
// A catalogue's md5 is the md5 of its JSON, so a client holding another version is told to
// fetch it again.
package standin;

import com.android.ohzb.util.HashUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.apache.commons.codec.digest.DigestUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

class HotDataApi {

    static JsonObject data;

    static synchronized JsonObject data() {
        if (data == null) {
            data = JsonParser.parseReader(new InputStreamReader(
                    HotDataApi.class.getResourceAsStream("hotdata.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        }
        return data;
    }

    static String md5(String catalogue) {
        return HashUtil.hash(data().get(catalogue).toString());
    }

    static void register(ApiServer api, Store store) throws IOException {
        String image = data().getAsJsonObject("splash").get("image").getAsString();
        byte[] splash = HotDataApi.class.getResourceAsStream(image).readAllBytes();
        String splashMd5 = DigestUtils.md5Hex(splash);
        String splashUrl = store.url(store.putFile(splash));
        api.route("/setting/gift.html", r -> catalogue("gift", "giftMd5"));
        api.route("/setting/giftcount.html", r -> catalogue("giftcount", "md5"));
        api.route("/setting/expression.html", r -> catalogue("expression", "expressionMd5"));
        api.route("/setting/motoring.html", r -> catalogue("motoring", "motringMd5"));
        api.route("/setting/recharge.html", r -> catalogue("recharge", "rechargeMd5"));
        api.route("/setting/banner.html", r -> catalogue("banner", "bannerMd5"));
        api.route("/setting/updatecode.html", r -> {
            Map<String, Object> m = ApiServer.ok();
            m.put("recharge", !md5("recharge").equals(r.get("recharge")));
            m.put("gift", !md5("gift").equals(r.get("gift")));
            m.put("motoring", !md5("motoring").equals(r.get("motoring")));
            m.put("giftcount", !md5("giftcount").equals(r.get("giftcount")));
            m.put("expression", !md5("expression").equals(r.get("expression")));
            m.put("banner", !md5("banner").equals(r.get("banner")));
            return m;
        });
        api.route("/setting/splash.html", r -> {
            if (splashMd5.equalsIgnoreCase(r.get("md5"))) {
                // -3: the client already holds this splash and keeps showing it.
                return ApiServer.reply(-3, "");
            }
            Map<String, Object> m = ApiServer.ok();
            m.put("imgurl", splashUrl);
            m.put("splashMd5", splashMd5);
            return m;
        });
        api.route("/setting/config.html", r -> {
            Map<String, Object> m = ApiServer.ok();
            JsonObject config = data().getAsJsonObject("config");
            for (String key : config.keySet()) {
                m.put(key, config.get(key));
            }
            return m;
        });
    }

    private static Map<String, Object> catalogue(String name, String md5Field) {
        Map<String, Object> m = ApiServer.ok();
        m.put("data", data().get(name));
        m.put(md5Field, md5(name));
        return m;
    }
}
