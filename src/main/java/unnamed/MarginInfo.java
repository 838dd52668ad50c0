package unnamed;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.reflect.ClassReflection;

/**
 * Drawable that only carries margins, minimum size and a name; it draws nothing.
 */
public class MarginInfo implements Drawable {
    public String name;
    public float top;
    public float left;
    public float right;
    public float bottom;
    public float width;
    public float height;

    public MarginInfo() {
    }

    /**
     * The name is copied only from another MarginInfo. For any other Drawable the name stays null
     * and toString uses the class name. Minimum sizes are stored as width and height.
     */
    public MarginInfo(Drawable margin) {
        if (margin instanceof MarginInfo)
            name = ((MarginInfo) margin).getName();
        left = margin.getLeftWidth();
        top = margin.getTopHeight();
        right = margin.getRightWidth();
        bottom = margin.getBottomHeight();
        width = margin.getMinWidth();
        height = margin.getMinHeight();
    }

    @Override
    public float getMinWidth() {
        return width;
    }

    @Override
    public float getMinHeight() {
        return height;
    }

    @Override
    public float getTopHeight() {
        return top;
    }

    @Override
    public float getBottomHeight() {
        return bottom;
    }


    /**
     * Draws nothing. Only the sizes are used for layout.
     */
    @Override
    public void draw(Batch batch, float f, float f2, float f3, float f4) {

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

    public void setBottomHeight(float bottom) {
        this.bottom = bottom;
    }

    public void setLeftWidth(float left) {
        this.left = left;
    }

    public void setMinHeight(float height) {
        this.height = height;
    }

    public void setMinWidth(float width) {
        this.width = width;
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
        // Falls back to the simple class name when no name is set.
        return name != null ? name : ClassReflection.getSimpleName(getClass());
    }
}
