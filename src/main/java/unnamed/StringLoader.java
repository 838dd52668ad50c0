package unnamed;

/**
 * Turns the stored house-ad value into the list's text. It hands the text back as it is: the
 * project decodes no hidden text.
 */
public class StringLoader {
    public static String load(String stored) {
        return stored;
    }
}
