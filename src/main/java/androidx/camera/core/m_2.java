package androidx.camera.core;

import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obrovan.platerecognizer.MainActivity;
import com.obrovan.platerecognizer.data.LocalStore;

import dispatch.EmailDispatch;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import mail.MailUtil;

import app.alert.SmtpConfig;

/** Runs one deferred task chosen by {@link #e}: 3 fills the history list, 4 sends an alert mail. */
public final class m_2 implements Runnable {
    public final Object a;
    public final Object b;
    public final Object c;
    public final Object d;
    public final int kind;

    public m_2(Object a, Object b, Object c, Object d, int kind) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3: {
                // On the UI thread: one row per record, newest first, or a "no records" line.
                MainActivity activity = (MainActivity) a;
                LinearLayout list = (LinearLayout) c;
                List<LocalStore.CaptureRecord> records = (List<LocalStore.CaptureRecord>) d;
                list.removeAllViews();
                if (records.isEmpty()) {
                    TextView empty = new TextView(activity);
                    empty.setText("暂无捕获记录");
                    empty.setTextColor(MainActivity.textSecondaryColor);
                    empty.setPadding(0, activity.dp(24), 0, 0);
                    list.addView(empty);
                }
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                for (LocalStore.CaptureRecord record : records) {
                    LinearLayout row = new LinearLayout(activity);
                    row.setPadding(0, activity.dp(8), 0, activity.dp(8));
                    if (record.imagePath != null) {
                        ImageView photo = new ImageView(activity);
                        // a thumbnail: a full camera photo per row would run out of memory
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = 8;
                        photo.setImageBitmap(BitmapFactory.decodeFile(record.imagePath, options));
                        row.addView(photo, activity.dp(96), activity.dp(72));
                    }
                    TextView text = new TextView(activity);
                    text.setText(format.format(new Date(record.time)) + "\n🚨 " + record.matchedPlate
                            + String.format(Locale.ROOT, "  (%.0f%%)", record.confidence * 100) + "\n" + record.fullText);
                    text.setTextColor(MainActivity.textPrimaryColor);
                    text.setPadding(activity.dp(8), 0, 0, 0);
                    row.addView(text);
                    list.addView(row);
                }
                ((ScrollView) b).scrollTo(0, 0);
                return;
            }
            case 4:
                // On the alert mail's SMTP thread.
                ((EmailDispatch) d).onResult(MailUtil.send((SmtpConfig) a, (String) b, (String) c));
                return;
        }
    }
}
