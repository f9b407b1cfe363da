// Stand-in endpoints for the points module: points, rankings, report, shop and exchanges, job info, travel, best cases, feedback.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velletec.cms.utils.Constant;

import dyk.httplibrary.Code;

import java.util.*;

import static backend.BackendServer.*;

class Points {
    static final String[] STARS = {"无星", "", "", "三星", "四星", "五星"};

    static void register(BackendServer s) {
        s.on("POST", "api/Integral/MyIntegral", r -> {
            JsonObject o = new JsonObject(), info = info(s, r.user);
            o.addProperty("Score", available(s, r.uid()));
            o.addProperty("Status", num(info, "Status") == 2 && num(info, "TravelType") != 1);
            o.add("Tax", s.obj("pointsConfig").get("Tax"));
            return o;
        });
        s.on("POST", "api/Integral/IntegralShopBanner", r -> str(s.obj("pointsConfig"), "Banner"));
        s.on("POST", "api/Integral/IntegralShopList", r -> {   // the description is a page of the stand-in's own, as the app loads it into a WebView
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject g : slice(s.where("pointsGoods", g -> true), r.i("PageIndex", 1), 10, 1)) {
                JsonObject o = g.deepCopy();
                o.addProperty("ShopInfoDec", s.url() + "/files.example/goods/" + str(g, "Sid") + ".html");
                out.add(o);
            }
            return list(out);
        });
        s.on("GET", "goods/*", r -> {
            JsonObject g = s.need("pointsGoods", "Sid", r.path.replaceAll("goods/(\\d+)\\.html", "$1"), 40201);
            return ("<html><body>" + str(g, "ShopInfoDec") + "</body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8);
        });
        s.on("POST", "api/ECardExchange/ECardExchange", r -> {
            JsonObject g = s.need("pointsGoods", "Sid", r.s("ProId"), Code.PARAM_VERIFICATION_FAILED);
            int n = r.i("Num", 0), cost = num(g, "ShopPrice") * n;
            if (n < 1) throw new Fail(Code.PARAM_VERIFICATION_FAILED);
            if (available(s, r.uid()) < cost) throw new Fail(Code.PARAM_VERIFICATION_FAILED, "可用积分不足");
            JsonObject e = new JsonObject();
            e.addProperty("Eid", s.newId());
            e.addProperty("UserId", r.uid());
            e.addProperty("ENumber", String.valueOf(n));
            e.add("EshopUrl", g.get("ShopUrl"));
            e.add("EshopName", g.get("ShopName"));
            e.addProperty("ApplyStatus", 0);
            e.addProperty("Applytime", date(System.currentTimeMillis()));
            e.addProperty("Score", cost);
            e.addProperty("EOrderNumber", "E" + date(System.currentTimeMillis(), "yyyyMMdd") + str(e, "Eid"));
            e.add("EName", r.p.get("People"));
            e.add("Ephone", r.p.get("Phone"));
            e.addProperty("EAddress", String.join("", Arrays.asList(r.s("Province"), r.s("City"), r.s("Area"), r.s("Address"))).replace("null", ""));
            s.arr("exchanges").add(e);
            return str(e, "Eid");
        });
        s.on("POST", "api/ECardExchange/ECardExchangeList", r -> {
            List<JsonObject> l = s.where("exchanges", e -> r.uid().equals(str(e, "UserId")));
            Collections.reverse(l);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject e : slice(l, r.i("PageIndex", 1), 10, 1)) { JsonObject o = e.deepCopy(); o.remove("UserId"); out.add(o); }
            return list(out);
        });
        s.on("POST", "api/Integral/MyIntergralList", r -> {
            List<JsonObject> l = records(s, r.uid(), r.i("Years", 0), r.i("Month", 0)), out = new ArrayList<>();
            for (JsonObject p : slice(l, r.i("PageIndex", 1), 10, 1)) { JsonObject o = p.deepCopy(); o.remove("UserId"); o.remove("Id"); out.add(o); }
            return list(out);
        });
        s.on("POST", "api/Integral/GetIntegralByDate", r -> {
            int y = r.i("Year", 0), m = r.i("Month", 0);
            JsonObject me = person(s, r.user), o = new JsonObject();
            o.addProperty("AvailableScore", available(s, r.uid()));
            o.addProperty("HistoryScore", earned(s, r.uid()));
            o.addProperty("MonthScore", score(s, r.uid(), y, m));
            o.addProperty("NationalTop", rank(s, people(s), r.uid(), y, m));
            o.addProperty("BusinessTop", rank(s, scope(s, me, "Region"), r.uid(), y, m));
            o.addProperty("SalesCount", String.valueOf(records(s, r.uid(), y, m).size()));
            o.add("SubRegionName", me.get("SubRegion"));
            return o;
        });
        s.on("POST", "api/Integral/IntergralTop", r -> {
            int y = r.i("Year", 0), m = r.i("Month", 0), type = r.i("Type", 3);
            JsonObject me = person(s, r.user);
            List<JsonObject> l = type == 1 ? scope(s, me, "DealerName") : type == 2 ? scope(s, me, "SubRegion") : people(s);
            if (type == 2) l.removeIf(p -> !Objects.equals(str(p, "PositionName"), str(me, "PositionName")));
            l.sort(Comparator.comparingInt(p -> -score(s, str(p, "UserId"), y, m)));
            JsonArray a = new JsonArray();
            for (JsonObject p : type == 3 ? slice(l, 1, 10, 1) : l) {
                JsonObject o = new JsonObject();
                o.add("DealerName", p.get("DealerName"));
                o.add("SalesName", p.get("FullName"));
                o.add("PositionName", p.get("PositionName"));
                o.addProperty("MonthIntegral", String.valueOf(score(s, str(p, "UserId"), y, m)));
                a.add(o);
            }
            return a;
        });
        s.on("POST", "api/Integral/GetIntegraSimulationByDate", r -> {
            JsonArray a = new JsonArray();
            JsonObject pts = s.obj("pointsCar");
            for (JsonElement se : s.arr("carSeries"))
                for (JsonElement t : se.getAsJsonObject().getAsJsonArray("CarType")) {
                    JsonObject o = new JsonObject();
                    o.add("CarTypeName", t.getAsJsonObject().get("TypeName"));
                    o.addProperty("CarIntegral", num(pts, str(t.getAsJsonObject(), "TypeId")));
                    o.addProperty("Num", 0);
                    a.add(o);
                }
            return a;
        });
        s.on("POST", "api/IntegralReport/Report", r -> {
            int y = r.i("Year", 0), m = r.i("Month", 0);
            JsonObject me = person(s, r.user), o = new JsonObject();
            String area = str(r.user, "AreaCode");
            List<JsonObject> mine = "G".equals(area) ? people(s) : scope(s, me, "R".equals(area) ? "Region" : "S".equals(area) ? "SubRegion" : "DealerName");
            JsonArray stars = new JsonArray();
            for (int lv : new int[]{0, 3, 4, 5}) {
                JsonObject st = new JsonObject();
                st.addProperty("StarName", STARS[lv]);
                st.addProperty("StarRatio", String.format(Locale.US, "%.1f", 100.0 * mine.stream().filter(p -> num(p, "StarLevel") == lv).count() / Math.max(1, mine.size())));
                stars.add(st);
            }
            o.add("Star", stars);
            o.add("Region", areas(s, people(s), "Region", y, m));
            o.add("SubRegion", areas(s, scope(s, me, "Region"), "SubRegion", y, m));
            return o;
        });
        s.on("POST", "api/Integral/CuurentDealerInfoList", r -> {
            Calendar c = Calendar.getInstance();
            int y = c.get(Calendar.YEAR), m = c.get(Calendar.MONTH) + 1;
            JsonArray a = new JsonArray();
            for (JsonObject p : scope(s, person(s, r.user), "DealerName")) {
                JsonObject o = new JsonObject();
                o.add("Name", p.get("FullName"));
                o.addProperty("MonthIntegral", score(s, str(p, "UserId"), y, m));
                o.addProperty("MonthCount", records(s, str(p, "UserId"), y, m).size());
                o.addProperty("StarLeve", num(p, "StarLevel"));
                o.add("EntryDate", p.get("EntryWordDate"));
                a.add(o);
            }
            return a;
        });
        // job info and travel
        s.on("POST", "api/InSalesInfoApply/GetSalesInfoReportInfo", r -> {
            JsonObject o = info(s, r.user).deepCopy();
            o.remove("UserId");
            o.addProperty("PhoneNumber", str(r.user, "Phone"));
            return o;
        });
        s.on("POST", "api/InSalesInfoApply/UploadCardFile", s::saveUpload);
        s.on("POST", "api/Travel/TravelApply", r -> {
            JsonObject info = info(s, r.user);
            if (num(info, "TravelType") == 1) throw new Fail(Code.PARAM_VERIFICATION_FAILED, "您已申请旅游");
            if (num(info, "TravelType") == 0) throw new Fail(Code.PARAM_VERIFICATION_FAILED, "已有旅游，不可重复申请");
            info.addProperty("TravelType", 1);
            return "";
        });
        s.on("POST", "api/FeedbackList/AddFeedback", r -> {
            JsonObject f = new JsonObject();
            f.addProperty("Id", s.newId());
            f.addProperty("UserId", r.uid());
            f.add("FeedContent", r.p.get("FeedContent"));
            f.addProperty("CreatedTime", date(System.currentTimeMillis()));
            s.arr("feedbacks").add(f);
            return "";
        });
        // best cases
        s.on("POST", "api/InCaseApply/GetCaseApplyList", r -> {
            List<JsonObject> l = s.where("cases", c -> Objects.equals(str(c, "CaseClassify"), r.s("CaseClassify")));
            l.sort(Comparator.comparing((JsonObject c) -> str(c, "SCreateTime")).reversed());
            return list(slice(l, r.i("PageIndex", 1), r.i("PageSize", 10), 1));
        });
        s.on("POST", "api/InCaseApply/GetCaseDetail", r -> {
            JsonObject c = s.need("cases", "CId", r.s("Id"), Code.PARAM_VERIFICATION_FAILED);
            c.addProperty("ReadNumber", num(c, "ReadNumber") + 1);
            return c;
        });
        s.on("POST", "api/InCaseApply/AddApiCaseApply", r -> {
            JsonObject c = new JsonObject(), me = person(s, r.user);
            c.addProperty("CId", s.newId());
            c.add("FullName", me.get("FullName"));
            c.add("CaseTitle", r.p.get("CaseTitle"));
            c.addProperty("CaseClassify", 0);
            c.add("CaseContent", r.p.get("CaseContent"));
            c.addProperty("ReadNumber", 0);
            c.addProperty("IsEssence", false);
            c.add("RegionName", me.get("Region"));
            c.add("SubregionName", me.get("SubRegion"));
            c.add("DealerName", me.get("DealerName"));
            c.addProperty("SCreateTime", date(System.currentTimeMillis()));
            c.addProperty("CaseIntegral", "0");
            s.arr("cases").add(c);
            return "";
        });
    }

    /** The user's job info (created unreported on first use). */
    static JsonObject info(BackendServer s, JsonObject u) {
        JsonObject i = s.find("pointsInfo", "UserId", str(u, "UserId"));
        if (i == null) {
            i = new JsonObject();
            i.add("UserId", u.get("UserId"));
            i.addProperty("Status", 0);
            i.addProperty("TravelType", 2);
            i.addProperty("StarLevel", 0);
            s.arr("pointsInfo").add(i);
        }
        return i;
    }

    /** A user of this dealer as a points participant: name, dealer, areas, position, star. */
    static JsonObject person(BackendServer s, JsonObject u) {
        JsonObject p = info(s, u).deepCopy(), d = s.obj("dealer");
        p.add("FullName", u.get("FullName"));
        for (String k : new String[]{"DealerName", "Region", "SubRegion"}) p.add(k, d.get(k));
        if (!p.has("PositionName")) p.add("PositionName", u.get("Position"));
        return p;
    }

    /** Every sales consultant taking part: this dealer's and the other dealers' (pointsPeers). */
    static List<JsonObject> people(BackendServer s) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject u : s.where("users", u -> contains(u.getAsJsonArray("FuncIds"), Constant.SALE_FUNCTION_ID))) l.add(person(s, u));
        l.addAll(s.where("pointsPeers", p -> true));
        return l;
    }

    static List<JsonObject> scope(BackendServer s, JsonObject me, String key) {
        List<JsonObject> l = people(s);
        l.removeIf(p -> !Objects.equals(str(p, key), str(me, key)));
        return l;
    }

    /** Points records of a user, in one month when y/m are given, newest first. */
    static List<JsonObject> records(BackendServer s, String uid, int y, int m) {
        String ym = String.format("%04d-%02d", y, m);
        List<JsonObject> l = s.where("pointRecords", p -> uid.equals(str(p, "UserId")) && (y == 0 || String.valueOf(str(p, "BuyDate")).startsWith(ym)));
        l.sort(Comparator.comparing((JsonObject p) -> str(p, "BuyDate")).reversed());
        return l;
    }

    static int score(BackendServer s, String uid, int y, int m) { int n = 0; for (JsonObject p : records(s, uid, y, m)) n += num(p, "Score"); return n; }

    static int earned(BackendServer s, String uid) { return score(s, uid, 0, 0); }

    /** Earned points less what exchanges took (rejected exchanges give theirs back). */
    static int available(BackendServer s, String uid) {
        int n = earned(s, uid);
        for (JsonObject e : s.where("exchanges", e -> uid.equals(str(e, "UserId")) && num(e, "ApplyStatus") != 3)) n -= num(e, "Score");
        return n;
    }

    static int rank(BackendServer s, List<JsonObject> l, String uid, int y, int m) {
        int mine = score(s, uid, y, m), rank = 1;
        for (JsonObject p : l) if (score(s, str(p, "UserId"), y, m) > mine) rank++;
        return rank;
    }

    static JsonArray areas(BackendServer s, List<JsonObject> l, String key, int y, int m) {
        Map<String, Integer> sums = new LinkedHashMap<>();
        for (JsonObject p : l) sums.merge(str(p, key), score(s, str(p, "UserId"), y, m), Integer::sum);
        JsonArray a = new JsonArray();
        sums.entrySet().stream().sorted((x, z) -> z.getValue() - x.getValue()).forEach(e -> {
            JsonObject o = new JsonObject();
            o.addProperty("Area", e.getKey());
            o.addProperty("integral", String.valueOf(e.getValue()));
            a.add(o);
        });
        return a;
    }
}
