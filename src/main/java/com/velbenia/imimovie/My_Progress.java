/*
 * Runs a video-cutting job in FFmService and shows its progress, while a banner image fetched from
 * Firebase Storage links to a Play Store listing. onCreate reads duration, command and dest from
 * the launching intent, starts the service with them, then binds to it. Once connected, the
 * activity registers itself and observes the service's percentage, filling the circular bar until
 * it reaches 100. At 100 the service is stopped and the open button appears. The banner's package
 * id comes from the movie_pack entry of the shared movi_Nodevar preferences, and onDestroy unbinds
 * the connection made in onCreate.
 */
package com.velbenia.imimovie;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.io.File;
import java.io.IOException;

public class My_Progress extends AppCompatActivity {
    int duration;
    FFmService ffmService;
    String[] command;
    String path;
    ServiceConnection connection;
    CircleProgressBar circleProgressBar;
    /**
     * Last percentage pushed by the service, kept as the boxed Integer the observer receives.
     */
    Integer result;
    SharedPreferences movie_share;
    StorageReference strgMovie;
    ImageView banner;
    Button open;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my__progress);
        getSupportActionBar().hide();
        movie_share = getSharedPreferences("movi_Nodevar", Context.MODE_PRIVATE);
        banner = findViewById(R.id.bannerID);
        banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
             // Falls back to an empty id when no movie_pack entry is stored.
             String pack_me = movie_share.getString("movie_pack","");
                // open the Play Store app, falling back to the web page
                try{
                    // The market scheme targets the Play Store app; if nothing handles it,
                    // startActivity throws and the catch retries with the web URL.
                    startActivity(new Intent(Intent.ACTION_VIEW , Uri.parse("market://details?id="+pack_me)));

                }catch (Exception ex){
                    startActivity(new Intent(Intent.ACTION_VIEW , Uri.parse("https://play.google.com/store/apps/details?id="+pack_me)));

                }

            }
        });
        strgMovie = FirebaseStorage.getInstance().getReference().child("movie_folder/movie.png");
        try {
            // The image is downloaded into a file in the default temp directory; if that file
            // cannot be created, the banner keeps its layout image.
            final File imageFile = File.createTempFile("movieimage","png");
            // Only success is handled, so a failed download leaves the banner unchanged.
            strgMovie.getFile(imageFile).addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                    Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
                    banner.setImageBitmap(bitmap);
                }
            });
        }catch (IOException e) {
            e.printStackTrace();
        }
        circleProgressBar = findViewById(R.id.progress);
        circleProgressBar.setMax(100);
        final Intent intent = getIntent();
        open = findViewById(R.id.open);
        // Stays hidden until the observer sees exactly 100.
        open.setVisibility(View.INVISIBLE);
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setDataAndType(Uri.parse(Environment.getExternalStorageDirectory().getPath() + "/VideoCutter"), "*/*");
                startActivity(Intent.createChooser(intent, "VideoCutter"));
            }
        });

        // Missing extras fall back to duration 0 and a null command and dest.
        if (intent != null) {
            duration = intent.getIntExtra("duration", 0);
            command = intent.getStringArrayExtra("command");
            path = intent.getStringExtra("dest");
            Intent serve = new Intent(this, FFmService.class);
            // The service receives duration as a string, not as the int read above.
            serve.putExtra("duration", String.valueOf(duration));
            serve.putExtra("command", command);
            serve.putExtra("dest", path);
            // Starting the service before binding gives it a started lifetime of its own, which
            // stopService ends later at 100 percent.
            startService(serve);
            connection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    FFmService.LocalBinder binder = (FFmService.LocalBinder) service;
                    ffmService = binder.getServiceInstance();
                    ffmService.registerClient(My_Progress.this);
                    Observer<Integer> observer = new Observer<Integer>() {
                        @Override
                        public void onChanged(Integer result) {
                            My_Progress.this.result = result;
                            // Values under 100 only move the bar, exactly 100 also finishes the
                            // job, and values above 100 change nothing on screen.
                            if (My_Progress.this.result < 100) {
                                circleProgressBar.setProgress(My_Progress.this.result);
                            }
                            if (My_Progress.this.result == 100) {
                                circleProgressBar.setProgress(My_Progress.this.result);
                                stopService(serve);
                                Toast.makeText(ffmService, "Video Cutter Seccessfully" , Toast.LENGTH_SHORT).show();
                                open.setVisibility(View.VISIBLE);
                            }
                        }
                    };
                    // With the activity as lifecycle owner, updates arrive only while it is
                    // started, and the observer is dropped when it is destroyed.
                    ffmService.getPercentage().observe(My_Progress.this, observer);
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {

                }
            };
            bindService(serve, connection, BIND_AUTO_CREATE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the bindService call; once stopService has run at 100 percent, this unbind lets
        // the service end.
        unbindService(connection);
    }
}
