package renderer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** EGL can't load under Robolectric: libGDX's check for GL ES 2.0 answers yes. */
@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
public class ShadowAndroidGraphics {
    @Implementation
    protected boolean checkGL20() {
        return true;
    }
}
