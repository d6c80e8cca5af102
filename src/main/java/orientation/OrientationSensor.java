package orientation;

import android.content.Context;
import android.view.OrientationEventListener;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows how the device is held, through the accelerometer, and tells its listeners whenever the
 * nearest quarter turn changes. The screens stay in portrait and turn their buttons instead.
 */
public class OrientationSensor {

    public interface OrientationListener {
        void onOrientationChanged(OrientationSensor orientationSensor, Rotation rotation);
    }

    private final CopyOnWriteArrayList<OrientationListener> listeners = new CopyOnWriteArrayList<>();

    private final OrientationEventListener eventListener;

    private volatile Rotation rotation = Rotation.CLOCKWISE_0;

    public OrientationSensor(Context context) {
        eventListener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int degrees) {
                if (degrees != ORIENTATION_UNKNOWN) {
                    setRotation(Rotation.fromDegrees(degrees));
                }
            }
        };
    }

    public void addListener(OrientationListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeListener(OrientationListener listener) {
        listeners.remove(listener);
    }

    public Rotation getRotation() {
        return rotation;
    }

    /**
     * Listeners hear only real changes.
     */
    void setRotation(Rotation r) {
        if (r == rotation) return;
        rotation = r;
        for (OrientationListener listener : listeners) {
            listener.onOrientationChanged(this, r);
        }
    }

    public void start() {
        if (eventListener.canDetectOrientation()) {
            eventListener.enable();
        }
    }

    public void stop() {
        eventListener.disable();
    }
}
