// Stand-in endpoints for orders and pre-sale orders (create, list, detail, cancel, refund).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velletec.cms.bean.Status;
import com.velletec.cms.bean.WorkInfo;

import dyk.httplibrary.Code;

import java.util.*;

import static backend.BackendServer.*;

class Orders {
    // order OrderStatus: 1 unsigned, 2 delivered, 3 signed, 4 refund pending, 5 refunded, 6 cancelled; pre-order: 0 open, 1 made an order, 4 refund pending, 5 refunded
    static void register(BackendServer s) {
        s.on("POST", "api/order/create", r -> create(s, r, "orders"));
        s.on("POST", "api/orderBook/create", r -> { create(s, r, "orderBooks"); return ""; });
        s.on("POST", "api/order/followUp", r -> {
            JsonObject book = r.s("AdvanceOrderId") == null ? null : s.find("orderBooks", "Id", r.s("AdvanceOrderId"));
            if (book != null) book.addProperty("OrderStatus", 1);
            JsonObject o = r.s("OrderId") == null ? null : s.find("orders", "Id", r.s("OrderId"));
            if (o == null) return create(s, r, "orders");
            JsonObject c = Customers.own(s, r, str(o, "CustomerId"));
            if (num(o, "OrderStatus") == 1) for (Map.Entry<String, JsonElement> e : r.p.entrySet()) if (!e.getKey().matches("Id|OrderId|OrderStatus|CreatedTime|CustomerId")) o.add(e.getKey(), e.getValue());
            JsonObject m = Customers.addRemind(s, c, r, r.i("FollowUpType", 1), Status.STATUS_ORDER);
            c.addProperty("CustomerStatus", Status.STATUS_ORDER);
            Customers.touch(c);
            JsonObject out = new JsonObject();
            out.add("RemindId", m.get("RemindId"));
            out.addProperty("CustomerProperty", num(c, "CustomerProperty"));
            out.addProperty("CustomerStatus", Status.STATUS_ORDER);
            return out;
        });
        s.on("POST", "api/order/list", r -> orderList(s, "orders", r.s("CustomerId"), -1));
        s.on("POST", "api/order/select/list", r -> orderList(s, "orders", r.s("CustomerId"), 1));
        s.on("POST", "api/orderBook/select/list", r -> orderList(s, "orderBooks", r.s("CustomerId"), 0));
        s.on("POST", "api/customer/order/deal/detail", r -> detail(s.need("orders", "Id", r.s("OrderId"), Code.ORDER_NOTFOUND)));
        s.on("POST", "api/orderBook/detail", r -> {   // a pre-order's detail prefills a new order: its id comes as OrderId
            JsonObject d = detail(s.need("orderBooks", "Id", r.s("OrderId"), Code.ORDER_NOTFOUND));
            d.add("OrderId", d.remove("Id"));
            return d;
        });
        s.on("POST", "api/order/car/check", r -> {   // stock of the type and colours, less the valid orders holding one
            String k = r.s("carTypeId") + "/" + r.s("carColorId") + "/" + r.s("carInColorId");
            long held = s.where("orders", o -> k.equals(str(o, "CarTypeId") + "/" + str(o, "CarColorId") + "/" + str(o, "CarIncolorId")) && (num(o, "OrderStatus") == 1 || num(o, "OrderStatus") == 3)).size();
            if (lng(s.obj("stock"), k) <= held) throw new Fail(30208, "该车型颜色暂无库存");
            return "";
        });
        s.on("POST", "api/customer/order/vin/update", r -> { s.need("orders", "Id", r.s("OrderId"), Code.ORDER_NOTFOUND).add("VinCode", r.p.get("VinCode")); return ""; });
        s.on("POST", "api/order/op/check", r -> {   // 1 cancel; signed online: 3 refund with a reason; signed on paper: unsubscribe, 5 if the customer was in the shop, else 4
            JsonObject c = Customers.own(s, r, r.s("CustomerId"));
            boolean online = false, paper = false;
            for (JsonElement id : r.a("OrderIds")) {
                JsonObject o = s.need("orders", "Id", id.getAsString(), Code.ORDER_NOTFOUND);
                online |= num(o, "OrderStatus") == 3 && o.has("ContractUrl");
                paper |= num(o, "OrderStatus") == 3 && !o.has("ContractUrl");
            }
            if (online) return 3;
            if (!paper) return 1;
            for (JsonElement e : c.getAsJsonArray("Reminds")) if (num(e.getAsJsonObject(), "CustomerStatus") == Status.STATUS_INTO_SHOP) return 5;
            return 4;
        });
        s.on("POST", "api/order/cancel", r -> {
            JsonObject c = Customers.own(s, r, r.s("CustomerId"));
            JsonArray ids = r.a("OrderIds");
            for (JsonElement id : ids) s.need("orders", "Id", id.getAsString(), Code.ORDER_NOTFOUND).addProperty("OrderStatus", 6);
            int st = valid(s, c) ? Status.STATUS_ORDER : Status.STATUS_POTENTIAL;
            r.p.addProperty("Remark", "取消订单");
            JsonObject m = Customers.addRemind(s, c, r, 2, st);
            c.addProperty("CustomerStatus", st);
            Customers.touch(c);
            JsonObject out = new JsonObject();
            out.add("OrderIds", ids);
            JsonObject f = m.deepCopy();
            f.add("CustomerId", c.get("CustomerId"));
            f.addProperty("CustomerProperty", num(c, "CustomerProperty"));
            out.add("FollowUp", f);
            return out;
        });
        s.on("POST", "api/order/refund", r -> { refund(s, r, WorkInfo.UNSUBSCRIBE_APPROVE, Status.STATUS_POTENTIAL, "orders"); return ""; });
        s.on("POST", "api/order/refund/toshop", r -> refund(s, r, WorkInfo.UNSUBSCRIBE_APPROVE, Status.STATUS_INTO_SHOP, "orders"));
        s.on("POST", "api/order/refund/defeat", r -> refund(s, r, WorkInfo.UNSUBSCRIBE_APPROVE, Status.STATUS_DEFEATED, "orders"));
        s.on("POST", "api/orderBook/refund", r -> { refund(s, r, WorkInfo.RESERVE_UNSUBSCRIBE, 0, "orderBooks"); return ""; });
        s.on("POST", "api/cms2/order/contract/upload", r -> {   // the paper contract's photos: the order counts as signed
            JsonObject o = s.need("orders", "Id", r.s("orderId", "OrderId"), Code.ORDER_NOTFOUND);
            JsonObject c = Customers.own(s, r, str(o, "CustomerId"));
            if (o.has("ContractUrl")) throw new Fail(Code.CONTRACT_HAS_SIGN, "已经线上签署");
            o.add("ContractList", r.p.get("contractList"));
            o.addProperty("ContractTime", System.currentTimeMillis());
            o.addProperty("OrderStatus", 3);
            JsonObject out = new JsonObject();
            out.add("orderId", o.get("Id"));
            out.add("customerId", c.get("CustomerId"));
            out.addProperty("customerStatus", num(c, "CustomerStatus"));
            return out;
        });
    }

    static boolean valid(BackendServer s, JsonObject c) {
        return !s.where("orders", o -> Objects.equals(str(o, "CustomerId"), str(c, "CustomerId")) && (num(o, "OrderStatus") == 1 || num(o, "OrderStatus") == 3)).isEmpty();
    }

    static Object create(BackendServer s, Req r, String coll) {
        JsonObject c = r.s("CustomerId") == null ? null : s.find("customers", "CustomerId", r.s("CustomerId"));
        if (c == null) {   // new customer straight to order
            r.p.addProperty("CustomerSource", r.s("CustomerSource"));
            Customers.build(s, r);
            c = s.find("customers", "Phone", r.s("Phone"));
        }
        store(s, r, r.body.getAsJsonObject().deepCopy(), c, coll);
        boolean book = coll.equals("orderBooks");
        JsonObject m = Customers.addRemind(s, c, r, r.i("FollowUpType", 1), book ? num(c, "CustomerStatus") : Status.STATUS_ORDER);
        if (!book) c.addProperty("CustomerStatus", Status.STATUS_ORDER);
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

    /** Stores an order (or pre-order) of the customer with what the request gave for it (buyer, car type and colours, price). */
    static void store(BackendServer s, Req r, JsonObject o, JsonObject c, String coll) {
        o.addProperty("Id", s.newId());
        o.add("CustomerId", c.get("CustomerId"));
        o.add("UserId", c.get("SaleId"));
        o.add("DealerCode", r.user.get("DealerCode"));
        o.addProperty("CreatedTime", System.currentTimeMillis());
        o.addProperty("OrderStatus", coll.equals("orderBooks") ? 0 : 1);
        JsonObject t = Account.carType(s, str(o, "CarTypeId"));
        o.add("CarType", idName(str(o, "CarTypeId"), t == null ? "" : str(t, "TypeName")));
        JsonObject car = Customers.car(s, str(o, "CarTypeId"), str(o, "CarColorId"), str(o, "CarIncolorId"));
        if (car != null) { o.add("CarColorName", car.get("CarColorName")); o.add("CarIncolorName", car.get("CarIncolorName")); }
        s.arr(coll).add(o);
    }

    /** A customer built at level O: the customer, then an order for each delivery item, with the buyer of the request. */
    static Object buildWithOrders(BackendServer s, Req r) {
        JsonObject out = (JsonObject) Customers.build(s, r), c = s.find("customers", "CustomerId", str(out, "CustomerId"));
        for (JsonElement e : r.a("DeliveryInfo")) {
            JsonObject item = e.getAsJsonObject(), o = new JsonObject();
            for (String k : new String[]{"Buyer", "BuyerIdentityCard", "BuyerType", "BuyerPhoneNumber", "BuyerGender"}) if (r.p.has(k)) o.add(k, r.p.get(k));
            for (String k : new String[]{"CarTypeId", "TransferType", "PaymentMethod"}) o.add(k, item.get(k));
            o.add("RealPrice", item.get("Price"));
            store(s, r, o, c, "orders");
        }
        return out;
    }

    /** Orders of a customer: all (status -1), the selectable ones (1: unsigned or signed orders) or the open pre-orders (0). */
    static JsonArray orderList(BackendServer s, String coll, String customerId, int status) {
        JsonArray a = new JsonArray();
        for (JsonObject o : s.where(coll, o -> Objects.equals(customerId, str(o, "CustomerId")) && (status < 0 || num(o, "OrderStatus") == status || status == 1 && num(o, "OrderStatus") == 3))) {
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

    /** An unsubscription: the orders wait for the manager's approval (type 4 order, 5 pre-order); nextStatus is the customer's when agreed. */
    static Object refund(BackendServer s, Req r, int type, int nextStatus, String coll) {
        JsonArray ids = r.a("OrderIds");
        if (r.s("OrderId") != null) ids.add(r.s("OrderId"));
        JsonObject c = null;
        for (JsonElement id : ids) {
            JsonObject o = s.need(coll, "Id", id.getAsString(), Code.ORDER_NOTFOUND);
            c = Customers.own(s, r, str(o, "CustomerId"));
            o.addProperty("OrderStatus", 4);
            JsonObject ap = Clues.approval(s, type, str(c, "SaleId"));
            ap.add("CustomerId", c.get("CustomerId"));
            ap.add("OrderId", o.get("Id"));
            ap.addProperty("NextStatus", nextStatus);
            ap.addProperty("Reason", r.s("RefundReason", "Reason", "DefeatReason", "Remark"));
            ap.add("Summary", r.p.get("RefundSummary"));
        }
        if (c == null) throw new Fail(Code.ORDER_NOTFOUND);
        if (type == WorkInfo.RESERVE_UNSUBSCRIBE) return "";
        JsonObject m = Customers.addRemind(s, c, r, r.i("FollowUpType", 2), Status.STATUS_UN_SUBSCRIBE_APPROVE);
        c.addProperty("CustomerStatus", Status.STATUS_UN_SUBSCRIBE_APPROVE);
        Customers.touch(c);
        JsonObject out = new JsonObject();
        out.add("RemindId", m.get("RemindId"));
        out.addProperty("CustomerProperty", num(c, "CustomerProperty"));
        out.addProperty("CustomerStatus", Status.STATUS_UN_SUBSCRIBE_APPROVE);
        return out;
    }
}
