package app.main;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import app.resources.DrawableRes;
import app.resources.MipmapRes;
import app.resources.StringRes;

import core.GBase;

/**
 * One notification of the app: callers fill the public fields, then show() posts it under id (and
 * posts it again after a change).
 */
public class NotificationHelper {

    public final int appIconRes = MipmapRes.ic_launcher;
    public final int messageIconRes = DrawableRes.ic_white_56dp_info2;

    public int id;
    public String ticker;
    public String title;
    public String text;
    public int icon = appIconRes;
    public PendingIntent contentIntent;
    public boolean autoCancel;
    public boolean ongoing;
    /** High priority, so the notification pops up over the screen. */
    public boolean headsUpContentVisibility;
    public long[] vibratePattern;
    /** A progress bar is shown while max is above 0. */
    public int max;
    public int progress;
    public NotificationManager manager;

    public NotificationHelper(int id, String ticker) {
        this.id = id;
        this.ticker = ticker;
        this.manager = (NotificationManager) GBase.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void show() {
        Context context = GBase.getAppContext();
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            String channelId = "app";
            NotificationChannel channel = new NotificationChannel(channelId, context.getString(StringRes.app_name_persian),
                    headsUpContentVisibility ? NotificationManager.IMPORTANCE_HIGH : NotificationManager.IMPORTANCE_DEFAULT);
            manager.createNotificationChannel(channel);
            builder = new Notification.Builder(context, channelId);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(icon)
                .setTicker(ticker)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(contentIntent)
                .setAutoCancel(autoCancel)
                .setOngoing(ongoing);
        if (headsUpContentVisibility) {
            builder.setPriority(Notification.PRIORITY_HIGH);
        }
        if (vibratePattern != null) {
            builder.setVibrate(vibratePattern);
        }
        if (max > 0) {
            builder.setProgress(max, progress, false);
        }
        manager.notify(id, builder.build());
    }

    public void updateProgress(int max, int progress) {
        this.max = max;
        this.progress = progress;
        show();
    }
}
