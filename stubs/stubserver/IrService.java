// Stand-in for the IR code service (app.util.ServerConfig.baseUrl: /zy/v1/app/ykq/getbrandlist,
// getmodellist, getkeylist, keyevent) and the feedback service (ServerConfig.getServerUrl():
// /zy/v1/app/feedback, /zy/v1/app/feedback/{id}), answering from stubs/data/ir.json and feedback.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The ykq answers are read by RemoteDataRepository as written: the body is the Base64 of the UTF-8
 * text (CodecUtil.decode), whose first character is dropped before the JSON is parsed; brand and
 * model names are Base64 themselves and stand under the key the client reads as "" (which it also
 * reads as the id, so a brand's or model's id on the wire is its encoded name). Lists answer [] for
 * a type without brands; an unknown brand, model or key answers 404.
 */
final class IrService implements StubServer.Route {

    /** The character put before the JSON; the client drops it. */
    static final String PREFIX = "1";
    static final String DEFAULT_AC_STATE = "0-3-8-2-2-0";

    private final List<JsonObject> brands = new ArrayList<>();
    private final List<JsonObject> answers = new ArrayList<>();
    private final Map<String, String[]> tickets = new LinkedHashMap<>();
    private int nextTicket = 1000;

    IrService(File dataDir) throws IOException {
        JsonObject ir = StubServer.readJson(new File(dataDir, "ir.json")).getAsJsonObject();
        for (JsonElement brand : ir.getAsJsonArray("brands")) {
            brands.add(brand.getAsJsonObject());
        }
        JsonObject feedback = StubServer.readJson(new File(dataDir, "feedback.json")).getAsJsonObject();
        for (JsonElement answer : feedback.getAsJsonArray("answers")) {
            answers.add(answer.getAsJsonObject());
        }
        for (JsonElement element : feedback.getAsJsonArray("tickets")) {
            JsonObject t = element.getAsJsonObject();
            addTicket(t.get("id").getAsString(), t.get("info").getAsString(), t.get("contact").getAsString(), t.get("model").getAsString());
        }
    }

    @Override
    public StubServer.Response handle(StubServer.Request request) {
        switch (request.path) {
            case "/zy/v1/app/ykq/getbrandlist":
                return brandList(request);
            case "/zy/v1/app/ykq/getmodellist":
                return modelList(request);
            case "/zy/v1/app/ykq/getkeylist":
                return keyList(request);
            case "/zy/v1/app/ykq/keyevent":
                return keyEvent(request);
            case "/zy/v1/app/feedback":
                return submitTicket(request);
            default:
                if (request.path.startsWith("/zy/v1/app/feedback/")) {
                    return ticketAnswer(StubServer.Request.decode(request.path.substring("/zy/v1/app/feedback/".length())));
                }
                return null;
        }
    }

    static String base64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    static StubServer.Response encoded(JsonElement json) {
        return StubServer.Response.text(200, base64(PREFIX + json));
    }

    /** [{"": base64(brand name)}, ...] of the brands of device_id, in data order. */
    private StubServer.Response brandList(StubServer.Request request) {
        int deviceId = request.intParam("device_id", -1);
        JsonArray list = new JsonArray();
        for (JsonObject brand : brands) {
            if (brand.get("device_id").getAsInt() == deviceId) {
                list.add(named(brand));
            }
        }
        return encoded(list);
    }

    /** [{"": base64(model name)}, ...] of brand_id (encoded name, name or id) within device_id. */
    private StubServer.Response modelList(StubServer.Request request) {
        int deviceId = request.intParam("device_id", -1);
        String brandId = request.param("brand_id");
        for (JsonObject brand : brands) {
            if (brand.get("device_id").getAsInt() == deviceId && matches(brand, brandId)) {
                JsonArray list = new JsonArray();
                for (JsonElement model : brand.getAsJsonArray("models")) {
                    list.add(named(model.getAsJsonObject()));
                }
                return encoded(list);
            }
        }
        return StubServer.Response.text(404, "no brand " + brandId + " for device " + deviceId);
    }

    /** {"Rtype": "n", "keys": [key ids]} of the model kfid. */
    private StubServer.Response keyList(StubServer.Request request) {
        JsonObject model = model(request.param("kfid"));
        if (model == null) {
            return StubServer.Response.text(404, "no model " + request.param("kfid"));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("Rtype", model.get("rtype").getAsString());
        JsonArray keys = new JsonArray();
        if (model.has("keys")) {
            for (String key : model.getAsJsonObject("keys").keySet()) {
                keys.add(key);
            }
        }
        answer.add("keys", keys);
        return encoded(answer);
    }

    /**
     * The IR pattern of model kfid as {"irdata": "frequency,durations..."}: for an air conditioner
     * from the state "power-mode-temp-windspeed-winddirection-suffix" sent under "" (or the default
     * state when only keyid 0 is sent), echoed as cmode, conoff, ctemp (degrees), cwind, cwinddir;
     * for other devices from the command of key keyid.
     */
    private StubServer.Response keyEvent(StubServer.Request request) {
        String kfid = request.param("kfid");
        JsonObject model = model(kfid);
        if (model == null) {
            return StubServer.Response.text(404, "no model " + kfid);
        }
        String protocol = model.get("protocol").getAsString();
        int address = Integer.decode(model.get("address").getAsString());
        JsonObject answer = new JsonObject();
        if ("ac".equals(protocol)) {
            String state = request.param("");
            if (state == null || state.isEmpty()) {
                state = DEFAULT_AC_STATE;
            }
            String[] f = state.split("-");
            int[] v = new int[5];
            try {
                if (f.length != 6) {
                    throw new NumberFormatException();
                }
                for (int i = 0; i < 5; i++) {
                    v[i] = Integer.parseInt(f[i]);
                }
            } catch (NumberFormatException e) {
                return StubServer.Response.text(400, "bad state " + state);
            }
            if (v[0] < 0 || v[0] > 1 || v[1] < 0 || v[1] > 4 || v[2] < 0 || v[2] > 14 || v[3] < 0 || v[3] > 3 || v[4] < 0 || v[4] > 4) {
                return StubServer.Response.text(400, "state out of range " + state);
            }
            int[] pattern = IrPatterns.ac(address, v[0], v[1], v[2], v[3], v[4]);
            answer.addProperty("irdata", IrPatterns.irdata(IrPatterns.frequency(protocol), pattern));
            answer.addProperty("cmode", String.valueOf(v[1]));
            answer.addProperty("conoff", String.valueOf(v[0]));
            answer.addProperty("ctemp", String.valueOf(16 + v[2]));
            answer.addProperty("cwind", String.valueOf(v[3]));
            answer.addProperty("cwinddir", String.valueOf(v[4]));
        } else {
            String keyId = request.param("keyid");
            JsonObject keys = model.getAsJsonObject("keys");
            if (keyId == null || !keys.has(keyId)) {
                return StubServer.Response.text(404, "model " + kfid + " has no key " + keyId);
            }
            int command = Integer.decode(keys.get(keyId).getAsString());
            int[] pattern = IrPatterns.key(protocol, address, command);
            answer.addProperty("irdata", IrPatterns.irdata(IrPatterns.frequency(protocol), pattern));
        }
        return encoded(answer);
    }

    private static JsonObject named(JsonObject item) {
        JsonObject o = new JsonObject();
        o.addProperty("", base64(item.get("name").getAsString()));
        return o;
    }

    private static boolean matches(JsonObject item, String id) {
        if (id == null) {
            return false;
        }
        String name = item.get("name").getAsString();
        return id.equals(base64(name)) || id.equals(name) || id.equals(item.get("id").getAsString());
    }

    private JsonObject model(String kfid) {
        for (JsonObject brand : brands) {
            for (JsonElement model : brand.getAsJsonArray("models")) {
                if (matches(model.getAsJsonObject(), kfid)) {
                    return model.getAsJsonObject();
                }
            }
        }
        return null;
    }

    // ---- feedback ----

    private synchronized String addTicket(String id, String info, String contact, String model) {
        if (id == null) {
            id = String.valueOf(nextTicket);
        }
        tickets.put(id, new String[]{info, contact, model});
        try {
            nextTicket = Math.max(nextTicket, Integer.parseInt(id) + 1);
        } catch (NumberFormatException ignored) {
            // a non-numeric id does not move the numbering
        }
        return id;
    }

    /** Help: {code 1, message, data: ticket id}; code 0 when info or contact is missing. */
    private StubServer.Response submitTicket(StubServer.Request request) {
        String info = request.param("info");
        String contact = request.param("contact");
        JsonObject help = new JsonObject();
        if (info == null || info.trim().isEmpty() || contact == null || contact.trim().isEmpty()) {
            help.addProperty("code", 0);
            help.addProperty("message", "反馈内容和联系方式不能为空");
            return StubServer.Response.json(help);
        }
        String model = request.param("model");
        String id = addTicket(null, info, contact, model == null ? "" : model);
        help.addProperty("code", 1);
        help.addProperty("message", "提交成功");
        help.addProperty("data", id);
        return StubServer.Response.json(help);
    }

    /**
     * HelpData: {code 1, message, data: {q: the ticket's text, a: the answer}} once an answer's
     * keyword is in the ticket; code 0 while unanswered, -1 for an unknown ticket.
     */
    private StubServer.Response ticketAnswer(String id) {
        String[] ticket;
        synchronized (this) {
            ticket = tickets.get(id);
        }
        JsonObject helpData = new JsonObject();
        if (ticket == null) {
            helpData.addProperty("code", -1);
            helpData.addProperty("message", "没有这个反馈");
            return StubServer.Response.json(helpData);
        }
        String answer = null;
        for (JsonObject candidate : answers) {
            for (JsonElement keyword : candidate.getAsJsonArray("keywords")) {
                if (answer == null && ticket[0].contains(keyword.getAsString())) {
                    answer = candidate.get("a").getAsString();
                }
            }
        }
        if (answer == null) {
            helpData.addProperty("code", 0);
            helpData.addProperty("message", "暂无回复");
            return StubServer.Response.json(helpData);
        }
        JsonObject data = new JsonObject();
        data.addProperty("q", ticket[0]);
        data.addProperty("a", answer);
        helpData.addProperty("code", 1);
        helpData.addProperty("message", "已回复");
        helpData.add("data", data);
        return StubServer.Response.json(helpData);
    }
}
