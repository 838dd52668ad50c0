package unnamed;

import com.badlogic.gdx.Gdx;

import java.util.ArrayList;

public class TouchLogger {
    public ArrayList<PieceActor> touchHandlers = new ArrayList<>();

    /**
     * Logs only while the given pointer reads as touched. The output has the form "x=<x>,Y=<y>".
     */
    public static void logTouch(int pointer){
        if(Gdx.input.isTouched(pointer)){
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("x=").append(Gdx.input.getX()).append(",");
            stringBuilder.append("Y=").append(Gdx.input.getY());
            Gdx.app.log("Touch Coordinate; ",stringBuilder.toString());
        }
    }
}
