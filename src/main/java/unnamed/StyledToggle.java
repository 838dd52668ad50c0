package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.FocusListener;
import com.badlogic.gdx.utils.Pools;
import com.badlogic.gdx.utils.SnapshotArray;

/**
 * Table that toggles between checked and unchecked. Its background and child offset follow the
 * pressed, hovered, checked and secondary states of its ToggleStyle.
 */
public class StyledToggle extends Table {
  public boolean checked, hovered, secondary;
  public CheckGuard checkListener;
  public ToggleStyle style;
  public ClickListener stateHelper;
  public boolean animateToggle = true;

  /**
   * This leaves style null. getPrefWidth and getPrefHeight read style, so applyStyle must run
   * before layout.
   */
  public StyledToggle() {
    setup();
  }

  public StyledToggle(Drawable backgroundImage) {
    this(new ToggleStyle(backgroundImage, null, null));
  }

  public StyledToggle(ToggleStyle style) {
    // setup() must come before applyStyle, because applyStyle reads stateHelper, which setup()
    // creates.
    setup();
    applyStyle(style);
    setSize(getPrefWidth(), getPrefHeight());
  }

  /**
   * Minimum size equals preferred size, so the toggle never shrinks below its backgrounds.
   */
  @Override
  public float getMinWidth() {
    return getPrefWidth();
  }

  @Override
  public float getMinHeight() {
    return getPrefHeight();
  }

  @Override
  public float getPrefHeight() {
    float height = super.getPrefHeight();
    // Grow to fit the default, active and checked backgrounds.
    if (style.defaultBackground != null) {
      height = Math.max(height, style.defaultBackground.getMinHeight());
    }
    if (style.activeBackground != null) {
      height = Math.max(height, style.activeBackground.getMinHeight());
    }
    if (style.checkedDisabledBackground != null) {
      height = Math.max(height, style.checkedDisabledBackground.getMinHeight());
    }
    return height;
  }

  public final void setup() {
    setTouchable(Touchable.enabled);
    addListener(stateHelper = new ClickListener() {
      @Override
      public void clicked(InputEvent inputEvent, float x, float y) {
        // Secondary toggles ignore clicks. Otherwise a click flips checked and fires a change
        // event.
        if (isSecondary()) return;
        updateChecked(!checked, true);
      }
    });

    addListener(new FocusListener() {
      @Override
      public void keyboardFocusChanged(FocusListener.FocusEvent e, Actor actor, boolean enter) {
        // Tracks hover from the FocusListener, separately from the click tracker's isOver().
        hovered = enter;
      }
    });
  }

  @Override
  public float getPrefWidth() {
    float width = super.getPrefWidth();
    // Grow to fit the default, active and checked backgrounds.
    if (style.defaultBackground != null) {
      width = Math.max(width, style.defaultBackground.getMinWidth());
    }
    if (style.activeBackground != null) {
      width = Math.max(width, style.activeBackground.getMinWidth());
    }
    if (style.checkedDisabledBackground != null) {
      width = Math.max(width, style.checkedDisabledBackground.getMinWidth());
    }
    return width;
  }

  public boolean isChecked() {
    return checked;
  }

  public boolean isSecondary() {
    return secondary;
  }

  public boolean isPointerOver() {
    return stateHelper.isOver();
  }

  public boolean isPressedDown() {
    return stateHelper.isPressed();
  }

  /**
   * Fires a change event only while animateToggle is true, which is the default.
   */
  public void setChecked(boolean isChecked) {
    updateChecked(isChecked, animateToggle);
  }

  /**
   * No-op when the state is unchanged or the guard refuses. The guard is asked before the state
   * changes.
   */
  public void updateChecked(boolean newChecked, boolean fireEvent) {
    if (checked == newChecked) return;

    if (checkListener != null && !checkListener.canChange(this, newChecked))
      return;

    checked = newChecked;
    if (fireEvent) {
      ChangeListener.ChangeEvent changeEvent = Pools.obtain(ChangeListener.ChangeEvent.class);
      // A cancelled change event reverts the new state.
      if (fire(changeEvent)) checked = !newChecked;
      // The pooled event is returned after firing, so no reference to it may be kept.
      Pools.free(changeEvent);
    }
  }

  /**
   * Throws on null. Background priority is pressed (if not secondary), then the secondary overlay,
   * then the checked variants, then the unchecked ones.
   */
  public void applyStyle(ToggleStyle toggleStyle) {
    if (toggleStyle == null) {
      throw new IllegalArgumentException("style cannot be null.");
    }
    style = toggleStyle;
    Drawable background;

    if (isPressedDown() && !isSecondary()) {
      background = style.activeBackground != null ? style.activeBackground : style.defaultBackground;
    } else if (isSecondary() && style.hoverOverlay != null) {
      background = style.hoverOverlay;
    } else if (checked && style.checkedDisabledBackground != null) {
      if (isPointerOver() && style.checkedHoverOverlay != null) {
        background = style.checkedHoverOverlay;
      } else if (hovered && style.checkedOverlay != null) {
        background = style.checkedOverlay;
      } else {
        background = style.checkedDisabledBackground;
      }
    } else {
      if (isPointerOver() && style.checkedBackground != null) {
        background = style.checkedBackground;
      } else if (hovered && style.checkedHoverBackground != null) {
        background = style.checkedHoverBackground;
      } else {
        background = style.defaultBackground;
      }
    }
    setBackground(background);
  }

  @Override
  public void draw(Batch batch, float parentAlpha) {
    validate();
    float toMoveX, toMoveY;
    boolean secondary = isSecondary();
    boolean clicked = isPressedDown();
    boolean checked = isChecked();
    boolean hovered = isPointerOver();

    Drawable background = null;
    // Unlike applyStyle, the secondary overlay wins over pressed here. The background is
    // reassigned on every draw.
    if (secondary && style.hoverOverlay != null) {
      background = style.hoverOverlay;
    } else if (clicked && style.activeBackground != null) {
      background = style.activeBackground;
    } else {
      // The local hovered comes from the click tracker, while this.hovered comes from the hover
      // listener.
      if (checked && style.checkedDisabledBackground != null) {
        if (style.checkedHoverOverlay != null && hovered) {
          background = style.checkedHoverOverlay;
        } else if (style.checkedOverlay != null && this.hovered) {
          background = style.checkedOverlay;
        } else {
          background = style.checkedDisabledBackground;
        }
      } else {
        if (hovered && style.checkedBackground != null) {
          background = style.checkedBackground;
        } else if (this.hovered && style.checkedHoverBackground != null) {
          background = style.checkedHoverBackground;
        } else {
          // With no default background, null is set.
          background = style.defaultBackground != null ? style.defaultBackground : background;
        }
      }
    }
    setBackground(background);

    // Offset the children by the current state's offsets while drawing
    if (clicked && !secondary) {
      toMoveX = style.activeWidth;
      toMoveY = style.activeHeight;
    } else if (checked && !secondary) {
      toMoveX = style.checkedWidth;
      toMoveY = style.checkedHeight;
    } else {
      toMoveX = style.defaultWidth;
      toMoveY = style.defaultHeight;
    }

    // Children are shifted, drawn and then shifted back, so the offset never builds up. For
    // example, an activeWidth of 2 moves them 2 to the right only during this draw.
    SnapshotArray<Actor> children = getChildren();
    for (int i = 0; i < children.size; i++) {
      ((Actor) children.get(i)).moveBy(toMoveX, toMoveY);
    }
    super.draw(batch, parentAlpha);
    for (int i = 0; i < children.size; i++) {
      ((Actor) children.get(i)).moveBy(-toMoveX, -toMoveY);
    }

    Stage mux = getStage();
    if (mux != null && mux.getActionsRequestRendering()) {
      // A redraw is requested while the visual pressed state lags the real one, so the press look
      // can catch up.
      if (clicked != stateHelper.isVisualPressed()) {
        Gdx.graphics.requestRendering();
      }
    }

  }

  /**
   * The style for a toggle, see {@link #applyStyle(ToggleStyle)}.
   */
  public static class ToggleStyle {
    /**
     * The background for a toggle for its normal state.
     */
    public Drawable defaultBackground;

    public Drawable hoverOverlay;

    public Drawable checkedOverlay;

    public Drawable checkedHoverOverlay;

    public Drawable checkedBackground;

    public Drawable checkedHoverBackground;

    public Drawable checkedDisabledBackground;

    public Drawable activeBackground;

    /**
     * Per-state child offsets, applied only while rendering.
     */
    public float defaultWidth;

    public float defaultHeight;

    public float activeWidth;

    public float activeHeight;

    public float checkedWidth;

    public float checkedHeight;

    public ToggleStyle() {
    }

    public ToggleStyle(Drawable defaultBackground, Drawable activeBackground, Drawable checkedDisabledBackground) {
      this.defaultBackground = defaultBackground;
      this.activeBackground = activeBackground;
      this.checkedDisabledBackground = checkedDisabledBackground;
    }
  }
}
