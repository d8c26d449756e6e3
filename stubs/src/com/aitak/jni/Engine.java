package com.aitak.jni;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.aitak.model.UserResp;
import com.aitak.model.VodHpRecmdResp;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the native client of the IPTV server (the JNI engine library, not available from a
 * registry): logs in, keeps the session key and fetches channels, catch-up addresses and
 * recommendations by asking the stand-in server (standin.StandInServer) over HTTP at
 * "http://" + ErrorCodes.currentServer. An unreachable server gives code 101.
 */
public class Engine {
    private static final int TIMEOUT = 5000;

    private final Context context;
    private final Gson gson = new Gson();

    public Engine(Context context) {
        this.context = context;
    }

    /**
     * Checks that the current server answers and still serves this app version: 0, 224 when the
     * app is too old, 101 when the server cannot be reached.
     */
    public int init(String json, String port, boolean flag) {
        return retCode(call("GET", "/api/ping?version=" + versionCode(), null));
    }

    public UserResp login(String name, String pwd) {
        JsonObject body = new JsonObject();
        body.addProperty("name", name);
        body.addProperty("pwd", pwd);
        body.addProperty("mac", getDeviceId());
        return loginResult(call("POST", "/api/login", body.toString()));
    }

    /** Logs in with the account bound to this device; 10 when there is none. */
    public UserResp loginGuest() {
        JsonObject body = new JsonObject();
        body.addProperty("mac", getDeviceId());
        return loginResult(call("POST", "/api/guest", body.toString()));
    }

    public int logout() {
        int code = retCode(call("POST", "/api/logout", keyBody().toString()));
        ErrorCodes.key = "";
        return code;
    }

    public int quit() {
        ErrorCodes.key = "";
        return 0;
    }

    public String getServerInfo(int type) {
        return ErrorCodes.currentServer;
    }

    /** The MAC of this device's first network interface (by name), else the Android id. */
    public String getDeviceId() {
        try {
            List<NetworkInterface> interfaces = new ArrayList<>(Collections.list(NetworkInterface.getNetworkInterfaces()));
            interfaces.sort(Comparator.comparing(NetworkInterface::getName));
            for (NetworkInterface networkInterface : interfaces) {
                byte[] mac = networkInterface.getHardwareAddress();
                if (mac != null && mac.length == 6 && !networkInterface.isLoopback()) {
                    StringBuilder builder = new StringBuilder();
                    for (byte b : mac) {
                        if (builder.length() > 0) {
                            builder.append(':');
                        }
                        builder.append(String.format("%02x", b));
                    }
                    return builder.toString();
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The raw channel list JSON (TvInfoResp), "" when the server cannot be reached. */
    public String getChannelList(int type) {
        String body = call("GET", "/api/channels?key=" + encode(ErrorCodes.key), null);
        return body == null ? "" : body;
    }

    /** Asks for a catch-up address; returns the raw PlayBackResp JSON. */
    public String request(JSONObject json) {
        String body = null;
        try {
            json.put("key", ErrorCodes.key);
            body = call("POST", "/api/playback", json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body == null ? "{\"code\":101}" : body;
    }

    /** Removes the binding of this device's account on the server. */
    public int userb_unbind() {
        return retCode(call("POST", "/api/unbind", keyBody().toString()));
    }

    /** The recommended programmes, null when the server cannot be reached. */
    public VodHpRecmdResp fetchRecommend() {
        String body = call("GET", "/api/recommend?key=" + encode(ErrorCodes.key), null);
        return body == null ? null : gson.fromJson(body, VodHpRecmdResp.class);
    }

    private UserResp loginResult(String body) {
        if (body == null) {
            body = "{\"ret_code\":101}";
        }
        UserResp resp = gson.fromJson(body, UserResp.class);
        if (resp.getRet_code() == 0) {
            ErrorCodes.key = gson.fromJson(body, JsonObject.class).get("key").getAsString();
            EventBus.getDefault().post(resp.getData());
        }
        return resp;
    }

    private int versionCode() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    private int retCode(String body) {
        return body == null ? 101 : gson.fromJson(body, JsonObject.class).get("ret_code").getAsInt();
    }

    private JsonObject keyBody() {
        JsonObject body = new JsonObject();
        body.addProperty("key", ErrorCodes.key);
        return body;
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** One HTTP exchange with the current server; the body text, or null when it fails. */
    private String call(String method, String path, String body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL("http://" + ErrorCodes.currentServer + path).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setRequestMethod(method);
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
