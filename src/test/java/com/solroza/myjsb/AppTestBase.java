package com.solroza.myjsb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.solroza.myjsb.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stub.StubApiServer;

/** Runs the app from MainActivity against the stub API server, started on the port of the app's setting. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StubApiServer server;

    @Before
    public void startServer() throws IOException {
        String host = RuntimeEnvironment.getApplication().getString(R.string.api_host);
        server = new StubApiServer(Uri.parse(host).getPort());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static ActivityController<MainActivity> start(int pages) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("pages", pages);
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    protected static MainActivity launch(int pages) {
        return start(pages).get();
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Asserts that the activity started the screen next, and gives its intent. */
    protected static Intent nextStarted(Activity activity, Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Lets replies arrive and runs the main thread, its clock in step, for the time given. */
    protected static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Lets replies arrive and runs the main thread, its clock in step, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in 5 s");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
