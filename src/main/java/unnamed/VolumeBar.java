package unnamed;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * A 0-100 slider: a track and a handle. A pointer down on the track, within the handle's height,
 * moves the handle and sets the value.
 */
public class VolumeBar extends Group {
    public final Image track;
    public final Image handle;
    public final GestureTracker tracker;
    public int value;

    public VolumeBar(Image track, Image handle, GestureTracker tracker) {
        this.track = track;
        this.handle = handle;
        this.tracker = tracker;
        addActor(track);
        addActor(handle);
    }

    public void setTrackSize(float width, float height) {
        setSize(width, height);
        track.setSize(width, height);
        setValue(value);
    }

    public void setValue(int value) {
        this.value = value;
        handle.setPosition(getWidth() * value / 100f - handle.getWidth() / 2, getHeight() / 2 - handle.getHeight() / 2);
    }

    public int getValue() {
        return value;
    }

    /** Follows a pointer on the bar; true when that changed the value. */
    public boolean hasChanged() {
        for (int i = 0; i < 10; i++) {
            if (!tracker.isDown(i)) continue;
            Vector2 p = tracker.localPoint(this, i);
            if (p.x >= 0 && p.x <= getWidth() && Math.abs(p.y - getHeight() / 2) <= Math.max(handle.getHeight(), getHeight()) / 2) {
                int newValue = Math.round(p.x / getWidth() * 100);
                if (newValue != value) {
                    setValue(newValue);
                    return true;
                }
            }
        }
        return false;
    }
}
