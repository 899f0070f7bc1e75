// Stand-in for the app's server (catalog part: mall, news, notices, banners, update, uploads, advice): not the real server.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.*;

import static server.StandInServer.*;

/** Seeded mall goods, news, notices and banners; app versions; uploaded files; stored advice. */
public class Catalog {
    /** One piece of advice as SuggestAdd received it. */
    public static class Advice {
        public String userId, description, phone;
        public List<String> image;
        public long time;
    }

    final StandInServer s;
    final List<JsonObject> mall = new ArrayList<>(), news = new ArrayList<>(), notices = new ArrayList<>(), banners = new ArrayList<>(), versions = new ArrayList<>();
    final List<Advice> advice = new ArrayList<>();

    Catalog(StandInServer s, JsonObject seed) {
        this.s = s;
        fill(mall, seed, "mall");
        fill(news, seed, "news");
        fill(notices, seed, "notices");
        fill(banners, seed, "banners");
        for (JsonElement e : seed.getAsJsonArray("versions"))
            publish(e.getAsJsonObject().get("versionName").getAsString(), e.getAsJsonObject().get("versionCode").getAsInt());
        news.sort(Comparator.comparingLong((JsonObject o) -> o.get("createTime").getAsLong()).reversed());

        s.on("shopIndex", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject o : mall) if (o.get("type").getAsString().equals(r.p("type")) || r.p("type").isEmpty()) l.add(o);
            return ok(page(l, r));
        });
        s.on("getShopById", r -> ok(List.of(find(mall, r.p("id"), "商品不存在"))));
        s.on("newsIndex", r -> ok(page(news, r)));
        s.on("getNewsById", r -> {
            JsonObject n = find(news, r.p("id"), "资讯不存在");
            n.addProperty("readCount", n.get("readCount").getAsInt() + 1);
            List<JsonObject> others = new ArrayList<>(news);
            others.remove(n);
            return ok(List.of(n), others.subList(0, Math.min(5, others.size())));
        });
        s.on("infoNoticeIndex", r -> ok(page(notices, r)));
        s.on("getInfoNoticeById", r -> ok(List.of(find(notices, r.p("id"), "公告不存在"))));
        s.on("infoBannerIndex", r -> ok(page(banners, r)));
        s.on("getInfoBannerById", r -> ok(List.of(find(banners, r.p("id"), "Banner不存在"))));
        s.on("SuggestAdd", r -> {
            if (r.p("description").isEmpty() || r.p("phone").isEmpty()) throw new Refused("请填写意见和联系方式");
            Advice a = new Advice();
            a.userId = r.p("userId");
            a.description = r.p("description");
            a.phone = r.p("phone");
            a.image = new ArrayList<>(r.list("image"));
            a.time = System.currentTimeMillis();
            advice.add(a);
            return ok(List.of());
        });
        s.on("getnewsApp", r -> {
            JsonObject v = versions.get(0).deepCopy();
            v.addProperty("url", s.base + "files/" + v.remove("file").getAsString());
            return ok(List.of(v));
        });
        s.on("fileUpload", r -> {
            byte[] b = r.files.get("file");
            if (b == null || b.length == 0) throw new Refused("没有收到文件");
            return ok(List.of(s.store(r.fileNames.get("file"), b)));
        });
    }

    /** Adds a version (its package is a small stored file); the highest versionCode is offered. */
    void publish(String versionName, int versionCode) {
        String file = "sevenbuy-" + versionName + ".apk";
        s.files.put(file, ("SevenBuy " + versionName + " (" + versionCode + ") update package, served by the stand-in").getBytes(StandardCharsets.UTF_8));
        JsonObject v = new JsonObject();
        v.addProperty("versionName", versionName);
        v.addProperty("versionCode", versionCode);
        v.addProperty("file", file);
        versions.add(v);
        versions.sort(Comparator.comparingInt((JsonObject o) -> o.get("versionCode").getAsInt()).reversed());
    }

    private static void fill(List<JsonObject> to, JsonObject seed, String key) {
        for (JsonElement e : seed.getAsJsonArray(key)) to.add(e.getAsJsonObject());
    }

    private static JsonObject find(List<JsonObject> l, String id, String missing) {
        for (JsonObject o : l) if (o.get("id").getAsString().equals(id)) return o;
        throw new Refused(missing);
    }
}
