package unnamed;

/**
 * Graphic that only carries margins, minimum size and a name; it draws nothing.
 */
public class MarginInfo implements Graphic {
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
     * The name is copied only from another MarginInfo. For any other Graphic the name stays null
     * and toString uses the class name. Minimum sizes are stored as width and height.
     */
    public MarginInfo(Graphic margin) {
        if (margin instanceof MarginInfo)
            name = ((MarginInfo) margin).getName();
        left = margin.getLeft();
        top = margin.getTop();
        right = margin.getRight();
        bottom = margin.getBottom();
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
    public float getTop() {
        return top;
    }

    @Override
    public float getBottom() {
        return bottom;
    }


    /**
     * Draws nothing. Only the sizes are used for layout.
     */
    @Override
    public void draw(RenderBatch batch, float f, float f2, float f3, float f4) {

    }

    @Override
    public float getRight() {
        return right;
    }

    @Override
    public float getLeft() {
        return left;
    }

    public String getName() {
        return name;
    }

    public void setBottom(float bottom) {
        this.bottom = bottom;
    }

    public void setLeft(float left) {
        this.left = left;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTop(float top) {
        this.top = top;
    }

    public void setRight(float right) {
        this.right = right;
    }

    @Override
    public String toString() {
        // Falls back to the simple class name when no name is set.
        return name != null ? name : TypeNames.simpleName(getClass());
    }
}
