/*
 * Runs a MockWebServer whose dispatcher logs every request and answers by path from the replies
 * map. It publishes the server's base URL in the okgo.server system property and offers reply
 * builders and a polling wait for tests. The dispatcher runs on server threads while tests read on
 * the main thread, hence the ConcurrentHashMap for replies and the synchronized blocks around
 * requests. close() clears the property and stops the server.
 */
package com.jallatec.cloudnetvehicle;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A local HTTP server for the app's requests (okgo.server points at it), replies by path, and
 * waiting for the main looper.
 */
public final class TestSupport {

    public final MockWebServer server = new MockWebServer();
    /** path after /api/ (no query) -> reply body */
    public final Map<String, String> replies = new ConcurrentHashMap<>();
    /** the requests so far: path with query, then the body */
    public final List<String[]> requests = new ArrayList<>();

    public TestSupport() throws IOException {
        // Raising the MockWebServer logger to WARNING hides its per-request info lines in test
        // output.
        java.util.logging.Logger.getLogger(MockWebServer.class.getName()).setLevel(java.util.logging.Level.WARNING);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                synchronized (requests) {
                    // getPath keeps the query string, so GET parameters can be checked later. The
                    // body is read once here because reading consumes the buffer.
                    requests.add(new String[]{request.getPath(), request.getBody().readUtf8()});
                }
                // encodedPath drops the query, so a request to /api/base-service/map/parsing/?a=1
                // is looked up under base-service/map/parsing/.
                String path = request.getRequestUrl().encodedPath().replaceFirst("^/api/", "");
                String body = replies.get(path);
                // A path with no registered reply gets a 404 response.
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
            }
        });
        server.start();
        // url("/") gives the server's root URL, including its randomly chosen local port.
        System.setProperty("okgo.server", server.url("/").toString());
    }

    public void close() throws IOException {
        System.clearProperty("okgo.server");
        server.shutdown();
    }

    /** the bodies of the requests made so far to a path */
    public List<JSONObject> bodies(String path) {
        List<JSONObject> result = new ArrayList<>();
        synchronized (requests) {
            for (String[] request : requests) {
                // Matching is by prefix against the path including its query, so requests with
                // parameters still count for their path.
                if (request[0].startsWith("/api/" + path)) {
                    result.add(JSON.parseObject(request[1]));
                }
            }
        }
        return result;
    }

    public static String ok(Object data) {
        // The ordered JSONObject keeps success, data and errMessage in that order.
        // DisableCircularReferenceDetect writes a repeated object in full each time instead of a
        // $ref marker, which MainActivityTest needs because the same car sits in two lists.
        JSONObject reply = new JSONObject(true);
        reply.put("success", true);
        reply.put("data", data);
        reply.put("errMessage", "");
        return JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect);
    }

    public static String fail(String errMessage) {
        // Builds the envelope as literal text, with success false and null data.
        return "{\"success\":false,\"data\":null,\"errMessage\":\"" + errMessage + "\"}";
    }

    /** a car as the platform sends it */
    public static JSONObject car(String carId, String certId, String gprsStatus, double lat, double lon) {
        // Every field gets a fixed value except the id, plate, online status and coordinates.
        // marsLat and marsLon copy lat and lon, so both positions coincide.
        JSONObject car = new JSONObject(true);
        car.put("carId", carId);
        car.put("certId", certId);
        car.put("groupId", "1001");
        car.put("certColor", "2");
        car.put("carType", "1");
        // Online (gprsStatus 1) gives status 1, which ParChange shows as driving; any other value
        // gives 4, which it shows as offline.
        car.put("pictureColorStatus", "1".equals(gprsStatus) ? "1" : "4");
        car.put("gprsStatus", gprsStatus);
        car.put("positionResult", "0");
        car.put("accFlag", "1");
        car.put("lat", lat);
        car.put("lon", lon);
        car.put("marsLat", lat);
        car.put("marsLon", lon);
        car.put("speed", "40");
        car.put("recorderSpeed", "38");
        car.put("direction", "90");
        car.put("loctime", "2026-12-16 08:30:00");
        car.put("time", "2026-12-16 08:30:00");
        car.put("oil", "65.2");
        car.put("tempView", "25.3°C");
        car.put("todayTotalMile", "86.4");
        car.put("oilFlag", true);
        return car;
    }

    /** idles the main looper until the condition holds, for at most 20 s */
    public static void waitUntil(BooleanSupplier condition) {
        // Each round idles the main looper to run posted work such as HTTP callbacks, then checks
        // the condition. If the condition is false it fails once 20000 ms have passed, otherwise
        // it sleeps 20 ms so server threads can progress. A condition that is already true returns
        // after one idle.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interruption ends the wait as a test failure.
                throw new AssertionError(e);
            }
        }
    }
}
