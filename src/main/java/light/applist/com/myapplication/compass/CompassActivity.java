/*
 * Shows a rotating compass pointer, the heading in words and degrees, and the current latitude and
 * longitude, and can measure the distance walked from a start fix. Orientation sensor events only
 * set mTargetDirection. updateCompassView re-posts itself every 20 ms on the UI thread and eases
 * mDirection toward that target. Location fixes from the provider chosen in initServices go
 * through updateLocation, which formats them and, while measuring, shows the distance from
 * mPosition. afterViews runs during creation, before onResume, which registers both listeners and
 * starts the redraw loop; onPause sets mStopDrawing and unregisters them.
 */
package light.applist.com.myapplication.compass;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.TextView;

import com.tendcloud.tenddata.TCAgent;

import light.applist.com.myapplication.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_compass)
public class CompassActivity extends Activity {

    // target degree to show the compass pointer.
    private float mTargetDirection;

    // current degree to show the compass pointer.
    private float mDirection;

    // change degree for each redraw
    private AccelerateInterpolator mInterpolator;

    /**
     * Upper bound, in degrees, used to clamp the step distance computed in updateCompassView.
     */
    private final float MAX_ROATE_DEGREE = 1.0f;
    @ViewById(R.id.compass_pointer)
    CompassView mPointer;
    @ViewById(R.id.layout_direction)
    TextView mDirectionLayout;
    @ViewById(R.id.layout_angle)
    TextView mAngleLayout;
    @ViewById(R.id.now_location)
    TextView mLocationNowTextView;
    @ViewById(R.id.textview_location)
    TextView mLocationTextView;
    @ViewById(R.id.begin_btn)
    Button mBeginBtn;
    @ViewById(R.id.destence)
    TextView mDestence;
    private boolean isDestenceDoing = false;
    private LocationManager mLocationManager;

    // to stop redraw the pointer view
    private boolean mStopDrawing;
    private String mLocationProvider;
    private Location mPosition;

    // sensor handling
    private SensorManager mSensorManager;
    private Sensor mOrientationSensor;

    /**
     * Runs on each orientation reading and only records the target; the redraw loop does the
     * drawing.
     */
    private SensorEventListener mOrientationSensorEventListener = new SensorEventListener() {

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            // get the angle around the z-axis rotated
            float degree = event.values[0] * -1.0f;
            mTargetDirection = normalizeDegree(degree);
        }
    };

    LocationListener mLocationListener = new LocationListener() {

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            // For any status other than out of service, the provider's last known fix is shown. If
            // that fix is null, updateLocation shows the "getting location" text.
            if (status != LocationProvider.OUT_OF_SERVICE) {
                Location location = mLocationManager
                        .getLastKnownLocation(mLocationProvider);
                updateLocation(location);
            } else {
                mLocationTextView.setText(R.string.cannot_get_location);
                mLocationNowTextView.setText(R.string.cannot_get_location);
            }

        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onLocationChanged(Location location) {
            updateLocation(location);
        }
    };
    /**
     * Earth radius in meters, used by gps2m to turn an arc angle into a distance.
     */
    private final double EARTH_RADIUS = 6378137.0;

    // compute the angle each time we need to redraw
    @UiThread(delay = 20)
    void updateCompassView() {
        // Ends the loop once the pointer view is absent or onPause has set mStopDrawing; onResume
        // clears the flag and calls this again.
        if (mPointer == null || mStopDrawing) {
            return;
        }

        if (mDirection != mTargetDirection) {

            // calculate the short routine to target from current direction
            float to = mTargetDirection;

            // Chooses the shorter way round. With mDirection 350 and target 10, the gap is -340,
            // which is below -180, so to becomes 370 and the pointer turns 20 degrees forward
            // instead of 340 back.
            if (to - mDirection > 180) {
                to -= 360;
            } else if (to - mDirection < -180) {
                to += 360;
            }

            // compute the next direction in animation
            float distance = to - mDirection;
            if (Math.abs(distance) > MAX_ROATE_DEGREE) {
                distance = distance > 0 ? MAX_ROATE_DEGREE : (-1.0f * MAX_ROATE_DEGREE);
            }

            float x = Math.abs(distance) > MAX_ROATE_DEGREE ? 0.4f : 0.3f;
            // Moves by an interpolated fraction of the whole remaining gap. The default
            // AccelerateInterpolator squares its input, so 0.3 gives 0.09, and a 50 degree gap
            // closes by 4.5 degrees on this tick. normalizeDegree keeps the result within 0 to
            // 360.
            mDirection = normalizeDegree(mDirection + mInterpolator.getInterpolation(x) * (to - mDirection));
            mPointer.updateDirection(mDirection);
        }

        updateDirection();

        // Through the @UiThread(delay = 20) handling this call posts a new run 20 ms later instead
        // of recursing at once, which gives about 50 redraws per second until the stop check above
        // ends it.
        updateCompassView();

    }

    @AfterViews
    void afterViews() {
        mDirection = 0f;
        mTargetDirection = 0f;
        mInterpolator = new AccelerateInterpolator();
        // Drawing starts disabled; only onResume starts the loop, after the services exist.
        mStopDrawing = true;
        initServices();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onResume(this);
        // getBestProvider returns null when no enabled provider fits, and then only the failure
        // text is shown. Otherwise updates are requested at most every 2000 ms or 10 m.
        if (mLocationProvider != null) {
            Location location = mLocationManager.getLastKnownLocation(mLocationProvider);
            updateLocation(location);
            mLocationManager.requestLocationUpdates(mLocationProvider, 2000, 10, mLocationListener);
        } else {
            mLocationTextView.setText(R.string.cannot_get_location);
            mLocationNowTextView.setText(R.string.cannot_get_location);
        }
        // getDefaultSensor returns null on devices without the orientation sensor, so registering
        // is skipped there.
        if (mOrientationSensor != null) {
            mSensorManager.registerListener(mOrientationSensorEventListener,
                    mOrientationSensor, SensorManager.SENSOR_DELAY_GAME);
        }
        // restart drawing
        mStopDrawing = false;
        updateCompassView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPause(this);
        // stop drawing
        mStopDrawing = true;
        // These checks mirror onResume, so that only listeners that were registered get removed.
        if (mOrientationSensor != null) {
            mSensorManager.unregisterListener(mOrientationSensorEventListener);
        }
        if (mLocationProvider != null) {
            mLocationManager.removeUpdates(mLocationListener);
        }
    }

    private void initServices() {
        // init sensor service
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

        mOrientationSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);

        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(true);
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        // The true argument limits the choice to providers that are currently enabled; the result
        // may be null.
        mLocationProvider = mLocationManager.getBestProvider(criteria, true);
    }

    private void updateDirection() {
        // Reverses the negation done in the sensor listener to get the heading back. It reads the
        // target rather than the animated value, so the labels jump straight to the new reading.
        float direction = normalizeDegree(mTargetDirection * -1.0f);

        // The ranges overlap and the second check wins in the overlap. At 120 "east" is set first
        // and then "south" replaces it; at 45 "north" replaces "east"; at 90 only "east" applies.
        if (direction > 22.5f && direction < 157.5f) {
            mDirectionLayout.setText("东");
        } else if (direction > 202.5f && direction < 337.5f) {
            mDirectionLayout.setText("西");
        }
        if (direction > 112.5f && direction < 247.5f) {
            mDirectionLayout.setText("南");
        } else if (direction < 67.5 || direction > 292.5f) {
            mDirectionLayout.setText("北");
        }
        // Casting truncates the heading, so 359.8 shows as 359.
        int now = (int) direction;
        mAngleLayout.setText(""+now + "˚");
    }

    private void updateLocation(Location location) {
        if (location == null) {
            mLocationTextView.setText(R.string.getting_location);
            mLocationNowTextView.setText(R.string.getting_location);
        } else {
            StringBuilder sb = new StringBuilder();
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();

            if (latitude >= 0.0f) {
                sb.append(getString(R.string.location_north,
                        getLocationString(latitude)));
            } else {
                sb.append(getString(R.string.location_south,
                        getLocationString(-1.0 * latitude)));
            }

            sb.append("    ");

            if (longitude >= 0.0f) {
                sb.append(getString(R.string.location_east,
                        getLocationString(longitude)));
            } else {
                sb.append(getString(R.string.location_west,
                        getLocationString(-1.0 * longitude)));
            }
            // While measuring with a known start, shows the distance from mPosition in whole
            // meters using Location.distanceTo. When not measuring, each fix becomes the new
            // mPosition, so the start point is the last fix received before measuring began. If no
            // fix had arrived yet, the first fix while measuring becomes the start.
            if (isDestenceDoing && mPosition!=null) {
                if(mPosition!=null) {
                    int m = (int) mPosition.distanceTo(location);
                    mDestence.setText(m + "m");
                }
            } else {
                mLocationTextView.setText(sb.toString());
                mPosition = location;
            }
            mLocationNowTextView.setText(sb.toString());

        }
    }

    private String getLocationString(double input) {
        int du = (int) input;
        // Splits decimal degrees into degrees, minutes and seconds by truncation. For example,
        // 12.375 gives 12, then 1350 seconds of remainder, so 22 minutes and 30 seconds.
        int fen = ((int) (3600 * (input - du))) / 60;
        int miao = ((int) (3600 * (input - du))) % 60;
        return String.valueOf(du) + "°" + String.valueOf(fen) + "'"
                + String.valueOf(miao) + "\"";
    }

    // reduce the degree to < 360
    private float normalizeDegree(float degree) {
        // Java's % keeps the sign of a negative operand, so 720 is added first. For example, -30
        // becomes 690 % 360 = 330. This works for inputs down to -720.
        return (degree + 720) % 360;
    }
    @Click(R.id.begin_btn)
    void beginDestence(){
        // Toggles measuring and swaps the button image. Stopping clears mPosition, so the next fix
        // becomes a fresh start point.
        if (!isDestenceDoing){
            isDestenceDoing = true;
            mBeginBtn.setBackgroundResource(R.drawable.jieshu);
        }else {
            isDestenceDoing = false;
            mBeginBtn.setBackgroundResource(R.drawable.kaishi);
            mPosition = null;
        }
    }
    /**
     * Haversine great-circle distance between two latitude/longitude pairs given in degrees,
     * scaled by EARTH_RADIUS to meters.
     */
    private double gps2m(double lat_a, double lng_a, double lat_b, double lng_b) {
        double radLat1 = (lat_a * Math.PI / 180.0);
        double radLat2 = (lat_b * Math.PI / 180.0);
        double a = radLat1 - radLat2;
        double b = (lng_a - lng_b) * Math.PI / 180.0;
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2)
                * Math.pow(Math.sin(b / 2), 2)));
        s = s * EARTH_RADIUS;
        // Math.round returns a long, so dividing it by the int 10000 is integer division. The
        // returned value is therefore whole meters.
        s = Math.round(s * 10000) / 10000;
        return s;
    }
    @Click(R.id.close_btn)
    void closeBtnDown(){
        finish();
    }
}
