/*
 * Packs a target and up to two arguments into a Runnable so that a call can be handed to an
 * executor and run later. run casts the three fields by kind and, in most cases, forwards them to
 * one static helper. Three cases hold their own logic: handing a font-loading executor to emoji
 * compat and reporting failures to the callback, loading capture records and posting the view
 * update to the UI thread, and sending a test alert mail. The fields are final, so one instance
 * always performs the same action, and each case ends after its single action.
 */
package androidx.camera.core.processing;

import W0.M3;
import W0.N3;

import app.alert.EmailAlerter;
import app.alert.SmtpConfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.camera.core.ImageProcessor;
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor;
import androidx.camera.video.internal.audio.AudioSource;
import androidx.camera.video.internal.audio.AudioStream;
import androidx.camera.video.internal.audio.BufferedAudioStream;
import androidx.emoji2.text.j_2;
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;

import notifier.AlertNotifier;

import com.obrovan.platerecognizer.MainActivity;
import com.obrovan.platerecognizer.data.LocalStore;
import com.obrovan.platerecognizer.data.Web3LicenseManager;

import mail.MailUtil;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

/** Runs one of several deferred tasks, chosen by {@link #kind}. */
public final class c implements Runnable {
    /**
     * Selects the case in run. target, arg and extra must have the types that case casts them to,
     * or run throws ClassCastException.
     */
    public final int kind;
    public final Object target;
    public final Object arg;
    public final Object extra;

    /**
     * kind is the last constructor parameter, after target, arg and extra.
     */
    public c(Object target, Object arg, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                DefaultSurfaceProcessor.m((DefaultSurfaceProcessor) target, (Runnable) arg, (Runnable) extra);
                return;
            }
            case 1: {
                InternalImageProcessor.b((InternalImageProcessor) target, (androidx.camera.core.ImageProcessor.Request) arg, (Completer) extra);
                return;
            }
            case 2: {
                SurfaceProcessorNode.a((SurfaceProcessorNode) target, (SurfaceEdge) arg, (Map.Entry) extra);
                return;
            }
            case 3: {
                DualSurfaceProcessor.a((DualSurfaceProcessor) target, (Runnable) arg, (Runnable) extra);
                return;
            }
            case 4: {
                AudioSource.b((AudioSource) target, (Executor) arg, (AudioSource.AudioSourceCallback) extra);
                return;
            }
            case 5: {
                BufferedAudioStream.e((BufferedAudioStream) target, (AudioStream.AudioStreamCallback) arg, (Executor) extra);
                return;
            }
            case 6: {
                // Case 6 uses target as the owner whose field a goes to M3.a, arg as the load
                // callback and extra as a pool executor that both the compat object and the load
                // callback use.
                ThreadPoolExecutor executor = (ThreadPoolExecutor) this.extra;
                R0.b_2 owner = (R0.b_2) target;
                N3 callback = (N3) arg;
                try {
                    // A null font is turned into an exception so that it takes the same failure
                    // path as any other error below.
                    androidx.emoji2.text.f font = M3.a(owner.a);
                    if (font != null) {
                        androidx.emoji2.text.o compat = (androidx.emoji2.text.o) font.b;
                        // The executor is written while holding compat.d, so code that reads it
                        // under the same lock sees the new value.
                        synchronized (compat.d) {
                            compat.f = executor;
                        }
                        j_2 loadCallback = new j_2(callback, executor);
                        ((androidx.emoji2.text.h_2) font.b).a(loadCallback);
                    } else {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                } catch (Throwable t) {
                    // On any failure the callback receives the throwable and the pool is shut
                    // down. On success the pool keeps running for the load callback.
                    callback.a(t);
                    executor.shutdown();
                }
                return;
            }
            case 7: {
                // Records are loaded on whichever thread runs this task. Only the view update is
                // posted to the UI thread, through m_2 with kind 3, which receives the scroll
                // view, the layout and the records.
                MainActivity activity = (MainActivity) target;
                ScrollView sv = (ScrollView) arg;
                LinearLayout ll = (LinearLayout) extra;
                List<LocalStore.CaptureRecord> records = activity.localStore.loadRecords();
                activity.runOnUiThread(new androidx.camera.core.m_2(activity, sv, ll, records, 3));
                return;
            }
            case 8: {
                // Sends a test mail over SMTP when configured, otherwise through the mail gateway.
                Context ctx = (Context) target;
                AlertNotifier notifier = (AlertNotifier) extra;
                String alertEmail = (String) arg;
                try {
                    // Every read has a default, so a missing key falls back instead of failing.
                    // Because smtp_enabled defaults to true, SMTP is tried first unless it has
                    // been turned off.
                    SharedPreferences prefs = ctx.getSharedPreferences("plate_alert_config", Context.MODE_PRIVATE);
                    boolean useSmtp = prefs.getBoolean("smtp_enabled", true);
                    if (useSmtp) {
                        String sender = prefs.getString("smtp_sender", "alerts@mail.example");
                        String server = prefs.getString("smtp_server", "smtp.exmail.qq.com");
                        int port = prefs.getInt("smtp_port", 465);
                        String authCode = prefs.getString("smtp_authcode", "YOUR_SMTP_AUTH_CODE");
                        prefs.getString("mail_recipient", "");
                        // getString can return null when the stored value is null, so each string
                        // is replaced by an empty one before the config is built.
                        SmtpConfig config = new SmtpConfig(
                                sender != null ? sender : "",
                                server != null ? server : "",
                                port,
                                authCode != null ? authCode : "",
                                alertEmail);
                        // If the SMTP settings are incomplete, control falls through to the
                        // gateway path instead of reporting a failure.
                        if (config.isConfigured()) {
                            // A null result counts as success and any other value is passed on as
                            // the error text. Either way the case returns, so the gateway is not
                            // tried after an SMTP attempt.
                            String err = MailUtil.send(config,
                                    "🚨 危险车辆预警 - 测试邮件",
                                    "这是一封测试邮件。\n如果您收到此邮件，说明邮件配置正确。\n\n—— 危险车辆预警系统");
                            if (err == null) {
                                notifier.onSuccess("smtp-sent");
                            } else {
                                notifier.onFailure(err);
                            }
                            return;
                        }
                    }
                    // This path runs when SMTP is disabled or not fully configured. The notifier
                    // is handed to the gateway sender, so the result is reported there.
                    String gatewayUrl = prefs.getString("mail_gateway_url", "https://gateway.example/api/mail/send");
                    String gatewayKey = prefs.getString("mail_gateway_key", "YOUR_MAIL_GATEWAY_KEY");
                    EmailAlerter.sendViaGateway(gatewayUrl, gatewayKey, alertEmail,
                            "🚨 危险车辆预警 - 测试邮件",
                            "这是一封测试邮件。\n如果您收到此邮件，说明邮件配置正确。\n\n—— 危险车辆预警系统", notifier);
                } catch (Exception e) {
                    // Exceptions from reading preferences or from either send path are logged and
                    // passed on as a failure whose text starts with "exception: ". Casts made
                    // before the try are not caught here.
                    Log.e("EmailAlerter", "sendSync exception", e);
                    notifier.onFailure("exception: " + e.getMessage());
                }
                return;
            }
            default: {
                // Any kind other than 0 to 8 runs license verification with extra as its String
                // argument.
                Web3LicenseManager.doVerify((Web3LicenseManager) target, (Web3LicenseManager.VerifyCallback) arg, (String) extra);
            }
        }
    }
}
