package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Polls the ten pointers once a frame (update) and answers, in the camera's world units, which
 * actor a pointer is on, whether it is held since the last frame, and where one was let go.
 */
public class GestureTracker {
    public final OrthographicCamera camera;
    public final Vector3[] points = new Vector3[10];
    public final boolean[] down = new boolean[10];
    public final boolean[] held = new boolean[10];
    public final boolean[] released = new boolean[10];
    private final Vector2 local = new Vector2();

    public GestureTracker(OrthographicCamera camera) {
        this.camera = camera;
        for (int i = 0; i < 10; i++) points[i] = new Vector3();
    }

    public void update() {
        for (int i = 0; i < 10; i++) {
            boolean wasDown = down[i];
            down[i] = Gdx.input.isTouched(i);
            held[i] = wasDown && down[i];
            released[i] = wasDown && !down[i];
            if (down[i]) camera.unproject(points[i].set(Gdx.input.getX(i), Gdx.input.getY(i), 0));
        }
    }

    /** The pointer's last point in the actor's own coordinates (its rotation and parents applied). */
    public Vector2 localPoint(Actor actor, int pointer) {
        return actor.stageToLocalCoordinates(local.set(points[pointer].x, points[pointer].y));
    }

    /** The pointer's last point (down now, or where it was let go) lies on the actor. */
    public boolean isHit(Actor actor, int pointer) {
        Vector2 p = localPoint(actor, pointer);
        return p.x >= 0 && p.x < actor.getWidth() && p.y >= 0 && p.y < actor.getHeight();
    }

    /** Any pointer is down on the actor. */
    public boolean isTouched(Actor actor) {
        for (int i = 0; i < 10; i++) if (down[i] && isHit(actor, i)) return true;
        return false;
    }

    public boolean isDown(int pointer) {
        return down[pointer];
    }

    /** The pointer is down and was down at the frame before, so this is no fresh contact. */
    public boolean isHeld(int pointer) {
        return held[pointer];
    }

    /** A pointer was let go over the actor since the last frame. */
    public boolean wasClicked(Actor actor) {
        for (int i = 0; i < 10; i++) if (released[i] && isHit(actor, i)) return true;
        return false;
    }
}
