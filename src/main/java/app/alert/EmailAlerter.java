/*
 * Builds a plate-match alert mail and sends it on a new thread, reporting the outcome through an
 * AlertNotifier. sendAlert reads the settings, resolves the recipient and composes a timestamped
 * body. It then takes the SMTP path when that is enabled and SmtpConfig.isConfigured passes, and
 * otherwise the HTTP gateway path. sendViaGateway posts a JSON payload through the shared
 * OkHttpClient and turns the response into onSuccess or onError.
 */
package app.alert;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.camera.core.m_2;

import dispatch.EmailDispatch;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import notifier.AlertNotifier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 告警邮件发送：SMTP 启用且配置有效时直连 SMTP，否则走 HTTP 网关。URL/Key 可在设置中覆盖。
 */
public abstract class EmailAlerter {

    private static final String TAG = "EmailAlerter";

    // 共享的 OkHttpClient
    public static final OkHttpClient HTTP_CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build();
    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    /**
     * 异步发送一封告警邮件。
     */
    public static void sendAlert(Context ctx,
                                 String plateNumber,
                                 ArrayList<Contact> contacts,
                                 AlertNotifier notifier) {
        // Built from ctx so the settings can be read through its prefs field. It is also handed to
        // EmailDispatch on the SMTP path, while results go to the notifier passed in.
        AlertNotifier appCtx = new AlertNotifier(ctx);
        // 读取设置
        SharedPreferences prefs = (SharedPreferences) appCtx.prefs;
        // Defaults to true, so a device with no stored setting still sends. When the setting is
        // false, the caller hears "email disabled" and no thread is started.
        if (!prefs.getBoolean("email_enabled", true)) {
            notifier.onError("email disabled");
            return;
        }

        String recipient = prefs.getString("mail_recipient", "");
        // 兜底：使用联系人邮箱
        if (recipient == null || recipient.isEmpty()) {
            // Picks the first contact in list order with a non-empty email. For example, with
            // contact A having "" and contact B having an address, B's address is used.
            for (Contact c : contacts) {
                if (c.email != null && !c.email.isEmpty()) {
                    recipient = c.email;
                    break;
                }
            }
        }
        // With no stored recipient and no contact email, the method fails here, before any
        // settings for either path are read.
        if (recipient == null || recipient.isEmpty()) {
            notifier.onError("no recipient");
            return;
        }

        String subject = "【危险车辆预警】告警：车牌命中告警";
        // 构造告警邮件正文
        String ts = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        StringBuilder body = new StringBuilder();
        body.append("告警类型：车牌命中告警")
                .append("\n触发时间：").append(ts)
                .append("\n详情：").append(plateNumber)
                .append("\n\n—— 危险车辆预警系统");

        // Defaults to true, so SMTP is tried first unless it is switched off.
        if (prefs.getBoolean("smtp_enabled", true)) {
            // 路径一：直连 SMTP（使用 SMTP 配置）
            String sSender = prefs.getString("smtp_sender", "sender@mail.example");
            String sServer = prefs.getString("smtp_server", "smtp.exmail.qq.com");
            int sPort = prefs.getInt("smtp_port", 465);
            // Every missing key falls back to a non-empty value and port 465. With nothing stored,
            // isConfigured therefore passes, because the recipient was already checked above.
            String sAuth = prefs.getString("smtp_authcode", "YOUR_SMTP_AUTH_CODE");
            String sRecipient = prefs.getString("mail_recipient", "");

            // Takes the resolved recipient, including the contact fallback, rather than the raw
            // setting, so this field is non-empty by this point.
            SmtpConfig smtpConfig = new SmtpConfig(sSender, sServer, sPort, sAuth, recipient);

            if (smtpConfig.isConfigured()) {
                Log.i(TAG, "使用 SMTP 通道发送 → " + recipient);

                String finalSubject = subject;
                String finalBody = body.toString();

                EmailDispatch callback = new EmailDispatch(recipient, notifier, appCtx,
                        finalSubject, body);

                // The config, subject, body and callback are handed to a new thread, and the
                // return skips the gateway path. The outcome arrives later through the callback,
                // not to the caller.
                new Thread(new m_2(smtpConfig, finalSubject, finalBody, callback, 4)).start();
                return;
            }

            // Reached only when SMTP is enabled but a stored sender, server or auth code is empty
            // or the port is not positive.
            Log.w(TAG, "SMTP 配置无效，降级到 HTTP 网关");
        }

        // 路径二：HTTP 网关
        String gatewayUrl = prefs.getString("mail_gateway_url",
                "https://mail-gateway.example/api/mail/send");
        // Sent as the X-API-Key header by sendViaGateway.
        String gatewayKey = prefs.getString("mail_gateway_key",
                "YOUR_MAIL_GATEWAY_KEY");

        // Started on its own thread and not awaited, so sendAlert returns before any result is
        // known.
        new Thread(new androidx.camera.core.processing.concurrent.c(gatewayUrl, gatewayKey,
                recipient, subject, body.toString(), notifier, 1)).start();
    }

    /**
     * 同步 POST 到 HTTP 网关，结果通过 notifier 回调。
     */
    public static void sendViaGateway(String url, String apiKey,
                                      String to, String subject, String body,
                                      AlertNotifier notifier) {
        // Reusing one client shares its connection pool across alerts and applies the 10 s
        // connect, 15 s write and 20 s read timeouts.
        OkHttpClient client = HTTP_CLIENT;
        try {
            JSONObject payload = new JSONObject();
            payload.put("to", to);
            payload.put("subject", subject);
            payload.put("body", body);

            RequestBody reqBody = RequestBody.create(payload.toString(), JSON_MEDIA_TYPE);
            // The request is run with execute(), which blocks until a response or a timeout, so
            // this method must not be called on the main thread.
            Request req = new Request.Builder()
                    .url(url)
                    .header("X-API-Key", apiKey)
                    .header("Content-Type", "application/json")
                    .post(reqBody)
                    .build();

            // try-with-resources closes the response. The body can be read only once, so it is
            // stored in respStr.
            try (Response resp = client.newCall(req).execute()) {
                String respStr = resp.body() != null ? resp.body().string() : "";
                // Success needs both a 2xx status and "ok": true in the JSON. A 200 with
                // {"ok":false,"error":"quota"} reports "quota", and a 200 with a non-JSON body
                // throws JSONException and reports "json error: ...".
                if (resp.isSuccessful()) {
                    JSONObject ob0 = new JSONObject(respStr);
                    if (ob0.optBoolean("ok", false)) {
                        notifier.onSuccess(ob0.optString("message", "sent"));
                    } else {
                        notifier.onError(ob0.optString("error", "unknown"));
                    }
                } else {
                    // For example, a 401 reply reports "HTTP 401: " followed by the raw response
                    // text.
                    notifier.onError("HTTP " + resp.code() + ": " + respStr);
                }
            }
        } catch (IOException e) {
            // Covers connection failures and the client's timeouts.
            Log.e(TAG, "network error", e);
            notifier.onError("network error: " + e.getMessage());
        } catch (JSONException e) {
            Log.e(TAG, "json error", e);
            notifier.onError("json error: " + e.getMessage());
        }
    }
}
