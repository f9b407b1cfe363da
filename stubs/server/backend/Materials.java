// Stand-in endpoints for notices, SMS templates, calling numbers and calls, articles, posters, sales materials and activities.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import dyk.httplibrary.Code;

import java.util.*;

import static backend.BackendServer.*;

class Materials {
    static void register(BackendServer s) {
        // notices (per-user read state)
        s.on("POST", "api/cms2/ct/notify/list", r -> {
            String read = r.s("hasRead", "readStatus", "isRead", "status");
            List<JsonObject> l = s.where("notices", n -> read == null || read.isEmpty() || read.equals(isRead(n, r) ? "1" : "0"));
            JsonObject o = new JsonObject();
            o.addProperty("itemCount", l.size());
            o.add("list", list(slice(l, r.i("pageIndex", 1), r.i("pageSize", 10), 1)));
            return o;
        });
        s.on("POST", "api/cms2/ct/notify/pageHome", r -> list(s.where("notices", n -> !isRead(n, r))));
        s.on("POST", "api/cms2/ct/notify/detail", r -> {
            JsonObject n = s.need("notices", "notifyId", r.s("notifyId"), 40201);
            if (!n.has("readBy")) n.add("readBy", new JsonArray());
            if (!isRead(n, r)) n.getAsJsonArray("readBy").add(r.uid());
            return n;
        });
        // SMS templates
        s.on("POST", "api/SMSTemplate/GetTemplateGroup", r -> list(s.where("smsGroups", g -> str(g, "UserId") == null || r.uid().equals(str(g, "UserId")))));
        s.on("POST", "api/SMSTemplate/AddTempateGroup", r -> {
            JsonObject g = new JsonObject(), o = new JsonObject();
            g.addProperty("Id", Integer.parseInt(s.newId()));
            g.add("GroupName", r.p.get("GroupName"));
            g.addProperty("IsDeletable", true);
            g.addProperty("UserId", r.uid());
            g.add("SMS", new JsonArray());
            s.arr("smsGroups").add(g);
            o.add("Id", g.get("Id"));
            return o;
        });
        s.on("POST", "api/SMSTemplate/UpdateTempateGroup", r -> { myGroup(s, r, r.s("Id")).add("GroupName", r.p.get("GroupName")); return ""; });
        s.on("POST", "api/SMSTemplate/DeleteTempateGroup", r -> { s.arr("smsGroups").remove(myGroup(s, r, r.s("Id"))); return ""; });
        s.on("POST", "api/SMSTemplate/AddTempate", r -> {
            JsonObject g = myGroup(s, r, r.s("SMSTemplateGroupId")), t = new JsonObject(), o = new JsonObject();
            t.addProperty("Id", Integer.parseInt(s.newId()));
            t.add("SMSTemplateGroupId", g.get("Id"));
            t.addProperty("IsDeletable", true);
            t.add("SMSTemplateContent", r.p.get("SMSTemplateContent"));
            g.getAsJsonArray("SMS").add(t);
            o.add("Id", t.get("Id"));
            return o;
        });
        s.on("POST", "api/SMSTemplate/UpdateTempate", r -> { template(s, r, r.s("Id"))[1].add("SMSTemplateContent", r.p.get("SMSTemplateContent")); return ""; });
        s.on("POST", "api/SMSTemplate/DeleteTempate", r -> { JsonObject[] t = template(s, r, r.s("Id")); t[0].getAsJsonArray("SMS").remove(t[1]); return ""; });
        // calling numbers and virtual calls
        s.on("POST", "api/SMSTemplate/GetNetPhoneNumber", r -> list(s.where("netPhones", p -> r.uid().equals(str(p, "UserId")))));
        s.on("POST", "api/SMSTemplate/EditNetPhoneNumber", r -> {
            String id = r.s("Id"), phone = r.s("PhoneNumber");
            JsonObject p = id == null ? null : s.find("netPhones", "Id", id);
            if (p == null) {
                p = new JsonObject();
                p.addProperty("Id", s.newId());
                p.addProperty("UserId", r.uid());
                p.addProperty("IsSelf", Objects.equals(phone, str(r.user, "Phone")));
                s.arr("netPhones").add(p);
            }
            if (phone != null) p.addProperty("PhoneNumber", phone);
            if (Boolean.parseBoolean(r.s("IsDefault")) || s.where("netPhones", x -> r.uid().equals(str(x, "UserId"))).size() == 1 && !p.has("IsDefault")) {
                for (JsonObject x : s.where("netPhones", x -> r.uid().equals(str(x, "UserId")))) x.addProperty("IsDefault", false);
                p.addProperty("IsDefault", true);
                r.user.add("DefaultNetPhoneNumber", p.get("PhoneNumber"));
            } else if (!p.has("IsDefault")) p.addProperty("IsDefault", false);
            return "";
        });
        s.on("POST", "api/SMSTemplate/DeleteNetPhoneNumber", r -> {
            JsonObject p = s.need("netPhones", "Id", r.s("Id"), 40201);
            if (!r.uid().equals(str(p, "UserId"))) throw new Fail(40201);
            s.arr("netPhones").remove(p);
            if (p.get("IsDefault").getAsBoolean()) r.user.addProperty("DefaultNetPhoneNumber", "");
            return "";
        });
        s.on("POST", "api/cms2/voiceFeeInfo/call", r -> {
            JsonObject call = new JsonObject();
            call.addProperty("callId", s.newId());
            call.addProperty("phoneA", r.s("phoneA"));
            call.addProperty("phoneB", r.s("phoneB"));
            call.addProperty("phoneX", "1710000" + (10000 + s.seq % 10000 + "").substring(1));
            call.addProperty("clueId", r.s("clueId"));
            call.addProperty("userFullName", str(r.user, "FullName"));
            call.addProperty("callTime", date(System.currentTimeMillis()));
            call.addProperty("callStatus", "呼叫中");
            s.arr("calls").add(call);
            JsonObject clue = r.s("clueId") == null ? null : s.find("clues", "Id", r.s("clueId"));
            if (clue != null) clue.getAsJsonArray("Calls").add(call);
            return call;
        });
        s.on("POST", "api/cms2/voiceFeeInfo/callInfo", r -> s.need("calls", "callId", r.s("callId"), 40201));
        // articles
        s.on("POST", "api/cms2/ct/news/list", r -> list(slice(s.where("articles", a -> true), r.i("pageIndex", 1), r.i("pageSize", 10), 1)));
        s.on("POST", "api/cms2/ct/news/statistical", r -> {
            JsonObject o = new JsonObject();
            int share = 0, read = 0;
            for (JsonObject a : s.where("articles", a -> true)) { share += num(a, "shareNum"); read += num(a, "readNum"); }
            o.addProperty("shareNum", share);
            o.addProperty("readNum", read);
            return o;
        });
        s.on("POST", "api/cms2/ct/news/readshare/list", r -> list(slice(s.where("articles", a -> num(a, "shareNum") > 0), r.i("pageIndex", 1), r.i("pageSize", 10), 1)));
        s.on("POST", "api/cms2/ct/news/detail", r -> {
            JsonObject a = s.need("articles", "newsId", r.s("newsId"), 40201);
            a.addProperty("readNum", num(a, "readNum") + 1);
            return a;
        });
        s.on("POST", "api/cms2/ct/news/share", r -> {
            JsonObject a = s.need("articles", "newsId", r.s("newsId"), 40201);
            a.addProperty("shareNum", num(a, "shareNum") + 1);
            a.addProperty("shareTime", date(System.currentTimeMillis()));
            a.add("shareDescribe", r.p.get("shareDescribe"));
            return str(a, "link") + "?sharer=" + r.uid();
        });
        // posters
        s.on("GET", "api/cms2/poster/list", r -> s.arr("posters"));
        s.on("POST", "api/cms2/poster/pageList", r -> {
            for (JsonElement c : s.arr("posters"))
                if (Objects.equals(str(c.getAsJsonObject(), "categoryId"), r.s("categoryId")))
                    return list(slice(toList(c.getAsJsonObject().getAsJsonArray("posterList")), r.i("pageIndex", 1), r.i("pageSize", 10), 1));
            return new JsonArray();
        });
        s.on("GET", "api/cms2/poster/copywriting/default", r -> {
            JsonObject o = new JsonObject(), d = s.obj("dealer");
            o.addProperty("userName", str(r.user, "FullName"));
            o.addProperty("phoneNumber", str(r.user, "Phone"));
            o.addProperty("dealerName", str(d, "DealerName"));
            o.addProperty("address", str(d, "Address"));
            return o;
        });
        // sales materials ("weapons")
        s.on("POST", "api/Information/InformationType", r -> s.arr("weaponCategories"));
        s.on("POST", "api/Information/InformationContent", r ->
                list(mark(s, r, slice(s.where("weapons", w -> Objects.equals(str(w, "ArsenalId"), r.s("ArsenalId"))), r.i("PageIndex", 1), 20, 1))));
        s.on("POST", "api/Information/InormationCollect", r ->
                list(mark(s, r, slice(s.where("weapons", w -> collected(w, r)), r.i("PageIndex", 1), 10, 1))));
        s.on("POST", "api/Information/CollectEdit", r -> {
            JsonObject w = s.need("weapons", "ContentId", r.s("ArsenalContentId"), 40201);
            if (!w.has("CollectedBy")) w.add("CollectedBy", new JsonObject());
            if (r.i("IsCollect", 0) == 1) w.getAsJsonObject("CollectedBy").addProperty(r.uid(), date(System.currentTimeMillis()));
            else w.getAsJsonObject("CollectedBy").remove(r.uid());
            return "";
        });
        Handler search = r -> {
            String kw = r.s("ContentName") == null ? "" : r.s("ContentName");
            List<JsonObject> l = s.where("weapons", w -> str(w, "ContentTitle").contains(kw));
            if (r.path.endsWith("Page")) {
                JsonObject o = new JsonObject();
                o.addProperty("TotalItemCount", l.size());
                o.add("List", list(mark(s, r, slice(l, r.i("PageIndex", 1), 10, 1))));
                return o;
            }
            return list(mark(s, r, l));
        };
        s.on("POST", "api/Information/SelectContentByNamePage", search);
        s.on("POST", "api/Information/SelectContentByName", search);
        s.on("POST", "api/Information/ShareArsenal", r -> {
            JsonObject w = s.need("weapons", "ContentId", r.s("Id"), 40201);
            w.addProperty("ClickNumber", num(w, "ClickNumber") + 1);
            return "";
        });
        // activities
        s.on("GET", "api/cms/application", r -> {
            JsonObject o = new JsonObject();
            int channel = r.i("channelId", 0);   // the customer's source: only the activities open to that channel
            List<JsonObject> l = s.where("activities", a -> channel == 0 || contains(a.getAsJsonArray("channelIds"), channel));
            o.addProperty("total", l.size());
            o.add("list", list(slice(l, r.i("pageIndex", r.i("pageNum", 1)), r.i("pageSize", 0), 1)));
            return o;
        });
    }

    /** The caller's phone hangs up: the telephony side ends its calls through a virtual number that still ring, as answered. */
    static void hangUp(BackendServer s, String phoneA) {
        long now = System.currentTimeMillis();
        for (JsonObject call : s.where("calls", c -> Objects.equals(phoneA, str(c, "phoneA")) && "呼叫中".equals(str(c, "callStatus")))) {
            call.addProperty("callStatus", "已接通");
            call.addProperty("releaseTime", date(now));
            call.addProperty("callDuration", (now - parse(str(call, "callTime"))) / 1000);
        }
    }

    static boolean isRead(JsonObject n, Req r) { return n.has("readBy") && n.getAsJsonArray("readBy").contains(r.user.get("UserId")); }

    static boolean collected(JsonObject w, Req r) { return w.has("CollectedBy") && w.getAsJsonObject("CollectedBy").has(r.uid()); }

    static List<JsonObject> mark(BackendServer s, Req r, List<JsonObject> l) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject w : l) {
            JsonObject o = w.deepCopy();
            o.remove("CollectedBy");
            o.addProperty("CollectStatus", collected(w, r) ? "1" : "0");
            if (collected(w, r)) o.add("CollectDate", w.getAsJsonObject("CollectedBy").get(r.uid()));
            JsonObject cat = s.find("weaponCategories", "Id", str(w, "ArsenalId"));
            o.addProperty("ArsenalName", cat == null ? "" : str(cat, "ArsenalName"));
            out.add(o);
        }
        return out;
    }

    static List<JsonObject> toList(JsonArray a) { List<JsonObject> l = new ArrayList<>(); for (JsonElement e : a) l.add(e.getAsJsonObject()); return l; }

    static JsonObject myGroup(BackendServer s, Req r, String id) {
        JsonObject g = s.need("smsGroups", "Id", id, Code.SMST_FAILED);
        if (!r.uid().equals(str(g, "UserId"))) throw new Fail(Code.SMST_FAILED, "短信模版返回失败");
        return g;
    }

    static JsonObject[] template(BackendServer s, Req r, String id) {
        for (JsonObject g : s.where("smsGroups", g -> r.uid().equals(str(g, "UserId"))))
            for (JsonElement t : g.getAsJsonArray("SMS")) if (Objects.equals(id, str(t.getAsJsonObject(), "Id"))) return new JsonObject[]{g, t.getAsJsonObject()};
        throw new Fail(Code.SMST_FAILED, "短信模版返回失败");
    }
}
