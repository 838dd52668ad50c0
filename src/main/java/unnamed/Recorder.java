package unnamed;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Records a take: the song it plays along (or none), the song position it starts at, and each pad
 * hit with its time in seconds. A take is saved as text into the recorder folder the menu lists:
 * the song path, the start position, then one "time padName" line a hit.
 */
public class Recorder {
    public boolean recording;
    public String musicPath;
    public float startPosition;
    public long startTime;
    public final StringBuilder hits = new StringBuilder();

    public void start(String musicPath, float startPosition) {
        this.musicPath = musicPath;
        this.startPosition = startPosition;
        startTime = System.currentTimeMillis();
        hits.setLength(0);
        recording = true;
    }

    public boolean isRecording() {
        return recording;
    }

    /** With a song the hit's time is the song position; without one, the seconds since start. */
    public void addHit(PieceActor pad, float time) {
        if (musicPath == null) time = (System.currentTimeMillis() - startTime) / 1000f;
        hits.append(time).append(' ').append(pad.getName()).append('\n');
    }

    public void stop() {
        recording = false;
    }

    public void save() {
        String folder = Gdx.app.getType() == ApplicationType.Android ? "assets/recorder/" : "recorder/";
        String name = "record_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".txt";
        Gdx.files.local(folder + name).writeString((musicPath == null ? "" : musicPath) + "\n" + startPosition + "\n" + hits, false);
    }
}
