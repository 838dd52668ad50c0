package unnamed;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * One line of text in its own font, drawn with its top at the actor's y. Its size is the text's
 * size at the font's current scale.
 */
public class LabelActor extends Actor {
    public final BitmapFont font;
    public final GlyphLayout layout = new GlyphLayout();
    public String text = "";

    public LabelActor(FileHandle fontFile) {
        font = new BitmapFont(fontFile);
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public float getWidth() {
        layout.setText(font, text);
        return layout.width;
    }

    @Override
    public float getHeight() {
        layout.setText(font, text);
        return layout.height;
    }

    /** The area the text covers, for touches. */
    public Actor getLabelTouch() {
        Actor touch = new Actor();
        touch.setBounds(getX(), getY() - getHeight(), getWidth(), getHeight());
        return touch;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        font.draw(batch, text, getX(), getY());
    }
}
