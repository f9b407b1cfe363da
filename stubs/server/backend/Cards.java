// Stand-in endpoints for the business card: introduction, statistics, products, dynamics with comments and messages, appraisals.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import dyk.httplibrary.Code;

import java.util.*;

import static backend.BackendServer.*;

class Cards {
    static void register(BackendServer s) {
        s.on("POST", "api/account/introduce", r -> {
            JsonObject c = card(s, r.uid());
            for (String k : new String[]{"Introduce", "Voice", "VoiceSeconds", "Avatar"}) if (r.p.has(k)) c.add(k, r.p.get(k));
            return "";
        });
        s.on("POST", "api/businesscard/upload", r -> {
            String url = s.saveUpload(r);
            JsonObject c = card(s, r.uid());
            c.addProperty("Upload" + r.i("Type", 0), url);
            if (r.i("VoiceSeconds", 0) > 0) { c.addProperty("Voice", url); c.addProperty("VoiceSeconds", r.i("VoiceSeconds", 0)); }
            return url;
        });
        s.on("GET", "api/account/statistics", r -> {
            JsonObject c = card(s, r.uid()), o = new JsonObject();
            o.addProperty("ShareCardNum", String.valueOf(num(c, "ShareNum")));
            o.addProperty("LookCardNum", String.valueOf(num(c, "LookNum")));
            o.addProperty("BuildNum", String.valueOf(s.where("customers", x -> r.uid().equals(str(x, "SaleId"))).size()));
            o.addProperty("ConsultingNum", String.valueOf(s.where("appraisals", a -> r.uid().equals(str(a, "UserId"))).size()));
            return o;
        });
        s.on("GET", "api/account/cornermark", r -> {
            JsonArray a = new JsonArray();
            a.add(mark(1, s.where("dynamicMessages", m -> r.uid().equals(str(m, "UserId"))).size()));
            a.add(mark(2, s.where("appraisals", x -> r.uid().equals(str(x, "UserId")) && !x.get("IsReply").getAsBoolean()).size()));
            return a;
        });
        // products
        s.on("GET", "api/product/list", r -> {
            JsonObject o = new JsonObject();
            JsonArray all = new JsonArray(), todo = new JsonArray();
            for (JsonObject p : s.where("products", p -> Objects.equals(str(p, "DealerCode"), str(r.user, "DealerCode")))) {
                JsonObject b = new JsonObject();
                b.add("Id", p.get("Id"));
                b.add("IsCompleted", p.get("IsCompleted"));
                b.add("Name", p.get("Name"));
                b.add("Pic", p.get("Cover"));
                b.addProperty("IsOwnProduct", r.uid().equals(str(p, "UserId")));
                all.add(b);
                if (num(p, "IsCompleted") == 0 && r.uid().equals(str(p, "UserId"))) todo.add(b);
            }
            // what the back office did to the user's products: edited, took off sale, deleted
            for (String k : new String[]{"Edit", "SoldOut", "Delete"})
                o.addProperty("Exist" + k, !s.where("products", p -> r.uid().equals(str(p, "UserId")) && p.has(k) && p.get(k).getAsBoolean()).isEmpty());
            o.add("UnCompleteProduct", todo);
            o.add("AllProduct", all);
            return o;
        });
        s.on("GET", "api/product/detail", r -> product(s, r, s.need("products", "Id", r.s("id"), Code.PARAM_VERIFICATION_FAILED)));
        s.on("POST", "api/product/AddProduct", r -> {
            JsonObject p = r.i("Id", 0) > 0 ? s.find("products", "Id", r.s("Id")) : null;
            if (p != null && !r.uid().equals(str(p, "UserId"))) throw new Fail(Code.ACCOUNT_PERMISSION_ERROR);
            if (p == null) {
                p = new JsonObject();
                p.addProperty("Id", Integer.parseInt(s.newId()));
                p.addProperty("UserId", r.uid());
                p.add("DealerCode", r.user.get("DealerCode"));
                s.arr("products").add(p);
            }
            for (String k : new String[]{"Name", "MainPicList", "Voice", "Introduce", "VoiceSeconds", "Avatar", "Detail", "Cover"}) if (r.p.has(k)) p.add(k, r.p.get(k));
            boolean done = true;
            for (String k : new String[]{"Name", "Cover", "Detail"}) done &= str(p, k) != null && !str(p, k).isEmpty();
            p.addProperty("IsCompleted", done && p.has("MainPicList") && p.get("MainPicList").isJsonArray() && p.getAsJsonArray("MainPicList").size() > 0 ? 1 : 0);
            return str(p, "Id");
        });
        s.on("POST", "api/product/Img", r -> {
            JsonArray a = new JsonArray();
            for (Map.Entry<String, byte[]> f : r.files.entrySet()) {
                Req one = new Req();
                one.files.put(f.getKey(), f.getValue());
                a.add(s.saveUpload(one));
            }
            if (a.size() == 0) throw new Fail(Code.FILE_NOTFOUND, "文件不存在");
            return a;
        });
        Handler upload = s::saveUpload;
        s.on("POST", "api/product/voice", upload);
        s.on("POST", "api/account/dynamic/upload", upload);
        // dynamics
        s.on("POST", "api/account/dynamic/add", r -> {
            JsonObject d = new JsonObject();
            JsonArray pics = new JsonArray();
            for (JsonElement m : r.a("PicList")) for (Map.Entry<String, JsonElement> e : m.getAsJsonObject().entrySet()) pics.add(e.getValue());
            d.addProperty("Id", Integer.parseInt(s.newId()));
            d.addProperty("UserId", r.uid());
            d.add("DyContent", r.p.get("DynamicContent"));
            d.add("PicList", pics);
            d.addProperty("IsTop", r.i("IsTop", 0) == 1);
            d.addProperty("CreateTime", System.currentTimeMillis());
            d.addProperty("DynamicType", 1);
            d.add("ThumbUpList", new JsonArray());
            d.add("CommentList", new JsonArray());
            s.arr("dynamics").add(d);
            return str(d, "Id");
        });
        s.on("GET", "api/account/dynamic/list", r -> {
            List<JsonObject> mine = s.where("dynamics", d -> r.uid().equals(str(d, "UserId")));
            mine.sort(Comparator.comparingLong(d -> -lng(d, "CreateTime")));
            JsonObject o = new JsonObject(), top = new JsonObject();
            Map<String, Map<Long, JsonArray>> years = new LinkedHashMap<>();
            for (JsonObject d : slice(mine, r.i("PageIndex", 1), r.i("PageSize", 10), 1))
                years.computeIfAbsent(date(lng(d, "CreateTime"), "yyyy"), k -> new LinkedHashMap<>()).computeIfAbsent(dayStart(lng(d, "CreateTime")), k -> new JsonArray()).add(entry(d));
            JsonArray data = new JsonArray(), topEntries = new JsonArray();
            years.forEach((y, days) -> {
                JsonObject yo = new JsonObject();
                JsonArray de = new JsonArray();
                days.forEach((day, l) -> { JsonObject g = new JsonObject(); g.addProperty("SubTitle", String.valueOf(day)); g.add("Entry", l); de.add(g); });
                yo.addProperty("Title", y);
                yo.add("Entry", de);
                data.add(yo);
            });
            int thumbs = 0;
            for (JsonObject d : mine) {
                thumbs += d.getAsJsonArray("ThumbUpList").size();
                if (d.get("IsTop").getAsBoolean()) {
                    JsonObject g = new JsonObject();
                    JsonArray l = new JsonArray();
                    l.add(entry(d));
                    g.addProperty("SubTitle", String.valueOf(dayStart(lng(d, "CreateTime"))));
                    g.add("Entry", l);
                    topEntries.add(g);
                }
            }
            top.addProperty("Title", "置顶");
            top.add("Entry", topEntries);
            o.add("Data", data);
            o.add("Data1", top);
            o.addProperty("ThumbUps", thumbs);
            return o;
        });
        s.on("GET", "api/account/dynamic/detail", r -> {
            JsonObject d = dynamic(s, r, r.s("id")).deepCopy();
            d.addProperty("Avatar", str(r.user, "AvatarUrl"));
            d.addProperty("IsThumbUp", d.getAsJsonArray("ThumbUpList").contains(r.user.get("FullName")));
            return d;
        });
        s.on("POST", "api/account/dynamic/top", r -> { JsonObject d = dynamic(s, r, r.s("Id")); d.addProperty("IsTop", !d.get("IsTop").getAsBoolean()); return ""; });
        s.on("POST", "api/account/dynamic/delete", r -> { s.arr("dynamics").remove(dynamic(s, r, r.s("Id"))); return ""; });
        s.on("POST", "api/account/dynamic/comment/reply", r -> { reply(s, r, comment(s, r, r.s("Id")), r.s("Comment"), r.s("ReplyId")); return ""; });
        s.on("POST", "api/account/dynamic/comment/delete", r -> {
            for (JsonObject d : s.where("dynamics", d -> r.uid().equals(str(d, "UserId"))))
                for (JsonElement c : d.getAsJsonArray("CommentList")) {
                    if (r.s("Id").equals(str(c.getAsJsonObject(), "Id"))) { d.getAsJsonArray("CommentList").remove(c); return ""; }
                    for (JsonElement x : c.getAsJsonObject().getAsJsonArray("ReplyList"))
                        if (r.s("Id").equals(str(x.getAsJsonObject(), "Id"))) { c.getAsJsonObject().getAsJsonArray("ReplyList").remove(x); return ""; }
                }
            throw new Fail(Code.PARAM_VERIFICATION_FAILED);
        });
        s.on("GET", "api/account/dynamic/message", r -> {
            List<JsonObject> l = s.where("dynamicMessages", m -> r.uid().equals(str(m, "UserId")));
            l.sort(Comparator.comparingLong(m -> -lng(m, "Time")));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : slice(l, r.i("PageIndex", 1), r.i("PageSize", 10), 1)) {
                JsonObject o = m.deepCopy(), d = s.find("dynamics", "Id", str(m, "DynamicId"));
                o.remove("UserId");
                o.add("DynamicContent", d == null ? null : d.get("DyContent"));
                o.add("PicList", d == null ? new JsonArray() : d.get("PicList"));
                out.add(o);
            }
            return list(out);
        });
        s.on("POST", "api/account/dynamic/message/delete", r -> {
            s.arr("dynamicMessages").remove(s.need("dynamicMessages", "Id", r.s("Id"), Code.PARAM_VERIFICATION_FAILED));
            return "";
        });
        s.on("POST", "api/account/dynamic/message/clear", r -> {
            s.where("dynamicMessages", m -> r.uid().equals(str(m, "UserId"))).forEach(s.arr("dynamicMessages")::remove);
            return "";
        });
        // appraisals of the business card
        s.on("POST", "api/businesscard/appraise/list", r -> {
            List<JsonObject> l = s.where("appraisals", a -> r.uid().equals(str(a, "UserId")) && num(a, "AppraiseStatus") != 2);
            l.sort(Comparator.comparingLong(a -> -lng(a, "Time")));
            JsonObject o = new JsonObject();
            o.addProperty("Total", l.size());
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : slice(l, r.i("PageIndex", 1), r.i("PageSize", 10), 1)) { JsonObject x = a.deepCopy(); x.remove("UserId"); out.add(x); }
            o.add("Data", list(out));
            return o;
        });
        s.on("GET", "api/businesscard/appraise/detail", r -> {
            JsonObject u = r.user, c = card(s, r.uid()), o = new JsonObject();
            o.addProperty("Avatar", str(c, "Avatar") != null ? str(c, "Avatar") : str(u, "AvatarUrl"));
            o.addProperty("VoiceSeconds", num(c, "VoiceSeconds"));
            o.add("Voice", c.get("Voice"));
            o.add("Position", u.get("Position"));
            o.add("SelfDescription", c.get("Introduce"));
            o.add("TagList", c.has("TagList") ? c.get("TagList") : new JsonArray());
            return o;
        });
        s.on("POST", "api/businesscard/appraise/reply", r -> { reply(s, r, appraisal(s, r), r.s("ReplyContent"), null); return ""; });
        s.on("POST", "api/businesscard/appraise/op", r -> { appraisal(s, r).addProperty("AppraiseStatus", r.i("Type", 2)); return ""; });
    }

    /** The user's card data (introduction, voice, counters, tags), created on first use. */
    static JsonObject card(BackendServer s, String uid) {
        JsonObject c = s.find("cards", "UserId", uid);
        if (c == null) { c = new JsonObject(); c.addProperty("UserId", uid); s.arr("cards").add(c); }
        return c;
    }

    static JsonObject mark(int type, int n) { JsonObject o = new JsonObject(); o.addProperty("Type", type); o.addProperty("Num", n); return o; }

    static JsonObject product(BackendServer s, Req r, JsonObject p) {
        JsonObject o = p.deepCopy();
        o.remove("DealerCode");
        o.addProperty("IsOwnProduct", r.uid().equals(str(p, "UserId")));
        o.remove("UserId");
        return o;
    }

    static JsonObject entry(JsonObject d) {
        JsonObject e = new JsonObject();
        e.add("Id", d.get("Id"));
        e.add("DyContent", d.get("DyContent"));
        e.add("PicList", d.get("PicList"));
        return e;
    }

    static JsonObject dynamic(BackendServer s, Req r, String id) {
        JsonObject d = s.need("dynamics", "Id", id, Code.PARAM_VERIFICATION_FAILED);
        if (!r.uid().equals(str(d, "UserId"))) throw new Fail(Code.ACCOUNT_PERMISSION_ERROR);
        return d;
    }

    static JsonObject comment(BackendServer s, Req r, String id) {
        for (JsonObject d : s.where("dynamics", d -> r.uid().equals(str(d, "UserId"))))
            for (JsonElement c : d.getAsJsonArray("CommentList")) if (Objects.equals(id, str(c.getAsJsonObject(), "Id"))) return c.getAsJsonObject();
        throw new Fail(Code.PARAM_VERIFICATION_FAILED);
    }

    static JsonObject appraisal(BackendServer s, Req r) {
        JsonObject a = s.need("appraisals", "Id", r.s("Id"), Code.PARAM_VERIFICATION_FAILED);
        if (!r.uid().equals(str(a, "UserId"))) throw new Fail(Code.ACCOUNT_PERMISSION_ERROR);
        return a;
    }

    /** The user's reply to a comment or appraisal (replyTo: the reply being answered, else the comment itself). */
    static void reply(BackendServer s, Req r, JsonObject c, String text, String replyTo) {
        if (!c.has("ReplyList")) c.add("ReplyList", new JsonArray());
        JsonObject to = c;
        for (JsonElement x : c.getAsJsonArray("ReplyList")) if (Objects.equals(replyTo, str(x.getAsJsonObject(), "Id"))) to = x.getAsJsonObject();
        JsonObject x = new JsonObject();
        x.addProperty("Id", Integer.parseInt(s.newId()));
        x.addProperty("Avatar", str(r.user, "AvatarUrl"));
        x.add("NickName", r.user.get("FullName"));
        x.addProperty("Comment", text);
        x.addProperty("Time", System.currentTimeMillis());
        x.add("ReplyUser", to.get("NickName"));
        x.add("ReplyWxUserId", to.get("WxUserId"));
        x.add("Pid", to == c ? c.get("Id") : to.get("Id"));
        x.add("CommentId", c.get("Id"));
        c.getAsJsonArray("ReplyList").add(x);
        c.addProperty("IsReply", true);
    }
}
