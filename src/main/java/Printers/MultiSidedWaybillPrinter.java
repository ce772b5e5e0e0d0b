package Printers;

import Data.FourSidedWaybill;
import Data.MultiSidedWaybillInfo;
import Data.Properties;
import Data.Waybill;
import Data.WaybillPageInfo;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.ArrayList;

import javax.swing.JOptionPane;

public class MultiSidedWaybillPrinter implements Printable {

    private enum OPERATION {
        PRINT_TEST_PATTERN,
        ONE_2_SIDED_PAGE
    }
    
    private final MultiSidedWaybillInfo _mMultiSidedWaybillInfo;
 
    
    // font specifications ------------------------
    private final Font _mSideFont = new Font("Times New Roman", Font.BOLD, 22);
    private final Font _mLocationFont = new Font("Times New Roman", Font.BOLD, 13);
    private final Font _mIndustryFont = new Font("Times New Roman", Font.BOLD, 18);

    
    // -------------------------------------------------------------------------
    private OPERATION _mOperation;
    
    /**
     * Replaced on each print callback and valid only while a page is being drawn.
     */
    private Graphics2D _mGraphics2D;       // G2D object passed onto us in "print" for our use
    
    // For ONE_2_SIDED_PAGE --------------
    ArrayList<FourSidedWaybill> _mArrayListOfFourSidedWaybills;
    boolean _mIsSingleSided;
    boolean _mAllWaybills2OrLessSides;
    // -----------------------------------

    
    private MultiSidedWaybillPrinter() {
        _mMultiSidedWaybillInfo = null;
    }
    
    /**
     * Every drawing path reads this info, the test pattern included, so it must not be null.
     */
    public MultiSidedWaybillPrinter(MultiSidedWaybillInfo multiSidedWaybillInfo) {
        _mMultiSidedWaybillInfo = multiSidedWaybillInfo;
    }
    
    
    public void printTestPattern() {
        
        printCommon(OPERATION.PRINT_TEST_PATTERN);
    }


    /**
     * Stored in fields because the print callback, not this method, does the drawing.
     */
    public void printOne2SidedPage(ArrayList<FourSidedWaybill> arrayListOfFourSidedWaybills, boolean isSingleSided, boolean allWaybills2OrLessSides) {

        // NOTE: The 2 sided paper stock we're using has a size of 8 1/2 x 11".
        
        // store params into corresponding member variables
        _mArrayListOfFourSidedWaybills = arrayListOfFourSidedWaybills;
        _mIsSingleSided = isSingleSided;
        _mAllWaybills2OrLessSides = allWaybills2OrLessSides;

        printCommon(OPERATION.ONE_2_SIDED_PAGE);
    }


    private void printCommon(OPERATION operation) {

        // Must be set before printerJob.print(), since every print callback switches on it.
        _mOperation = operation;

        // get the system's print job
        PrinterJob printerJob = PrinterJob.getPrinterJob();

        // define our custom page size for the waybills
        PageFormat pageFormat = printerJob.defaultPage();
        Paper paper = pageFormat.getPaper();

        // paper: 8.5" x 11" (612 x 792 points), imageable area covers the whole page.
        paper.setImageableArea(0, 0, 612, 792);
        pageFormat.setPaper(paper);

        // set ourselves up as the Printable object, tell it what page format we want
        printerJob.setPrintable(this, pageFormat);

        try {
            printerJob.print();
        } catch (PrinterException exception) {
            JOptionPane.showMessageDialog(null, "Nothing was printed: " + exception.getMessage(), "Printing failed", JOptionPane.ERROR_MESSAGE);
        }
    }


    // Printable interface...
    
    @Override
    public int print(Graphics graphics, PageFormat pageFormat, int page) throws PrinterException {
        
        // shift to the imageable origin
        _mGraphics2D = (Graphics2D) graphics;
        // With the imageable area set to start at 0,0 the offset is normally zero. Translating
        // still keeps drawing aligned if the job reports another origin.
        _mGraphics2D.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
        _mGraphics2D.setPaint(Color.black);


        // There is no default branch, and a null operation throws here, so print is reached only
        // through printCommon.
        switch (_mOperation) {
            
            case PRINT_TEST_PATTERN: {
                if (page > 0 /* We have only one page, and 'pages' start at zero */) {
                    return Printable.NO_SUCH_PAGE;
                }
                doTestPattern();
            }
            break;
            
            case ONE_2_SIDED_PAGE: {
                // Two pages (0 and 1) exist only for double-sided output where some waybill has
                // more than two sides; otherwise only page 0 exists. The job may ask for the same
                // page more than once, so drawing depends only on the page index and these fields.
                if (page > (!_mIsSingleSided && !_mAllWaybills2OrLessSides ? 1 : 0)) {
                    return Printable.NO_SUCH_PAGE;
                }
                doOne2SidedPage(page);
            }
            break;            
        }
        
        return Printable.PAGE_EXISTS;
    }


    private void doTestPattern() {

        // double check that the transform stuff does what you think...
        double x = 468;
        double y = 108;
        AffineTransform saved = _mGraphics2D.getTransform();

        // rotated a quarter turn: UL
        _mGraphics2D.rotate(Math.PI / 2, x, y);
        _mGraphics2D.drawString("UL", (float) x, (float) y);
        _mGraphics2D.setTransform(saved);

        // Debug pluses
        drawPlus(0);
        drawPlus(10);
        drawPlus(15);
        drawPlus(17);
    }


    private void doOne2SidedPage(int page) {

        // Cut and fold marks go only on page 0; page 1 carries only sides 3 and 2.
        if (page == 0) {
            
            // On page 0, put the cut marks and fold marks
            doCutMarksAndFoldMarks();
            
            // print sides 1 and 0
            doOne1SidedPage(1);
            doOne1SidedPage(0);
            
        } else if (page == 1) {

            // print sides 3 and 2
            doOne1SidedPage(3);
            doOne1SidedPage(2);
        }
    }


    /**
     * Each list position is the base index for its waybill. Entries with no waybill for this side
     * are skipped, leaving that slot blank.
     */
    private void doOne1SidedPage(int fourSidedIndex) {

        for (int index = 0; index < _mArrayListOfFourSidedWaybills.size(); index++) {

            // Get the particular waybill of interest
            Waybill waybill = _mArrayListOfFourSidedWaybills.get(index).getWaybill(fourSidedIndex);
            if (waybill == null) {
                continue;
            }

            // Draw and fill in the location color (single color case) --OR--
            // Draw and fill in the location color and industry color (half for each case)
            if (_mMultiSidedWaybillInfo._mProperties.getColorbarType() == Properties.COLORBAR_TYPE.LOCATION_ONLY) {
                
                // Only LOCATION_ONLY and BOTH draw a colorbar; any other type leaves it out. With
                // BOTH, each half is half the waybill width, and the industry half starts at the
                // midpoint.
                drawColorbar(index, fourSidedIndex, waybill.getLocationColor(), 0, 0,
                        _mMultiSidedWaybillInfo._mProperties._mWidthOfWaybillInInches);
                
            } else if (_mMultiSidedWaybillInfo._mProperties.getColorbarType() == Properties.COLORBAR_TYPE.BOTH) {
                
                double halfWidthInInches = _mMultiSidedWaybillInfo._mProperties._mWidthOfWaybillInInches / 2.0;
                drawColorbar(index, fourSidedIndex, waybill.getLocationColor(), 0, 0, halfWidthInInches);
                drawColorbar(index, fourSidedIndex, waybill.getIndustryColor(), halfWidthInInches, 0, halfWidthInInches);
            } 

            // Now, fill in the side number at top right of the coloredged waybill.  Print this ONLY IF we have more than 1 side
            // (this is determined by the _mIsSingleSided flag)
            if (!_mIsSingleSided) {
                _mGraphics2D.setFont(_mSideFont);
                double width = WaybillPageInfo.textWidthInInches(_mGraphics2D, waybill.getSideAsString()) + 0.05;
                // drawText transforms only y, so x is passed through transformNumber here first.
                // The extra 0.05 keeps the number that far in from the right edge, e.g. a 3.0 in
                // waybill and 0.4 in text give x = 2.55.
                drawText(index, fourSidedIndex, waybill.getSideAsString(),
                        transformNumber(_mMultiSidedWaybillInfo._mProperties._mWidthOfWaybillInInches - width,
                        fourSidedIndex),
                        0.05 + _mMultiSidedWaybillInfo._mProperties.getColorbarHeightInInches());
            }

            // Fill in the location name text at top middle of the colored waybill
            _mGraphics2D.setFont(_mLocationFont);
            // Location text sits 0.2 in below the colorbar and industry text 0.4 in below it,
            // keeping the two stacked in that order.
            drawTextCenteredInWaybill(index, fourSidedIndex, waybill.getLocationName(), 
                    0.2 + _mMultiSidedWaybillInfo._mProperties.getColorbarHeightInInches());
            

            // If this is an area for which an industry has been defined, then print it
            if(waybill.hasIndustry()) {
                // Fill in the Industry name at top middle of the colored waybill
                _mGraphics2D.setFont(_mIndustryFont);
                drawTextCenteredInWaybillMultiLine(index, fourSidedIndex, waybill.getIndustryName(), 
                        0.4 + _mMultiSidedWaybillInfo._mProperties.getColorbarHeightInInches());
            }
        }
    }


    private void doCutMarksAndFoldMarks() {

        // ALL "crossings" - just do a bunch of them and it looks OK
        for (int i = 0; i < MultiSidedWaybillInfo.BASES_SIZE; i++) {

            // For plus (+) sign calls into drawPlus to draw individual lines for a plus sign
            drawPlus(i);
        }

        // Fill in all the "crossing" dashes
        for (int index = 0; index < WaybillPageInfo.MAX_WAYBILLS_PER_PAGE; index++) {
            drawVerticalLineAbs(index);
        }
        drawVerticalLineAbs(15);

        // Short dashes at the left edge
        drawHorizontalLineTopAbs(0);
        drawHorizontalLineTopAbs(5);
        drawHorizontalLineTopAbs(10);

        // Fill in the bottom horizontal line.  ***ABS IS A SPECIAL CASE***  All _Absolute_ coordinates
        drawHorizontalLineBottomAbs(15, 0);
        drawHorizontalLineBottomAbs(16, 5);
        drawHorizontalLineBottomAbs(17, 10);
    }


    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -

    private void drawPlus(int baseIndex) {

        // Draw the vertical line and then the horizontal line to make up the "plus" sign
        drawLineForPlus(baseIndex, 0, 0, -0.05, 0, 0.05);
        drawLineForPlus(baseIndex, 0, -0.05, 0, 0.05, 0);
    }

    private void drawLineForPlus(int baseIndex, int sideIndex, double x1, double y1, double x2, double y2) {

        Point2D.Double point2D1 = _mMultiSidedWaybillInfo.getPoint2DAbs(baseIndex, sideIndex, x1, y1);
        Point2D.Double point2D2 = _mMultiSidedWaybillInfo.getPoint2DAbs(baseIndex, sideIndex, x2, y2);
        _mGraphics2D.draw(new Line2D.Double(point2D1, point2D2));
    }

    private void drawVerticalLineAbs(int index) {

        // Get the absolute X location for the line from the input index
        double rawX = _mMultiSidedWaybillInfo.getXBasesAbs(index);

        // Draw the dash at the top from the line from y==0 to y==0.25
        Point2D.Double point2D1 = _mMultiSidedWaybillInfo.getPoint2DAbs(rawX, 0);
        Point2D.Double point2D2 = _mMultiSidedWaybillInfo.getPoint2DAbs(rawX, 0.25);

        _mGraphics2D.draw(new Line2D.Double(point2D1, point2D2));

        // Long dashes start half an inch past Y base 15 and run to 8.5 in.
        double rawY = _mMultiSidedWaybillInfo.getYBasesAbs(15) + 0.5;

        // Draw the long dash for the line from rawY to 8.5 inches
        point2D1 = _mMultiSidedWaybillInfo.getPoint2DAbs(rawX, rawY);
        point2D2 = _mMultiSidedWaybillInfo.getPoint2DAbs(rawX, 8.5);

        _mGraphics2D.draw(new Line2D.Double(point2D1, point2D2));
    }

    private void drawHorizontalLineTopAbs(int index) {

        double rawY = _mMultiSidedWaybillInfo.getYBasesAbs(index);

        Point2D.Double point2D1 = _mMultiSidedWaybillInfo.getPoint2DAbs(0, rawY);
        Point2D.Double point2D2 = _mMultiSidedWaybillInfo.getPoint2DAbs(0.25, rawY);

        _mGraphics2D.draw(new Line2D.Double(point2D1, point2D2));
    }

    // ABS IS A SPECIAL CASE --- All _Absolute_ coordinates!
    private void drawHorizontalLineBottomAbs(int indexX, int indexY) {

        double rawX = _mMultiSidedWaybillInfo.getXBasesAbs(indexX);
        double rawY = _mMultiSidedWaybillInfo.getYBasesAbs(indexY);

        // Starts half an inch past the X base and runs to 11 in.
        Point2D.Double point2D1 = _mMultiSidedWaybillInfo.getPoint2DAbs(rawX + 0.5, rawY);
        Point2D.Double point2D2 = _mMultiSidedWaybillInfo.getPoint2DAbs(11, rawY);

        _mGraphics2D.draw(new Line2D.Double(point2D1, point2D2));
    }

    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -

    
    public void drawColorbar(int baseIndex, int sideIndex, Color color, double x, double y, double widthInInches) {

        _mGraphics2D.setPaint(color);
 
        // Transform number
        x = transformNumber(x, sideIndex);
        // Sides 0 and 2 keep x and negate y, while sides 1 and 3 negate x and keep y. This pairs
        // with the 90 versus 270 degree rotation below.
        y = -transformNumber(y, sideIndex);

        // Get the Point2D location for the upper-left of the colorbar
        Point2D.Double point2D = _mMultiSidedWaybillInfo.getPoint2D(transformXBaseIndex(baseIndex, sideIndex), sideIndex, x, y);

        // Transform base index pseudo rotation into actual Graphics2D rotation ("right side up" waybills)
        double angleInDegrees = (sideIndex == 0 || sideIndex == 2) ? 90: 270;
        
        // Rotate the rectangle of the colorbar, fill it in, and restore rotation to flat
        AffineTransform saved = _mGraphics2D.getTransform();
        // Rotating about the anchor point makes the rectangle grow from it. The saved transform is
        // restored afterwards so later drawing is not rotated.
        _mGraphics2D.rotate(angleInDegrees * Math.PI / 180.0, point2D.x, point2D.y);
        // At 72 points per inch, a 1.5 in half bar is 108 points wide.
        _mGraphics2D.fill(new Rectangle2D.Double(point2D.x, point2D.y,
            WaybillPageInfo.DOTS_PER_INCH * widthInInches,
            WaybillPageInfo.DOTS_PER_INCH * _mMultiSidedWaybillInfo._mProperties.getColorbarHeightInInches()));
        // Paint must go back to black after this, because text and marks drawn later set no paint
        // of their own.
        _mGraphics2D.setTransform(saved);

        // Important to reset this when done.. or subsequent little things won't work
        _mGraphics2D.setPaint(Color.black);
    }

    public void drawText(int baseIndex, int sideIndex, String text, double x, double y) {

        // Transform number
        // Note that the line height gets added to the starting y value - text is drawn relative to the baseline
        // so the transformed "y" doesn't need the line height added.
        y = -transformNumber(y + WaybillPageInfo.anyTextHeightInInches(_mGraphics2D), sideIndex);

        // Get the Point2D location for the upper-left of the text
        Point2D.Double point2D = _mMultiSidedWaybillInfo.getPoint2D(transformXBaseIndex(baseIndex, sideIndex), sideIndex, x, y);

        // Transform base index pseudo rotation into actual Graphics2D rotation ("right side up" waybills)
        double angleInDegrees = (sideIndex == 0 || sideIndex == 2) ? 90: 270;
        
        // Rotate the text, and restore rotation to flat
        AffineTransform saved = _mGraphics2D.getTransform();
        _mGraphics2D.rotate(angleInDegrees * Math.PI / 180.0, point2D.x, point2D.y);
        _mGraphics2D.drawString(text, (float) point2D.x, (float) point2D.y);
        _mGraphics2D.setTransform(saved);
    }
    

    public void drawTextCenteredInWaybill(int baseIndex, int sideIndex, String text, double y) {

        // Transform number
        // Note that the line height gets added to the starting y value - text is drawn relative to the baseline
        // so the transformed "y" doesn't need the line height added.
        y = -transformNumber(y + WaybillPageInfo.anyTextHeightInInches(_mGraphics2D), sideIndex);

        // Centered x is half the spare width: a 3.0 in waybill and 1.0 in text give 1.0. Text
        // wider than the waybill gives a negative x.
        double x = transformNumber((_mMultiSidedWaybillInfo._mProperties._mWidthOfWaybillInInches - WaybillPageInfo.textWidthInInches(_mGraphics2D, text)) / 2.0, sideIndex);

        // Get the Point2D location for the upper-left of the text
        Point2D.Double point2D = _mMultiSidedWaybillInfo.getPoint2D(transformXBaseIndex(baseIndex, sideIndex), sideIndex, x, y);

        // Transform base index pseudo rotation into actual Graphics2D rotation ("right side up" waybills)
        double angleInDegrees = (sideIndex == 0 || sideIndex == 2) ? 90: 270;
        
        // Rotate the text, and restore rotation to flat
        AffineTransform saved = _mGraphics2D.getTransform();
        _mGraphics2D.rotate(angleInDegrees * Math.PI / 180.0, point2D.x, point2D.y);
        _mGraphics2D.drawString(text, (float) point2D.x, (float) point2D.y);
        _mGraphics2D.setTransform(saved);
    }


    public void drawTextCenteredInWaybillMultiLine(int baseIndex, int sideIndex, String text, double yStart) {

        // Line pitch is 1.35 times the font's text height, e.g. 0.25 in text gives 0.3375 in per
        // line.
        double yMultilineSkipValue = WaybillPageInfo.anyTextHeightInInches(_mGraphics2D) * 1.35;
        int piecePos;

        String textRemaining = text;

        double y = yStart;

        // Every pass consumes at least one character, so this ends. An empty text draws nothing,
        // and a null text throws here.
        while (!textRemaining.isEmpty()) {
            String thisPiece = textRemaining;

            // Drops words from the end until the piece fits the waybill width. For example, if
            // "Coal Mine Co" is too wide and "Coal Mine" fits, "Coal Mine" is drawn and "Co" goes
            // to the next line. Each pass either draws or shortens the piece, so this loop ends.
            while (true) {
                double widthOfThisPiece = WaybillPageInfo.textWidthInInches(_mGraphics2D, thisPiece);
                if (widthOfThisPiece <= _mMultiSidedWaybillInfo._mProperties._mWidthOfWaybillInInches) {
                    drawTextCenteredInWaybill(baseIndex, sideIndex, thisPiece, y);
                    // Skips the drawn piece plus the one space that split it off. When the piece
                    // was the whole remainder, the index lands one past the end and CPPSubString
                    // returns "", which ends the outer loop.
                    textRemaining = CPPSubString(textRemaining, thisPiece.length() + 1);
                    y += yMultilineSkipValue;
                    break;
                }
                piecePos = thisPiece.lastIndexOf(" ");
                // With no space, or only one at index 0, the piece cannot be split further. It is
                // drawn from the left edge at x 0, which needs no sign change.
                if (piecePos <= 0) {

                    // If nowhere to break the piece, just let it run over the end...
                    drawText(baseIndex, sideIndex, thisPiece, 0, y);
                    textRemaining = CPPSubString(textRemaining, thisPiece.length() + 1);
                    y += yMultilineSkipValue;

                    break;
                }
                thisPiece = thisPiece.substring(0, piecePos);
            }
        }
    }


    // String.substring without pre-checking the index: out of range yields an empty string
    private static String CPPSubString(String text, int beginIndex) {

        try {
            // substring throws when beginIndex exceeds the length, and that case maps to "", e.g.
            // "Mine" with index 5.
            return text.substring(beginIndex);

        } catch (IndexOutOfBoundsException ex) {

            // past the end: nothing remains
            return "";
        }
    }

    /**
     * Sides 0 and 2 keep the sign and sides 1 and 3 flip it; any other side value also flips it.
     */
    private double transformNumber(double num, int sideIndex) {
        return ((sideIndex == 0 || sideIndex == 2) ? num : -num);
    }

    /**
     * Sides 1 to 3 map base indices 0 to 9 through a fixed table, e.g. side 2 turns 0 into 4. Side
     * 0 and any index outside 0 to 9 pass through unchanged.
     */
    private int transformXBaseIndex(int baseIndex, int sideIndex) {

        int newIndex = baseIndex;
        switch (sideIndex) {

            case 1: {
                if (baseIndex < 0 || baseIndex > 9)
                    break;

                int map[] = {6, 7, 8, 9, 16, 11, 12, 13, 14, 17};
                newIndex = map[baseIndex];
                break;
            }

            case 2: {
                if (baseIndex < 0 || baseIndex > 9)
                    break;

                int map[] = {4, 3, 2, 1, 0, 9, 8, 7, 6, 5};
                newIndex = map[baseIndex];
                break;
            }

            case 3: {
                if (baseIndex < 0 || baseIndex > 9)
                    break;

                int map[] = {16, 9, 8, 7, 6, 17, 14, 13, 12, 11};
                newIndex = map[baseIndex];
                break;
            }
        }

        return newIndex;
    }

}
