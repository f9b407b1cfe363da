// Stand-in endpoints for orders and pre-sale orders (create, list, detail, cancel, refund).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.*;

import static backend.BackendServer.*;

class Orders {
    // order Status: 1 valid, 2 refund pending, 3 cancelled, 4 refunded, 5 delivered
    static void register(BackendServer s) {
        s.on("POST", "api/order/create", r -> create(s, r, "orders"));
        s.on("POST", "api/orderBook/create", r -> { create(s, r, "orderBooks"); return ""; });
        s.on("POST", "api/order/followUp", r -> {
            JsonObject book = r.s("OrderId") == null ? null : s.find("orderBooks", "Id", r.s("OrderId"));
            if (book != null) book.addProperty("OrderStatus", 5);
            return create(s, r, "orders");
        });
        s.on("POST", "api/order/list", r -> orderList(s, "orders", r.s("CustomerId"), false));
        s.on("POST", "api/order/select/list", r -> orderList(s, "orders", r.s("CustomerId"), true));
        s.on("POST", "api/orderBook/select/list", r -> orderList(s, "orderBooks", r.s("CustomerId"), true));
        s.on("POST", "api/customer/order/deal/detail", r -> detail(s.need("orders", "Id", r.s("OrderId"), 30202)));
        s.on("POST", "api/orderBook/detail", r -> detail(s.need("orderBooks", "Id", r.s("OrderId"), 30202)));
        s.on("POST", "api/order/car/check", r -> {
            String vin = r.s("VinCode");
            if (vin != null && !vin.isEmpty() && !s.where("orders", o -> vin.equals(str(o, "VinCode")) && num(o, "OrderStatus") == 1 && !Objects.equals(str(o, "Id"), r.s("OrderId"))).isEmpty())
                throw new Fail(30001, "该车架号已被其他订单使用");
            return "";
        });
        s.on("POST", "api/customer/order/vin/update", r -> { s.need("orders", "Id", r.s("OrderId"), 30202).add("VinCode", r.p.get("VinCode")); return ""; });
        s.on("POST", "api/order/op/check", r -> {
            JsonObject c = Customers.own(s, r, r.s("CustomerId"));
            long day = 24 * 3600 * 1000L, now = System.currentTimeMillis();
            boolean fresh = true, signed = false;
            for (JsonElement id : r.a("OrderIds")) {
                JsonObject o = s.need("orders", "Id", id.getAsString(), 30202);
                fresh &= now - lng(o, "CreatedTime") < day;
                signed |= o.has("Contract");
            }
            if (fresh) return signed ? 2 : 1;
            if (signed) return 3;
            for (JsonElement e : c.getAsJsonArray("Reminds")) if (num(e.getAsJsonObject(), "CustomerStatus") == 7) return 4;
            return 5;
        });
        s.on("POST", "api/order/cancel", r -> {
            JsonObject c = Customers.own(s, r, r.s("CustomerId"));
            JsonArray ids = r.a("OrderIds");
            for (JsonElement id : ids) s.need("orders", "Id", id.getAsString(), 30202).addProperty("OrderStatus", 3);
            boolean anyValid = !s.where("orders", o -> Objects.equals(str(o, "CustomerId"), str(c, "CustomerId")) && num(o, "OrderStatus") == 1).isEmpty();
            r.p.addProperty("Remark", "取消订单");
            JsonObject m = Customers.addRemind(s, c, r, 2, anyValid ? 3 : 1);
            c.addProperty("CustomerStatus", anyValid ? 3 : 1);
            Customers.touch(c);
            JsonObject out = new JsonObject();
            out.add("OrderIds", ids);
            JsonObject f = m.deepCopy();
            f.add("CustomerId", c.get("CustomerId"));
            out.add("FollowUp", f);
            return out;
        });
        s.on("POST", "api/order/refund", r -> { refund(s, r, 4, 1, null); return ""; });
        s.on("POST", "api/order/refund/toshop", r -> refund(s, r, 4, 7, null));
        s.on("POST", "api/order/refund/defeat", r -> refund(s, r, 4, 6, null));
        s.on("POST", "api/orderBook/refund", r -> { refund(s, r, 5, 1, "orderBooks"); return ""; });
        s.on("POST", "api/cms2/order/contract/upload", r -> {
            JsonObject o = s.need("orders", "Id", r.s("orderId", "OrderId"), 30202);
            o.add("Contract", r.body);
            o.addProperty("ContractTime", System.currentTimeMillis());
            JsonObject out = new JsonObject();
            out.add("contractImgs", r.p.get("contractImgs"));
            return out;
        });
    }

    static Object create(BackendServer s, Req r, String coll) {
        JsonObject c = r.s("CustomerId") == null ? null : s.find("customers", "CustomerId", r.s("CustomerId"));
        if (c == null) {   // new customer straight to order
            r.p.addProperty("CustomerSource", r.s("CustomerSource"));
            Customers.build(s, r);
            c = s.find("customers", "Phone", r.s("Phone"));
        }
        JsonObject o = r.body.getAsJsonObject().deepCopy();
        o.addProperty("Id", s.newId());
        o.add("CustomerId", c.get("CustomerId"));
        o.add("UserId", c.get("SaleId"));
        o.add("DealerCode", r.user.get("DealerCode"));
        o.addProperty("CreatedTime", System.currentTimeMillis());
        o.addProperty("OrderStatus", 1);
        JsonObject t = Account.carType(s, r.s("CarTypeId"));
        o.add("CarType", idName(r.s("CarTypeId"), t == null ? "" : str(t, "TypeName")));
        JsonObject car = Customers.car(s, r.s("CarTypeId"), r.s("CarColorId"), r.s("CarIncolorId"));
        if (car != null) { o.add("CarColorName", car.get("CarColorName")); o.add("CarIncolorName", car.get("CarIncolorName")); }
        s.arr(coll).add(o);
        boolean book = coll.equals("orderBooks");
        JsonObject m = Customers.addRemind(s, c, r, r.i("FollowUpType", 1), book ? num(c, "CustomerStatus") : 3);
        if (!book) c.addProperty("CustomerStatus", 3);
        if (r.s("CustomerLevel") != null) c.addProperty("CustomerLevel", r.s("CustomerLevel"));
        Customers.touch(c);
        JsonObject out = new JsonObject();
        out.add("CustomerId", c.get("CustomerId"));
        out.add("RemindId", m.get("RemindId"));
        out.addProperty("CustomerProperty", num(c, "CustomerProperty"));
        out.addProperty("CustomerStatus", num(c, "CustomerStatus"));
        out.add("CustomerSourceId", c.getAsJsonObject("CustomerSource").get("SourceId"));
        out.add("CustomerSourceName", c.getAsJsonObject("CustomerSource").get("SourceName"));
        return out;
    }

    static JsonArray orderList(BackendServer s, String coll, String customerId, boolean validOnly) {
        JsonArray a = new JsonArray();
        for (JsonObject o : s.where(coll, o -> Objects.equals(customerId, str(o, "CustomerId")) && (!validOnly || num(o, "OrderStatus") == 1))) {
            JsonObject x = new JsonObject();
            x.add("OrderId", o.get("Id"));
            x.add("CreatedTime", o.get("CreatedTime"));
            x.add("OrderStatus", o.get("OrderStatus"));
            x.add("VehicleMarketPrice", o.get("VehicleMarketPrice"));
            x.add("CarTypeName", o.getAsJsonObject("CarType").get("Name"));
            a.add(x);
        }
        return a;
    }

    static JsonObject detail(JsonObject o) {
        JsonObject d = o.deepCopy();
        d.addProperty("number", str(o, "Id"));
        return d;
    }

    /** An unsubscription: the orders wait for the manager's approval (type 4 order, 5 pre-order); nextStatus applies when agreed. */
    static Object refund(BackendServer s, Req r, int type, int nextStatus, String coll) {
        JsonObject c = Customers.own(s, r, r.s("CustomerId"));
        JsonArray ids = r.a("OrderIds");
        if (r.s("OrderId") != null) ids.add(r.s("OrderId"));
        for (JsonElement id : ids) {
            JsonObject o = s.need(coll == null ? "orders" : coll, "Id", id.getAsString(), 30202);
            o.addProperty("OrderStatus", 2);
            JsonObject ap = Clues.approval(s, type, str(c, "SaleId"));
            ap.add("CustomerId", c.get("CustomerId"));
            ap.add("OrderId", o.get("Id"));
            ap.addProperty("NextStatus", nextStatus);
            ap.addProperty("Reason", r.s("RefundReason", "Reason", "DefeatReason", "Remark"));
            ap.add("Summary", r.p.get("RefundSummary"));
        }
        if (type == 5) return "";
        JsonObject m = Customers.addRemind(s, c, r, r.i("FollowUpType", 2), 10);
        c.addProperty("CustomerStatus", 10);
        Customers.touch(c);
        JsonObject out = new JsonObject();
        out.add("RemindId", m.get("RemindId"));
        out.addProperty("CustomerProperty", num(c, "CustomerProperty"));
        out.addProperty("CustomerStatus", 10);
        return out;
    }
}
