// Stand-in endpoints for accounts, sessions, versions, base data and car data.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velletec.cms.utils.Constant;

import dyk.httplibrary.Code;

import java.util.*;

import static backend.BackendServer.*;

class Account {
    static void register(BackendServer s) {
        s.on("POST", "api/AppVersion/DownVersion", r -> s.obj("version"));
        s.on("POST", "api/Account/Login", r -> {
            JsonObject u = s.find("users", "Phone", r.s("Phone", "PhoneNumber", "Mobile", "UserName", "Account"));
            if (u == null) throw new Fail(Code.USER_NOTFOUND);
            if (!Objects.equals(str(u, "Password"), r.s("Password", "PassWord", "Pwd"))) throw new Fail(Code.USER_PASSWORD_ERROR);
            return login(s, u);
        });
        s.on("POST", "api/Account/Token/Refresh", r -> {
            JsonObject l = login(s, r.user), o = new JsonObject();   // the old token stays valid until it expires: requests sent with it may be under way
            o.add("Token", l.get("Token"));
            o.add("TokenExpiredDate", l.get("TokenExpredDate"));
            return o;
        });
        s.on("GET", "api/Account/LogOut", r -> { s.sessions.values().removeIf(v -> v[0].equals(r.uid())); return ""; });
        s.on("GET", "api/Account/UserInfo/Get", r -> userContent(s, r.user));
        s.on("GET", "api/Account/Config/Get", r -> s.obj("config"));
        s.on("GET", "api/DataBase/GetAllDataBase", r -> s.obj("baseData"));
        s.on("GET", "api/DataBase/GetBaseArea", r -> s.arr("areas"));
        s.on("GET", "api/account/permission/get", r -> {
            JsonObject perms = r.user.getAsJsonObject("Permissions");
            JsonElement e = perms == null ? null : perms.get(String.valueOf(r.i("Type", 0)));
            if (r.i("Type", 0) == 3 && (e == null || !e.toString().contains("-1"))) throw new Fail(Code.SUCCESS, "请先完善您的名片信息");
            return e == null ? new JsonArray() : e;
        });
        s.on("POST", "api/Account/Password/Change", r -> {
            if (!Objects.equals(str(r.user, "Password"), r.s("OriPassword"))) throw new Fail(Code.ORIGINAL_PASSWORD_ERROR);
            r.user.addProperty("Password", r.s("Password"));
            return "";
        });
        s.on("POST", "api/Account/ResetPassword/SendCode", r -> {
            String phone = r.s("PhoneNumber", "Phone");
            s.need("users", "Phone", phone, Code.USER_NOTFOUND);
            // The code is only kept in memory for smsCode to read back; no SMS leaves this stub.
            s.smsCodes.put(phone, String.format("%06d", new Random().nextInt(1000000)));
            return "";
        });
        s.on("POST", "api/Account/Password/Reset", r -> {
            String phone = r.s("PhoneNumber", "Phone");
            JsonObject u = s.need("users", "Phone", phone, Code.USER_NOTFOUND);
            String code = s.smsCodes.get(phone);
            if (code == null || !code.equals(r.s("VerifyCode", "Code"))) throw new Fail(Code.CHECK_FAILED);
            s.smsCodes.remove(phone);
            u.addProperty("Password", r.s("Password", "PassWord"));
            s.sessions.values().removeIf(v -> v[0].equals(str(u, "UserId")));
            return "";
        });
        s.on("POST", "api/Account/RegistrationId/Update", r -> { r.user.addProperty("RegistrationId", r.s("RegistrationId", "JpushRegistrationId", "JPushId")); return ""; });
        s.on("POST", "api/Account/Avatar/Upload", r -> { String url = s.saveUpload(r); r.user.addProperty("AvatarUrl", url); return url; });
        s.on("GET", "upload/*", r -> {
            byte[] b = s.uploads.get(r.path.substring("upload/".length()));
            if (b == null) throw new Fail(Code.FILE_NOTFOUND, "文件不存在");
            return b;
        });
        s.on("GET", "api/Account/sales/get", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject u : s.colleagues(r)) if (contains(u.getAsJsonArray("FuncIds"), Constant.SALE_FUNCTION_ID)) out.add(sale(u));
            return list(out);
        });
        s.on("GET", "api/account/wxacode", r -> {
            JsonObject o = new JsonObject(), d = s.obj("dealer");
            o.addProperty("EffectiveTimeSpan", 30);
            r.user.addProperty("WxCodeTime", System.currentTimeMillis() / 1000);   // seconds: the app compares it with EffectiveTimeSpan
            o.add("BuildTime", r.user.get("WxCodeTime"));
            o.addProperty("DealerName", str(d, "DealerName"));
            o.addProperty("Position", str(r.user, "Position"));
            o.addProperty("Name", str(r.user, "FullName"));
            o.addProperty("WxaCode", "https://files.example/wxacode/" + r.uid() + "_" + System.currentTimeMillis() + ".png");
            return o;
        });
        s.on("GET", "api/Account/wxacode/forever", r -> "https://files.example/wxacode/" + r.uid() + ".png");
        s.on("GET", "api/Account/PushMessage/Get", r -> list(s.where("messages", m -> r.uid().equals(str(m, "UserId")))));
        // car data
        s.on("POST", "api/Series/SyncSeries", r -> s.arr("carSeries"));
        s.on("POST", "api/Brand/SyncCompetitiveSeries", r -> s.arr("competitive"));
        s.on("POST", "api/Brand/SyncCompetitiveSeries/Recommend", r -> {
            JsonObject series = series(s, r.s("Id"));
            List<JsonObject> out = new ArrayList<>();
            JsonArray rec = series == null ? null : series.getAsJsonArray("RecommendCompetitive");
            for (JsonElement b : s.arr("competitive")) {
                JsonObject brand = b.getAsJsonObject().deepCopy();
                JsonArray kept = new JsonArray();
                for (JsonElement cs : brand.getAsJsonArray("CarSeries"))
                    if (rec != null && rec.contains(cs.getAsJsonObject().get("SeriesId"))) kept.add(cs);
                brand.add("CarSeries", kept);
                if (kept.size() > 0) out.add(brand);
            }
            return list(out);
        });
        s.on("POST", "api/Series/CarColor", r -> {
            JsonObject t = carType(s, r.s("Id")), o = new JsonObject();
            if (t == null) t = new JsonObject();
            o.add("CarColor", t.has("CarColor") ? t.get("CarColor") : new JsonArray());
            o.add("CarIncolor", t.has("CarIncolor") ? t.get("CarIncolor") : new JsonArray());
            o.addProperty("GuidePrice", str(t, "GuidePrice"));
            return o;
        });
        s.on("GET", "api/DataBase/GetOrderConfig", r -> s.obj("orderConfig").get(String.valueOf(r.i("type", r.i("Type", 1)))));
    }

    static JsonObject login(BackendServer s, JsonObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        long exp = System.currentTimeMillis() + WEEK;
        s.sessions.put(token, new String[]{str(u, "UserId"), String.valueOf(exp)});
        JsonObject o = new JsonObject(), power = new JsonObject(), d = s.obj("dealer");
        o.addProperty("UserId", str(u, "UserId"));
        o.addProperty("Token", token);
        o.add("FuncIds", u.get("FuncIds"));
        o.addProperty("TokenExpredDate", exp);
        power.addProperty("AreaCode", str(u, "AreaCode"));
        power.addProperty("DealerCode", str(d, "DealerCode"));
        power.addProperty("DealerName", str(d, "DealerName"));
        o.add("UserPower", power);
        return o;
    }

    static JsonObject userContent(BackendServer s, JsonObject u) {
        JsonObject o = new JsonObject(), d = s.obj("dealer");
        o.addProperty("UserId", str(u, "UserId"));
        o.addProperty("PhoneNumber", str(u, "Phone"));
        o.addProperty("FullName", str(u, "FullName"));
        o.addProperty("Position", str(u, "Position"));
        o.addProperty("AvatarUrl", str(u, "AvatarUrl"));
        o.addProperty("DefaultNetPhoneNumber", str(u, "DefaultNetPhoneNumber"));
        for (String k : new String[]{"City", "CarBrands", "DealerName", "DealerCode", "Region", "SubRegion"}) o.addProperty(k, str(d, k));
        o.addProperty("Dealer", str(d, "DealerName"));
        o.add("CoordinateList", d.has("CoordinateList") ? d.get("CoordinateList") : new JsonArray());
        return o;
    }

    static JsonObject sale(JsonObject u) {
        JsonObject o = new JsonObject();
        o.addProperty("Id", str(u, "UserId"));
        o.addProperty("Name", str(u, "FullName"));
        return o;
    }

    static JsonObject series(BackendServer s, String id) {
        for (JsonElement e : s.arr("carSeries")) if (Objects.equals(str(e.getAsJsonObject(), "SeriesId"), id)) return e.getAsJsonObject();
        return null;
    }

    /** A car type of the dealer's series, with SeriesId/SeriesName added. */
    static JsonObject carType(BackendServer s, String typeId) {
        for (JsonElement e : s.arr("carSeries"))
            for (JsonElement t : e.getAsJsonObject().getAsJsonArray("CarType"))
                if (Objects.equals(str(t.getAsJsonObject(), "TypeId"), typeId)) {
                    JsonObject o = t.getAsJsonObject().deepCopy();
                    o.add("SeriesId", e.getAsJsonObject().get("SeriesId"));
                    o.add("SeriesName", e.getAsJsonObject().get("SeriesName"));
                    return o;
                }
        return null;
    }
}
