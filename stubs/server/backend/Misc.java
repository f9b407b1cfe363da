// Stand-in endpoints for store passenger flow, the clue picker, deal records, earnings items, banners, hot materials and OCR.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velletec.cms.bean.Status;
import com.google.gson.JsonParser;

import dyk.httplibrary.Code;

import java.nio.charset.StandardCharsets;
import java.util.*;

import static backend.BackendServer.*;

class Misc {
    static void register(BackendServer s) {
        // passenger flow: Sayc null = waiting to bind, "未留档" = not filed, else bound to a customer
        s.on("GET", "api/Flow/GetFlow", r -> {
            List<JsonObject> l = s.where("flows", f -> Objects.equals(str(f, "DealerCode"), str(r.user, "DealerCode")));
            l.sort(Comparator.comparingLong(f -> -lng(f, "InTime")));
            JsonArray a = new JsonArray();
            for (JsonObject f : l) a.add(flow(s, f));
            return a;
        });
        s.on("POST", "api/Flow/PostBindFlow", r -> {
            JsonObject f = flow(s, r), c = Customers.own(s, r, r.s("CustomerId"));
            f.addProperty("Sayc", lng(c, "CreatedTime") >= dayStart(System.currentTimeMillis()) ? "新增意向客户" : "已有意向客户");
            f.add("CustomerId", c.get("CustomerId"));
            f.add("FollowUpId", r.p.get("FollowUpId"));
            f.addProperty("UserId", r.uid());
            f.addProperty("BindTime", System.currentTimeMillis());
            return "";
        });
        s.on("POST", "api/Flow/PostNotArchivesFlow", r -> {
            JsonObject f = flow(s, r);
            f.addProperty("Sayc", "未留档");
            f.addProperty("UserId", r.uid());
            f.addProperty("BindTime", System.currentTimeMillis());
            return "";
        });
        s.on("GET", "api/Flow/GetWaitBindNumber", r -> {
            long today = dayStart(System.currentTimeMillis()), month = monthStart(today);
            String day = date(today, "yyyy-MM-dd");
            JsonObject o = new JsonObject();
            o.add("CurrentMonthTargetNumber", s.obj("targets").get("Doc"));
            o.addProperty("CurrentMonthFinishNumber", s.where("customers", c -> r.uid().equals(str(c, "SaleId")) && lng(c, "CreatedTime") >= month).size());
            o.addProperty("ToDayBindClueNumber", s.where("clues", c -> r.uid().equals(str(c, "SaleId")) && num(c, "Status") == 2
                    && c.getAsJsonArray("Records").toString().matches(".*\"CreatedTime\":\"" + day + "[^}]*\"Mark\":\"已建档\".*")).size());
            o.addProperty("ALLWaitBindClueNumber", s.where("clues", c -> r.uid().equals(str(c, "SaleId")) && num(c, "Status") == 1).size());
            List<JsonObject> flows = s.where("flows", f -> Objects.equals(str(f, "DealerCode"), str(r.user, "DealerCode")) && lng(f, "InTime") >= today);
            o.addProperty("ToDayWaitBindFlowNumber", flows.stream().filter(f -> !f.has("Sayc")).count());
            o.addProperty("ToDayBindFlowNumber", flows.stream().filter(f -> r.uid().equals(str(f, "UserId"))).count());
            o.addProperty("DefeatNumber", s.where("customers", c -> r.uid().equals(str(c, "SaleId")) && Customers.isDefeat(num(c, "CustomerStatus"))).size());
            return o;
        });
        s.on("GET", "api/SourceClue/GetSourceClue", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject c : s.where("clues", c -> r.uid().equals(str(c, "SaleId")) && (num(c, "Status") == 1 || num(c, "Status") == 2))) {
                JsonObject o = new JsonObject(), src = c.getAsJsonObject("ClueSource");
                o.addProperty("Id", num(c, "Id"));
                for (String k : new String[]{"CreatedTime", "PhoneNumber", "Remark", "FullName"}) o.add(k, c.get(k));
                o.addProperty("ClueStatus", num(c, "Status") == 2 ? 1 : 2);
                for (String k : new String[]{"SourceId", "SourceName", "SourceType"}) o.add(k, src.get(k));
                a.add(o);
            }
            return a;
        });
        // deals and derived business
        s.on("POST", "api/customer/order/deal/record", r -> {
            JsonObject c = Customers.own(s, r, r.s("CustomerId"));
            JsonArray a = new JsonArray();
            for (JsonObject o : s.where("orders", o -> Objects.equals(str(o, "CustomerId"), str(c, "CustomerId")) && (num(o, "OrderStatus") == 1 || num(o, "OrderStatus") == 2 || num(o, "OrderStatus") == 3))) {
                boolean dealt = num(o, "OrderStatus") == 2 || num(c, "CustomerStatus") == Status.STATUS_DEAL;
                JsonObject d = new JsonObject(), item = new JsonObject();
                d.addProperty("Id", num(o, "Id"));
                d.add("CreatedTime", o.get("CreatedTime"));
                d.addProperty("OrderStatus", dealt ? 2 : 1);
                d.addProperty("TransferNum", num(o, "TransferType") > 0 ? 1 : 0);
                item.addProperty("OrderItemId", num(o, "Id"));
                item.addProperty("RealPrice", num(o, o.has("RealPrice") ? "RealPrice" : "VehicleMarketPrice"));
                JsonObject t = Account.carType(s, str(o, "CarTypeId"));
                if (t != null) { t.remove("CarColor"); t.remove("CarIncolor"); t.add("Id", t.get("TypeId")); t.add("Name", t.get("TypeName")); }
                item.add("CarType", t);
                item.addProperty("TransferType", num(o, "TransferType"));
                item.addProperty("PaymentMethod", num(o, "PaymentMethod"));
                JsonArray earnings = o.has("Earnings") && o.get("Earnings").isJsonArray() ? o.getAsJsonArray("Earnings") : new JsonArray();
                item.addProperty("EarningsNum", earnings.size());
                item.addProperty("EarningsJson", earnings.toString());
                JsonArray items = new JsonArray();
                items.add(item);
                d.add("OrderItems", items);
                a.add(d);
            }
            return a;
        });
        s.on("POST", "api/earnings/project", r -> s.arr("earningsProjects"));
        s.on("POST", "api/earnings/deal", r -> {
            JsonObject o = s.need("orders", "Id", r.s("Id"), Code.DEAL_NOTFOUND);
            return o.has("Earnings") && o.get("Earnings").isJsonArray() ? o.get("Earnings") : new JsonArray();
        });
        // home
        s.on("POST", "api/AppVersion/AppBannerImageUrl", r -> list(s.where("banners", b -> num(b, "BannerType") == r.i("BannerType", 0) && num(b, "AppType") == r.i("AppType", 2))));
        s.on("POST", "api/Information/ArsenalHosport", r -> {
            List<JsonObject> l = s.where("weapons", w -> true);
            l.sort(Comparator.comparingLong(w -> -lng(w, "ReadNumber")));
            JsonArray a = new JsonArray();
            for (JsonObject w : slice(l, 1, 5, 1)) {
                JsonObject o = new JsonObject(), cat = s.find("weaponCategories", "Id", str(w, "ArsenalId"));
                o.addProperty("ArsenalName", str(cat, "ArsenalName"));
                for (String k : new String[]{"ContentTitle", "ContentHtmlUrl", "CreateContentDate", "ContentImageUrl"}) o.add(k, w.get(k));
                o.addProperty("ContentId", str(w, "ContentId"));
                o.addProperty("CollectStatus", Materials.collected(w, r) ? "1" : "0");
                a.add(o);
            }
            return a;
        });
        // OCR: no engine; the card's fields "key=value;key=value" are printed on it as UTF-8 bytes, a nibble per 8x8 grey block
        // (level 16n+8, 32 blocks a row), which survives the app's JPEG compression; a file that is no image is read as text
        for (String kind : new String[]{"idcard", "passport", "driver"})
            s.on("POST", "api/cms2/ocr/" + kind, r -> {
                String url = String.valueOf(r.s("imgFile"));
                byte[] b = s.uploads.get(url.substring(url.lastIndexOf('/') + 1));
                JsonObject o = new JsonObject();
                if (b != null) for (String kv : cardText(b).trim().split(";")) {
                    int i = kv.indexOf('=');
                    if (i > 0 && kv.substring(0, i).matches("[A-Za-z_]+")) o.addProperty(kv.substring(0, i), kv.substring(i + 1));
                }
                if (o.size() == 0) throw new Fail(Code.FILE_FORMAT_ERRO, "未识别到证件信息");
                o.addProperty("success", true);
                if (kind.equals("idcard")) o.addProperty("idCardLink", url);
                return o;
            });
    }

    static String cardText(byte[] b) throws java.io.IOException {
        java.awt.image.BufferedImage img = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(b));
        if (img == null) return new String(b, StandardCharsets.UTF_8);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        for (int i = 0; (i / 32 + 1) * 8 <= img.getHeight(); i += 2) {
            int v = nibble(img, i) * 16 + nibble(img, i + 1);
            if (v == 0) break;
            out.write(v);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    static int nibble(java.awt.image.BufferedImage img, int i) {
        int rgb = img.getRGB(i % 32 * 8 + 4, i / 32 * 8 + 4);
        return Math.min(15, ((rgb >> 16 & 255) + (rgb >> 8 & 255) + (rgb & 255)) / 3 / 16);
    }

    static JsonObject flow(BackendServer s, Req r) { return s.need("flows", "Id", r.s("Id"), Code.PARAM_VERIFICATION_FAILED); }

    static JsonObject flow(BackendServer s, JsonObject f) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"Id", "InTime", "FaceImage", "Sayc", "CustomerId", "FollowUpId"}) o.add(k, f.get(k));
        JsonObject c = s.find("customers", "CustomerId", str(f, "CustomerId"));
        if (c != null) {
            int st = num(c, "CustomerStatus");
            o.addProperty("FlowStatus", st == Status.STATUS_DEAL ? 2 : st == Status.STATUS_DEFEAT_APPROVING || Customers.isDefeat(st) ? 3 : st == Status.STATUS_ORDER ? 4 : 1);
            o.add("FlowLevel", c.get("CustomerLevel"));
            o.add("FullName", c.get("CustomerName"));
            o.add("CarTypeName", c.getAsJsonObject("FirstIntentionCarType").get("CarTypeName"));
            StringBuilder d = new StringBuilder();
            for (JsonElement e : c.getAsJsonArray("DerivedDemand")) d.append(d.length() > 0 ? "、" : "").append(str(e.getAsJsonObject(), "Name"));
            o.addProperty("CustomerDemand", d.toString());
            o.add("ReceiveType", c.getAsJsonObject("CustomerSource").get("SourceName"));
        }
        return o;
    }
}
