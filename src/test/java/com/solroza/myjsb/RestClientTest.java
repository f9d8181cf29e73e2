/*
 * Checks which RestClient callbacks fire, and in what order, for a status outside 2xx and for a
 * refused connection, recording each call into a list.
 */
package com.solroza.myjsb;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import com.solroza.myjsb.net.RestClient;
import com.solroza.myjsb.net.callback.IRequest;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class RestClientTest extends AppTestBase {

    /** Asks the path and gives what reached the callbacks, in order, once the call ended. */
    private static List<String> ask(String path) {
        List<String> seen = new ArrayList<>();
        // Each callback appends to seen; failure also records whether it ran on the main thread.
        RestClient.builder()
                .url(path)
                .success(res -> seen.add("success"))
                .error((code, msg) -> seen.add("error " + code))
                .failure(() -> seen.add("failure " + (Looper.myLooper() == Looper.getMainLooper())))
                .onRequest(new IRequest() {
                    @Override
                    public void onRequestStart() {
                        seen.add("start");
                    }

                    @Override
                    public void onRequestEnd() {
                        seen.add("end");
                    }
                })
                .build()
                .get();
        // Three entries mark the end of a call: start, end and one outcome.
        waitFor(() -> seen.size() == 3);
        return seen;
    }

    @Test
    public void statusOtherThan2xxReachesErrorAndRefusedConnectionReachesFailure() throws Exception {
        // An unknown path gets status 404, which reaches error after start and end.
        assertEquals("[start, end, error 404]", ask("no/such/path").toString());
        // With the server stopped the connection is refused, and failure must run on the main
        // thread, hence the true.
        server.stop();
        assertEquals("[start, end, failure true]", ask("sys/message/count").toString());
        // A new server is started so that stopServer after the test has one to stop.
        startServer();
    }
}
