/*
 * Robolectric tests that drive the app against the stubbed Firebase and a host ffmpeg. They cover
 * the splash screen storing the movie node and moving on to Events_activity, a real cut through
 * FFmService shown on My_Progress, and the banner. The nested Start class plays the host's part:
 * it wires the service for binding, runs ffmpeg in step with the test and keeps the last service
 * and screen in static fields that the tests read after each call. Its own start test takes its
 * inputs from system properties and prints the results instead of asserting them.
 */
package com.velbenia.imimovie;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.*;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import com.akexorcist.roundcornerprogressbar.IconRoundCornerProgressBar;
import java.io.File;
import java.nio.file.*;
import java.time.Duration;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    Application app = RuntimeEnvironment.getApplication();
    /**
     * The preferences file the splash screen writes the movie node into.
     */
    SharedPreferences prefs = app.getSharedPreferences("movi_Nodevar", 0);

    @Test
    public void splashStoresTheNodeAndOpensEvents() {
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        // TreeMap sorts the keys so the string does not depend on HashMap order; the stub database
        // delivers the node synchronously during setup.
        assertEquals("{movie_fab=fab, movie_i=promo, movie_pack=com.example.promo, movie_visible=true}", new TreeMap<>(prefs.getAll()).toString());
        // Runs the main-looper tasks due within five simulated seconds; the bar must then read 50,
        // give or take 2.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(50, ((IconRoundCornerProgressBar) splash.findViewById(R.id.progress_bar)).getProgress(), 2);
        // events idles ten more seconds and expects the splash to have started Events_activity.
        assertEquals(Events_activity.class.getName(), Start.events(splash).getComponent().getClassName());
        // A splash destroyed right after setup starts nothing, so events returns null.
        assertNull(Start.events(Robolectric.buildActivity(MainActivity.class).setup().destroy().get()));
    }

    @Test
    public void cutRisesToHundredAndOffersTheFolder() throws Exception {
        // The output sits in a subfolder that the service has to create.
        File dest = new File(app.getCacheDir(), "VideoCutter/out.mp4");
        // Cuts 3 of the 6 seconds of a generated test pattern; the duration is given as 3000.
        List<Integer> shown = Start.cut(3000, "-f lavfi -i testsrc=d=6:s=160x120:r=10 -ss 1 -t 3 " + dest, dest.getPath());
        My_Progress screen = Start.screen;
        // The last value must be the 100 set by onSuccess; it is removed so that all the others
        // can be checked below 100.
        assertEquals(100, (int) shown.remove(shown.size() - 1));
        // Also checks that output was written, that My_Progress registered itself as the client
        // and that the open button is shown.
        assertTrue(Collections.max(shown) < 100 && dest.length() > 0 && Start.service.get().client == screen && screen.findViewById(R.id.open).isShown());
        // The screen stops the service once the cut is done.
        assertEquals(FFmService.class.getName(), shadowOf(screen).getNextStoppedService().getComponent().getClassName());
        screen.findViewById(R.id.open).performClick();
        // Open starts an intent that wraps, under EXTRA_INTENT, an ACTION_GET_CONTENT intent.
        Intent offered = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, offered.getAction());
    }

    @Test
    public void bannerShowsTheStoredImageAndOpensTheStorePage() {
        // commit writes synchronously, so the screen built next reads "a.b".
        prefs.edit().putString("movie_pack", "a.b").commit();
        ImageView banner = Start.progress(new Intent()).findViewById(R.id.bannerID);
        // The banner must show the stored image, which is 48 pixels wide.
        assertEquals(48, ((BitmapDrawable) banner.getDrawable()).getBitmap().getWidth());
        banner.performClick();
        // Clicking the banner opens the store page for the stored package.
        assertEquals("market://details?id=a.b", shadowOf(Start.screen).getNextStartedActivity().getDataString());
        // After recreation and idling, exactly one binding to the service must remain.
        Start.screen.recreate();
        shadowOf(getMainLooper()).idle();
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
    }

    /** The start (README); it does the host's part. */
    @RunWith(RobolectricTestRunner.class)
    public static class Start {
        /**
         * Set by progress; the tests read its instance after each call.
         */
        static ServiceController<FFmService> service;
        static My_Progress screen;

        /**
         * Idles ten simulated seconds, takes the activity the splash started, builds it with that
         * intent and returns the intent, or null if nothing was started.
         */
        static Intent events(MainActivity splash) {
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
            Intent next = shadowOf(splash).getNextStartedActivity();
            Robolectric.buildActivity(Events_activity.class, next).setup();
            return next;
        }

        static My_Progress progress(Intent extras) {
            Application app = RuntimeEnvironment.getApplication();
            service = Robolectric.buildService(FFmService.class).create();
            // Makes bindService for FFmService return this instance's binder, so the screen binds
            // to the same service that the test drives.
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FFmService.class), service.get().onBind(null));
            // setClass changes the intent that was passed in and reuses it to start My_Progress.
            return screen = Robolectric.buildActivity(My_Progress.class, extras.setClass(app, My_Progress.class)).setup().get();
        }

        static List<Integer> cut(int duration, String command, String dest) throws Exception {
            progress(new Intent().putExtra("duration", duration).putExtra("command", command.split(" ")).putExtra("dest", dest));
            // Links ffmpeg in the app's files folder to the host binary; createSymbolicLink throws
            // if the link already exists.
            Files.createSymbolicLink(new File(screen.getFilesDir(), "ffmpeg").toPath(), Paths.get("/usr/bin/ffmpeg"));
            PausedExecutorService ffmpeg = new PausedExecutorService();
            // AsyncTasks queue on this executor and run only at runAll, after the observer below
            // is in place.
            ShadowPausedAsyncTask.overrideExecutor(ffmpeg);
            List<Integer> shown = new ArrayList<>();
            // observeForever records every value that is set, in order.
            service.get().getPercentage().observeForever(shown::add);
            // Starts the service with the intent the screen sent, as the system would.
            service.withIntent(shadowOf(screen).getNextStartedService()).startCommand(0, 1);
            ffmpeg.runAll();
            // Runs the main-thread tasks that were posted while ffmpeg ran.
            shadowOf(getMainLooper()).idle();
            return shown;
        }

        @Test
        public void start() throws Exception {
            MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Inputs come from the dest, duration and command system properties; the results are
            // printed, not asserted.
            String opened = events(splash).getComponent().getShortClassName(), dest = System.getProperty("dest");
            System.out.println("splash: " + ((IconRoundCornerProgressBar) splash.findViewById(R.id.progress_bar)).getProgress() + "%, opened " + opened);
            // Integer.getInteger gives null when the duration property is absent, and unboxing
            // that null throws NullPointerException.
            List<Integer> shown = cut(Integer.getInteger("duration"), System.getProperty("command"), dest);
            System.out.println("cut: " + shown + " %, open button shows: " + screen.findViewById(R.id.open).isShown()
                    + ", " + dest + ": " + new File(dest).length() + " bytes");
        }
    }
}
