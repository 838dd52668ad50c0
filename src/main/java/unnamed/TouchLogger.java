package unnamed;

import com.badlogic.gdx.Gdx;

import java.util.ArrayList;

public class TouchLogger {
    public ArrayList<PieceActor> touchHandlers = new ArrayList<>();

    /**
     * Logs only while the given id reads as touched. The output has the form "x=<x>,Y=<y>".
     */
    public static void logTouch(int id){
        if(Gdx.input.isTouched(id)){
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("x=").append(Gdx.input.getX()).append(",");
            stringBuilder.append("Y=").append(Gdx.input.getY());
            Gdx.app.log("Touch Coordinate; ",stringBuilder.toString());
        }
    }
}
