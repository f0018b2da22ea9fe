package com.brinedor.privacyguard.antitheft;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;

/**
 * The anti-theft alarm: the system alarm tone, played in a loop on the alarm stream.
 */
public class MediaPlayerUtils {

    // Held here so that the playing player is not collected.
    private static MediaPlayer player;

    public static void startPlayer(Context context) {
        try {
            player = new MediaPlayer();
            player.setAudioStreamType(AudioManager.STREAM_ALARM);
            player.setDataSource(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
            player.setLooping(true);
            player.prepare();
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
