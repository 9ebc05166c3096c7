// Part of the stand-in API server: recharge orders and the withdraw pages. /withdraw/recharge.html
// takes the app's order (a JSON order in the app's own Base64Codec encoding), prices it from the
// recharge catalogue in hotdata.json by its amount, keeps it unpaid and answers what the chosen
// channel needs: payInfo for Alipay, wx for WeChat, the UnionPay serial tn. The pay providers
// cannot be had: paid(orderid) stands for a provider's notice that an order is paid, and only a
// test calls it; it credits the order's diamonds once and pushes the new balance over the IM
// socket (3000). The withdraw pages (coin, wx, alipay, record, bond, trade) are plain web pages
// with the user's figures, for the app's web view.
package standin;

import static standin.RoomServer.map;

import com.android.ohzb.util.Base64Codec;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.apache.commons.codec.digest.DigestUtils;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * createOrder refuses a caller whose uid differs from the order's userid, prices the order by the
 * last catalogue entry with the same amount, and credits diamond plus addnum. An unknown paytype
 * is refused before the order is kept. Order ids are local time to the second plus a four-digit
 * counter, so the seventh order at 12:30:05 ends in 1230050007. The WeChat sign is the uppercase
 * MD5 hex of the map's own toString. paid marks the order under this object's lock, then adds to
 * the balance under the Store's lock, so a repeated notice finds the order paid and returns false.
 */
public class PayApi {

    /** One recharge order; diamond is what it credits once paid. */
    public static class Order {
        public String orderid;
        public int uid;
        public int amount;
        public int diamond;
        public String paytype;
        public boolean paid;
    }

    private final Store store;
    private final ImServer im;
    private final List<Order> orders = new ArrayList<>();
    private int nextOrder = 1;

    public PayApi(Store store, ImServer im) {
        this.store = store;
        this.im = im;
    }

    void register(ApiServer api) {
        api.route("/withdraw/recharge.html", this::createOrder);
        api.page("/withdraw/coin.html", u -> page("橙钻兑换寨币", "橙钻：" + u.diamond, "寨币：" + u.gold));
        api.page("/withdraw/wx.html", u -> page("微信提现", "可提现金额：￥" + u.money, "宅券：" + u.bonds));
        api.page("/withdraw/alipay.html", u -> page("支付宝提现", "可提现金额：￥" + u.money, "宅券：" + u.bonds));
        api.page("/withdraw/record.html", u -> page("提现记录", "暂无提现记录"));
        api.page("/withdraw/bond.html", u -> {
            List<String> lines = new ArrayList<>();
            lines.add("宅券：" + u.bonds);
            for (Store.GiftRecord g : store.gifts()) {
                if (g.to == u.uid) {
                    lines.add("收到礼物 " + g.num + " 个，+" + g.charm + " 宅券");
                }
            }
            return page("宅券明细", lines.toArray(new String[0]));
        });
        api.page("/withdraw/trade.html", u -> {
            List<String> lines = new ArrayList<>();
            for (Order o : orders(u.uid)) {
                if (o.paid) {
                    lines.add("充值 ￥" + o.amount + "，+" + o.diamond + " 橙钻");
                }
            }
            for (Store.GiftRecord g : store.gifts()) {
                if (g.from == u.uid) {
                    lines.add("送出礼物 " + g.num + " 个，-" + g.value + (g.currency == 3 ? " 橙钻" : " 寨币"));
                }
            }
            if (lines.isEmpty()) {
                lines.add("暂无交易");
            }
            return page("交易明细", lines.toArray(new String[0]));
        });
    }

    private Map<String, Object> createOrder(ApiServer.Request r) throws Exception {
        Store.User u = r.user();
        if (u == null) {
            return ApiServer.notLoggedIn();
        }
        JsonObject json = JsonParser.parseString(Base64Codec.decode(r.get("order"))).getAsJsonObject();
        if (!String.valueOf(u.uid).equals(json.get("userid").getAsString())) {
            return ApiServer.reply(-1, "订单用户不符");
        }
        int amount = Integer.parseInt(json.get("amount").getAsString());
        JsonObject option = null;
        for (JsonElement e : HotDataApi.data().getAsJsonArray("recharge")) {
            if (e.getAsJsonObject().get("amount").getAsInt() == amount) {
                option = e.getAsJsonObject();
            }
        }
        if (option == null) {
            return ApiServer.reply(-1, "没有该充值金额");
        }
        Order o = new Order();
        o.uid = u.uid;
        o.amount = amount;
        o.diamond = option.get("diamond").getAsInt() + option.get("addnum").getAsInt();
        o.paytype = r.get("paytype");
        String product = URLDecoder.decode(json.get("product").getAsString(), "UTF-8");
        Map<String, Object> m = ApiServer.ok();
        synchronized (this) {
            o.orderid = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", nextOrder++);
        }
        m.put("orderid", o.orderid);
        if ("COOP_ALIPAY_EASY".equals(o.paytype)) {
            String info = "out_trade_no=\"" + o.orderid + "\"&subject=\"" + product + "\"&total_fee=\"" + amount + "\"";
            m.put("payInfo", Base64.getEncoder().encodeToString(info.getBytes(StandardCharsets.UTF_8)));
        } else if ("COOP_WEIXIN".equals(o.paytype)) {
            Map<String, Object> wx = map("appid", "wxstandin", "partnerid", "1000000001", "prepayid", "wx" + o.orderid,
                    "package", "Sign=WXPay", "noncestr", UUID.randomUUID().toString().replace("-", ""),
                    "timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            wx.put("sign", DigestUtils.md5Hex(wx.toString()).toUpperCase());
            m.put("wx", wx);
        } else if ("COOP_UNIONPAY".equals(o.paytype)) {
            m.put("tn", o.orderid);
        } else {
            return ApiServer.reply(-1, "不支持的支付方式");
        }
        synchronized (this) {
            orders.add(o);
        }
        return m;
    }

    /** The user's orders, oldest first. */
    public synchronized List<Order> orders(int uid) {
        List<Order> list = new ArrayList<>();
        for (Order o : orders) {
            if (o.uid == uid) {
                list.add(o);
            }
        }
        return list;
    }

    /**
     * A provider's notice that the order is paid: credits its diamonds and pushes the new balance
     * (3000). False for an unknown order or one already credited.
     */
    public boolean paid(String orderid) {
        Order o = null;
        synchronized (this) {
            for (Order each : orders) {
                if (each.orderid.equals(orderid) && !each.paid) {
                    o = each;
                    o.paid = true;
                }
            }
        }
        if (o == null) {
            return false;
        }
        Store.User u = store.user(o.uid);
        int balance;
        synchronized (store) {
            u.diamond += o.diamond;
            balance = u.diamond;
        }
        im.push(u.uid, 3000, 0, 0, map("msgid", UUID.randomUUID().toString(), "diamond", o.diamond,
                "cv", map("diamond", balance)));
        return true;
    }

    private static String page(String title, String... lines) {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>").append(title)
                .append("</title></head><body><h3>").append(title).append("</h3>");
        for (String line : lines) {
            html.append("<p>").append(line).append("</p>");
        }
        return html.append("</body></html>").toString();
    }
}
