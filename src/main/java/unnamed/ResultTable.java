package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/** The device's songs (songTitle, songArtist, songPath), filled once the storage permission is granted. */
public class ResultTable {
    public ArrayList<HashMap<String, String>> rows;
}
