// Stand-in endpoints for customers: sync, phone check, build, follow-ups, defeats, records, counts, allotment.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velletec.cms.bean.Status;
import com.velletec.cms.bean.WorkInfo;

import dyk.httplibrary.Code;

import java.util.*;

import static backend.BackendServer.*;

class Customers {
    static final String[] SUBS = {"Reminds", "Defeats", "CommunicationRecords"};
    // the names of the CustomerStatus codes 1-12, as the app's Status class gives them
    static final String[] STATUS = {"", "建档", "订单战败", "订单", "交车", "战败申请中", "邀约战败", "到店", "已删除", "到店战败", "退订审批中", "订单待签署", "退车"};

    static void register(BackendServer s) {
        s.on("POST", "api/customer/sync", r -> {
            long since = r.l("ClientSyncTime", 0), now = System.currentTimeMillis();
            List<JsonObject> mine = s.where("customers", c -> r.uid().equals(str(c, "SaleId")) && lng(c, "UpdatedTime") > since);
            JsonObject o = sync(slice(mine, r.i("ClientPageIndex", 1), r.i("ClientPageSize", 0), 1));
            JsonArray ops = new JsonArray();
            for (JsonObject c : s.where("customers", c -> c.has("FormerSales") && c.getAsJsonArray("FormerSales").contains(r.user.get("UserId")) && lng(c, "UpdatedTime") > since)) {
                JsonObject op = new JsonObject();
                op.add("CustomerId", c.get("CustomerId"));
                op.addProperty("OperationType", 1);
                ops.add(op);
            }
            o.add("CustomerOperations", ops);
            o.addProperty("NextSyncTime", now);
            return o;
        });
        s.on("POST", "api/customer/detail/sync", r -> sync(Collections.singletonList(s.need("customers", "CustomerId", r.s("CustomerId"), Code.CUSTOMER_NOTFOUND))));
        s.on("POST", "api/customer/defeat/sync", r -> {
            List<JsonObject> l = s.where("customers", c -> r.uid().equals(str(c, "SaleId")) && isDefeat(num(c, "CustomerStatus")));
            sort(l, r.s("SortField"), r.s("SortType"));
            return sync(slice(l, r.i("PageIndex", 1), r.i("PageSize", 0), 1));
        });
        s.on("POST", "api/customer/customer/detailed", r -> {
            List<JsonObject> l = s.where("customers", c -> inDealer(s, r, c) && matches(c, r));
            sort(l, r.s("SortField"), r.s("SortType"));
            return sync(slice(l, r.i("PageIndex", 1), r.i("PageSize", 0), 1));
        });
        s.on("POST", "api/customer/v2/phone/check", r -> {
            String phone = r.s("Phone", "PhoneNumber");
            JsonObject o = new JsonObject(), clue = s.find("clues", "PhoneNumber", phone);
            List<JsonObject> found = s.where("customers", c -> Objects.equals(phone, str(c, "Phone")) && inDealer(s, r, c));
            if (found.isEmpty() && clue == null) return null;   // a free number: no entity
            JsonObject owner = found.isEmpty() ? null : s.find("users", "UserId", str(found.get(0), "SaleId"));
            o.addProperty("UserId", owner == null ? "" : str(owner, "UserId"));
            o.addProperty("UserName", owner == null ? "" : str(owner, "FullName"));
            JsonObject sd = sync(found);
            for (String k : new String[]{"Customers", "Reminds", "Defeats", "CommunicationRecords"}) o.add(k, sd.get(k));
            if (clue != null && found.isEmpty()) o.add("Clue", clue);
            return o;
        });
        Handler build = r -> build(s, r);
        s.on("POST", "api/customer/potential", build);
        s.on("POST", "api/customer/defeat/online", build);
        s.on("POST", "api/customer/defeat", build);
        s.on("POST", "api/customer/order", r -> Orders.buildWithOrders(s, r));
        for (String p : new String[]{"potential", "toshop", "deal", "refund/car", "defeat", "help", "order/v2", "deal/IcOrTallage/v2"})
            s.on("POST", "api/customer/remind/" + p, r -> remind(s, r, p));
        s.on("POST", "api/customer/order/cancel/potential", r -> remind(s, r, "potential"));
        s.on("POST", "api/customer/order/cancel/defeat", r -> remind(s, r, "defeat"));
        s.on("POST", "api/customer/update", r -> {
            JsonObject c = own(s, r, r.s("CustomerId"));
            if (r.s("CustomerName") != null) c.add("CustomerName", r.p.get("CustomerName"));
            if (r.p.has("Gender")) c.addProperty("Gender", r.i("Gender", 0));
            if (r.p.has("Remark")) c.add("Remark", r.p.get("Remark"));
            if (r.p.has("AgePeriod")) c.add("AgePeriod", pick(s, "ListBaseAgePeriod", r.s("AgePeriod"), "AgePeriodDesc"));
            if (r.p.has("DerivedDemand")) c.add("DerivedDemand", picks(s, "ListBaseCustomerDemand", r.a("DerivedDemand"), "DemandName"));
            if (r.p.has("CompetitiveCarSeries")) c.add("CompetitiveCarSeries", competitors(s, r.a("CompetitiveCarSeries")));
            if (r.s("FirstIntentionCarTypeId") != null) c.add("FirstIntentionCarType", car(s, r.s("FirstIntentionCarTypeId"), r.s("FirstCarColorId"), r.s("FirstCarIncolorId")));
            if (r.s("SecondIntentionCarTypeId") != null) c.add("SecondIntentionCarType", car(s, r.s("SecondIntentionCarTypeId"), r.s("SecondCarColorId"), r.s("SecondCarIncolorId")));
            touch(c);
            return "";
        });
        s.on("POST", "api/customer/whole/sync", r -> {
            JsonObject c = null, o = new JsonObject();
            for (JsonObject x : s.where("customers", x -> Objects.equals(r.s("Phone"), str(x, "Phone")))) c = x;
            int td = 0, shop = 0;
            long shopTime = 0, first = 0, last = 0;
            String tdCar = "";
            if (c != null) for (JsonElement e : c.getAsJsonArray("Reminds")) {
                JsonObject m = e.getAsJsonObject();
                long t = lng(m, "RemindTime");
                if (num(m, "IsTry") == 1) { td++; tdCar = str(c.getAsJsonObject("FirstIntentionCarType"), "CarTypeName"); }
                if (num(m, "CustomerStatus") == Status.STATUS_INTO_SHOP || num(m, "FollowUpType") == 1) { shop++; shopTime = Math.max(shopTime, t); }
                first = first == 0 ? t : Math.min(first, t);
                last = Math.max(last, t);
            }
            o.addProperty("TdNum", td);
            o.addProperty("TdCarType", tdCar);
            o.addProperty("ToShopNum", shop);
            o.addProperty("ToShopTime", shopTime);
            o.addProperty("FirstEffectiveTime", first == 0 ? "" : date(first));
            o.addProperty("LatelyEffectiveTime", last == 0 ? "" : date(last));
            return o;
        });
        s.on("POST", "api/customer/transfer/record", r -> {
            JsonObject c = s.need("customers", "CustomerId", r.s("CustomerId"), Code.CUSTOMER_NOTFOUND);
            return c.has("Transfers") ? c.get("Transfers") : new JsonArray();
        });
        s.on("POST", "api/customer/communication/record/new", r -> {
            JsonObject c = own(s, r, r.s("CustomerId")), rec = new JsonObject(), o = new JsonObject();
            rec.addProperty("Id", s.newId());
            rec.addProperty("CreatedTime", r.l("CreatedTime", System.currentTimeMillis()));
            rec.add("CommunicationContent", r.p.get("CommunicationContent"));
            rec.addProperty("CommunicationType", r.i("CommunicationType", 0));
            c.getAsJsonArray("CommunicationRecords").add(rec);
            touch(c);
            o.add("Id", rec.get("Id"));
            return o;
        });
        s.on("POST", "api/customerscancode/check", r -> {
            JsonObject c = s.need("customers", "CustomerId", r.s("CustomerId"), Code.CUSTOMER_NOTFOUND);
            long today = dayStart(System.currentTimeMillis());
            for (JsonObject sc : s.where("scans", x -> Objects.equals(str(x, "CustomerId"), str(c, "CustomerId")) || Objects.equals(str(x, "Phone"), str(c, "Phone")))) if (lng(sc, "Time") >= today) return true;
            throw new Fail(40202, "客户今日未到店扫码");
        });
        s.on("POST", "api/customerscancode/customer", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject sc : s.where("scans", x -> r.uid().equals(str(x, "UserId")) && !x.has("Handled"))) {
                JsonObject o = sc.deepCopy(), c = s.find("customers", "Phone", str(sc, "Phone"));
                o.addProperty("ScancodeTime", String.valueOf(lng(sc, "Time")));
                o.addProperty("ScancodeTimeStr", date(lng(sc, "Time"), "HH:mm"));
                if (c != null) { o.add("CustomerId", c.get("CustomerId")); o.add("CustomerName", c.get("CustomerName")); o.add("CustomerStatus", c.get("CustomerStatus")); }
                out.add(o);
            }
            return list(out);
        });
        // manager: customer reallocation
        s.on("POST", "api/customer/allot/list", r -> {
            String kw = r.s("NamePhone"), sale = r.s("SaleId", "UserId"), st = r.s("CustomerStatus");
            List<JsonObject> l = s.where("customers", c -> inDealer(s, r, c) && !isDefeat(num(c, "CustomerStatus"))
                    && (sale == null || sale.isEmpty() || sale.equals(str(c, "SaleId")))
                    && (st == null || st.isEmpty() || st.equals(str(c, "CustomerStatus")))
                    && (kw == null || kw.isEmpty() || str(c, "CustomerName").contains(kw) || str(c, "Phone").contains(kw)));
            return Clues.paged(s, l, r.i("PageIndex", 1), r.i("PageSize", 15), c -> {
                JsonObject o = new JsonObject(), u = s.find("users", "UserId", str(c, "SaleId"));
                o.add("CustomerId", c.get("CustomerId"));
                o.add("CustomerName", c.get("CustomerName"));
                o.add("PhoneNumber", c.get("Phone"));
                o.addProperty("CustomerSource", str(c.getAsJsonObject("CustomerSource"), "SourceName"));
                o.addProperty("ConsultantName", u == null ? "" : str(u, "FullName"));
                o.add("Remark", c.get("Remark"));
                o.addProperty("CustomerStatus", STATUS[num(c, "CustomerStatus")]);
                return o;
            });
        });
        s.on("POST", "api/customer/allot", r -> {
            JsonObject to = s.need("users", "UserId", r.s("UserId", "SaleId"), Code.USER_NOTFOUND);
            JsonArray ids = r.a("CustomerIds");
            if (ids.size() == 0 && r.s("CustomerId") != null) ids.add(r.s("CustomerId"));
            for (JsonElement id : ids) transfer(s, s.need("customers", "CustomerId", id.getAsString(), Code.CUSTOMER_NOTFOUND), to);
            return "";
        });
        // home counts
        s.on("GET", "api/task/today", r -> counts(s, r));
        s.on("GET", "api/task/salesfunnel", r -> counts(s, r));
        s.on("GET", "api/task/taslrate", r -> {   // phone follow-up, in-store scan and test-drive rates
            long now = System.currentTimeMillis();
            List<JsonObject> cs = s.where("customers", c -> r.uid().equals(str(c, "SaleId")) && !isDefeat(num(c, "CustomerStatus")) && num(c, "CustomerStatus") != Status.STATUS_DEAL);
            JsonObject c = counts(s, r), o = new JsonObject();
            for (String p : new String[]{"Today", "Month"}) {
                long from = p.equals("Today") ? dayStart(now) : monthStart(now);
                int called = 0;
                for (JsonObject x : cs) for (JsonElement e : x.getAsJsonArray("CommunicationRecords"))
                    if (num(e.getAsJsonObject(), "CommunicationType") == 1 && lng(e.getAsJsonObject(), "CreatedTime") >= from) { called++; break; }
                int shop = num(c, p + "ToShopNum"), scans = s.where("scans", x -> r.uid().equals(str(x, "UserId")) && lng(x, "Time") >= from).size();
                o.addProperty(p + "TelephoneFollowUpRate", rate(called, cs.size()));
                o.addProperty(p + "ScanRate", rate(scans, shop));
                o.addProperty(p + "TestDriveRate", rate(num(c, p + "TestDriveNum"), shop));
            }
            return o;
        });
    }

    static String rate(int done, int of) { return of == 0 ? "0" : new java.math.BigDecimal(done * 100.0 / of).setScale(1, java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString(); }

    static boolean isDefeat(int st) { return st == Status.STATUS_ORDER_DEFEAT || st == Status.STATUS_DEFEATED || st == Status.STATUS_INTO_SHOP_DEFEAT; }

    static boolean inDealer(BackendServer s, Req r, JsonObject c) {
        JsonObject u = s.find("users", "UserId", str(c, "SaleId"));
        return u != null && Objects.equals(str(u, "DealerCode"), str(r.user, "DealerCode"));
    }

    static JsonObject own(BackendServer s, Req r, String id) {
        JsonObject c = s.need("customers", "CustomerId", id, Code.CUSTOMER_NOTFOUND);
        if (!r.uid().equals(str(c, "SaleId")) && !(s.isManager(r.user) && inDealer(s, r, c))) throw new Fail(40203, "不能操作他人的客户");
        return c;
    }

    static void touch(JsonObject c) { c.addProperty("UpdatedTime", System.currentTimeMillis()); }

    static void transfer(BackendServer s, JsonObject c, JsonObject to) {
        String from = str(c, "SaleId");
        if (from.equals(str(to, "UserId"))) return;
        if (!c.has("FormerSales")) c.add("FormerSales", new JsonArray());
        c.getAsJsonArray("FormerSales").add(from);
        c.getAsJsonArray("FormerSales").remove(to.get("UserId"));
        c.add("SaleId", to.get("UserId"));
        c.add("UserName", to.get("FullName"));
        JsonObject t = new JsonObject();
        t.addProperty("TransferConsultant", str(to, "FullName"));
        t.addProperty("TransferTime", date(System.currentTimeMillis()));
        if (!c.has("Transfers")) c.add("Transfers", new JsonArray());
        c.getAsJsonArray("Transfers").add(t);
        touch(c);
    }

    /** The sync entity: customers without their sub-lists, and each sub-list grouped by customer. */
    static JsonObject sync(List<JsonObject> cs) {
        JsonObject o = new JsonObject();
        JsonArray custs = new JsonArray();
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (String k : SUBS) groups.put(k, new JsonArray());
        for (JsonObject c : cs) {
            JsonObject copy = c.deepCopy();
            for (String k : SUBS) {
                JsonObject g = new JsonObject();
                g.add("CustomerId", c.get("CustomerId"));
                g.add(k, c.has(k) ? c.get(k) : new JsonArray());
                groups.get(k).add(g);
                copy.remove(k);
            }
            copy.remove("Transfers");
            copy.remove("FormerSales");
            custs.add(copy);
        }
        o.add("Customers", custs);
        for (String k : SUBS) o.add(k, groups.get(k));
        return o;
    }

    static void sort(List<JsonObject> l, String field, String type) {
        String f = field == null || field.isEmpty() ? "NextRemindTime" : field;
        Comparator<JsonObject> cmp = Comparator.comparing(c -> str(c, f) == null ? "" : str(c, f));
        if (lngOk(l, f)) cmp = Comparator.comparingLong(c -> lng(c, f));
        l.sort("desc".equalsIgnoreCase(type) || "1".equals(type) ? cmp.reversed() : cmp);
    }

    private static boolean lngOk(List<JsonObject> l, String f) {
        for (JsonObject c : l) { String v = str(c, f); if (v != null && !v.matches("-?\\d+(\\.\\d+)?")) return false; }
        return true;
    }

    /** Manager filter (CustomerFilterBean fields). */
    static boolean matches(JsonObject c, Req r) {
        if (r.p.has("CustomerStatus") && r.i("CustomerStatus", 0) != num(c, "CustomerStatus")) return false;
        if (r.s("CustomerLevel") != null && !r.s("CustomerLevel").equals(str(c, "CustomerLevel"))) return false;
        if (r.p.has("Gender") && r.i("Gender", 0) != num(c, "Gender")) return false;
        if (r.p.has("SourceId") && r.i("SourceId", 0) != num(c.getAsJsonObject("CustomerSource"), "SourceId")) return false;
        if (r.p.has("AgePeriodId") && r.i("AgePeriodId", 0) != num(c.getAsJsonObject("AgePeriod"), "Id")) return false;
        if (r.p.has("FirstIntentionCarSeriesId") && !r.s("FirstIntentionCarSeriesId").equals(str(c.getAsJsonObject("FirstIntentionCarType"), "CarSeriesId"))) return false;
        JsonElement second = c.get("SecondIntentionCarType");
        if (r.p.has("SecIntentionCarSeriesId") && !(second != null && second.isJsonObject() && r.s("SecIntentionCarSeriesId").equals(str(second.getAsJsonObject(), "CarSeriesId")))) return false;
        if (r.i("NextRemindTime", 0) > 0 && !followDue(lng(c, "NextRemindTime"), r.i("NextRemindTime", 0))) return false;
        if (r.p.has("CompetitiveCarSeriesId") && !c.getAsJsonArray("CompetitiveCarSeries").toString().contains("\"Id\":\"" + r.s("CompetitiveCarSeriesId") + "\"")) return false;
        long from = parse(r.s("DocStartTime")), to = parse(r.s("DocEndTime"));
        if (from > 0 && lng(c, "CreatedTime") < from) return false;
        return !(to > 0 && lng(c, "CreatedTime") >= to + 24 * 3600 * 1000L);
    }

    /** The follow-up time buckets of the customer filter: 1 today, 2 tomorrow, 3 yesterday, 4 overdue, 5 within 3 days, 6 within 30 days, 7 unset. */
    static boolean followDue(long next, int bucket) {
        long day = 24 * 3600 * 1000L, today = dayStart(System.currentTimeMillis());
        switch (bucket) {
            case 1: return next >= today && next < today + day;
            case 2: return next >= today + day && next < today + 2 * day;
            case 3: return next >= today - day && next < today;
            case 4: return next > 0 && next < today;
            case 5: return next > today && next <= today + 3 * day;
            case 6: return next > today && next <= today + 30 * day;
            case 7: return next == 0;
            default: return true;
        }
    }

    static JsonObject pick(BackendServer s, String list, String id, String nameKey) {
        for (JsonElement e : s.obj("baseData").getAsJsonArray(list))
            if (Objects.equals(str(e.getAsJsonObject(), "Id"), id)) return idName(id, str(e.getAsJsonObject(), nameKey));
        return idName(id == null ? "0" : id, "");
    }

    static JsonArray picks(BackendServer s, String list, JsonArray ids, String nameKey) {
        JsonArray a = new JsonArray();
        for (JsonElement id : ids) a.add(pick(s, list, id.getAsString(), nameKey));
        return a;
    }

    static JsonArray competitors(BackendServer s, JsonArray ids) {
        JsonArray a = new JsonArray();
        for (JsonElement id : ids)
            for (JsonElement b : s.arr("competitive"))
                for (JsonElement cs : b.getAsJsonObject().getAsJsonArray("CarSeries"))
                    if (id.getAsString().equals(str(cs.getAsJsonObject(), "SeriesId")))
                        a.add(idName(id.getAsString(), str(cs.getAsJsonObject(), "SeriesName")));
        return a;
    }

    static JsonObject car(BackendServer s, String typeId, String colorId, String incolorId) {
        JsonObject t = Account.carType(s, typeId), o = new JsonObject();
        if (t == null) return null;
        o.addProperty("CarSeriesId", str(t, "SeriesId"));
        o.addProperty("CarSeriesName", str(t, "SeriesName"));
        o.addProperty("CarTypeId", str(t, "TypeId"));
        o.addProperty("CarTypeName", str(t, "TypeName"));
        for (String k : new String[]{"Color", "Incolor"}) {
            String id = "Color".equals(k) ? colorId : incolorId;
            o.addProperty("Car" + k + "Id", id == null ? "" : id);
            o.addProperty("Car" + k + "Name", "");
            if (t.has("Car" + k)) for (JsonElement e : t.getAsJsonArray("Car" + k))
                if (Objects.equals(id, str(e.getAsJsonObject(), "Id"))) o.addProperty("Car" + k + "Name", str(e.getAsJsonObject(), "Name"));
        }
        return o;
    }

    /** Builds a customer from a BuildCustomerRequest* body; 30201 when the phone is already a customer of the dealer. */
    static Object build(BackendServer s, Req r) {
        String phone = r.s("Phone");
        if (phone == null || phone.isEmpty()) throw new Fail(Code.PARAM_VERIFICATION_FAILED);
        if (!s.where("customers", c -> phone.equals(str(c, "Phone")) && inDealer(s, r, c)).isEmpty()) throw new Fail(Code.CUSTOMER_EXIST);
        JsonObject sale = r.user;
        if (r.s("ConsultantId") != null && !r.s("ConsultantId").isEmpty()) sale = s.need("users", "UserId", r.s("ConsultantId"), Code.USER_NOTFOUND);
        long now = System.currentTimeMillis();
        JsonObject c = new JsonObject(), src = new JsonObject();
        c.addProperty("CustomerId", s.newId());
        c.add("SaleId", sale.get("UserId"));
        c.add("UserName", sale.get("FullName"));
        c.add("CustomerName", r.p.get("CustomerName"));
        c.addProperty("Phone", phone);
        c.addProperty("Gender", r.i("Gender", 0));
        c.add("AgePeriod", pick(s, "ListBaseAgePeriod", r.s("AgePeriod"), "AgePeriodDesc"));
        JsonObject source = findSource(s, r.s("CustomerSource"));
        src.addProperty("SourceId", r.i("CustomerSource", 0));
        src.addProperty("SourceName", source == null ? "" : str(source, "Name"));
        src.addProperty("SourceType", source == null ? 0 : num(source, "Type"));
        c.add("CustomerSource", src);
        c.add("FirstIntentionCarType", car(s, r.s("FirstIntentionCarTypeId"), r.s("FirstCarColorId"), r.s("FirstCarIncolorId")));
        c.add("SecondIntentionCarType", car(s, r.s("SecondIntentionCarTypeId"), r.s("SecondCarColorId"), r.s("SecondCarIncolorId")));
        c.add("PreOrderDate", idName(r.s("PreOrderDateId") == null ? "" : r.s("PreOrderDateId"), r.s("PreOrderDateName") == null ? "" : r.s("PreOrderDateName")));
        c.add("CompetitiveCarSeries", competitors(s, r.a("CompetitiveCarSeries")));
        c.add("DerivedDemand", picks(s, "ListBaseCustomerDemand", r.a("DerivedDemand"), "DemandName"));
        boolean defeat = r.path.toLowerCase().contains("defeat");
        c.addProperty("CustomerStatus", defeat ? Status.STATUS_DEFEAT_APPROVING : r.path.endsWith("order") ? Status.STATUS_ORDER : Status.STATUS_POTENTIAL);
        c.addProperty("CustomerLevel", r.s("CustomerLevel"));
        c.addProperty("NextRemindTime", r.l("NextRemindTime", 0));
        c.addProperty("CustomerProperty", 1);
        c.add("Remark", r.p.get("Remark"));
        c.add("PurchaseBudget", r.p.get("PurchaseBudget"));
        c.addProperty("CreatedTime", r.l("CreatedTime", now));
        c.add("ClueId", r.p.get("ClueId"));
        for (String k : SUBS) c.add(k, new JsonArray());
        JsonObject m = addRemind(s, c, r, 1, defeat ? Status.STATUS_DEFEAT_APPROVING : Status.STATUS_POTENTIAL);
        if (defeat) addDefeat(s, c, r, m);
        touch(c);
        s.arr("customers").add(c);
        scanHandled(s, r, phone);
        if (r.s("ClueId") != null && !r.s("ClueId").matches("|-1|0")) Clues.bind(s, r.s("ClueId"), str(c, "CustomerId"));   // -1: no clue (drafts)
        JsonObject o = new JsonObject();
        o.addProperty("CustomerSourceId", num(src, "SourceId"));
        o.addProperty("CustomerSourceName", str(src, "SourceName"));
        o.add("CustomerId", c.get("CustomerId"));
        o.add("RemindId", m.get("RemindId"));
        o.addProperty("CustomerProperty", 1);
        return o;
    }

    /** A visitor's scans of the user's code leave the list to maintain once the visitor is built or followed up. */
    static void scanHandled(BackendServer s, Req r, String phone) {
        for (JsonObject sc : s.where("scans", x -> r.uid().equals(str(x, "UserId")) && Objects.equals(phone, str(x, "Phone")))) sc.addProperty("Handled", true);
    }

    static JsonObject findSource(BackendServer s, String id) {
        for (JsonElement e : s.obj("baseData").getAsJsonArray("ListBaseCustomerChannel")) {
            JsonObject g = e.getAsJsonObject();
            if (Objects.equals(id, str(g, "Id"))) return g;
            if (g.has("ListBaseCustomerChannel")) for (JsonElement ch : g.getAsJsonArray("ListBaseCustomerChannel")) {
                if (Objects.equals(id, str(ch.getAsJsonObject(), "Id"))) return ch.getAsJsonObject();
                if (ch.getAsJsonObject().has("ListBaseCustomerChannel")) for (JsonElement x : ch.getAsJsonObject().getAsJsonArray("ListBaseCustomerChannel"))
                    if (Objects.equals(id, str(x.getAsJsonObject(), "Id"))) return x.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject addRemind(BackendServer s, JsonObject c, Req r, int followType, int status) {
        JsonObject m = new JsonObject();
        m.addProperty("RemindId", s.newId());
        long at = r.l("RemindTime", 0);   // an order request sends 0 when it has no follow-up time
        m.addProperty("RemindTime", at > 0 ? at : r.l("CreatedTime", System.currentTimeMillis()));
        m.addProperty("NextRemindTime", r.l("NextRemindTime", 0));
        m.addProperty("FollowUpType", r.i("FollowUpType", followType));
        m.addProperty("CustomerStatus", status);
        m.addProperty("CustomerLevel", r.s("CustomerLevel") == null ? str(c, "CustomerLevel") : r.s("CustomerLevel"));
        m.addProperty("IsTry", r.i("IsTry", 0));
        m.addProperty("IsInvitation", r.i("IsInvitation", 0));
        m.add("Remark", r.p.has("Remark") ? r.p.get("Remark") : null);
        m.add("FollowUpLocationId", r.p.get("FollowUpLocationId"));
        m.add("FollowUpLocation", r.p.get("FollowUpLocation"));
        m.add("ActivityRemark", r.p.get("ActivityRemark"));
        m.add("ActivityId", r.p.get("ActivityId"));
        m.addProperty("UserId", r.uid());
        c.getAsJsonArray("Reminds").add(m);
        return m;
    }

    static void addDefeat(BackendServer s, JsonObject c, Req r, JsonObject remind) {
        JsonObject d = new JsonObject();
        d.add("RemindId", remind.get("RemindId"));
        d.addProperty("CityName", r.s("CityName", "CityCode") == null ? "" : r.s("CityName", "CityCode"));
        JsonObject cat = null, reason = null;
        for (JsonElement e : s.obj("baseData").getAsJsonArray("ListDealerDefeatCategory")) {
            JsonObject t = e.getAsJsonObject();
            if (t.has("ListDealerDefeatReason")) for (JsonElement x : t.getAsJsonArray("ListDealerDefeatReason"))
                if (Objects.equals(str(x.getAsJsonObject(), "Id"), r.s("DefeatReasonId"))) { cat = t; reason = x.getAsJsonObject(); }
            if (cat == null && Objects.equals(str(t, "Id"), r.s("DefeatType"))) cat = t;
        }
        d.add("DefeatCategory", idName(cat == null ? r.s("DefeatType") : str(cat, "Id"), cat == null ? "" : str(cat, "Name")));
        d.add("DefeatCase", pick(s, "ListDealerDefeatCase", r.s("DefeatCaseId"), "DefeatCaseDecription"));
        String typed = r.s("DefeatReason");   // the text the user wrote for a reason of the "其他" kind
        boolean other = typed != null && !typed.isEmpty() && cat != null && str(cat, "Name").contains("其他");
        d.add("DefeatReason", idName(r.s("DefeatReasonId"), reason != null && !other ? str(reason, "Name") : typed));
        d.add("DefeatSummary", r.p.get("DefeatSummary"));
        c.getAsJsonArray("Defeats").add(d);
        JsonObject ap = new JsonObject();
        ap.addProperty("Id", s.newId());
        ap.addProperty("Type", WorkInfo.WORK_DEFEAT);
        ap.add("CustomerId", c.get("CustomerId"));
        ap.add("RemindId", remind.get("RemindId"));
        ap.addProperty("PreviousStatus", num(c, "CustomerStatus") == Status.STATUS_DEFEAT_APPROVING ? Status.STATUS_POTENTIAL : num(c, "CustomerStatus"));
        ap.addProperty("UserId", str(c, "SaleId"));
        ap.addProperty("Status", 1);
        ap.addProperty("ApplyTime", System.currentTimeMillis());
        ap.add("Reason", d.getAsJsonObject("DefeatReason").get("Name"));
        ap.add("Summary", d.get("DefeatSummary"));
        s.arr("approvals").add(ap);
    }

    /** A follow-up of an existing customer; kind is the endpoint suffix. */
    static Object remind(BackendServer s, Req r, String kind) {
        JsonObject c = "help".equals(kind) ? s.need("customers", "CustomerId", r.s("CustomerId"), Code.CUSTOMER_NOTFOUND) : own(s, r, r.s("CustomerId"));
        if (!inDealer(s, r, c)) throw new Fail(40203, "不能操作他人的客户");   // help: a colleague's customer of the same store
        int status;
        switch (kind) {
            case "toshop": status = Status.STATUS_INTO_SHOP; break;
            case "deal": case "deal/IcOrTallage/v2": status = Status.STATUS_DEAL; break;
            case "refund/car": status = Status.STATUS_CAR_BACK; break;
            case "order/v2": status = Status.STATUS_ORDER; break;
            case "defeat": status = Status.STATUS_DEFEAT_APPROVING; break;
            default: status = num(c, "CustomerStatus") == 0 || isDefeat(num(c, "CustomerStatus")) ? Status.STATUS_POTENTIAL : num(c, "CustomerStatus");
        }
        JsonObject m = addRemind(s, c, r, 2, status);
        if ("defeat".equals(kind)) addDefeat(s, c, r, m);
        scanHandled(s, r, str(c, "Phone"));
        c.addProperty("CustomerStatus", status);
        if (r.s("CustomerLevel") != null) c.addProperty("CustomerLevel", r.s("CustomerLevel"));
        if (r.p.has("NextRemindTime")) c.addProperty("NextRemindTime", r.l("NextRemindTime", 0));
        if (r.p.has("PurchaseBudget")) c.add("PurchaseBudget", r.p.get("PurchaseBudget"));
        if (r.p.has("CompetitiveCarSeries")) c.add("CompetitiveCarSeries", competitors(s, r.a("CompetitiveCarSeries")));
        if (r.p.has("PreOrderDateId")) c.add("PreOrderDate", idName(r.s("PreOrderDateId"), str(c.getAsJsonObject("PreOrderDate"), "Name")));
        touch(c);
        if ("help".equals(kind)) return "";   // HelpRemindService: a String entity
        JsonObject o = new JsonObject();
        o.add("RemindId", m.get("RemindId"));
        o.addProperty("CustomerProperty", num(c, "CustomerProperty"));
        o.addProperty("CustomerStatus", status);
        return o;
    }

    /** Today's / this month's counts of the signed-in consultant (or the whole dealer for a manager). */
    static JsonObject counts(BackendServer s, Req r) {
        long now = System.currentTimeMillis(), day = dayStart(now), month = monthStart(now);
        boolean mgr = s.isManager(r.user);
        List<JsonObject> cs = s.where("customers", c -> mgr ? inDealer(s, r, c) : r.uid().equals(str(c, "SaleId")));
        int[] d = new int[8], m = new int[8];   // call, doc, shop, drive, order, deal, orderBook, clue
        int toFollow = 0, defeat = 0;
        for (JsonObject c : cs) {
            long ct = lng(c, "CreatedTime");
            if (ct >= day) d[1]++;
            if (ct >= month) m[1]++;
            if (lng(c, "NextRemindTime") > 0 && lng(c, "NextRemindTime") < day + 24 * 3600 * 1000L && !isDefeat(num(c, "CustomerStatus")) && num(c, "CustomerStatus") != Status.STATUS_DEAL) toFollow++;
            if (isDefeat(num(c, "CustomerStatus"))) defeat++;
            for (JsonElement e : c.getAsJsonArray("Reminds")) {
                JsonObject x = e.getAsJsonObject();
                long t = lng(x, "RemindTime");
                int st = num(x, "CustomerStatus"), k = st == Status.STATUS_INTO_SHOP ? 2 : st == Status.STATUS_ORDER ? 4 : st == Status.STATUS_DEAL ? 5 : -1;
                if (k > 0 && t >= day) d[k]++;
                if (k > 0 && t >= month) m[k]++;
                if (num(x, "IsTry") == 1 && t >= day) d[3]++;
                if (num(x, "IsTry") == 1 && t >= month) m[3]++;
            }
            for (JsonElement e : c.getAsJsonArray("CommunicationRecords")) {
                long t = lng(e.getAsJsonObject(), "CreatedTime");
                if (t >= day) d[0]++;
                if (t >= month) m[0]++;
            }
        }
        for (JsonObject b : s.where("orderBooks", b -> mgr ? Objects.equals(str(b, "DealerCode"), str(r.user, "DealerCode")) : r.uid().equals(str(b, "UserId")))) {
            if (lng(b, "CreatedTime") >= day) d[6]++;
            if (lng(b, "CreatedTime") >= month) m[6]++;
        }
        for (JsonObject cl : s.where("clues", cl -> mgr || r.uid().equals(str(cl, "SaleId")))) {
            if (lng(cl, "CreatedTime") >= day) d[7]++;
            if (lng(cl, "CreatedTime") >= month) m[7]++;
        }
        JsonObject o = new JsonObject();
        o.addProperty("ToFollowUpClueNum", s.where("clues", cl -> r.uid().equals(str(cl, "SaleId")) && num(cl, "Status") == 1).size());
        o.addProperty("ToFollowUpCustomerNum", toFollow);
        o.addProperty("ScanToFollowUpNum", s.where("scans", x -> r.uid().equals(str(x, "UserId")) && !x.has("Handled")).size());
        o.addProperty("DefeatNum", defeat);
        String[] names = {"Call", "Doc", "ToShop", "TestDrive", "Order", "Deal", "OrderBook"};
        for (int i = 0; i < names.length; i++) {
            o.addProperty("Today" + names[i] + "Num", d[i]);
            o.addProperty("Month" + names[i] + "Num", m[i]);
        }
        o.add("TodayData", funnel(d));
        o.add("MonthData", funnel(m));
        return o;
    }

    private static JsonObject funnel(int[] v) {
        JsonObject f = new JsonObject();
        f.addProperty("ClueNum", v[7]);
        f.addProperty("DocNum", v[1]);
        f.addProperty("ToShopNum", v[2]);
        f.addProperty("TestDriveNum", v[3]);
        f.addProperty("OrderNum", v[4]);
        f.addProperty("DealNum", v[5]);
        return f;
    }
}
