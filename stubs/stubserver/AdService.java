// Stand-in for the ad-status, agreement and logout service (ad.network.client.ServerConfig:
// zy/v1/app/ad/status/v3, /zy/v1/app/comms/agrts and the agreement texts, zy/v1/app/logout),
// answering from stubs/data/ad.json.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashSet;
import java.util.Set;

/**
 * Each request carries a token: the MD5 (lower-case hex) of its fields joined with "_" in the
 * order the client signs them (a missing field counts as "null", as the client joins a null).
 * A wrong token answers code -2.
 */
final class AdService implements StubServer.Route {

    static final String TEXT_PATH = "/zy/v1/app/comms/agrts/text/";

    private final File dataDir;
    private final JsonObject data;
    private final Set<String> cancelled = new HashSet<>();

    AdService(File dataDir) throws IOException {
        this.dataDir = dataDir;
        this.data = StubServer.readJson(new File(dataDir, "ad.json")).getAsJsonObject();
    }

    @Override
    public StubServer.Response handle(StubServer.Request request) throws IOException {
        switch (request.path) {
            case "/zy/v1/app/ad/status/v3":
                return status(request);
            case "/zy/v1/app/comms/agrts":
                return agreements(request);
            case "/zy/v1/app/logout":
                return logout(request);
            default:
                if (request.path.startsWith(TEXT_PATH)) {
                    return agreementText(request.path.substring(TEXT_PATH.length()));
                }
                return null;
        }
    }

    /** ZYOFF {code 1, message, data {csj, tx, dpv, tk}}: the switches of channel c, else the default. */
    private StubServer.Response status(StubServer.Request request) {
        if (!signed(request, "r", "a", "c", "uuid", "v")) {
            return result(-2, "签名错误", JsonNull.INSTANCE);
        }
        JsonObject status = data.getAsJsonObject("status");
        JsonObject channels = status.getAsJsonObject("channels");
        String channel = request.param("c");
        JsonObject flags = channel != null && channels.has(channel)
                ? channels.getAsJsonObject(channel) : status.getAsJsonObject("default");
        return result(1, "ok", flags);
    }

    /**
     * ResultBean {code 1, message, data {vid, uurl, yurl}}: the newest agreement version and the URLs
     * of its user (uurl) and privacy (yurl) texts on this server. The client compares vid itself.
     */
    private StubServer.Response agreements(StubServer.Request request) {
        if (!signed(request, "r", "a", "c", "v1", "uuid", "v")) {
            return result(-2, "签名错误", JsonNull.INSTANCE);
        }
        int vid = data.getAsJsonObject("agreement").get("vid").getAsInt();
        JsonObject bean = new JsonObject();
        bean.addProperty("vid", vid);
        bean.addProperty("uurl", request.origin() + TEXT_PATH.substring(1) + "user/" + vid);
        bean.addProperty("yurl", request.origin() + TEXT_PATH.substring(1) + "privacy/" + vid);
        return result(1, "ok", bean);
    }

    /** The text of agreement {user|privacy}/{vid}, plain UTF-8 with its placeholders. */
    private StubServer.Response agreementText(String rest) throws IOException {
        JsonObject agreement = data.getAsJsonObject("agreement");
        String[] parts = rest.split("/");
        if (parts.length != 2 || !parts[1].equals(agreement.get("vid").getAsString())
                || !(parts[0].equals("user") || parts[0].equals("privacy"))) {
            return StubServer.Response.text(404, "no agreement " + rest);
        }
        File file = new File(dataDir, agreement.get(parts[0]).getAsString());
        return StubServer.Response.text(200, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    /**
     * ResultBean {code 1, message, data true} when uid, phone and dtoken name an account of the data
     * that is not cancelled yet (it is cancelled then); code 2 when it already is, -3 for an
     * unknown login.
     */
    private StubServer.Response logout(StubServer.Request request) {
        if (!signed(request, "rtype", "sid", "aid", "uuid", "dtoken", "phone")) {
            return result(-2, "签名错误", JsonNull.INSTANCE);
        }
        String uid = request.param("uid");
        for (JsonElement element : data.getAsJsonArray("accounts")) {
            JsonObject account = element.getAsJsonObject();
            if (account.get("uid").getAsString().equals(uid)
                    && account.get("uname").getAsString().equals(request.param("phone"))
                    && account.get("dtoken").getAsString().equals(request.param("dtoken"))) {
                synchronized (cancelled) {
                    if (!cancelled.add(uid)) {
                        return result(2, "账号已注销", JsonNull.INSTANCE);
                    }
                }
                return result(1, "注销成功", new JsonPrimitive(true));
            }
        }
        return result(-3, "登录已失效", JsonNull.INSTANCE);
    }

    private static StubServer.Response result(int code, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", data);
        return StubServer.Response.json(o);
    }

    private static boolean signed(StubServer.Request request, String... fields) {
        StringBuilder joined = new StringBuilder();
        for (int i = 0; i < fields.length; i++) {
            joined.append(i == 0 ? "" : "_").append(request.param(fields[i]));
        }
        return md5(joined.toString()).equals(request.param("token"));
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
