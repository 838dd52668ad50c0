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
 * pressed, hovered, checked and disabled states of its ToggleStyle.
 */
public class StyledToggle extends Table {
  public boolean checked, focused, disabled;
  public CheckGuard checkGuard;
  public ToggleStyle style;
  public ClickListener clickListener;
  public boolean programmaticChangeEvents = true;

  /**
   * This leaves style null. getPrefWidth and getPrefHeight read style, so applyStyle must run
   * before layout.
   */
  public StyledToggle() {
    setup();
  }

  public StyledToggle(Drawable up) {
    this(new ToggleStyle(up, null, null));
  }

  public StyledToggle(ToggleStyle style) {
    // setup() must come before applyStyle, because applyStyle reads clickListener, which setup()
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
    // Grow to fit the up, down and checked backgrounds.
    if (style.up != null) {
      height = Math.max(height, style.up.getMinHeight());
    }
    if (style.down != null) {
      height = Math.max(height, style.down.getMinHeight());
    }
    if (style.checked != null) {
      height = Math.max(height, style.checked.getMinHeight());
    }
    return height;
  }

  public final void setup() {
    setTouchable(Touchable.enabled);
    addListener(clickListener = new ClickListener() {
      @Override
      public void clicked(InputEvent inputEvent, float x, float y) {
        // Disabled toggles ignore clicks. Otherwise a click flips checked and fires a change
        // event.
        if (isDisabled()) return;
        updateChecked(!checked, true);
      }
    });

    addListener(new FocusListener() {
      @Override
      public void keyboardFocusChanged(FocusListener.FocusEvent event, Actor actor, boolean enter) {
        // Tracks keyboard focus from the FocusListener, separately from the click tracker's isOver().
        focused = enter;
      }
    });
  }

  @Override
  public float getPrefWidth() {
    float width = super.getPrefWidth();
    // Grow to fit the up, down and checked backgrounds.
    if (style.up != null) {
      width = Math.max(width, style.up.getMinWidth());
    }
    if (style.down != null) {
      width = Math.max(width, style.down.getMinWidth());
    }
    if (style.checked != null) {
      width = Math.max(width, style.checked.getMinWidth());
    }
    return width;
  }

  public boolean isChecked() {
    return checked;
  }

  public boolean isDisabled() {
    return disabled;
  }

  public boolean isPointerOver() {
    return clickListener.isOver();
  }

  public boolean isPressedDown() {
    return clickListener.isPressed();
  }

  /**
   * Fires a change event only while programmaticChangeEvents is true, which is the default.
   */
  public void setChecked(boolean isChecked) {
    updateChecked(isChecked, programmaticChangeEvents);
  }

  /**
   * No-op when the state is unchanged or the guard refuses. The guard is asked before the state
   * changes.
   */
  public void updateChecked(boolean newChecked, boolean fireEvent) {
    if (checked == newChecked) return;

    if (checkGuard != null && !checkGuard.canChange(this, newChecked))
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
   * Throws on null. Background priority is pressed (if not disabled), then the disabled background,
   * then the checked variants, then the unchecked ones.
   */
  public void applyStyle(ToggleStyle toggleStyle) {
    if (toggleStyle == null) {
      throw new IllegalArgumentException("style cannot be null.");
    }
    style = toggleStyle;
    Drawable background;

    if (isPressedDown() && !isDisabled()) {
      background = style.down != null ? style.down : style.up;
    } else if (isDisabled() && style.disabled != null) {
      background = style.disabled;
    } else if (checked && style.checked != null) {
      if (isPointerOver() && style.checkedOver != null) {
        background = style.checkedOver;
      } else if (focused && style.checkedFocused != null) {
        background = style.checkedFocused;
      } else {
        background = style.checked;
      }
    } else {
      if (isPointerOver() && style.over != null) {
        background = style.over;
      } else if (focused && style.focused != null) {
        background = style.focused;
      } else {
        background = style.up;
      }
    }
    setBackground(background);
  }

  @Override
  public void draw(Batch batch, float parentAlpha) {
    validate();
    float toMoveX, toMoveY;
    boolean disabled = isDisabled();
    boolean pressed = isPressedDown();
    boolean checked = isChecked();
    boolean over = isPointerOver();

    Drawable background = null;
    // Unlike applyStyle, the disabled background wins over pressed here. The background is
    // reassigned on every draw.
    if (disabled && style.disabled != null) {
      background = style.disabled;
    } else if (pressed && style.down != null) {
      background = style.down;
    } else {
      // The local over comes from the click tracker, while this.focused comes from the focus
      // listener.
      if (checked && style.checked != null) {
        if (style.checkedOver != null && over) {
          background = style.checkedOver;
        } else if (style.checkedFocused != null && this.focused) {
          background = style.checkedFocused;
        } else {
          background = style.checked;
        }
      } else {
        if (over && style.over != null) {
          background = style.over;
        } else if (this.focused && style.focused != null) {
          background = style.focused;
        } else {
          // With no default background, null is set.
          background = style.up != null ? style.up : background;
        }
      }
    }
    setBackground(background);

    // Offset the children by the current state's offsets while drawing
    if (pressed && !disabled) {
      toMoveX = style.pressedOffsetX;
      toMoveY = style.pressedOffsetY;
    } else if (checked && !disabled) {
      toMoveX = style.checkedOffsetX;
      toMoveY = style.checkedOffsetY;
    } else {
      toMoveX = style.unpressedOffsetX;
      toMoveY = style.unpressedOffsetY;
    }

    // Children are shifted, drawn and then shifted back, so the offset never builds up. For
    // example, a pressedOffsetX of 2 moves them 2 to the right only during this draw.
    SnapshotArray<Actor> children = getChildren();
    for (int i = 0; i < children.size; i++) {
      children.get(i).moveBy(toMoveX, toMoveY);
    }
    super.draw(batch, parentAlpha);
    for (int i = 0; i < children.size; i++) {
      children.get(i).moveBy(-toMoveX, -toMoveY);
    }

    Stage stage = getStage();
    if (stage != null && stage.getActionsRequestRendering()) {
      // A redraw is requested while the visual pressed state lags the real one, so the press look
      // can catch up.
      if (pressed != clickListener.isVisualPressed()) {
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
    public Drawable up;

    public Drawable disabled;

    public Drawable checkedFocused;

    public Drawable checkedOver;

    public Drawable over;

    public Drawable focused;

    public Drawable checked;

    public Drawable down;

    /**
     * Per-state child offsets, applied only while rendering.
     */
    public float unpressedOffsetX;

    public float unpressedOffsetY;

    public float pressedOffsetX;

    public float pressedOffsetY;

    public float checkedOffsetX;

    public float checkedOffsetY;

    public ToggleStyle() {
    }

    public ToggleStyle(Drawable up, Drawable down, Drawable checked) {
      this.up = up;
      this.down = down;
      this.checked = checked;
    }
  }
}
