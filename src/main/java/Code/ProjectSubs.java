/*
 * Two stateless string helpers: one cuts a string at its first dash, and the other maps a colour
 * name, in any letter case, to an AWT Color, with a fallback that depends on whether the colour is
 * for the foreground or the background.
 */
package Code;

import java.awt.Color;

public class ProjectSubs {

    //  if is string1-string2 returns string1,
    //  if "string" returns "string"
    public static String stripDashAndAfter(String strToStrip){
        // Only the first dash counts, so "a-b-c" gives "a", and a string that starts with a dash,
        // such as "-x", gives an empty string.
        int indexToUse = strToStrip.indexOf('-');
        if (indexToUse == -1){
            return strToStrip;
        }
        return strToStrip.substring(0, indexToUse);
    }

    /*
     Color.black	| (0, 0, 0)	(0%, 0%, 0%)	(#000000)
     Color.blue	| (0, 0, 255)	(0%, 0%, 100%)	(#0000FF)
     brown	| (165, 42, 42)
     Color.cyan	| (0, 255, 255)	(0%, 100%, 100%)	(#00FFFF)
     Color.darkGray	| (64, 64, 64)	(25%, 25%, 25%)	(#404040)
     Color.gray	| (128, 128, 128)	(50%, 50%, 50%)	(#808080)
     Color.green	| (0, 255, 0)	(0%, 100%, 0%)	(#00FF00)
     Color.lightGray	| (192, 192, 192)	(75%, 75%, 75%)	(#C0C0C0)
     Color.magenta	| (255, 0, 255)	(100%, 0%, 100%)	(#FF00FF)
     Color.orange	| (255, 200, 0)	(100%, 78%, 0%)	(#FFC800)
     Color.pink	| (255, 175, 175)	(100%, 69%, 69%)	(#FFAFAF)
     Color.red	| (255, 0, 0)	(100%, 0%, 0%)	(#FF0000)
     silver	| (192, 192, 192)
     Color.white	| (255, 255, 255)	(100%, 100%, 100%)	(#FFFFFF)
     Color.yellow	| (255, 255, 0)	(100%, 100%, 0%)	(#FFFF00)
    */
    public static Color convertStringToColor(String colorString, boolean isItTheForegroundColor){
        Color toReturn;
        // Matching is done on the upper-cased name, so "light gray", "Light Gray" and "LIGHT GRAY"
        // all reach the same case; the space is needed, so "lightgray" falls through to the
        // default, and a null colorString throws NullPointerException here.
        switch (colorString.toUpperCase()) {
            case "BLACK":
                toReturn = Color.BLACK;
                break;
            case "BROWN":
                // Brown and silver have no named Color constant, so they are built from the RGB
                // values in the table above; silver has the same values as Color.LIGHT_GRAY.
                toReturn = new Color(165, 42, 42);
                break;
            case "BLUE":
                toReturn = Color.BLUE;
                break;
            case "LIGHT GRAY":
                toReturn = Color.LIGHT_GRAY;
                break;
            case "DARK GRAY":
                toReturn = Color.DARK_GRAY;
                break;
            case "GREEN":
                toReturn = Color.GREEN;
                break;
            case "YELLOW":
                toReturn = Color.YELLOW;
                break;
            case "ORANGE":
                toReturn = Color.ORANGE;
                break;
            case "RED":
                toReturn = Color.RED;
                break;
            case "PINK":
                toReturn = Color.PINK;
                break;
            case "SILVER":
                toReturn = new Color(192, 192, 192);
                break;
            case "WHITE":
                toReturn = Color.WHITE;
                break;
            // Names from the table above that have no case here, such as cyan, magenta and gray,
            // also end up in this branch.
            default:
                /*
                    unknown color names fall back to pure
                    black or pure white for background and foreground respectively
                */
                if (isItTheForegroundColor){
                    toReturn = Color.WHITE;
                }else{
                    toReturn = Color.BLACK;
                }
                break;
        }
        return toReturn;
    }
}
