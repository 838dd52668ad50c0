package unnamed;

import java.util.ArrayList;

/** Finds the visible pad under a pointer, the top one in draw order, and records the hit. */
public class PieceFinder {
    public static final PieceFinder instance = new PieceFinder();

    public PieceActor touchPiece(GestureTracker tracker, int pointer, ArrayList<PieceActor> pads, Recorder recorder, float time) {
        for (int i = pads.size() - 1; i >= 0; i--) {
            PieceActor pad = pads.get(i);
            if (pad.isVisible() && tracker.isHit(pad.getHitActor(), pointer)) {
                if (recorder != null && recorder.isRecording()) recorder.addHit(pad, time);
                return pad;
            }
        }
        return null;
    }
}
