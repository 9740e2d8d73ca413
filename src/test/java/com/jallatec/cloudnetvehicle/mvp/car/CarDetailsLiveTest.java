/*
 * Publishes car positions to a real MQTT broker, named by the mqtt.server system property, and
 * checks that CarDetailsActivity, bound to a created MqttMessageService, moves car 7's marker,
 * extends its track and updates its oil row. A message for car 8 must add no marker. The details
 * reply and the open() and map() helpers are shared with CarDetailsActivityTest. The finally block
 * destroys the screen and service, clears the retained message on the broker, then closes the
 * publisher and the support.
 */
package com.jallatec.cloudnetvehicle.mvp.car;

import static com.jallatec.cloudnetvehicle.TestSupport.car;
import static com.jallatec.cloudnetvehicle.TestSupport.ok;
import static com.jallatec.cloudnetvehicle.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.jallatec.cloudnetvehicle.TestSupport;
import com.jallatec.cloudnetvehicle.service.MqttMessageService;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/**
 * Live positions from a real MQTT broker (system property mqtt.server) through MqttMessageService.
 */
@RunWith(RobolectricTestRunner.class)
public class CarDetailsLiveTest {

    @Test
    public void aPositionForThisCarMovesItsMarkerAndExtendsTheTrack() throws Exception {
        TestSupport support = new TestSupport();
        support.replies.put(CarDetailsActivityTest.DETAILS + "7", ok(car("7", "皖A77777", "1", 31.82, 117.22)));
        // bound as Android binds it: the service's own binder reaches the activity's connection
        ServiceController<MqttMessageService> service = Robolectric.buildService(MqttMessageService.class).create();
        // Robolectric hands this binder to any bindService for the component, so the activity's
        // connection receives the service's real binder.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), MqttMessageService.class),
                service.get().onBind(new Intent()));
        ActivityController<CarDetailsActivity> controller = CarDetailsActivityTest.open();
        AMap map = CarDetailsActivityTest.map(controller.get());
        // Waiting for the marker makes sure details are in and the track has its first point
        // before anything is published.
        waitUntil(() -> map.getMapScreenMarkers().size() == 1);

        // generateClientId gives each run its own client id, and MemoryPersistence keeps no files
        // on disk.
        MqttClient publisher = new MqttClient(System.getProperty("mqtt.server"), MqttClient.generateClientId(), new MemoryPersistence());
        publisher.connect();
        JSONObject other = car("8", "皖A88888", "1", 30.0, 116.0);
        JSONObject moved = car("7", "皖A77777", "1", 31.83, 117.25);
        moved.put("direction", "180");
        moved.put("oil", "50.1");
        try {
            // retained, so it reaches the service however late its subscription is made
            publisher.publish(MqttMessageService.TOPIC, moved.toJSONString().getBytes("UTF-8"), 1, true);
            // Two points: the details position and the published one.
            waitUntil(() -> map.getPolylines().size() == 1 && map.getPolylines().get(0).getPoints().size() == 2);
            assertEquals(new LatLng(31.83, 117.25), map.getMapScreenMarkers().get(0).getPosition());
            assertEquals(180f, map.getMapScreenMarkers().get(0).getRotateAngle(), 0.01f);
            waitUntil(() -> "油量（L）：50.1".equals(controller.get().ct3.getText().toString()));

            // Both messages go from one client at QoS 1, so car 8's is handled before car 7's
            // repeat; once the third point shows, car 8's message has been processed.
            publisher.publish(MqttMessageService.TOPIC, other.toJSONString().getBytes("UTF-8"), 1, false);
            publisher.publish(MqttMessageService.TOPIC, moved.toJSONString().getBytes("UTF-8"), 1, false);
            // The same position again still adds a point, so repeats are not filtered out of the
            // track.
            waitUntil(() -> map.getPolylines().get(0).getPoints().size() == 3);
            assertEquals(1, map.getMapScreenMarkers().size());
            assertEquals(new LatLng(31.83, 117.25), map.getMapScreenMarkers().get(0).getPosition());
        } finally {
            controller.destroy();
            service.destroy();
            // An empty retained payload removes the retained message, so a later run does not
            // start from this position.
            publisher.publish(MqttMessageService.TOPIC, new byte[0], 1, true);
            publisher.disconnect();
            publisher.close();
            support.close();
        }
    }
}
