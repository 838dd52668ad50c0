/*
 * Keeps a Drawable's four margins and its minimum width and height as plain mutable fields, with
 * setters. Values are copied once from a source drawable or set one by one, and the getters return
 * them unchanged. toString prefers the stored name and falls back to the class name.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.reflect.ClassReflection;

/**
 * Drawable that only carries margins, minimum size and a name; it draws nothing.
 */
public class MarginInfo implements Drawable {
    /**
     * Optional label; it stays null unless it is set or copied from another MarginInfo.
     */
    public String name;
    /**
     * Margins returned by the Drawable getters; with the no-argument constructor all of them start
     * at 0.
     */
    public float top;
    public float left;
    public float right;
    public float bottom;
    public float minWidth;
    public float minHeight;

    /**
     * All sizes start at 0 and the name starts as null.
     */
    public MarginInfo() {
    }

    /**
     * The name is copied only from another MarginInfo. For any other Drawable the name stays null
     * and toString uses the class name. Minimum sizes are stored as minWidth and minHeight.
     */
    public MarginInfo(Drawable drawable) {
        // A null drawable fails with a NullPointerException at the first getter call below.
        if (drawable instanceof MarginInfo)
            name = ((MarginInfo) drawable).getName();
        // The floats are copied here, so later changes to the source drawable do not show up in
        // this object.
        left = drawable.getLeftWidth();
        top = drawable.getTopHeight();
        right = drawable.getRightWidth();
        bottom = drawable.getBottomHeight();
        minWidth = drawable.getMinWidth();
        minHeight = drawable.getMinHeight();
    }

    @Override
    public float getMinWidth() {
        return minWidth;
    }

    @Override
    public float getMinHeight() {
        return minHeight;
    }

    @Override
    public float getTopHeight() {
        return top;
    }

    @Override
    public float getBottomHeight() {
        return bottom;
    }


    @Override
    public void draw(Batch batch, float x, float y, float width, float height) {

    }

    @Override
    public float getRightWidth() {
        return right;
    }

    @Override
    public float getLeftWidth() {
        return left;
    }

    public String getName() {
        return name;
    }

    /**
     * The setters accept any float, including negative values, and write the same fields the
     * getters return.
     */
    public void setBottomHeight(float bottom) {
        this.bottom = bottom;
    }

    public void setLeftWidth(float left) {
        this.left = left;
    }

    public void setMinHeight(float minHeight) {
        this.minHeight = minHeight;
    }

    public void setMinWidth(float minWidth) {
        this.minWidth = minWidth;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTopHeight(float top) {
        this.top = top;
    }

    public void setRightWidth(float right) {
        this.right = right;
    }

    @Override
    public String toString() {
        // For example, an unnamed MarginInfo prints "MarginInfo", and an unnamed subclass prints
        // its own simple name.
        return name != null ? name : ClassReflection.getSimpleName(getClass());
    }
}
