/*
 * Shows a splash screen whose progress bar fills over ten seconds and then opens Events_activity.
 * Meanwhile a FireBaseRoute built on the private movi_Nodevar preferences, the same file
 * My_Progress reads, is told to listen every time the activity starts.
 */
package com.velbenia.imimovie;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;

import androidx.appcompat.app.AppCompatActivity;

import com.akexorcist.roundcornerprogressbar.IconRoundCornerProgressBar;

public class MainActivity extends AppCompatActivity {

    SharedPreferences movie_share;
    SharedPreferences.Editor editor;
    IconRoundCornerProgressBar progress_bar;
    FireBaseRoute route;
    CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        movie_share = getSharedPreferences("movi_Nodevar", Context.MODE_PRIVATE);
        editor = movie_share.edit();
        route = new FireBaseRoute(movie_share, editor);
        getSupportActionBar().hide();
        progress_bar = findViewById(R.id.progress_bar);
        // fills the splash progress bar over ten seconds, then opens the events screen
        timer = new CountDownTimer(10000, 100) {
            @Override
            public void onTick(long l) {
                // l is the milliseconds left, so l / 100 runs from 100 down to 0; with 4000 ms
                // left the bar shows 100 - 40 = 60.
                progress_bar.setProgress(100 - ((int) l / 100));
            }

            @Override
            public void onFinish() {
                startActivity(new Intent(MainActivity.this, Events_activity.class));
            }
        };
        timer.start();
    }

    @Override
    protected void onStart() {
        super.onStart();
        route.listen();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onFinish from opening Events_activity after this screen is gone.
        timer.cancel();
    }
}
