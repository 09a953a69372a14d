/*
 * A bound and started service that runs an FFmpeg command taken from its start intent and
 * publishes the progress as a percentage through LiveData. Clients bind through LocalBinder to
 * reach the instance, read getPercentage and may register an activity. onStartCommand turns
 * ffmpeg's time= output into values from 0 to 99 and sets 100 when the command succeeds.
 */
package com.velbenia.imimovie;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.lifecycle.MutableLiveData;

import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;

import java.io.File;

public class FFmService extends Service {
    /**
     * Holds 0 to 99 while ffmpeg runs and 100 only after success; it has no value until the first
     * progress line arrives.
     */
    MutableLiveData<Integer> percentage = new MutableLiveData<>();
    /**
     * The activity last passed to registerClient; each call replaces the previous one.
     */
    Activity client;

    public class LocalBinder extends Binder {
        /**
         * Returns the enclosing service so clients in the same process can call it directly.
         */
        public FFmService getServiceInstance() {
            return FFmService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    public void registerClient(Activity activity) {
        client = activity;
    }

    public MutableLiveData<Integer> getPercentage() {
        return percentage;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // duration is read as a string extra; parseDouble throws on null or non-numeric text.
        double duration = Double.parseDouble(intent.getStringExtra("duration"));
        // Creates the parent folders of dest so ffmpeg can write the output file there.
        new File(intent.getStringExtra("dest")).getParentFile().mkdirs();
        try {
            FFmpeg.getInstance(this).execute(intent.getStringArrayExtra("command"), new ExecuteBinaryResponseHandler() {
                @Override
                public void onProgress(String message) {
                    double seconds = 0;
                    // Lines without time= followed by a digit carry no progress and are skipped.
                    if (!message.matches(".*time=\\d.*")) return;
                    // Folds h:m:s into seconds: time=00:01:02.50 gives 0, then 1, then 62.5.
                    for (String part : message.split("time=")[1].split(" ")[0].split(":")) seconds = seconds * 60 + Double.parseDouble(part);
                    // Scales by 100000 / duration and caps at 99 so only onSuccess reaches 100;
                    // with duration 3000, 1.5 seconds gives 50.
                    percentage.setValue((int) Math.min(99, seconds * 100000 / duration));
                }

                @Override
                public void onSuccess(String message) {
                    percentage.setValue(100);
                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            // If a command is already running, nothing starts and percentage is left as it was.
            e.printStackTrace();
        }
        // The system does not restart the service with this intent if it kills the service.
        return START_NOT_STICKY;
    }
}
