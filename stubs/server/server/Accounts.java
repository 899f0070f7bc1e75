// Stand-in for the app's server (accounts part): a small working replacement, not the real server.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.*;

import static server.StandInServer.*;

/** Users, SMS codes, tokens, the five verifications (0 real name … 4 Alipay) and bound open ids. */
public class Accounts {
    /** A stored user; its non-transient fields are the JSON of the app's model.table.User. */
    public static class User {
        public String id, phone, name = "", role = "3", avatar = "", token = "", coin = "0", openIdAlipay = "";
        public int gender;
        @SerializedName("VipGrade") public int vip;
        @SerializedName("VipValidate") public long vipValid;
        /** password = MD5 hex; verify[type] = 1 when done. */
        public transient String password, wechatOpenId = "", realName = "", idNumber = "";
        public transient int[] verify = new int[5];
        public transient Map<String, String> baseInfo, bankcard;
    }

    static final String RELOGIN = "登录已失效，需要重新登录";
    final StandInServer s;
    final List<User> users = new ArrayList<>();
    final Map<String, String> codes = new HashMap<>();

    Accounts(StandInServer s, JsonObject seed) {
        this.s = s;
        for (JsonElement e : seed.getAsJsonArray("users")) {
            User u = GSON.fromJson(e, User.class);
            u.password = md5(e.getAsJsonObject().get("password").getAsString());
            users.add(u);
        }
        s.on("sendSMSCode", r -> {
            String phone = r.p("phoneNumber"), type = r.p("type");
            if (!phone.matches("1\\d{10}")) throw new Refused("手机号格式不正确");
            if (type.equals("2") && byPhone(phone) != null) throw new Refused("该手机号已注册");
            if (type.equals("1") && byPhone(phone) == null) throw new Refused("该手机号未注册");
            codes.put(phone + "#" + type, String.format("%06d", RND.nextInt(1000000)));
            return ok(List.of());
        });
        s.on("register", r -> {
            String phone = r.p("phone");
            if (byPhone(phone) != null) throw new Refused("该手机号已注册");
            if (r.p("password").isEmpty()) throw new Refused("请输入密码");
            if (r.p("code").isEmpty() || !r.p("code").equals(codes.get(phone + "#2"))) throw new Refused("验证码错误");
            codes.remove(phone + "#2");
            return ok(List.of(add(phone, md5(r.p("password"))).id));
        });
        s.on("login", r -> {
            User u = byPhone(r.p("phone"));
            if (u == null) throw new Refused("该手机号未注册");
            String pw = r.p("password");
            if (!md5(pw).equals(u.password) && !(pw.equals(codes.get(u.phone + "#1")) && codes.remove(u.phone + "#1") != null))
                throw new Refused("密码或验证码错误");
            return ok(List.of(login(u)));
        });
        s.on("getAlipayLoginCommand", r -> ok(List.of("apiname=com.alipay.account.auth&app_id=2021000000000000"
                + "&method=alipay.open.auth.sdk.code.get&scope=kuaijie&target_id=" + s.next())));
        s.on("loginByAlipay", r -> ok(List.of(login(bound(r.p("openId"), true)))));
        s.on("loginByWechat", r -> ok(List.of(login(bound(r.p("openId"), false)))));
        s.on("changePassword", r -> {
            User u = who(r);
            if (!md5(r.p("oldPassword")).equals(u.password)) throw new Refused("原密码错误");
            if (r.p("newPassword").isEmpty()) throw new Refused("请输入新密码");
            u.password = md5(r.p("newPassword"));
            return ok(List.of());
        });
        s.on("resetPassword", r -> {
            User u = byPhone(r.p("phone"));
            if (u == null) throw new Refused("该手机号未注册");
            String code = r.p("code"), type = null;
            for (Map.Entry<String, String> e : codes.entrySet())
                if (e.getKey().startsWith(u.phone + "#") && e.getValue().equals(code)) type = e.getKey();
            if (code.isEmpty() || type == null) throw new Refused("验证码错误");
            if (!r.p("password").matches("[0-9a-fA-F]{32}")) throw new Refused("密码格式不正确");
            codes.remove(type);
            u.password = r.p("password").toLowerCase();
            return ok(List.of());
        });
        s.on("charge", r -> {
            User u = who(r);
            String amount = fmt(money(r.p("amount")));
            return ok(List.of(s.alipayOrder(r.p("orderId"), amount, r.p("title"),
                    () -> u.coin = fmt(new BigDecimal(u.coin).add(money(amount))))));
        });
        s.on("withdraw", r -> {
            User u = who(r);
            BigDecimal left = new BigDecimal(u.coin).subtract(money(r.p("amount")));
            if (left.signum() < 0) throw new Refused("余额不足");
            u.coin = fmt(left);
            return ok(List.of(u.coin));
        });
        s.on("getUserInfo", r -> ok(List.of(who(r))));
        s.on("getAuthStatus", r -> {
            User u = who(r);
            List<Map<String, Integer>> rows = new ArrayList<>();
            for (int t = 0; t < 5; t++) rows.add(Map.of("type", t, "status", u.verify[t]));
            return ok(rows);
        });
        s.on("bindAlipay", r -> {
            User u = who(r);
            u.openIdAlipay = openId(r, true, u);
            u.verify[4] = 1;
            return ok(List.of());
        });
        s.on("wechatVerify", r -> {
            User u = who(r);
            u.wechatOpenId = openId(r, false, u);
            u.verify[3] = 1;
            return ok(List.of());
        });
        s.on("changeUserAvatar", r -> {
            User u = who(r);
            if (r.p("avatar").isEmpty()) throw new Refused("头像地址为空");
            u.avatar = r.p("avatar");
            return ok(List.of(u.avatar));
        });
        s.on("baseVerify", r -> {
            User u = who(r);
            Map<String, String> m = new LinkedHashMap<>();
            for (String k : List.of("province", "city", "area", "address", "birthday", "qq", "education", "profession", "relativePerson", "creditCardAmount")) {
                if (r.p(k).isEmpty() && !k.equals("qq") && !k.equals("profession")) throw new Refused("资料不完整：" + k);
                m.put(k, r.p(k));
            }
            try { LocalDate.parse(m.get("birthday")); } catch (Exception e) { throw new Refused("出生日期格式应为yyyy-MM-dd"); }
            u.baseInfo = m;
            u.verify[1] = 1;
            return ok(List.of());
        });
        s.on("realnameVerify", r -> {
            String name = r.p("name"), id = r.p("idNumber").toUpperCase(), msg = null;
            User u;
            try { u = who(r); } catch (Refused e) { return realname(false, e.getMessage(), null); }
            if (name.isEmpty()) msg = "请输入姓名";
            else if (!id.matches("\\d{17}[\\dX]")) msg = "身份证号码格式不正确";
            else if (r.p("frontImage").isEmpty() || r.p("backImage").isEmpty()) msg = "请上传身份证正反面照片";
            if (msg != null) return realname(false, msg, null);
            u.realName = name;
            u.idNumber = id;
            u.verify[0] = 1;
            String[] kv = {"birthday", id.substring(6, 10) + "-" + id.substring(10, 12) + "-" + id.substring(12, 14), "id_number", id,
                    "address", "", "gender", (id.charAt(16) - '0') % 2 == 1 ? "男" : "女", "nation", "汉", "suggest_result", "pass",
                    "verify_status", "1", "validity_period", "", "id_name", name, "idcard_front_photo", r.p("frontImage"),
                    "idcard_back_photo", r.p("backImage")};
            Map<String, String> d = new LinkedHashMap<>();
            for (int k = 0; k < kv.length; k += 2) d.put(kv[k], kv[k + 1]);
            return realname(true, "认证成功", d);
        });
        s.on("addBankcard", r -> {
            User u = who(r);
            if (u.verify[0] != 1) throw new Refused("请先实名认证后再绑定银行卡");
            if (!r.p("cardNumber").replace(" ", "").matches("\\d{12,19}")) throw new Refused("银行卡号不正确");
            if (r.p("name").isEmpty() || r.p("bankName").isEmpty() || !r.p("phone").matches("1\\d{10}")) throw new Refused("资料不完整");
            u.bankcard = Map.of("name", r.p("name"), "cardNumber", r.p("cardNumber").replace(" ", ""), "bankName", r.p("bankName"), "phone", r.p("phone"));
            u.verify[2] = 1;
            return ok(List.of());
        });
    }

    User byPhone(String phone) {
        for (User u : users) if (u.phone.equals(phone)) return u;
        return null;
    }

    User byId(String id) {
        for (User u : users) if (u.id.equals(id)) return u;
        return null;
    }

    User add(String phone, String passwordMd5) {
        User u = new User();
        u.id = String.valueOf(s.next());
        u.phone = phone;
        u.name = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        u.password = passwordMd5;
        users.add(u);
        return u;
    }

    User login(User u) {
        u.token = md5(UUID.randomUUID().toString());
        return u;
    }

    /** The logged-in caller (userId + token), or a refusal saying 需要重新登录. */
    User who(StandInServer.Req r) {
        User u = byId(r.p("userId"));
        if (u == null || u.token.isEmpty() || !u.token.equals(r.p("token"))) throw new Refused(RELOGIN);
        return u;
    }

    private User bound(String openId, boolean alipay) {
        for (User u : users) if (!openId.isEmpty() && openId.equals(alipay ? u.openIdAlipay : u.wechatOpenId)) return u;
        throw new Refused(alipay ? "该支付宝账号未绑定用户，请先注册并在认证中心绑定" : "该微信账号未绑定用户，请先注册并在认证中心认证");
    }

    private String openId(StandInServer.Req r, boolean alipay, User me) {
        String id = r.p("openId");
        if (id.isEmpty()) throw new Refused("授权信息为空");
        for (User u : users) if (u != me && id.equals(alipay ? u.openIdAlipay : u.wechatOpenId)) throw new Refused("该账号已绑定其他用户");
        return id;
    }

    private static Map<String, Object> realname(boolean ok, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("result", Map.of("message", msg, "success", ok, "errorcode", ok ? "0" : "1001"));
        m.put("data", data);
        return m;
    }
}
