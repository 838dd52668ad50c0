/*
 * Keeps a process-wide table from upper-case color names to the shared libGDX Color constants. The
 * table is filled when the class initializes and can be refilled by calling initColors. Lookups go
 * through getColor, which matches names exactly and case-sensitively and returns null for a name
 * that is not in the table.
 */
package unnamed;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.ObjectMap;

public final class ColorRegistry {

  /**
   * This map is public and mutable, so any entry added from outside stays visible to getColor
   * until the next initColors clears it.
   */
  public static final ObjectMap<String, Color> COLORS = new ObjectMap<>();

  private ColorRegistry(){
//    No Instance
  }

    public static Color getColor (String name) {
        return COLORS.get(name);
    }

    static {
      initColors();
    }

  /**
   * Clears the table first, so a repeat call drops any entries added from outside and leaves only
   * these names. The values are the library's shared Color instances, so changing a Color fetched
   * from the table changes that constant everywhere it is used.
   */
  public static void initColors () {
      ObjectMap<String, Color> colors = ColorRegistry.COLORS;
      colors.clear();

      colors.put("CLEAR", Color.CLEAR);
      colors.put("BLACK", Color.BLACK);
      colors.put("WHITE", Color.WHITE);
      colors.put("LIGHT_GRAY", Color.LIGHT_GRAY);
      colors.put("GRAY", Color.GRAY);
      colors.put("DARK_GRAY", Color.DARK_GRAY);

      colors.put("BLUE", Color.BLUE);
      colors.put("NAVY", Color.NAVY);
      colors.put("ROYAL", Color.ROYAL);

      colors.put("SLATE", Color.SLATE);
      colors.put("SKY", Color.SKY);
      colors.put("CYAN", Color.CYAN);

      colors.put("TEAL", Color.TEAL);

      colors.put("GREEN", Color.GREEN);
      colors.put("CHARTREUSE", Color.CHARTREUSE);
      colors.put("LIME", Color.LIME);

      colors.put("FOREST", Color.FOREST);
      colors.put("OLIVE", Color.OLIVE);

      colors.put("YELLOW", Color.YELLOW);
      colors.put("GOLD", Color.GOLD);
      colors.put("GOLDENROD", Color.GOLDENROD);
      colors.put("ORANGE", Color.ORANGE);

      colors.put("BROWN", Color.BROWN);
      colors.put("TAN", Color.TAN);
      colors.put("FIREBRICK", Color.FIREBRICK);

      colors.put("RED", Color.RED);
      colors.put("SCARLET", Color.SCARLET);
      colors.put("CORAL", Color.CORAL);
      colors.put("SALMON", Color.SALMON);

      colors.put("PINK", Color.PINK);
      colors.put("MAGENTA", Color.MAGENTA);

      colors.put("PURPLE", Color.PURPLE);
      colors.put("VIOLET", Color.VIOLET);
      colors.put("MAROON", Color.MAROON);
  }

}
