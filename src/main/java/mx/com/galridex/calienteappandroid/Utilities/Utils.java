/*
 * Small static text and layout helpers: capitalizing a word, turning one status code into a
 * display value, and deriving a width from the screen size by subtracting a margin that grows with
 * wider screens.
 */
package mx.com.galridex.calienteappandroid.Utilities;

import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

public class Utils {

    public enum tipoTabla {
        LIMITES
    }

    /**
     * Lowercases everything, then uppercases the first character, e.g. "hOCKEY" becomes "Hockey";
     * empty text makes substring(0, 1) throw, and null throws too.
     */
    public static String CapitalizeFirstLetter(String text) {
        String lowerWord = text.toLowerCase();
        return lowerWord.substring(0, 1).toUpperCase() + lowerWord.substring(1);
    }

    /**
     * Only NODISPONIBLE is rewritten, to CERRADO; any other value is returned unchanged, and null
     * throws in the switch.
     */
    public static String getEstatus(String estatus){

        switch(estatus){

            case "NODISPONIBLE":
                estatus = "CERRADO";
                break;
        }
        return estatus;
    }

    public static int screenWidthSize(WindowManager wm) {

        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = 0;

        // Bands by pixel width: 700 falls below 720 and gives 620, 800 gives 700, 1100 gives 980,
        // and 1200 reaches the last band and gives 980.
        if (size.x < 720) {
            width = size.x - 80;
        } else if
                (size.x < 1080) {
            width = size.x - 100;
        } else if
                (size.x < 1200) {
            width = size.x - 120;
        } else {
            width = size.x - 220;
        }
        return width;
    }
}
