/*
 * Loops the raw silent audio resource. The player is created in onCreate, started on every start
 * command, and stopped and released in onDestroy.
 */
package com.miterel.driver.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.util.Log;

import com.miterel.driver.R;
import com.miterel.driver.util.Contants;

/**
 * 后台循环播放无声音乐，使应用在后台保持运行
 */
public class PlayerMusicService extends Service {
    private static final String TAG = "PlayerMusicService";
    private MediaPlayer mMediaPlayer;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // MediaPlayer.create returns an already-prepared player, so start() can follow without
        // prepare().
        mMediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.silent);
        mMediaPlayer.setLooping(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Contants.DEBUG)
            Log.d(TAG, "启动后台播放音乐");
        // A repeated start command calls start() on a player that is already playing, and playback
        // simply continues.
        mMediaPlayer.start();
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        mMediaPlayer.stop();
        mMediaPlayer.release();
        super.onDestroy();
    }
}
