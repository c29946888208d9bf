/*
 * Starts a JDK HttpServer on a free loopback port and points the JVM's http.proxyHost and
 * http.proxyPort at it, so plain-http requests to any host, like the track.example urls, reach
 * this one handler. Tests register bodies per path with answer and check the recorded requests
 * with received. They must close the server so that the proxy properties are cleared for the next
 * test. await and addSong are static helpers for Robolectric tests: one pumps the main looper and
 * the other inserts a song row.
 */
package com.drabedex.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.os.Looper;

import com.drabedex.android.songsEnglish.proguard.DownloadDao;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * An HTTP server on 127.0.0.1 that plays every server the app calls: the hard-coded ad hosts
 * reach it as the http proxy. It answers each path with its set body (404 when none) and keeps
 * the requests as "METHOD uri body".
 */
public class TestServer implements AutoCloseable {
    /**
     * A CopyOnWriteArrayList, because the server's thread adds requests while the test thread
     * iterates them in received.
     */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final Map<String, byte[]> answers = new ConcurrentHashMap<>();
    private final HttpServer server;

    public TestServer() throws IOException {
        // Port 0 asks the system for any free port, and a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body);
            // getPath drops the scheme, host and query, so "/h/bid/am-code" matches whether the
            // app called the server directly or through the proxy.
            byte[] answer = answers.get(exchange.getRequestURI().getPath());
            // A length of -1 tells HttpServer that no body follows.
            exchange.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : answer.length);
            if (answer != null) {
                exchange.getResponseBody().write(answer);
            }
            exchange.close();
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
    }

    public TestServer answer(String path, String body) {
        answers.put(path, body.getBytes(StandardCharsets.UTF_8));
        return this;
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /**
     * A plain substring test over the recorded lines. A trailing space, as in "&id=cid ", pins the
     * end of the uri, since the body follows after a space.
     */
    public boolean received(String part) {
        for (String request : requests) {
            if (request.contains(part)) {
                return true;
            }
        }
        return false;
    }

    /** Answers of the three ad servers, each with its own title, image, report and landing urls. */
    public TestServer serveAds() {
        answer("/ad/request", "{\"ads\":[{\"title\":\"xw title\",\"text\":\"xw text\",\"curl\":\"http://land.example/xw\","
                + "\"adct\":1,\"imps\":[\"http://track.example/xw-imp\"],\"clicks\":[\"http://track.example/xw-click?t=__TS__\"]}]}");
        answer("/h/bid/am-code", "{\"code\":0,\"texts\":[\"am title\",\"am text\"],\"clickUrl\":\"http://land.example/am\","
                + "\"reportGroups\":[{\"title\":\"show\",\"items\":[\"http://track.example/am-imp\"]},"
                + "{\"title\":\"click\",\"items\":[\"http://track.example/am-click?t=_TIMESTAMP_\"]}]}");
        return answer("/1sformal/api/ad", "{\"status_code\":200,\"ad_title\":\"zy title\",\"ad_desc\":\"zy text\","
                + "\"targettype\":2,\"ad_click_link\":\"http://land.example/zy\",\"report_notice_urls\":[\"http://track.example/zy-imp\"],"
                + "\"report_click_urls\":[\"http://track.example/zy-click?t=__TS__\"]}");
    }

    /** Runs the main looper, without moving its clock, until the condition holds (10 s at most). */
    public static void await(BooleanSupplier condition) {
        // Real sleeps give background threads, such as a download thread, time to post their work,
        // and idle then runs what they posted. If 10 s pass first, the final assertTrue fails the
        // test.
        long end = System.currentTimeMillis() + 10000;
        boolean holds = condition.getAsBoolean();
        while (!holds && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            holds = condition.getAsBoolean();
        }
        assertTrue(holds);
    }

    public static void addSong(Context context, int conid, String catName, String url, int progress) {
        ContentValues row = new ContentValues();
        row.put("conid", conid);
        row.put("catid", 1);
        row.put("name", "song " + conid);
        row.put("catName", catName);
        row.put("url", url);
        row.put("progress", progress);
        // Writes straight to the table, so every song added this way has catid 1 and the name
        // "song <conid>", with img and path null and states 0.
        DownloadDao.db(context).insert("files", null, row);
    }

    @Override
    public void close() {
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }
}
