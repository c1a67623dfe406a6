// Stand-in server calls for VIP (user.open_service): the plans of data.json and the pay ways, order submit (recorded
// unpaid), and the order result. VIP (service_power 1) is granted only for an order whose payment the billing
// stand-in (PayTool) reports paid and the server checks there as paid; PayTool answers paid only after a test asks.
package standin;

import com.gogotown.app.sdk.business.pay.PayTool;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class VipApis implements PayTool.Merchant {

    static final String[] PAY_WAYS = {"支付宝", "银联", "微信"};

    static class Order {
        String no, userId, payRef;
        JsonObject plan;
        boolean paid;
        int isNew;
        String date;
    }

    final StandInServer s;
    /** Orders by their payment reference (Alipay order string, UnionPay tn or WeChat prepayId). */
    final Map<String, Order> orders = new ConcurrentHashMap<>();

    VipApis(StandInServer s) { this.s = s; }

    public static void register(StandInServer s) {
        VipApis vip = new VipApis(s);
        PayTool.setMerchant(vip);
        s.apis.put("user.open_service", vip::services);
        s.apis.put("user.service_order", vip::order);
        s.apis.put("user.service_result", vip::result);
    }

    Object services(StandInServer.Req r) {
        JsonObject user = s.user(r);
        if (user == null) return StandInServer.reply(0, "请先登录", null);
        List<Map<String, Object>> plans = new ArrayList<>();
        for (JsonElement e : s.list("vip_services")) {
            JsonObject p = e.getAsJsonObject();
            Map<String, Object> plan = new LinkedHashMap<>();
            for (String f : new String[] {"service_id", "title", "price_text", "original_price", "price"}) plan.put(f, p.get(f));
            plans.add(plan);
        }
        List<Map<String, Object>> payWays = new ArrayList<>();
        for (int i = 0; i < PAY_WAYS.length; i++) payWays.add(Map.of("pay_id", i + 1, "pay_text", PAY_WAYS[i]));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("page_title", "开通VIP");
        d.put("title", "选择VIP套餐");
        d.put("notice_info", isVip(user) ? "您的VIP将于" + user.get("vip_end_date").getAsString() + "到期" : "");
        d.put("service_list", plans);
        d.put("pay_way", payWays);
        d.put("action", s.action("user.service_order", "POST", ""));
        return StandInServer.ok(d);
    }

    Object order(StandInServer.Req r) {
        JsonObject user = s.user(r);
        if (user == null) return StandInServer.reply(0, "请先登录", null);
        JsonObject plan = null;
        for (JsonElement e : s.list("vip_services")) {
            if (e.getAsJsonObject().get("service_id").getAsString().equals(r.param("service_id"))) plan = e.getAsJsonObject();
        }
        int payId = r.param("pay_id") == null ? 0 : Integer.parseInt(r.param("pay_id"));
        if (plan == null || payId < 1 || payId > PAY_WAYS.length) return StandInServer.reply(0, "订单信息有误", null);
        Order o = new Order();
        o.no = UUID.randomUUID().toString().replace("-", "");
        o.userId = user.get("id").getAsString();
        o.plan = plan;
        Map<String, Object> d = new LinkedHashMap<>();
        if (payId == 1) {
            // This Alipay order string carries no sign or sign_type field, unlike the signed order
            // strings that Alipay's payment client requires.
            o.payRef = "partner=\"aichego\"&out_trade_no=\"" + o.no + "\"&subject=\"VIP " + plan.get("title").getAsString()
                    + "\"&total_fee=\"" + plan.get("price").getAsString() + "\"";
            d.put("paydata", o.payRef);
        } else if (payId == 2) {
            // The UnionPay tn here is just this server's order number, whereas a real tn is issued
            // by UnionPay for the transaction.
            o.payRef = o.no;
            d.put("paydata", o.payRef);
        } else {
            o.payRef = "wx" + o.no;
            Map<String, String> wx = new LinkedHashMap<>();
            wx.put("appId", "wxaichego");
            wx.put("partnerId", "aichego");
            wx.put("prepayId", o.payRef);
            wx.put("nonceStr", o.no.substring(0, 16));
            wx.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
            wx.put("packageValue", "Sign=WXPay");
            // The sign is only the hex hash code of this map, unlike WeChat Pay, where the app
            // payment sign is a digest of the sorted fields keyed with the merchant's API key.
            wx.put("sign", Integer.toHexString(wx.hashCode()));
            d.put("weixinPay", wx);
        }
        orders.put(o.payRef, o);
        Map<String, String> result = s.action("user.service_result", "GET", "购买成功");
        result.put("href", result.get("href") + "?order_no=" + o.no);
        d.put("action", result);
        return StandInServer.ok(d);
    }

    /** The order's result, once its payment is checked as paid. */
    Object result(StandInServer.Req r) {
        JsonObject user = s.user(r);
        for (Order o : orders.values()) {
            if (o.no.equals(r.param("order_no")) && user != null && o.userId.equals(user.get("id").getAsString())) {
                paid(o.payRef);
                if (!o.paid) return StandInServer.reply(0, "订单尚未支付", null);
                return StandInServer.ok(Map.of("isNew", o.isNew, "date", o.date));
            }
        }
        return StandInServer.reply(0, "订单不存在", null);
    }

    /** The billing service's notice of a paid payment: checked against its record before VIP is granted. */
    @Override
    public synchronized void paid(String payRef) {
        Order o = orders.get(payRef);
        if (o == null || o.paid || !PayTool.isPaid(payRef)) return;
        for (JsonObject user : s.users.values()) {
            if (!o.userId.equals(user.get("id").getAsString())) continue;
            LocalDate from = isVip(user) ? LocalDate.parse(user.get("vip_end_date").getAsString()) : LocalDate.now();
            o.isNew = isVip(user) ? 0 : 1;
            o.date = from.plusMonths(o.plan.get("months").getAsInt()).toString();
            user.addProperty("service_power", 1);
            user.addProperty("vip_end_date", o.date);
            o.paid = true;
        }
    }

    /** A VIP: service_power 1 and a vip_end_date not before today (user null = logged out). */
    static boolean isVip(JsonObject user) {
        return user != null && user.has("service_power") && user.get("service_power").getAsInt() == 1
                && user.has("vip_end_date")
                && !LocalDate.parse(user.get("vip_end_date").getAsString()).isBefore(LocalDate.now());
    }
}
