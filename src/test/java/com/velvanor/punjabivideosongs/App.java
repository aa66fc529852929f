package com.velvanor.punjabivideosongs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvanor.punjabivideosongs.Activity.SplashActivity;
import com.velvanor.punjabivideosongs.Activity.VideoListActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.net.Socket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Test helpers: the replacement server, the app's start, rows, taps, and waiting. */
final class App {
    /**
     * Set only when this JVM started the server.
     */
    private static Process server;

    /** Starts stubs/ApiServer.java on the port that res/values names, unless it answers already. */
    static void startServer() throws Exception {
        if (!answers()) {
            // Runs the single-file source with the current JDK's launcher. The port must match the
            // one the app's resources point at.
            server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/ApiServer.java", "8765")
                    .inheritIO().start();
            // The server is ended when the test JVM exits, even if stopServer() is never called.
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        }
        // Waits up to 300 × 100 ms = 30 s for the port to accept connections. It does not fail if
        // the port never does.
        for (int i = 0; i < 300 && !answers(); i++) {
            Thread.sleep(100);
        }
    }

    static void stopServer() throws Exception {
        server.destroy();
        server.waitFor();
    }

    private static boolean answers() {
        // Any accepted connection counts; the socket is closed at once.
        try (Socket socket = new Socket("127.0.0.1", 8765)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Runs the main looper until done holds: background tasks, posted callbacks, layout. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Each round advances the main looper 20 ms and sleeps 10 ms of real time. The sleep lets
        // AsyncTask threads finish. 500 rounds give about 10 s of looper time.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        if (!done.getAsBoolean()) {
            fail("timed out");
        }
    }

    /** The launcher, as the system starts it, up to the home that it opens. */
    static ActivityController<MainActivity> start() throws InterruptedException {
        // setup() runs create, start and resume. The home starts only after the feed task.
        return next(Robolectric.buildActivity(SplashActivity.class).setup().get(), MainActivity.class);
    }

    /** Waits for from to start an activity of type, and brings that up. */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) throws InterruptedException {
        // peek leaves the intent in place; get then takes it, so later checks don't see it again.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().visible();
    }

    /** From the start, a tap on home card position (no in-house banners, so no dialog) up to its video list. */
    static RecyclerView videoList(int position) throws Exception {
        RecyclerView home = start().get().findViewById(R.id.category_recyclerview);
        // Cleared after the home is up, so the card tap below shows no banner dialog.
        SplashActivity.full_list.clear();
        tap(row(home, position));
        return next((Activity) home.getContext(), VideoListActivity.class).get().findViewById(R.id.video_recyclerview);
    }

    /** Row position of list, scrolled into view. */
    static View row(RecyclerView list, int position) throws InterruptedException {
        list.scrollToPosition(position);
        // The scroll takes effect only after a layout pass, which the looper runs.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** A finger's tap on the middle of view's visible part, through its window's touch dispatch. */
    static void tap(View view) {
        Rect visible = new Rect();
        view.getGlobalVisibleRect(visible);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Sent through the root view, so RecyclerView's item touch listeners get it as they
            // would a real touch.
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, visible.exactCenterX(), visible.exactCenterY(), 0));
        }
    }
}
