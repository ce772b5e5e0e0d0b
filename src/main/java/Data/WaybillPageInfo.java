package Data;

import java.awt.FontMetrics;
import java.awt.Graphics2D;

/*
* This has some information on a page of
* waybill that is to be printed.
*/
public class WaybillPageInfo 
{
    // the most waybills per page that we support
    public static final int MAX_WAYBILLS_PER_PAGE = 10;
    public static final double HEIGHT_OF_WAYBILL_IN_INCHES = 3.1;
    public static final double MAX_WIDTH_OF_WAYBILL = 1.9d;
    
    // size of paper
    public static final double PAGE_SIZE_X = 11d;
    public static final double PAGE_SIZE_Y = 8.5d;    
    /**
     * Five 1.9-inch waybills take 9.5 of the 11 inches across. Two 3.1-inch rows take 6.2 of the
     * 8.5 inches down, so a page holds 10.
     */
    public static final int HORIZONTAL_NUMBER_OF_WAYBILLS = 5;
    
    // conversion between font metric units and inches
    public static final double DOTS_PER_INCH = 72d;    
    
    public static double textWidthInInches(Graphics2D g2d, String text)
    {
        FontMetrics fm = g2d.getFontMetrics();
        // 72 font units make an inch, so a 144-unit-wide string is 2.0 inches.
        return fm.stringWidth(text) / DOTS_PER_INCH;
    }
    
    // height of text in the current font
    public static double anyTextHeightInInches( Graphics2D g2d)
    {
        FontMetrics fm = g2d.getFontMetrics();
        return (fm.getMaxAscent() - fm.getMaxDescent()) / DOTS_PER_INCH;
    }     
}
