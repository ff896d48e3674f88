package com.talnodex.games.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.quizgame.cocquiz.R;

import java.util.Map;

import org.cocos2dx.cpp.AppActivity;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMsgService";
    private String title = "";
    private String small_message = "";
    private String big_message = "";
    private String icon_url = "";
    private String big_image_url = "";
    private String download_link = "";
    private Intent resultIntent;
    boolean is_background = false;
    boolean permanent_message = false;
    private int notification_id = LIIConstants.REMOTE_NOTIFICATION_ID;
    private int message_type = 2; // default message type
    /* =========================================================================================
     *   DATA KEYS
     * ---------------------------------------------------------------
     * msg:  one line
     * bmsg: big message
     * msg1, msg2: two lines
     * mt:   message type (3 = custom view)
     * nid:  notification id
     * pm:   permanent message
     * dl:   download link
     * iul:  icon url
     * bul:  big image url
     * ibg:  is background (no notification shown)
     * =========================================================================================
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data =  remoteMessage.getData();

        is_background   = false;
        permanent_message = false;
        title           = "";
        small_message   = "";
        big_message     = "";
        icon_url        = "";
        big_image_url   = "";
        download_link   = "";
        notification_id = LIIConstants.REMOTE_NOTIFICATION_ID;
        message_type = 2;

        if(data.containsKey("ibg")) { // is_background
            is_background = Boolean.parseBoolean(data.get("ibg").toString());
        }


        if(data.containsKey("nid")) { // notification_id
            notification_id = Integer.parseInt(data.get("nid").toString());
        }

        if(data.containsKey("mt")) { // message type
            message_type = Integer.parseInt(data.get("mt").toString());
        }

        if(data.containsKey("ttl")) { // title
            title = data.get("ttl").toString();
        }

        if(data.containsKey("msg")) { // small message
            small_message = data.get("msg").toString();
        }

        if(data.containsKey("bmsg")) { // big message
            big_message = data.get("bmsg").toString();
        }

        if(data.containsKey("msg1")) { // 2_line_notifiation, line1
            small_message = data.get("msg1").toString();
            if(data.containsKey("msg2")) {
                small_message = small_message + "\n" + data.get("msg2").toString();
            }
        }

        if(data.containsKey("pm")) { // permanent message
            permanent_message = Boolean.parseBoolean(data.get("pm").toString());
        }

        if(data.containsKey("iul")) { // icon url
            icon_url = data.get("iul").toString();
        }

        if(data.containsKey("bul")) { // big image url
            big_image_url = data.get("bul").toString();
        }


        if(data.containsKey("dl")) { // play download link
            download_link = data.get("dl").toString();
            // Check if this app is already installed //
            if(download_link.contains("market:")) {
                String pname = download_link.substring(download_link.indexOf("?id=")+4, download_link.length());
                if(!pname.equalsIgnoreCase(getApplicationContext().getPackageName())) {
                    // It is not my APP Package // Check if APP already isntalled
                    if(Utils.getPkgAppsList(getApplicationContext(), true).contains(pname)) return; // App already installed //
                }
            }
            Uri uri = Uri.parse(download_link);
            resultIntent = new Intent(Intent.ACTION_VIEW, uri);
        } else {
            resultIntent = new Intent(this, AppActivity.class);
        }

        if(!is_background) showNotificationMessage(getApplicationContext());
    }

    private void showNotificationMessage(final Context context) {
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
        if( big_image_url != null && big_image_url.length() > 0)
            ImageLoader.getInstance().loadImage(big_image_url, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                sendBigImageMessage(context, null);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                sendBigImageMessage(context, loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
        else {
            if (message_type == 3) send3LineMessage(context);
            else sendDefaultMessage(context);
        }
    }


    public void sendBigImageMessage(final Context context, Bitmap big_img) {

        int smallicon = R.drawable.ic_stat_file_cloud_circle;
        if(permanent_message) smallicon = R.drawable.ic_stat_notification_play_download;
        NotificationCompat.BigPictureStyle notiStyle = new NotificationCompat.BigPictureStyle();
        notiStyle.setBigContentTitle(title);
        notiStyle.setSummaryText(small_message);
        if(big_img != null) notiStyle.bigPicture(big_img);

        // Intent for go to push links // external apps page
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(smallicon)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentIntent(PendingIntent.getActivity(context, -1, resultIntent, 0))
                .setContentTitle(title)
                .setContentText(small_message)
                .setStyle(notiStyle);

        if(permanent_message) { builder.setOngoing(true); } else { builder.setAutoCancel(true); }
        if(permanent_message) builder.mNotification.flags |= Notification.FLAG_AUTO_CANCEL;

        if(icon_url == null || icon_url.length() <= 0)
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_push_large));

        if(icon_url != null && icon_url.length() > 0)
            ImageLoader.getInstance().loadImage(icon_url, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_push_large));
                    Notification notification = builder.build();
                    if(permanent_message) notification.flags |= Notification.FLAG_AUTO_CANCEL;
                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.notify(notification_id /* ID of notification */, notification);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    builder.setLargeIcon(loadedImage);
                    Notification notification = builder.build();
                    if(permanent_message) notification.flags |= Notification.FLAG_AUTO_CANCEL;
                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.notify(notification_id /* ID of notification */, notification);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });
        else {
            final Notification notification = builder.build();
            if(permanent_message) notification.flags |= Notification.FLAG_AUTO_CANCEL;
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(notification_id /* ID of notification */, notification);
        }
    }

    private void send3LineMessage(final Context context) {
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        PendingIntent mMainPendingIntent = PendingIntent.getActivity(context.getApplicationContext(), 0,
                resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);


        int smallicon = R.drawable.ic_stat_file_cloud_circle;
        if(permanent_message) smallicon = R.drawable.ic_stat_notification_play_download;

        final RemoteViews remoteViews = new RemoteViews(context.getApplicationContext().getPackageName(), R.layout.notification_view);
        remoteViews.setTextViewText(R.id.notify_txt1, title);
        remoteViews.setTextViewText(R.id.notify_txt2, small_message);

        remoteViews.setOnClickPendingIntent(R.id.notify_txt1,PendingIntent.getActivity(context, -1, resultIntent, 0) );
        remoteViews.setOnClickPendingIntent(R.id.notify_txt2,PendingIntent.getActivity(context, -1, resultIntent, 0) );
        remoteViews.setOnClickPendingIntent(R.id.photo,PendingIntent.getActivity(context, -1, resultIntent, 0) );

        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(smallicon)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentIntent(mMainPendingIntent)
                .setContentTitle(title)
                .setContentText(small_message)
                .setContent(remoteViews);

        if(permanent_message) {
            builder.setOngoing(true);
        } else {
            builder.setAutoCancel(true);
        }

        if(big_message != null && big_message.length() > 0) {
            NotificationCompat.BigTextStyle notiStyle = new NotificationCompat.BigTextStyle();
            notiStyle.setBigContentTitle(title);
            notiStyle.setSummaryText(small_message);
            notiStyle.bigText(big_message);
            builder.setStyle(notiStyle);
        }

        builder.mNotification.contentView = remoteViews;
        if(permanent_message) builder.mNotification.flags |= Notification.FLAG_AUTO_CANCEL;

        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if(icon_url != null && icon_url.length() > 0)
            ImageLoader.getInstance().loadImage(icon_url, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_push_large));
                    notificationManager.notify(notification_id /* ID of notification */, builder.build());
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    remoteViews.setImageViewBitmap(R.id.photo, loadedImage);
                    notificationManager.notify(notification_id /* ID of notification */, builder.build());
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });
        else {
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_push_large));
            notificationManager.notify(notification_id /* ID of notification */, builder.build());
        }
    }

    private void sendDefaultMessage(final Context context) {
        // Intent for go to push links // external apps page
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, resultIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        int smallicon = R.drawable.ic_stat_file_cloud_circle;
        if(permanent_message) smallicon = R.drawable.ic_stat_notification_play_download;
        final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(smallicon)
                .setContentTitle(title)
                .setContentText(small_message)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        if(permanent_message) { notificationBuilder.setOngoing(true); } else { notificationBuilder.setAutoCancel(true); } // for (PERMENANT_PUSH)
        if(permanent_message) notificationBuilder.mNotification.flags |= Notification.FLAG_AUTO_CANCEL;

        if(big_message != null && big_message.length() > 0) {
            NotificationCompat.BigTextStyle notiStyle = new NotificationCompat.BigTextStyle();
            notiStyle.setBigContentTitle(title);
            notiStyle.setSummaryText(small_message);
            notiStyle.bigText(big_message);
            notificationBuilder.setStyle(notiStyle);
        }

        final NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if(icon_url != null && icon_url.length() > 0)
            ImageLoader.getInstance().loadImage(icon_url, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_push_large));
                notificationManager.notify(notification_id /* ID of notification */, notificationBuilder.build());
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                notificationBuilder.setLargeIcon(loadedImage);
                notificationManager.notify(notification_id /* ID of notification */, notificationBuilder.build());
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
        else {
            notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_push_large));
            notificationManager.notify(notification_id /* ID of notification */, notificationBuilder.build());
        }
    }

}
