package light.applist.com.myapplication.compass;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The compass dial: the image set in the layout, shown turned by the last direction given.
 */
public class CompassView extends ImageView {

    public CompassView(Context context) {
        super(context);
    }

    public CompassView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Turns the dial to direction degrees, clockwise about its centre.
     */
    public void updateDirection(float direction) {
        setRotation(direction);
    }
}
