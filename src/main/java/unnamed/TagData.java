/*
 * Immutable pair of a string tag and a WorkManager Data payload.
 */
package unnamed;

public final class TagData {
    public final androidx.work.Data data;
    public final String tag;

    public TagData(String tag, androidx.work.Data data) {
        this.tag = tag;
        this.data = data;
    }
}
