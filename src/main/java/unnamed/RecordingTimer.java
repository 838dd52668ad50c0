package unnamed;

import com.badlogic.gdx.Gdx;

import java.util.ArrayList;

/**
 * Replays a take saved by Recorder (its path in local storage): plays its song from the take's
 * start position, and each hit's pad once the song position (or, with no song, the time since
 * start) reaches the hit's time. Without a song, the transport stops after the last hit.
 */
public class RecordingTimer {
    public final MainGame game;
    public boolean active;
    public long startTime;
    public ArrayList<PieceActor> pads;
    public String[] lines;
    public int next;

    public RecordingTimer(MainGame game) {
        this.game = game;
    }

    public boolean isActive() {
        return active;
    }

    public void start(ArrayList<PieceActor> pads, String path) {
        this.pads = pads;
        lines = Gdx.files.local(path).readString().split("\n");
        next = 2;
        active = true;
        startTime = System.currentTimeMillis();
        if (!lines[0].isEmpty()) game.gameScreen.playMusic(lines[0], Float.parseFloat(lines[1]));
    }

    public void stop() {
        active = false;
    }

    public void tick(long now) {
        playUntil((now - startTime) / 1000f);
        if (active && next >= lines.length) game.gameScreen.setTransport("stop");
    }

    public void tick(long now, float musicPosition) {
        playUntil(musicPosition);
    }

    private void playUntil(float time) {
        while (active && next < lines.length) {
            String[] hit = lines[next].split(" ", 2);
            if (Float.parseFloat(hit[0]) > time) return;
            for (PieceActor pad : pads) if (pad.getName().equals(hit[1])) pad.play(game);
            next++;
        }
    }
}
