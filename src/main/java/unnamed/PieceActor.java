package unnamed;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * One pad of the kit: its image at a scale (the stored "size"), with its piece id, sound id (0-2)
 * and volume (0-100). Playing it asks the launcher for the sound "<name>_<soundId>".
 */
public class PieceActor extends Actor {
    public final Image image;
    public String pieceId;
    public int soundId;
    public int volume = 100;
    public float scale = 1;

    public PieceActor(Image image) {
        this.image = image;
        setSize(image.getWidth(), image.getHeight());
    }

    public void setPieceId(String pieceId) {
        this.pieceId = pieceId;
    }

    public void setSoundId(int soundId) {
        this.soundId = soundId;
    }

    public int getSoundId() {
        return soundId;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public int getVolume() {
        return volume;
    }

    /** Scales the pad's size from its image's own size. */
    @Override
    public void setScale(float scale) {
        this.scale = scale;
        setSize(image.getPrefWidth() * scale, image.getPrefHeight() * scale);
    }

    public float getScale() {
        return scale;
    }

    /** Turning and scaling pivot on the centre, in the editor and on the kit alike. */
    @Override
    protected void sizeChanged() {
        setOrigin(getWidth() / 2, getHeight() / 2);
    }

    public Actor getHitActor() {
        return this;
    }

    public void play(MainGame game) {
        game.pauseControl.playSound(getName() + "_" + soundId, volume / 100f);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        image.setBounds(getX(), getY(), getWidth(), getHeight());
        image.setOrigin(getOriginX(), getOriginY());
        image.setRotation(getRotation());
        image.setColor(getColor());
        image.draw(batch, parentAlpha);
    }
}
