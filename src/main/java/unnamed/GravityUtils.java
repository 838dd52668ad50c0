package unnamed;

import android.view.Gravity;

public final class GravityUtils {
    /**
     * Position words joined by "_" (ATAS top, BAWAH bottom, KIRI left, KANAN right, TENGAH centre),
     * e.g. "ATAS_KANAN" top right, to a Gravity. TENGAH gives way to the other word on its axis.
     */
    public static int toGravity(String position) {
        int gravity = Gravity.NO_GRAVITY;
        for (String word : position.split("_")) {
            switch (word) {
                case "ATAS": gravity |= Gravity.TOP; break;
                case "BAWAH": gravity |= Gravity.BOTTOM; break;
                case "KIRI": gravity |= Gravity.LEFT; break;
                case "KANAN": gravity |= Gravity.RIGHT; break;
                case "TENGAH": gravity |= Gravity.CENTER; break;
                default: break;
            }
        }
        return gravity;
    }
}
