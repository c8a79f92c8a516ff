// Part of the stand-in for the app's backend server (test sources only): one reply.
package com.quaberia.cn.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class Reply {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    public int code = 200;
    public String contentType;
    public byte[] body;
    public final Map<String, String> headers = new LinkedHashMap<>();

    private Reply(int code, String contentType, byte[] body) { this.code = code; this.contentType = contentType; this.body = body; }

    public static Reply json(Object o) {
        return new Reply(200, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    public static Reply html(String s) { return new Reply(200, "text/html; charset=utf-8", s.getBytes(StandardCharsets.UTF_8)); }

    public static Reply text(String s) { return new Reply(200, "text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8)); }

    public static Reply bytes(String contentType, byte[] b) { return new Reply(200, contentType, b); }

    public static Reply status(int code, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("message", message);
        return new Reply(code, "application/json; charset=utf-8", GSON.toJson(m).getBytes(StandardCharsets.UTF_8));
    }

    public static Reply redirect(String location) {
        Reply r = new Reply(302, "text/html; charset=utf-8", new byte[0]);
        r.headers.put("Location", location);
        return r;
    }

    /** An action reply: {"value": ok, "message": message}. */
    public static Reply action(boolean ok, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("value", ok);
        m.put("message", message);
        return json(m);
    }

    public static Reply ok(String message) { return action(true, message); }

    public static Reply fail(String message) { return action(false, message); }
}
