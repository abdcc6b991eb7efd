/*
 * Posts one status-bar notification that opens NotificationActivity as a new task when tapped. The
 * notification is re-posted once for each message, so it ends up showing the last message's text
 * and a count. All messages are then stored in the application object, keyed 0, 1, 2 in list
 * order, and the whole set replaces whatever was stored before.
 */
package com.garlenex.lite.widget;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.SparseArray;

import com.garlenex.lite.GarlenexApplication;
import com.garlenex.lite.R;
import com.garlenex.lite.activity.NotificationActivity;

import java.util.List;

public final class NotificationHelper {

    /**
     * This value serves as both the PendingIntent request code and the notification id, and
     * nothing changes it. Each call therefore replaces the notification shown earlier instead of
     * adding a new one.
     */
    private static int requestCode = 1;

    public static void showNotifications(Context context, List notifications) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                .setContentTitle("Garlenex Notification")
                .setContentText("You have Garlenex Notifications.")
                .setSmallIcon(R.drawable.ic_launcher);

        mBuilder.setAutoCancel(true);

        Intent notificationIntent = new Intent(context, NotificationActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_UPDATE_CURRENT reuses any pending intent already registered under this request code
        // and updates it rather than creating a second one.
        PendingIntent intent = PendingIntent.getActivity(context, requestCode, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(intent);
        SparseArray messages = new SparseArray();
        int i = 0;
        int number = 0;
        // Every pass posts under the same id, so three messages leave one notification with the
        // third message's text and number 3. An empty list posts nothing but still stores an empty
        // SparseArray. The unchecked cast means a non-String element throws ClassCastException
        // here.
        for (String notification : (List<String>) notifications) {
            mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(notification));
            mBuilder.setNumber(++number);
            nm.notify(requestCode, mBuilder.build());
            messages.put(i, notification);
            i++;
        }

        ((GarlenexApplication) context.getApplicationContext()).setNotifications(messages);
    }
}
