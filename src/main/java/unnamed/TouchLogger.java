package unnamed;

import java.util.ArrayList;

public class TouchLogger {
    public ArrayList<PieceActor> touchHandlers = new ArrayList<>();

    /**
     * Logs only while the given id reads as touched. The output has the form "x=<x>,Y=<y>".
     */
    public static void logTouch(int id){
        if(App.touch.isTouched(id)){
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("x=").append(App.touch.getX()).append(",");
            stringBuilder.append("Y=").append(App.touch.getY());
            App.analytics.log("Touch Coordinate; ",stringBuilder.toString());
        }
    }
}
