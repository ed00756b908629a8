package comm.smok.phteffect.AppUtils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import androidx.core.app.NotificationCompat;

import comm.smok.phteffect.AppScreens.Smoke_Activity_MySplashScreen;
import comm.smok.phteffect.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Receives the repeating broadcast the splash screen schedules. When the app was not opened today
 * it posts a reminder notification that opens the splash screen.
 */
public class Smoke_AppOpensUtils extends BroadcastReceiver {

    /**
     * Changing this id creates a separate channel; user settings on the old channel do not carry
     * over.
     */
    private static final String CHANNEL_ID = "app_open_reminder";
    /**
     * With one fixed id, each new reminder replaces the one already shown.
     */
    private static final int NOTIFICATION_ID = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The splash stores the day of each launch as dd-MM-yyyy; no reminder on that same day.
        String lastOpen = context.getSharedPreferences("isthisappopen", Context.MODE_PRIVATE).getString("appopen_str", "");
        // This pattern must stay identical to the one the splash stores, or the two strings never
        // match and a reminder is posted on every broadcast.
        String today = new SimpleDateFormat("dd-MM-yyyy").format(Calendar.getInstance().getTime());
        if (today.equals(lastOpen)) {
            return;
        }

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist from Android 8.0; creating an existing one again changes nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Reminders", NotificationManager.IMPORTANCE_DEFAULT));
        }

        // Started from outside an activity, so the splash needs a new task.
        Intent open = new Intent(context, Smoke_Activity_MySplashScreen.class);
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_IMMUTABLE is required from Android 12 on; FLAG_UPDATE_CURRENT refreshes an existing
        // pending intent with request code 0 instead of keeping its old one.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_sticker)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText("Come back and add new effects to your photos.")
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
