/*
 * Stores each new FCM registration token in default preferences under TOKENID and turns every data
 * message into a notification. onMessageReceived wraps the data map in a JSONObject and reads
 * title and newsDesc. It then calls Shownotification, which creates the channel on Android 8.0 and
 * later and chooses the web view or the main screen from the link and the stored user id. That
 * intent is wrapped in a one-shot, immutable PendingIntent with a back stack and posted under a
 * random id.
 */
package com.cyravan.redsix.Fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.cyravan.redsix.Activity.Main2Activity;
import com.cyravan.redsix.Activity.MainActivity;
import com.cyravan.redsix.Activity.MyWebViewActivity;
import com.cyravan.redsix.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private String mTitle;
    private String mBody;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor  editor;
    /**
     * Of these, only userid is set and read, in Shownotification.
     */
    String userid,qrdealid,cid,urlparams;


    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
         sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
         editor = sharedPreferences.edit();
        editor.putString("TOKENID",s);
        // commit writes synchronously, so the token is on disk before the log line runs.
        editor.commit();
        Log.d("token","token :"+s);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Map<String, String> data = remoteMessage.getData();
        Log.d("data",""+remoteMessage.getData());
        // optString returns an empty string for a missing key, so a message without title or
        // newsDesc still produces a notification, with empty text.
        if (data != null) {
            JSONObject jsonObject = new JSONObject(data);
            mTitle = jsonObject.optString("title");
            mBody = jsonObject.optString("newsDesc");
            Shownotification(jsonObject, mTitle, mBody);
        }
    }

    private void Shownotification(JSONObject object, String title, String body) {
        Intent intent;
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        String link = object.optString("link");
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        userid = sharedPreferences.getString("userid","");
        // This is the channel id used by the builder, not the id the notification is posted under.
        String notificationId = "Redsix";

        // Channels exist only from API 26. Repeating the call with the same id does not create a
        // second channel, so running it for every message is harmless.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel( notificationId,"Notification", importance);
            mChannel.setDescription("Red six");
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.BLUE);
            mChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            notificationManager.createNotificationChannel(mChannel);
        }


        // Open the pushed link only for a logged-in user, otherwise start the app
        if (link.length() != 0 && !userid.equals("")) {
            intent = new Intent(this, MyWebViewActivity.class);
            intent.putExtra("INTENT_WEBVIEW_LINK", link);
        } else {
            intent = new Intent(this, MainActivity.class);
        }
        // The random value is both the PendingIntent request code and the notification id. Each
        // message therefore gets its own notification and intent instead of replacing the previous
        // one, unless two draws happen to match.
        Random random = new Random();
        int uid = random.nextInt();
        // The target activity's declared parents and Main2Activity's are added so that Back from
        // the opened screen goes through the app. FLAG_ONE_SHOT lets the intent fire once, and
        // FLAG_IMMUTABLE is required from API 31.
        PendingIntent pendingIntent = TaskStackBuilder.create(this)
                .addNextIntentWithParentStack(intent)
                .addParentStack(Main2Activity.class)
                .getPendingIntent(uid,  PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);;


        Uri defaultsound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder mbuilder = new NotificationCompat.Builder(this, notificationId);

        // Tapping the notification dismisses it, and BigTextStyle shows the full body when it is
        // expanded. PRIORITY_HIGH applies only below API 26, where no channel exists.
        mbuilder.setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.pushicon)
                .setContentTitle(title)
                .setContentText(body)
                .setSound(defaultsound)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(body))
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentInfo("Info");

        notificationManager.notify(uid, mbuilder.build());
    }

}
