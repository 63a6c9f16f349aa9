/*
 * Maps a sport name string to a drawable resource id so callers can pick an icon per sport,
 * falling back to the baseball image for any name it does not recognize.
 */
package mx.com.galridex.calienteappandroid.Utilities;

import mx.com.galridex.calienteappandroid.R;

public class SportImages {

    public static int getSportImage(String sport) {

        int imageId;

        // A switch on a String throws NullPointerException when sport is null, and matching is
        // exact and case-sensitive.
        switch (sport) {

            // BASEBALL shares its branch with default, so unmatched input such as "Baseball" or
            // "TENNIS" also yields the baseball image.
            case "BASEBALL":
            default:
                imageId = R.drawable.baseball;
                break;

            case "FOOTBALL":
                imageId = R.drawable.football;
                break;

            case "BASKETBALL":
                imageId = R.drawable.basketball;
                break;

            case "HOCKEY":
                imageId = R.drawable.hockey;
                break;

            case "SOCCER":
                imageId = R.drawable.soccer;
                break;

            case "GOLF":
                imageId = R.drawable.golf;
                break;

            case "MATCHUPS":
                imageId = R.drawable.matchups;
                break;

            case "BOX":
                imageId = R.drawable.box;
                break;

            case "AUTOMOVILISMO":
                imageId = R.drawable.automovilismo;
                break;

            case "TENIS":
                imageId = R.drawable.tennis;
                break;

            case "OLIMPIADAS DE INVIERNO":
                imageId = R.drawable.olimpiadasdeinvierno;
                break;

            case "APUESTA EN VIVO":
                imageId = R.drawable.apuestaenvivo;
                break;
        }
        // imageId is assigned on every path because the default branch covers all unmatched names.
        return  imageId;
    }
}
