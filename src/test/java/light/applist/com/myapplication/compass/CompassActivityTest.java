/*
 * Feeds a fake orientation sensor and GPS provider into the compass screen and checks the heading
 * label, the angle and the pointer. It also checks the formatted position of a fix and the
 * distance counted after tracking starts. The sensor and provider are set up before the screen is
 * built. Looper time is advanced so the redraw and update intervals pass, and runFor gives the
 * location callback time to arrive.
 */
package light.applist.com.myapplication.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.Button;
import android.widget.TextView;

import java.time.Duration;

import light.applist.com.myapplication.R;
import light.applist.com.myapplication.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/**
 * Job 7: heading, position and distance walked.
 */
@RunWith(RobolectricTestRunner.class)
public class CompassActivityTest {

    /**
     * Stamps the fix with the current wall time and the current elapsed-realtime nanoseconds, so
     * it carries current times on both clocks.
     */
    private static Location fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    @Test
    public void headingLocationAndDistance() throws Exception {
        TestSupport.resetSingletons();
        Context app = RuntimeEnvironment.getApplication();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // Registered before the screen is built, so the sensor already exists when the screen sets
        // up.
        Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        shadowOf(sensors).addSensor(orientation);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        CompassActivity_ compass = Robolectric.buildActivity(CompassActivity_.class).setup().get();
        // Before any fix, the location label shows the waiting text.
        assertEquals(app.getString(R.string.getting_location), ((TextView) compass.findViewById(R.id.textview_location)).getText());

        // the phone turned to 90 degrees: east
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(orientation).setValues(new float[] {90f, 0f, 0f}).build());
        // the pointer is redrawn every 20 ms of the main looper's clock
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("东", ((TextView) compass.findViewById(R.id.layout_direction)).getText());
        assertEquals("90˚", ((TextView) compass.findViewById(R.id.layout_angle)).getText());
        float pointer = compass.findViewById(R.id.compass_pointer).getRotation();
        // Any rotation strictly between 270 and 360 passes, so the pointer need only have turned
        // part of the way against the heading.
        assertTrue("pointer at " + pointer, pointer > 270f && pointer < 360f);

        // Worked numbers: 39.5125 degrees is 39 degrees plus 0.5125 × 60 = 30.75 minutes, which is
        // 30 minutes 45 seconds. 116.25 is 116 degrees 15 minutes 0 seconds, which matches the
        // expected label.
        shadowOf(locations).simulateLocation(fix(39.5125, 116.25));
        TestSupport.runFor(50);
        String position = ((TextView) compass.findViewById(R.id.textview_location)).getText().toString();
        assertEquals("北纬 39°30'45\"    东经 116°15'0\"", position);

        Button begin = compass.findViewById(R.id.begin_btn);
        // Starting tracking swaps the button background to the jieshu image.
        begin.performClick();
        assertEquals(R.drawable.jieshu, shadowOf(begin.getBackground()).getCreatedFromResId());
        // updates come at most every 2 s; 0.001 degrees of latitude further north is about 111 m
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        shadowOf(locations).simulateLocation(fix(39.5135, 116.25));
        TestSupport.runFor(50);
        // 0.001 degrees at about 111,000 m per degree gives 111, shown in whole metres.
        assertEquals("111m", ((TextView) compass.findViewById(R.id.destence)).getText().toString());
        // The position label still shows the first fix while tracking is on.
        assertEquals(position, ((TextView) compass.findViewById(R.id.textview_location)).getText().toString());

        compass.findViewById(R.id.close_btn).performClick();
        // Close finishes the compass screen.
        assertTrue(compass.isFinishing());
    }
}
