// Stand-in endpoints for sales clues, their distribution, the manager's approvals and the cumulative task lists.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velletec.cms.bean.Status;
import com.velletec.cms.bean.WorkInfo;
import com.velletec.cms.utils.Constant;

import dyk.httplibrary.Code;

import java.util.*;
import java.util.function.Function;

import static backend.BackendServer.*;

class Clues {
    // clue Status: 0 to distribute, 1 to follow up, 2 bound to a customer, 3 invalid (pending), 4 invalid, 5 not yet intended
    // approval Type = WorkInfo.ApprovalType: 2 defeat, 3 invalid clue, 4 order refund, 5 pre-order refund; Status 1 pending, 2 rejected, 3 agreed
    static final String[] STATUS = {"", "待审批", "已驳回", "已通过"};

    static void register(BackendServer s) {
        s.on("POST", "api/SourceClue/GetWaitBindClue", r -> list(s.where("clues", c -> r.uid().equals(str(c, "SaleId")) && num(c, "Status") == 1)));
        s.on("POST", "api/SourceClue/operation/check", r -> {
            JsonObject c = s.need("clues", "Id", r.s("ClueId"), 40201);
            return r.uid().equals(str(c, "SaleId")) && num(c, "Status") == 1;
        });
        s.on("POST", "api/SourceClue/BindSourceClue", r -> { s.need("customers", "CustomerId", r.s("CustomerId"), Code.CUSTOMER_NOTFOUND); bind(s, r.s("Id", "ClueId"), r.s("CustomerId")); return ""; });   // form Id (gateway), JSON ClueId (task)
        s.on("POST", "api/SourceClue/invalid", r -> {
            JsonObject c = s.need("clues", "Id", r.s("Id"), 40201);
            c.addProperty("Status", 3);
            JsonObject ap = approval(s, WorkInfo.INVALID_APPROVE, str(c, "SaleId"));
            ap.add("ClueId", c.get("Id"));
            record(c, "申请无效");
            return "";
        });
        s.on("POST", "api/SourceClue/mark", r -> {
            JsonObject c = s.need("clues", "Id", r.s("ClueId"), 40201);
            c.addProperty("Status", 5);
            c.addProperty("UnIntentType", r.i("Type", 0));
            c.add("UnIntentReason", r.p.get("Reason"));
            c.add("ProvinceId", r.p.get("ProvinceId"));
            c.add("CityId", r.p.get("cityId"));
            record(c, "未到意向");
            return "";
        });
        s.on("POST", "api/SourceClue/ClueRecords", r -> {
            JsonObject c = s.need("clues", "Id", r.s("Id"), 40201);
            return c.has("Records") ? c.get("Records") : new JsonArray();
        });
        s.on("POST", "api/SourceClue/GetSourceClueList", r -> {
            String kw = r.s("NamePhone"), st = r.s("ClueStatus");
            List<JsonObject> l = s.where("clues", c -> Objects.equals(str(c, "DealerCode"), str(r.user, "DealerCode"))
                    && (st == null || st.isEmpty() || ("0".equals(st) ? num(c, "Status") == 0 : num(c, "Status") != 0))
                    && (kw == null || kw.isEmpty() || String.valueOf(str(c, "FullName")).contains(kw) || String.valueOf(str(c, "PhoneNumber")).contains(kw)));
            return paged(s, l, r.i("PageNumber", 1), r.i("PageSize", 15), c -> sourceClue(s, c));
        });
        s.on("POST", "api/SourceClue/ArtificialPush", r -> {
            JsonObject to = s.need("users", "UserId", r.s("salesId"), Code.USER_NOTFOUND);
            for (JsonElement id : r.a("idArray")) {
                JsonObject c = s.need("clues", "Id", id.getAsString(), 40201);
                c.add("SaleId", to.get("UserId"));
                c.addProperty("Status", 1);
                c.addProperty("AssignTime", System.currentTimeMillis());
                record(c, "分配给" + str(to, "FullName"));
            }
            return "";
        });
        s.on("POST", "api/task/list", r -> {
            int task = r.i("TaskType", 1);
            long from = r.i("TimeType", 1) == 1 ? dayStart(System.currentTimeMillis()) : monthStart(System.currentTimeMillis());
            List<JsonObject> l = s.where("customers", c -> r.uid().equals(str(c, "SaleId")) && inTask(s, c, task, from) && Customers.matches(c, r));
            Customers.sort(l, r.s("SortField"), r.s("SortType"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : slice(l, r.i("PageIndex", 1), r.i("PageSize", 15), 1)) {
                JsonObject o = clueOf(c);   // a customer's row carries its own id; a pre-order's row the pre-order's
                List<JsonObject> b = task == 7 ? s.where("orderBooks", x -> Objects.equals(str(x, "CustomerId"), str(c, "CustomerId"))) : null;
                o.add("Id", b == null || b.isEmpty() ? c.get("CustomerId") : b.get(b.size() - 1).get("Id"));
                if (b != null && !b.isEmpty()) o.add("OrderStatus", b.get(b.size() - 1).get("OrderStatus"));
                out.add(o);
            }
            return list(out);
        });
        s.on("POST", "api/cms2/voiceFeeInfo/callList", r -> {
            JsonObject c = s.need("clues", "Id", r.s("clueId"), 40201);
            return c.has("Calls") ? c.get("Calls") : new JsonArray();
        });
        // automatic distribution (store settings)
        s.on("GET", "api/SourceClue/GetAutomaticSwitch", r -> { JsonObject o = new JsonObject(); o.addProperty("IsAutomaticSwitch", s.obj("autoPush").has("On") && s.obj("autoPush").get("On").getAsBoolean()); return o; });
        s.on("POST", "api/SourceClue/SaveSourceClueBackPush", r -> { s.obj("autoPush").addProperty("On", Boolean.parseBoolean(r.s("BackPushChecked"))); return ""; });
        s.on("GET", "api/SourceClue/GetAutomaticPushUser", r -> autoSales(s, r, true));
        s.on("GET", "api/SourceClue/GetNotAutomaticPushUser", r -> autoSales(s, r, false));
        s.on("POST", "api/SourceClue/SaveSourceCluePushUser", r -> {
            JsonArray ids = new JsonArray();
            for (JsonElement e : r.body.getAsJsonArray()) ids.add(e.getAsJsonObject().get("UserId"));
            s.obj("autoPush").add("UserIds", ids);
            return "";
        });
        // approvals
        s.on("GET", "api/OfficeApprove/num", r -> {
            JsonArray a = new JsonArray();
            for (int t = 1; t <= 5; t++) {
                int type = t;
                JsonObject w = new JsonObject();
                w.addProperty("ApprovalType", t);
                w.addProperty("Num", t == WorkInfo.WORK_CLUE ? s.where("clues", c -> num(c, "Status") == 0 && Objects.equals(str(c, "DealerCode"), str(r.user, "DealerCode"))).size()
                        : s.where("approvals", ap -> num(ap, "Type") == type && num(ap, "Status") == 1 && s.colleagues(r).contains(s.find("users", "UserId", str(ap, "UserId")))).size());
                a.add(w);
            }
            return a;
        });
        String[][] kinds = {{"2", "GetCustomerDefeatList", "DefeatAgree", "DefeatReject"}, {"3", "GetSourceClueInvalidList", "InvalidAgree", "InvalidReject"},
                {"4", "GetCustomerOrderRefundList", "RefundAgree", "RefundReject"}, {"5", "OrderBookRefundList", "OrderBookRefundAgree", "OrderBookRefundReject"}};
        for (String[] k : kinds) {
            int type = Integer.parseInt(k[0]);
            s.on("POST", "api/OfficeApprove/" + k[1], r -> {
                String st = r.s(type == WorkInfo.WORK_DEFEAT ? "DefeatStatus" : "ApprovalStatus"), sale = r.s("SaleId"), kw = r.s("NamePhone");
                List<JsonObject> l = s.where("approvals", ap -> num(ap, "Type") == type && s.colleagues(r).contains(s.find("users", "UserId", str(ap, "UserId")))
                        && (st == null || st.isEmpty() || st.equals(str(ap, "Status"))) && (sale == null || sale.isEmpty() || sale.equals(str(ap, "UserId")))
                        && (kw == null || kw.isEmpty() || approveInfo(s, ap).toString().contains(kw)));
                l.sort(Comparator.comparingLong(ap -> -lng(ap, "ApplyTime")));
                return paged(s, l, r.i("PageNumber", 1), r.i("PageSize", 15), ap -> approveInfo(s, ap));
            });
            s.on("POST", "api/OfficeApprove/" + k[2], r -> {
                for (JsonObject ap : targets(s, r, type)) decide(s, ap, true, null);
                return "";
            });
            s.on("POST", "api/OfficeApprove/" + k[3], r -> {
                for (JsonObject ap : targets(s, r, type)) decide(s, ap, false, r);
                return "";
            });
        }
    }

    /** A new lead for the dealer; with automatic distribution on, the chosen consultants get the new clues in turn. */
    static JsonObject arrive(BackendServer s, String dealer, String name, String phone) {
        JsonObject c = new JsonObject(), src = new JsonObject(), auto = s.obj("autoPush");
        c.addProperty("Id", s.newId());
        c.addProperty("DealerCode", dealer);
        c.addProperty("Status", 0);
        c.addProperty("FullName", name);
        c.addProperty("PhoneNumber", phone);
        c.addProperty("CreatedTime", System.currentTimeMillis());
        c.addProperty("OverDueStatus", "0");
        src.addProperty("Id", 11);
        src.addProperty("SourceId", 11);
        src.addProperty("SourceName", "官网");
        src.addProperty("SourceType", "0");
        c.add("ClueSource", src);
        c.add("Records", new JsonArray());
        c.add("Calls", new JsonArray());
        s.arr("clues").add(c);
        JsonArray ids = auto.has("UserIds") ? auto.getAsJsonArray("UserIds") : new JsonArray();
        if (auto.has("On") && auto.get("On").getAsBoolean() && ids.size() > 0) {
            int next = auto.has("Next") ? auto.get("Next").getAsInt() % ids.size() : 0;
            JsonObject to = s.find("users", "UserId", ids.get(next).getAsString());
            auto.addProperty("Next", next + 1);
            c.add("SaleId", to.get("UserId"));
            c.addProperty("Status", 1);
            c.addProperty("AssignTime", System.currentTimeMillis());
            record(c, "自动分配给" + str(to, "FullName"));
        }
        return c;
    }

    static JsonObject approval(BackendServer s, int type, String userId) {
        JsonObject ap = new JsonObject();
        ap.addProperty("Id", s.newId());
        ap.addProperty("Type", type);
        ap.addProperty("UserId", userId);
        ap.addProperty("Status", 1);
        ap.addProperty("ApplyTime", System.currentTimeMillis());
        s.arr("approvals").add(ap);
        return ap;
    }

    static List<JsonObject> targets(BackendServer s, Req r, int type) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray ids = r.a("Ids");
        if (r.s("RefundId") != null) ids.add(r.s("RefundId"));
        for (JsonElement id : ids) {
            JsonObject ap = s.need("approvals", "Id", id.getAsString(), 40201);
            if (num(ap, "Type") == type && num(ap, "Status") == 1) out.add(ap);
        }
        return out;
    }

    /** Applies an approval decision to the customer, clue, order or pre-order it concerns. */
    static void decide(BackendServer s, JsonObject ap, boolean agree, Req rej) {
        ap.addProperty("Status", agree ? 3 : 2);
        ap.addProperty("DecideTime", System.currentTimeMillis());
        if (rej != null) ap.addProperty("RejectRemark", rej.s("Remark"));
        int type = num(ap, "Type");
        JsonObject to = rej == null || rej.s("SalesId") == null ? null : s.find("users", "UserId", rej.s("SalesId"));
        if (type == WorkInfo.INVALID_APPROVE) {
            JsonObject c = s.find("clues", "Id", str(ap, "ClueId"));
            c.addProperty("Status", agree ? 4 : 1);
            if (to != null) c.add("SaleId", to.get("UserId"));
            record(c, agree ? "无效审批通过" : "无效审批驳回");
            return;
        }
        JsonObject c = s.find("customers", "CustomerId", str(ap, "CustomerId"));
        if (type == WorkInfo.WORK_DEFEAT) {
            int prev = num(ap, "PreviousStatus");
            c.addProperty("CustomerStatus", agree ? (prev == Status.STATUS_ORDER ? Status.STATUS_ORDER_DEFEAT : prev == Status.STATUS_INTO_SHOP ? Status.STATUS_INTO_SHOP_DEFEAT : Status.STATUS_DEFEATED) : prev == 0 ? Status.STATUS_POTENTIAL : prev);
        } else {
            JsonObject o = s.find(type == WorkInfo.UNSUBSCRIBE_APPROVE ? "orders" : "orderBooks", "Id", str(ap, "OrderId"));
            if (o != null) o.addProperty("OrderStatus", agree ? 5 : type == WorkInfo.UNSUBSCRIBE_APPROVE ? 3 : 0);
            if (type == WorkInfo.UNSUBSCRIBE_APPROVE) c.addProperty("CustomerStatus", agree ? num(ap, "NextStatus") : Status.STATUS_ORDER);
        }
        if (!agree && rej.s("Grade") != null) c.addProperty("CustomerLevel", rej.s("Grade"));
        if (!agree && rej.s("Followtime") != null) c.addProperty("NextRemindTime", parse(rej.s("Followtime")));
        if (to != null) Customers.transfer(s, c, to);
        Customers.touch(c);
    }

    static JsonObject approveInfo(BackendServer s, JsonObject ap) {
        JsonObject o = new JsonObject(), u = s.find("users", "UserId", str(ap, "UserId"));
        JsonObject c = num(ap, "Type") == WorkInfo.INVALID_APPROVE ? s.find("clues", "Id", str(ap, "ClueId")) : s.find("customers", "CustomerId", str(ap, "CustomerId"));
        boolean clue = num(ap, "Type") == WorkInfo.INVALID_APPROVE;
        o.add("CustomerDefeatId", ap.get("Id"));
        o.add("SourceClueInvalidId", ap.get("Id"));
        o.addProperty("CustomerId", str(c, "CustomerId"));
        o.addProperty("DealerId", str(u, "DealerCode"));
        o.add("UserId", ap.get("UserId"));
        o.addProperty("UserFullName", str(u, "FullName"));
        o.addProperty("FullName", clue ? str(c, "FullName") : str(c, "CustomerName"));
        o.addProperty("PhoneNumber", clue ? str(c, "PhoneNumber") : str(c, "Phone"));
        o.addProperty("ChannelName", clue ? str(c.getAsJsonObject("ClueSource"), "SourceName") : str(c.getAsJsonObject("CustomerSource"), "SourceName"));
        o.addProperty("TypeName", clue ? "无效线索" : num(ap, "Type") == WorkInfo.WORK_DEFEAT ? "战败" : "退订");
        o.addProperty("ClientCreatedTime", date(lng(ap, "ApplyTime")));
        o.add("DefeatReasonDecription", ap.get("Reason"));
        o.add("DefeatSummary", ap.get("Summary"));
        o.addProperty("DefeatLevel", clue ? str(c, "ClueLevel") : str(c, "CustomerLevel"));
        o.addProperty("DefeatLevelStr", o.get("DefeatLevel").isJsonNull() ? "" : o.get("DefeatLevel").getAsString());
        o.addProperty("DefeatStatus", num(ap, "Status"));
        o.addProperty("ApprovalStatus", num(ap, "Status"));
        o.addProperty("DefeatStatusStr", STATUS[num(ap, "Status")]);
        o.addProperty("ApprovalStatus_DESC", STATUS[num(ap, "Status")]);
        o.addProperty("CustomerStatus", clue ? 0 : num(c, "CustomerStatus"));
        return o;
    }

    /** {PageIndex, TotalPageCount, TotalItemCount, PageSize, Data}, pages from 1. */
    static JsonObject paged(BackendServer s, List<JsonObject> l, int index, int size, Function<JsonObject, JsonObject> f) {
        JsonObject o = new JsonObject();
        JsonArray data = new JsonArray();
        for (JsonObject x : slice(l, index, size, 1)) data.add(f.apply(x));
        o.addProperty("PageIndex", index);
        o.addProperty("PageSize", size);
        o.addProperty("TotalItemCount", l.size());
        o.addProperty("TotalPageCount", size <= 0 ? 1 : (l.size() + size - 1) / size);
        o.add("Data", data);
        return o;
    }

    static void bind(BackendServer s, String clueId, String customerId) {
        JsonObject c = s.need("clues", "Id", clueId, 40201);
        c.addProperty("Status", 2);
        c.addProperty("CustomerId", customerId);
        record(c, "已建档");
    }

    static void record(JsonObject c, String mark) {
        if (!c.has("Records")) c.add("Records", new JsonArray());
        JsonObject rec = new JsonObject();
        rec.addProperty("ClueSource", str(c.getAsJsonObject("ClueSource"), "SourceName"));
        rec.addProperty("IntentionCarType", str(c.getAsJsonObject("IntentionCarType"), "CarTypeName"));
        rec.addProperty("CreatedTime", date(System.currentTimeMillis()));
        rec.add("Remark", c.get("Remark"));
        rec.addProperty("Mark", mark);
        c.getAsJsonArray("Records").add(rec);
    }

    static JsonObject sourceClue(BackendServer s, JsonObject c) {
        JsonObject o = new JsonObject(), u = s.find("users", "UserId", str(c, "SaleId"));
        o.add("Id", c.get("Id"));
        o.add("FullName", c.get("FullName"));
        o.add("CustomerName", c.get("FullName"));
        o.add("PhoneNumber", c.get("PhoneNumber"));
        o.add("CusPhoneNumber", c.get("PhoneNumber"));
        o.addProperty("ClueStatus", num(c, "Status"));
        o.addProperty("CreatedTime", date(lng(c, "CreatedTime")));
        o.addProperty("ChannelName", str(c.getAsJsonObject("ClueSource"), "SourceName"));
        o.addProperty("CarTypeName", str(c.getAsJsonObject("IntentionCarType"), "CarTypeName"));
        o.addProperty("UserFullName", u == null ? "" : str(u, "FullName"));
        o.addProperty("ToUserId", str(c, "SaleId"));
        o.add("Remark", c.get("Remark"));
        o.add("CustomerId", c.get("CustomerId"));
        o.addProperty("DealerId", str(c, "DealerCode"));
        o.addProperty("Redistribution", num(c, "Status") == 1 ? 1 : 0);   // given to a consultant and not yet built
        return o;
    }

    static JsonArray autoSales(BackendServer s, Req r, boolean in) {
        JsonArray ids = s.obj("autoPush").has("UserIds") ? s.obj("autoPush").getAsJsonArray("UserIds") : new JsonArray();
        List<JsonObject> sales = s.colleagues(r);
        if (in) sales.sort(Comparator.comparingInt(u -> indexOf(ids, u.get("UserId"))));   // in the order the manager chose
        JsonArray out = new JsonArray();
        for (JsonObject u : sales)
            if (contains(u.getAsJsonArray("FuncIds"), Constant.SALE_FUNCTION_ID) && ids.contains(u.get("UserId")) == in) {
                JsonObject o = new JsonObject();
                o.addProperty("DealerId", str(u, "DealerCode"));
                o.add("UserId", u.get("UserId"));
                o.addProperty("SerialNumber", String.valueOf(in ? indexOf(ids, u.get("UserId")) + 1 : 0));
                o.add("UserName", u.get("FullName"));
                o.addProperty("AvatarUrl", str(u, "AvatarUrl"));
                out.add(o);
            }
        return out;
    }

    private static int indexOf(JsonArray a, JsonElement e) { for (int i = 0; i < a.size(); i++) if (a.get(i).equals(e)) return i; return -1; }

    /** Whether a customer counts in a cumulative tab (1 call, 2 build, 3 to shop, 4 drive, 5 pre-order, 6 order, 7 deal) since a time. */
    static boolean inTask(BackendServer s, JsonObject c, int task, long from) {
        if (task == 1) { for (JsonElement e : c.getAsJsonArray("CommunicationRecords")) if (lng(e.getAsJsonObject(), "CreatedTime") >= from) return true; return false; }
        if (task == 2) return lng(c, "CreatedTime") >= from;
        if (task == 7) return !s.where("orderBooks", b -> Objects.equals(str(b, "CustomerId"), str(c, "CustomerId")) && lng(b, "CreatedTime") >= from).isEmpty();
        for (JsonElement e : c.getAsJsonArray("Reminds")) {
            JsonObject m = e.getAsJsonObject();
            if (lng(m, "RemindTime") < from) continue;
            int st = num(m, "CustomerStatus");
            if (task == 3 && st == Status.STATUS_INTO_SHOP || task == 4 && num(m, "IsTry") == 1 || task == 5 && st == Status.STATUS_ORDER || task == 6 && st == Status.STATUS_DEAL) return true;
        }
        return false;
    }

    static JsonObject clueOf(JsonObject c) {
        JsonObject o = new JsonObject(), src = new JsonObject();
        o.add("Id", c.has("ClueId") && !c.get("ClueId").isJsonNull() ? c.get("ClueId") : c.get("CustomerId"));
        o.add("CustomerId", c.get("CustomerId"));
        o.add("FullName", c.get("CustomerName"));
        o.add("PhoneNumber", c.get("Phone"));
        o.add("Remark", c.get("Remark"));
        o.add("CustomerStatus", c.get("CustomerStatus"));
        o.add("ClueLevel", c.get("CustomerLevel"));
        o.add("IntentionCarType", c.get("FirstIntentionCarType"));
        src.add("SourceId", c.getAsJsonObject("CustomerSource").get("SourceId"));
        src.add("SourceName", c.getAsJsonObject("CustomerSource").get("SourceName"));
        o.add("ClueSource", src);
        return o;
    }
}
