package unnamed;

public class IntentFactory {
    /** Hidden texts get no decoder here: the text is handed back as it is. */
    public static String unwrap(String text) {
        return text;
    }
}
