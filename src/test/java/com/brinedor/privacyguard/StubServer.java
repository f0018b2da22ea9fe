package com.brinedor.privacyguard;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brinedor.locker.wallpaper.ReadNetClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sun.net.httpserver.HttpServer;

import org.apache.http.Header;
import org.robolectric.shadows.ShadowPausedLooper;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The stand-in of the app's servers for tests: the files of stubs/server served by path on
 * 127.0.0.1:80, where stubs/hosts sends the host names the code uses. Stop it with stop(0).
 */
public class StubServer {

    public static HttpServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/", exchange -> {
            Path file = Paths.get("stubs/server", exchange.getRequestURI().getPath());
            byte[] body = Files.isRegularFile(file) ? Files.readAllBytes(file) : new byte[0];
            exchange.sendResponseHeaders(body.length > 0 ? 200 : 404, body.length > 0 ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    /** The body of a GET through the app's HTTP client; empty when it fails. */
    public static byte[] fetch(String url) {
        final AtomicReference<byte[]> body = new AtomicReference<>();
        ReadNetClient.getClient().get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                body.set(bytes);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable error) {
                body.set(new byte[0]);
            }
        });
        waitFor(body);
        return body.get();
    }

    /** Runs the main looper until the reply is set, for at most about ten seconds. */
    public static void waitFor(AtomicReference<?> ref) {
        for (int i = 0; i < 200 && ref.get() == null; i++) {
            ((ShadowPausedLooper) shadowOf(Looper.getMainLooper())).poll(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(ref.get());
    }
}
