package Code;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JList;

/*
 * Workarounds for Java quirks, kept in one place.
*/
public class JavaBugFixesAndWisdom {

    /**
     * Returns null when the file can't be read or no ImageIO reader accepts its format, so callers
     * must check before use.
     */
    public static ImageIcon getImageIcon_JBF(String filename){
        try {
            Image image = ImageIO.read(new File(filename));
            if (image == null){
                //  no reader for this file format
                return null;
            }
            return new ImageIcon(image);
        } catch (IOException ex){
            //  unreadable file, no icon
        }
        return null;
    }

    /**
     * Same as the String version, with the same null result on failure.
     */
    public static ImageIcon getImageIcon_JBF(File file){
        try {
            Image image = ImageIO.read(file);
            if (image == null){
                //  no reader for this file format
                return null;
            }
            return new ImageIcon(image);
        } catch (IOException ex){
            //  unreadable file, no icon
        }
        return null;
    }

    private static Image getScaledImage(Image srcImg, int x, int y){
        // TYPE_INT_RGB has no alpha channel, so transparent parts of the source do not stay
        // transparent here.
        BufferedImage resizedImg = new BufferedImage(x, y, BufferedImage.TYPE_INT_RGB);
        Graphics2D g2 = resizedImg.createGraphics();
        g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g2.drawImage(srcImg, 0, 0, x, y, null);
        g2.dispose();
        return resizedImg;
    }

    //  given srcX and srcY image proportionally resize to fit in destX destY
    public static Image getProportionalScaledImage(Image srcImg, int srcX, int srcY, int destX, int destY){
        // An image that already fits is returned as it is and is never enlarged.
        if (srcX <= destX && srcY <= destY){
            return srcImg;
        }
        double multiplyFactor;
        // The axis that must shrink the most sets the factor. For example, 800x600 into 400x400
        // gives 0.5 across and 0.67 down, so the factor is 0.5 and the result is 400x300.
        if ((double) destX / srcX < (double) destY / srcY){
            multiplyFactor = (double) destX / srcX;
        } else {
            multiplyFactor = (double) destY / srcY;
        }
        double adjustedX = srcX * multiplyFactor;
        double adjustedY = srcY * multiplyFactor;
        // The casts truncate, so 333.9 becomes 333.
        return getScaledImage(srcImg, (int) adjustedX, (int) adjustedY);
    }

    /*
     * Selects the value in the list; if it did not end up selected, the selection is cleared
     * so no other item stays selected.
    */
    public static void setSelectedValueJListString(JList<String> jList, String newSelectedValue){
        jList.setSelectedValue(newSelectedValue, true); //  true == scroll to value if offscreen
        String currentSelectedValue = jList.getSelectedValue();
        // A null value ends with nothing selected. Matching is exact and case sensitive.
        if (currentSelectedValue == null || currentSelectedValue.compareTo(newSelectedValue) != 0) {
            jList.clearSelection();
        }
    }

}
