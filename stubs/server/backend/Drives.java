// Stand-in endpoints for test drives (cars, bookings, records, start/complete, experience) and file uploads.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import dyk.httplibrary.Code;

import java.util.*;

import static backend.BackendServer.*;

class Drives {
    // record status: 0 booked, 1 waiting, 2 driving, 3 completed, 4 cancelled; car status: 1 free, 2 in use, 3 in repair
    static void register(BackendServer s) {
        s.on("POST", "api/cms2/td/car/app/list", r -> list(s.where("testCars", c -> true)));
        s.on("POST", "api/cms2/td/car/app/planList", r -> list(s.where("testCars", c -> true)));
        s.on("POST", "api/cms2/view/user/list", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject u : s.colleagues(r)) { JsonObject o = new JsonObject(); o.add("userId", u.get("UserId")); o.add("fullName", u.get("FullName")); a.add(o); }
            return a;
        });
        s.on("POST", "api/cms2/customer/listByStay", r -> {
            long day = dayStart(System.currentTimeMillis());
            JsonArray a = new JsonArray();
            for (JsonObject c : s.where("customers", c -> r.uid().equals(str(c, "SaleId")) && !Customers.isDefeat(num(c, "CustomerStatus")))) {
                boolean today = false;
                for (JsonElement e : c.getAsJsonArray("Reminds")) today |= lng(e.getAsJsonObject(), "RemindTime") >= day;
                if (!today || !s.where("drives", d -> Objects.equals(str(d, "leadsId"), str(c, "CustomerId")) && lng(d, "createdAt") >= day && num(d, "status") != 4).isEmpty()) continue;
                JsonObject o = new JsonObject();
                o.addProperty("createdTime", date(lng(c, "CreatedTime")));
                o.addProperty("firstIntentionCarTypeName", str(c.getAsJsonObject("FirstIntentionCarType"), "CarTypeName"));
                o.add("fullName", c.get("CustomerName"));
                o.add("leadsId", c.get("CustomerId"));
                o.add("ownerUserId", r.user.get("UserId"));
                o.add("ownerUserName", r.user.get("FullName"));
                o.add("ownerUserPhoneNumber", r.user.get("Phone"));
                o.add("phoneNumber", c.get("Phone"));
                o.addProperty("sourceId", str(c.getAsJsonObject("CustomerSource"), "SourceId"));
                a.add(o);
            }
            return a;
        });
        s.on("POST", "api/cms2/td/record/repeat", r -> {
            if (!s.where("drives", d -> Objects.equals(str(d, "leadsId"), r.s("leadsId")) && num(d, "status") <= 2).isEmpty()) throw new Fail(Code.PARAM_VERIFICATION_FAILED, "该客户已有未完成的试驾单");
            return "";
        });
        s.on("POST", "api/cms2/td/record/save", r -> save(s, r, 1));
        s.on("POST", "api/cms2/td/record/savePlan", r -> save(s, r, 0));
        s.on("POST", "api/cms2/td/record/app/list", r -> {
            long from = parse(r.s("queryStartDate")), to = parse(r.s("queryEndDate"));
            List<JsonObject> l = s.where("drives", d -> Objects.equals(str(d, "ownerUserId"), r.s("ownerUserId") == null || r.s("ownerUserId").isEmpty() ? r.uid() : r.s("ownerUserId"))
                    && (r.i("status", 0) == 0 ? num(d, "status") > 0 : r.i("status", 0) == num(d, "status")) && (r.i("tdType", 0) == 0 || r.i("tdType", 0) == num(d, "tdType"))
                    && (from == 0 || lng(d, "createdAt") >= from) && (to == 0 || lng(d, "createdAt") < to + 24 * 3600 * 1000L));
            l.sort(Comparator.comparingLong(d -> -lng(d, "createdAt")));
            return list(slice(l, r.i("pageIndex", 1), r.i("pageSize", 10), 1));
        });
        s.on("GET", "api/cms2/td/record/app/info/*", r -> {   // the driver's card and the fellow passengers, as the detail shows them
            JsonObject d = drive(s, last(r)).deepCopy();
            JsonArray people = d.has("accompanyList") && d.get("accompanyList").isJsonArray() ? d.getAsJsonArray("accompanyList") : new JsonArray();
            if (people.size() > 0) { d.add("card", people.get(0).getAsJsonObject().get("card")); d.add("cardType", people.get(0).getAsJsonObject().get("cardType")); people.remove(0); }
            d.addProperty("flag", people.size() > 0);
            return d;
        });
        s.on("GET", "api/cms2/td/record/app/planInfo/*", r -> drive(s, last(r)));
        s.on("POST", "api/cms2/td/record/start", r -> {
            JsonObject d = drive(s, r.s("id"));
            d.addProperty("status", 2);
            d.addProperty("actStartTime", r.s("actStartTime"));
            d.addProperty("actDate", date(System.currentTimeMillis(), "yyyy-MM-dd"));
            d.add("startUserId", r.user.get("UserId"));
            d.add("startUserName", r.user.get("FullName"));
            car(s, d, 2);
            return "";
        });
        s.on("POST", "api/cms2/td/record/cancel", r -> { JsonObject d = drive(s, r.s("id")); d.addProperty("status", 4); car(s, d, 1); return ""; });
        Handler complete = r -> {
            JsonObject d = drive(s, r.s("id", "recordId"));
            for (Map.Entry<String, JsonElement> e : r.p.entrySet()) if (!e.getKey().equals("id")) d.add(e.getKey(), e.getValue());
            d.addProperty("status", 3);
            d.addProperty("actEndTime", date(System.currentTimeMillis(), "HH:mm:ss"));
            car(s, d, 1);
            JsonObject c = s.find("customers", "CustomerId", str(d, "leadsId"));
            if (c != null) {
                r.p.addProperty("IsTry", 1);
                r.p.addProperty("Remark", "试乘试驾");
                Customers.addRemind(s, c, r, 1, num(c, "CustomerStatus"));
                Customers.touch(c);
            }
            return "";
        };
        s.on("POST", "api/cms2/td/record/complete", complete);
        s.on("POST", "api/cms2/td/record/forceComplete", complete);
        s.on("POST", "api/cms2/td/record/verify", r -> {   // 1: no mileage driven; 2: the track's ends lie twice the mileage apart
            JsonObject o = new JsonObject();
            double km = r.s("mileage") == null || !r.s("mileage").matches("[0-9.]+") ? 0 : Double.parseDouble(r.s("mileage"));
            int type = km <= 0 ? 1 : r.i("distance", 0) > km * 1000 * 2 ? 2 : 0;
            o.addProperty("promptType", type);
            o.addProperty("promptMessage", type == 1 ? "试驾里程为0，是否结束试驾" : type == 2 ? "实际轨迹与试驾里程不符，是否结束试驾" : "");
            return o;
        });
        s.on("POST", "api/cms2/td/record/evaluate", r -> { drive(s, r.s("id", "recordId")).add("experDescribe", r.p.get("experDescribe")); return ""; });
        s.on("GET", "api/cms3/td/exper/list", r -> s.arr("driveExperiences"));
        s.on("POST", "api/cms2/td/record/contract/upload", r -> { drive(s, r.s("id", "recordId")).add("contractList", r.p.get("contractList")); return ""; });
        // uploads and OCR
        Handler uploadOne = r -> { JsonObject o = new JsonObject(); o.addProperty("path", s.saveUpload(r)); return o; };
        s.on("POST", "api/cms2/minio/upload", uploadOne);
        s.on("POST", "api/cms2/minio/file/upload", uploadOne);
        s.on("POST", "api/cms2/minio/file/uploadMulti", r -> {
            JsonArray a = new JsonArray();
            for (Map.Entry<String, byte[]> f : r.files.entrySet()) {
                Req single = new Req();
                single.files.put(f.getKey(), f.getValue());
                a.add(s.saveUpload(single));
            }
            return a;
        });
    }

    static String last(Req r) { return r.path.substring(r.path.lastIndexOf('/') + 1); }

    static JsonObject drive(BackendServer s, String id) { return s.need("drives", "recordId", id, 40201); }

    static void car(BackendServer s, JsonObject d, int status) {
        JsonObject c = s.find("testCars", "carId", str(d, "carId"));
        if (c != null) { c.addProperty("status", status); c.add("accompanyUserName", status == 2 ? d.get("accompanyUserName") : null); }
    }

    static Object save(BackendServer s, Req r, int status) {
        JsonObject d = r.body.getAsJsonObject().deepCopy();
        String id = str(d, "id");
        JsonObject old = id == null || id.isEmpty() ? null : s.find("drives", "recordId", id);
        if (old != null) { for (Map.Entry<String, JsonElement> e : d.entrySet()) old.add(e.getKey(), e.getValue()); d = old; }
        else { d.addProperty("recordId", s.newId()); d.addProperty("id", str(d, "recordId")); d.addProperty("createdAt", System.currentTimeMillis()); s.arr("drives").add(d); }
        d.addProperty("status", status);
        if (str(d, "ownerUserId") == null) d.add("ownerUserId", r.user.get("UserId"));
        d.add("createUserId", r.user.get("UserId"));
        d.add("createUserName", r.user.get("FullName"));
        JsonObject car = s.find("testCars", "carId", str(d, "carId"));
        if (car != null) { d.add("numberPlate", car.get("numberPlate")); d.add("modelName", car.get("modelName")); }
        return str(d, "recordId");
    }
}
