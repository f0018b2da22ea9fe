package com.brinedor.privacyguard;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brinedor.locker.wallpaper.ReadNetClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.apache.http.Header;
import org.robolectric.shadows.ShadowPausedLooper;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicReference;

import javax.net.ssl.SSLContext;

/**
 * The stand-in of the app's servers for tests: the files of stubs/server served by path over HTTP
 * on 127.0.0.1:80 and over HTTPS on 127.0.0.1:443, where stubs/hosts sends the host names the code
 * uses. The HTTPS key is the build's self-signed one (javax.net.ssl.keyStore, pom.xml), which the
 * tests' truststore trusts. Stop both with stop(server).
 */
public class StubServer {

    private static HttpsServer https;

    public static HttpServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        try {
            https.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        HttpHandler files = exchange -> {
            Path file = Paths.get("stubs/server", exchange.getRequestURI().getPath());
            byte[] body = Files.isRegularFile(file) ? Files.readAllBytes(file) : new byte[0];
            exchange.sendResponseHeaders(body.length > 0 ? 200 : 404, body.length > 0 ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        };
        server.createContext("/", files);
        https.createContext("/", files);
        server.start();
        https.start();
        return server;
    }

    public static void stop(HttpServer server) {
        server.stop(0);
        https.stop(0);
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
