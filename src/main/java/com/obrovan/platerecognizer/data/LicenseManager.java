package com.obrovan.platerecognizer.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import app.alert.EmailAlerter;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/** Activation by code: the licence server (URL in the "license" preferences) says yes or no. */
public final class LicenseManager {
    public final SharedPreferences prefs;

    public LicenseManager(Context context) {
        this.prefs = context.getSharedPreferences("license", Context.MODE_PRIVATE);
    }

    /** True only when the server accepts the code; the request runs on its own thread. */
    public boolean activate(String code) {
        FutureTask<Boolean> call = new FutureTask<>(() -> ask(code));
        new Thread(call, "license-activate").start();
        try {
            return call.get(30, TimeUnit.SECONDS);
        } catch (Exception e) {
            Log.w("LicenseManager", "activation failed", e);
            return false;
        }
    }

    private boolean ask(String code) throws Exception {
        String url = prefs.getString("license_server_url", "https://license.northwind-apps.example/api/activate");
        JSONObject payload = new JSONObject().put("code", code);
        Request req = new Request.Builder().url(url)
                .post(RequestBody.create(payload.toString(), EmailAlerter.JSON_MEDIA_TYPE)).build();
        try (Response resp = EmailAlerter.HTTP_CLIENT.newCall(req).execute()) {
            boolean accepted = resp.isSuccessful() && new JSONObject(resp.body().string()).optBoolean("ok", false);
            if (accepted) {
                prefs.edit().putString("activation_code", code).apply();
            }
            return accepted;
        }
    }
}
