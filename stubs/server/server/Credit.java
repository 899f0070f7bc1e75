// Stand-in for the app's server and the providers behind it (credit reports, car data, Taobao/JD, WeChat sign-in): not the real ones.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.*;

import static server.StandInServer.*;

/** Credit reports of seeded people, service fees, car brands/series/models and valuation, Taobao/JD orders, WeChat tokens. */
public class Credit {
    /** A Taobao (type 1) or JD (type 0) data order; done once its h5 page was opened. */
    public static class H5Order {
        public String id;
        public int type;
        public boolean done;
    }

    final StandInServer s;
    final JsonObject seed;
    final Map<String, H5Order> h5 = new LinkedHashMap<>();

    Credit(StandInServer s, JsonObject seed) {
        this.s = s;
        this.seed = seed;
        s.on("OnlineLoanInquiry", r -> {
            JsonObject p = person(r.p("name"), r.p("idcard"), r.p("phone"));
            if (p == null) return verify("100001", "查询无结果：姓名、身份证号与手机号不匹配", null);
            String id = str(p, "idCard"), score = str(p, "score"), level = level(score, "Accept", "Review", "Reject");
            JsonObject d = put(new JsonObject(), "nid", "N" + s.next(), "name", str(p, "name"), "age", age(id), "sex", sex(id), "idCard", id,
                    "phone", str(p, "phone"), "mobile_address", str(p, "mobileAddress"), "card_address", str(p, "address"), "final_decision", level,
                    "bamboo_score", score, "final_number", score, "addtime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            d.add("net_risk", seed.getAsJsonObject("loanReport").deepCopy());
            return verify("000000", "查询成功", d);
        });
        s.on("OnlineLoanInquiry2", r -> {
            JsonObject p = person(r.p("borrower_name"), r.p("borrower_id"), r.p("borrower_tel"));
            if (p == null) return verify("100001", "查询无结果：姓名、身份证号与手机号不匹配", null);
            String id = str(p, "idCard"), score = str(p, "score");
            JsonObject d = put(seed.getAsJsonObject("netBlackReport").deepCopy(), "borrower_name", str(p, "name"), "borrower_id", id,
                    "borrower_tel", str(p, "phone"), "complex_point", score, "age", age(id), "sex", sex(id), "id_card_address", str(p, "address"));
            JsonObject desc = put(new JsonObject(), "level", level(score, "低风险", "中风险", "高风险"),
                    "desc", level(score, "用户未检测出高危风险，建议通过", "用户存在一定风险，建议人工审核", "用户检测出高危风险，建议拒绝"));
            d.add("repot_desc", desc);
            return verify("000000", "查询成功", d);
        });
        s.on("ServiceFee", r -> {
            JsonElement fee = seed.getAsJsonObject("fees").get(r.p("type"));
            if (fee == null) throw new Refused("未知的查询类型");
            return ok(List.of(fee.getAsString()));
        });
        s.on("specialurlIndex", r -> {
            JsonElement url = seed.getAsJsonObject("links").get(r.p("type"));
            if (url == null) throw new Refused("链接不存在");
            return ok(List.of(Map.of("url", s.base + url.getAsString())));
        });
        s.on("OnlineCarId", r -> ok(pick("brands", null, null)));
        s.on("OnlineCarcarseries", r -> ok(pick("series", "brand_id", r.p("brand_id"))));
        s.on("OnlineCarcarmodels", r -> ok(pick("models", "series_id", r.p("series_id"))));
        s.on("OnlineCar", this::valuation);
        s.on("OnlineTBLoanInquiry", r -> start(1));
        s.on("OnlineJDLoanInquiry", r -> start(0));
        s.on("callbackIndex", r -> {
            H5Order o = h5.get(r.p("orderId"));
            if (o == null || o.type != r.i("type", -1)) throw new Refused("订单不存在");
            if (!o.done) return ok(List.of());
            JsonObject detail = seed.getAsJsonObject(o.type == 1 ? "taobao" : "jd").deepCopy();
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("shopping").entrySet()) detail.add(e.getKey(), e.getValue().deepCopy());
            JsonObject content = new JsonObject();
            content.addProperty("callback_type", o.type == 1 ? "taobao" : "jd");
            content.add("data", detail);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", Integer.parseInt(o.id.substring(2)));
            row.put("type", o.type);
            row.put("content", GSON.toJson(content).replace("{base}/", s.base));
            row.put("orderId", o.id);
            return ok(List.of(row));
        });
    }

    private Object start(int type) {
        H5Order o = new H5Order();
        o.id = (type == 1 ? "tb" : "jd") + s.next();
        o.type = type;
        h5.put(o.id, o);
        return verify("000000", "下单成功", Map.of("order_id", o.id,
                "redirect_url", s.base + "h5/auth?order_id=" + o.id + "&backurl=", "backurl", enc(s.base + "h5/back")));
    }

    /** The providers' pages: h5/auth completes the order named by order_id. */
    String page(String name, StandInServer.Req r) {
        String body;
        if (name.equals("auth")) {
            H5Order o = h5.get(r.p("order_id"));
            if (o != null) o.done = true;
            body = o == null ? "<p>订单不存在</p>" : "<p>授权成功</p><a href=\"" + r.p("backurl") + "\">返回</a>";
        } else if (name.equals("back")) body = "<p>已完成，请返回App</p>";
        else if (name.equals("special")) body = "<h3>七买专题</h3><p>分期租赁，轻松拥有。</p>";
        else body = "<p>页面不存在</p>";
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>七买</title></head><body>" + body + "</body></html>";
    }

    /** WeChat's code → token exchange: the same code always gives the same ids. */
    Map<String, Object> wechatToken(String code) {
        // Any non-empty code is accepted here, including one already exchanged, and it always
        // gives the same tokens and ids; WeChat rejects codes it did not issue and lets each code
        // be exchanged only once.
        if (code.isEmpty()) return Map.of("errcode", 40029, "errmsg", "invalid code");
        return Map.of("access_token", md5("at" + code), "expires_in", 7200, "refresh_token", md5("rt" + code),
                "openid", s.wechatOpenId(code), "scope", "snsapi_userinfo", "unionid", "u_" + md5("u" + code).substring(0, 24));
    }

    private Object valuation(StandInServer.Req r) {
        JsonObject m = null;
        for (JsonObject o : pick("models", "model_id", r.p("model_id"))) m = o;
        if (m == null) return verify("200001", "车型不存在", null);
        YearMonth reg;
        double km;
        try {
            reg = YearMonth.parse(r.p("card_time"));
            km = Double.parseDouble(r.p("running_kilometers"));
        } catch (Exception e) {
            return verify("200002", "上牌时间(yyyy-MM)或行驶里程不正确", null);
        }
        long months = ChronoUnit.MONTHS.between(reg, YearMonth.now());
        if (months < 0 || km < 0) return verify("200002", "上牌时间或行驶里程不正确", null);
        JsonObject series = pick("series", "series_id", str(m, "series_id")).get(0);
        JsonObject brand = pick("brands", "brand_id", str(series, "brand_id")).get(0);
        double price = Double.parseDouble(str(m, "model_price"));
        double mid = Math.max(price * 0.05, price * Math.pow(0.88, months / 12.0) * Math.max(0.6, 1 - 0.02 * km));
        String city = r.p("card_area_name"), prov = "未知";
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("provinces").entrySet())
            if (city.startsWith(e.getKey())) prov = e.getValue().getAsString();
        Map<String, String> d = new LinkedHashMap<>();
        d.put("order_id", "car" + s.next());
        d.put("card_time", reg.toString());
        d.put("card_prov_name", prov);
        d.put("card_city_name", city);
        d.put("running_kilometers", String.valueOf(km));
        d.put("model_emission_standard", str(m, "discharge_standard"));
        d.put("standard_status", str(m, "discharge_standard").matches("国(V|VI|5|6)") ? "符合" : "不符合");
        d.put("brand_pic", str(brand, "brand_pic").replace("{base}/", s.base));
        String[] names = {"middle_price", "person_price", "dealer_middle_price", "loan_person_price", "loan_lease_price", "loan_bank_price",
                "mortagae_car_price_low", "mortgage_car_price_high"};
        double[] f = {1, 1.05, 1.12, 0.8, 0.75, 0.7, 0.6, 0.8};
        for (int i = 0; i < f.length; i++) d.put(names[i], String.format(Locale.ROOT, "%.2f", mid * f[i]));
        return verify("000000", "估值成功", d);
    }

    private List<JsonObject> pick(String list, String key, String value) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(list))
            if (key == null || str(e.getAsJsonObject(), key).equals(value)) l.add(e.getAsJsonObject());
        return l;
    }

    private JsonObject person(String name, String idCard, String phone) {
        for (JsonObject p : pick("people", "idCard", idCard.toUpperCase()))
            if (str(p, "name").equals(name) && str(p, "phone").equals(phone)) return p;
        return null;
    }

    private static JsonObject put(JsonObject o, String... kv) {
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }

    /** By score: at least 80, at least 60, below. */
    private static String level(String score, String high, String mid, String low) {
        int v = Integer.parseInt(score);
        return v >= 80 ? high : v >= 60 ? mid : low;
    }

    private static String str(JsonObject o, String k) { return o.get(k).getAsString(); }

    private static String age(String id) {
        return String.valueOf(Period.between(LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE), LocalDate.now()).getYears());
    }

    private static String sex(String id) { return (id.charAt(16) - '0') % 2 == 1 ? "男" : "女"; }
}
