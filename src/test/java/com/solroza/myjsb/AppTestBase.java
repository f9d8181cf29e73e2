package com.solroza.myjsb;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.solroza.myjsb.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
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

    protected static MainActivity launch(int pages) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("pages", pages);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Lets the replies arrive and runs the main thread until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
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
