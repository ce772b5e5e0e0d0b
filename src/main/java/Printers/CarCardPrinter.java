package Printers;

import Code.JavaBugFixesAndWisdom;
import Code.ProjectSubs;

import Data.CarCard;
import Data.CarCardInfo;
import Data.Properties;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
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

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

/**
 * Printable whose print() is called by the PrinterJob once per page index until it returns
 * NO_SUCH_PAGE; the card list and layout are held in fields between those calls.
 */
public class CarCardPrinter implements Printable {

	

	private ArrayList<CarCard> _mArrayListOfCarCards;
	private CarCardInfo _mCarCardInfo;
	private Properties _mProperties;
	private Graphics2D _mGraphics2D;
	
	private final Font _mFirstLineTextFont = new Font("Times New Roman", Font.BOLD, 22);
	private final Font _mSecondAndThirdLineTextFont = new Font("Times New Roman", Font.BOLD, 12);
	private final Font _mRouteInstructions1TextFont = new Font("Times New Roman", Font.ITALIC, 10);
	private final Font _mRouteInstructions2TextFont = new Font("Times New Roman", Font.BOLD, 10);
	private final Font _mLocationTextFont = new Font("Times New Roman", Font.PLAIN, 12);
	
	
	public CarCardPrinter() {
		_mArrayListOfCarCards = null;
	}
	
	public void printCarCards(Properties properties, ArrayList<CarCard> arrayListOfCarCards) {
		_mArrayListOfCarCards = arrayListOfCarCards;
		_mProperties = properties;
		
		// All card positions, widths and the number of cards per page come from this layout
		// object, so it must be set before print() runs.
		_mCarCardInfo = new CarCardInfo(properties._mWidthOfCarCardInInches);
		
		PrinterJob printerJob = PrinterJob.getPrinterJob();
		PageFormat pf = printerJob.defaultPage();
		Paper paper = pf.getPaper();
		// Letter paper is 612 x 792 points, which is 8.5 x 11 inches at 72 points per inch, so
		// this makes the whole sheet imageable and inch positions are measured from the paper
		// edge.
		paper.setImageableArea(0, 0, 612.0, 792 );
		pf.setPaper(paper);
		printerJob.setPrintable(this, pf);
		try {
			printerJob.print();
		} catch (PrinterException e) {
			JOptionPane.showMessageDialog(null, "Nothing was printed: " + e.getMessage(), "Printing failed", JOptionPane.ERROR_MESSAGE);
		}
	}
	
	public int print(Graphics graphics, PageFormat pf,  int page) throws PrinterException {
		
		_mGraphics2D = (Graphics2D)graphics;
		// Shifts the origin to the imageable corner so all later coordinates are measured from it.
		_mGraphics2D.translate(pf.getImageableX(), pf.getImageableY());
		_mGraphics2D.setPaint(Color.black);

		// The first card on this page. For example, with 3 cards per page, page 2 starts at index
		// 6; once that index reaches the list size, there are no more pages.
		int arrayListIndexStart = page*(_mCarCardInfo._mNumberPerPage);
		// If we have gone past the end of the array of car cards, we are done.
		if ((arrayListIndexStart+1) > _mArrayListOfCarCards.size()) return Printable.NO_SUCH_PAGE;
		
		// Draw the cut lines.
		for (int i = 0; i <_mCarCardInfo._mNumberPerPagePlusOne; i++) {
			// Draw the plus at the top
			drawPlus(i, CarCardInfo.Y_TOP_CUT_MARK);
			// Draw the plus at the center
			drawPlus(i, CarCardInfo.Y_FOLD_TO_MARK);
			// Draw the plus at the bottom
			drawPlus(i, CarCardInfo.Y_BOTTOM_CUT_MARK);

			// Draw the vertical cut line at the left of the sheet.
			drawVerticalLineAbs(i, 0.0, 0.5);
			// Draw the vertical cut line at the right of the sheet.
			drawVerticalLineAbs(i, 8.0, 8.5);
			
		}
		// Draw the horizontal line at the top
		drawHorizontalLineAbs(0.0, 0.5, CarCardInfo.Y_TOP_CUT_MARK);
		drawHorizontalLineAbs(10.5, 11.0, CarCardInfo.Y_TOP_CUT_MARK);
		// Draw the horizontal line across the center
		drawHorizontalLineAbs(0.0, 0.5, CarCardInfo.Y_FOLD_TO_MARK);
		drawHorizontalLineAbs(10.5, 11.0, CarCardInfo.Y_FOLD_TO_MARK);
		// Draw the horizontal line at the bottom.
		drawHorizontalLineAbs(0.0, 0.5, CarCardInfo.Y_BOTTOM_CUT_MARK);
		drawHorizontalLineAbs(10.5, 11.0, CarCardInfo.Y_BOTTOM_CUT_MARK);

		
		// Draw the car cards on this page.
		int baseIndex = 0;
		CarCard carCard;
		for (int arrayListIndex = arrayListIndexStart; arrayListIndex < _mArrayListOfCarCards.size()
				&& baseIndex < _mCarCardInfo._mNumberPerPage; arrayListIndex++) {
			
			carCard = _mArrayListOfCarCards.get(arrayListIndex);

			Color carColorLeftBackground = ProjectSubs.convertStringToColor(carCard._mCarColorLeftBackground, true);
			Color carColorRightBackground = ProjectSubs.convertStringToColor(carCard._mCarColorRightBackground, true);
			Color carColorLeftForeground = ProjectSubs.convertStringToColor(carCard._mCarColorLeftForeground, true);
			Color carColorRightForeground = ProjectSubs.convertStringToColor(carCard._mCarColorRightForeground, true);
			
			
			// Draw the colorbar on the left
			drawColorbar(baseIndex, carColorLeftBackground, 0.05, 0.05, _mCarCardInfo._mHalfWidthOfCarCardInInches + 0.2, 0.38);
			// Draw the colorbar on the right
			drawColorbar(baseIndex, carColorRightBackground, _mCarCardInfo._mHalfWidthOfCarCardInInches + 0.2, 0.05, _mCarCardInfo._mHalfWidthOfCarCardInInches - 0.05 - 0.2, 0.38);
			
			// Draw the road name on the left.
			_mGraphics2D.setFont(_mFirstLineTextFont);
			// A road of "NONE", in any letter case, prints no road name.
			if (carCard._mRoad.toUpperCase().compareTo("NONE") != 0) {
				_mGraphics2D.setPaint(carColorLeftForeground);
				drawText(baseIndex, carCard._mRoad, 0.1, 0.1);
			}
			// Draw the car number on the right
			double textWidth = CarCardInfo.textWidthInInches(_mGraphics2D, carCard._mCarNumber);
			_mGraphics2D.setPaint(carColorRightForeground);
			// Right-aligns the car number. For example, with a 5.0 inch card and 1.2 inch text, x
			// = 5.0 - (0.1 + 1.2) = 3.7. The width is measured in the first-line font set for the
			// road name, so it must stay after that setFont.
			drawText(baseIndex, carCard._mCarNumber, _mCarCardInfo._mWidthOfCarCardInInches - (0.1 + textWidth), 0.1);
			
			// With a car picture, the picture goes below the colorbars and the car type, length, and
			// route instructions go below the picture.
			if (carCard._mCarPicture != null) {
				
				// Resets the paint left over from the car number's foreground color.
				_mGraphics2D.setPaint(Color.BLACK);
				
				_mGraphics2D.setFont(_mSecondAndThirdLineTextFont);
				drawText(baseIndex, carCard._mCarType, 0.075, 1.4);
				drawText(baseIndex, carCard._mLength, 0.075, 1.6);
				if (carCard.haveComment()) {
					drawText(baseIndex, carCard._mComment.trim(), 0.075, 1.9);
				}
				
				if (carCard.isCaptiveService()) {
					_mGraphics2D.setFont(_mRouteInstructions2TextFont);
					drawText(baseIndex, "Captive", _mCarCardInfo._mHalfWidthOfCarCardInInches, 1.4);
					drawText(baseIndex, "Service", _mCarCardInfo._mHalfWidthOfCarCardInInches, 1.6);
					
				} else if (carCard.haveRouteEmptyTo()) {
					_mGraphics2D.setFont(_mRouteInstructions1TextFont);
					drawText(baseIndex, "Route empty to:", _mCarCardInfo._mHalfWidthOfCarCardInInches, 1.7);
					_mGraphics2D.setFont(_mRouteInstructions2TextFont);
					drawTextWithBackground(baseIndex, carCard._mRouteEmptyTo, _mCarCardInfo._mHalfWidthOfCarCardInInches + 0.1, 1.9, carCard._mRouteEmptyToBackgroundColor);
					
				}
				
				// Draw the car picture below the colorbars.
				if (carCard._mCarPicture.hasACarPictureImageIcon() && !_mProperties._mDoNotPrintCarPicture) {
					// The picture is fitted to the card width less 0.05 inch on each side.
					drawImageIcon(carCard._mCarPicture.getCarPictureImageIcon(), baseIndex, 0.05, 0.43, 
							_mCarCardInfo._mWidthOfCarCardInInches - 0.1, 0.875);
				}
			
				
			} else if (carCard._mRoadImageIcon != null) {

				_mGraphics2D.setPaint(Color.BLACK);
				
				_mGraphics2D.setFont(_mSecondAndThirdLineTextFont);
				if (carCard.haveComment()) {
					drawText(baseIndex, carCard._mCarType, 0.075, 0.5);
					drawText(baseIndex, carCard._mLength, 0.075, 0.66);
					drawText(baseIndex, carCard._mComment.trim(), 0.075, 0.9);
				} else {
					drawText(baseIndex, carCard._mCarType, 0.075, .6);
					drawText(baseIndex, carCard._mLength, 0.075, .8);
				}
				
				if (carCard.isCaptiveService()) {
					_mGraphics2D.setFont(_mRouteInstructions2TextFont);
					drawText(baseIndex, "Captive", 0.075, 1.25);
					drawText(baseIndex, "Service", 0.075, 1.4);
					
				} else if (carCard.haveRouteEmptyTo()) {
					_mGraphics2D.setFont(_mRouteInstructions1TextFont);
					drawText(baseIndex, "Route empty to:", 0.075, 2.1);
					_mGraphics2D.setFont(_mRouteInstructions2TextFont);
					drawTextWithBackground(baseIndex, carCard._mRouteEmptyTo, 1.075, 2.1, carCard._mRouteEmptyToBackgroundColor);
					
				}
				

				// Draw the road name logo below the colorbars.
				if (!_mProperties._mDoNotPrintRailroadLogo) {
					drawImageIcon(carCard._mRoadImageIcon, baseIndex, (_mCarCardInfo._mHalfWidthOfCarCardInInches + 0.05 - 0.5), 0.43, 
							(_mCarCardInfo._mHalfWidthOfCarCardInInches - 0.1 + 0.5), 1.65);
				}
			}
			
			// Moves to the next card slot on the page; slot 0 is the first card on each page.
			baseIndex++;
		}


		return Printable.PAGE_EXISTS;
	}
	
	// Draws a plus at the (baseIndex, 0, y) with the + being centered on the point.
	private void drawPlus(int baseIndex, double y) {
		
		// Draw the vertical + line at the specified y.
		drawLineForPlus(baseIndex, 0.0, y-0.05, 0.0, y+0.05);
		// Draw the horizontal + line at the specified y.
		drawLineForPlus(baseIndex, -0.05, y, 0.05, y);
		
	}
	
	// Draw one of the lines in a plus.  xStart and xEnd are measured relative to
	// the base associated with the specified baseIndex.  yStart and yEnd are absolute y values.
	private void drawLineForPlus(int baseIndex, double xStart, double yStart, double xEnd, double yEnd) {
		
		// Convert the line start to the actual x and y to be used.
		Point2D.Double point2DStart = _mCarCardInfo.getPoint2DAbs(baseIndex, xStart, yStart);
		// Now do the same for the end.
		Point2D.Double point2DEnd = _mCarCardInfo.getPoint2DAbs(baseIndex, xEnd, yEnd);

		_mGraphics2D.draw(new Line2D.Double(point2DStart, point2DEnd));
		
	}
	

	// Draw the vertical line at the base for baseIndex, between yStart and yEnd.
	private void drawVerticalLineAbs(int baseIndex, double yStart, double yEnd) {
		
		// Get the base (relative to the left edge of the paper) that will be used.
		double xBase = _mCarCardInfo.getXBasesAbs(baseIndex);
		
		Point2D.Double point2DStart = _mCarCardInfo.getPoint2DAbs(xBase, yStart); 
		Point2D.Double point2DEnd = _mCarCardInfo.getPoint2DAbs(xBase, yEnd);
		_mGraphics2D.draw(new Line2D.Double(point2DStart, point2DEnd));
	}
	

	
	// Draw the horizontal line at absolute y, between absolute xStart and xEnd.
	private void drawHorizontalLineAbs(double xStart, double xEnd, double y) {
		
		Point2D.Double point2DStart = _mCarCardInfo.getPoint2DAbs(xStart, y); 
		Point2D.Double point2DEnd = _mCarCardInfo.getPoint2DAbs(xEnd, y);
		_mGraphics2D.draw(new Line2D.Double(point2DStart, point2DEnd));
	}
	

	/**
	 * Draws text turned 90 degrees, with its start at the given card-relative position in inches.
	 */
	public void drawText(int baseIndex, String str, double xInches, double yInches) {
		
		// The baseline of the text is at yInches+textHeight because the text is draw upward from the
		// baseline and if we did not increase yInches the text would be drawn off the top of the card card.
		double textHeight = CarCardInfo.anyTextHeightInInches(_mGraphics2D);
		double yInchesNew = yInches+textHeight;
		Point2D.Double point2D = _mCarCardInfo.getPoint2D(baseIndex, xInches, yInchesNew); 

		// Keep the transform so the rotation does not affect later drawing.
		AffineTransform oldTransform = _mGraphics2D.getTransform();

		//rotate with respect to the start point of the text
		_mGraphics2D.rotate(Math.PI/2.0, point2D.x, point2D.y);

		//finally, draw the rotated text
		_mGraphics2D.drawString(str, (float)point2D.x, (float)point2D.y);

		//restore the original transform
		_mGraphics2D.setTransform(oldTransform);
		
	}

	// Draw text with a background similar to something being written on a white board.
	public void drawTextWithBackground(int baseIndex, String str, double xInches, double yInches, Color backgroundColor){
		
		double textWidth = CarCardInfo.textWidthInInches(_mGraphics2D, str);
		double textHeight = CarCardInfo.anyTextHeightInInches(_mGraphics2D);
		
		// The background is filled before the text so the text sits on top. drawColorbar leaves
		// the paint black, so the text is always black here.
		drawColorbar(baseIndex, backgroundColor, xInches-0.05, yInches, textWidth+0.1, textHeight+0.05);
		drawText(baseIndex, str, xInches, yInches);
	}
	

	/**
	 * Fills a rectangle turned 90 degrees about its corner, so its width runs along the rotated
	 * direction. The size is converted from inches to points at 72 per inch.
	 */
	public void drawColorbar(int baseIndex, Color color, double xInches, double yInches, double widthInInches, double heightInInches) {
		
		_mGraphics2D.setPaint(color);
		Point2D.Double point2D = _mCarCardInfo.getPoint2D(baseIndex, xInches, yInches); 

		AffineTransform oldTransform = _mGraphics2D.getTransform();

		//rotate with respect to the corner point of the rectangle
		_mGraphics2D.rotate(Math.PI/2.0, point2D.x, point2D.y);

		//finally, draw the rotated rectangle
		_mGraphics2D.fill(new Rectangle2D.Double(point2D.x, point2D.y, widthInInches*CarCardInfo.DOTS_PER_INCH, heightInInches*CarCardInfo.DOTS_PER_INCH));

		//restore the original transform
		_mGraphics2D.setTransform(oldTransform);
		// Every colorbar leaves the paint black; callers rely on this instead of resetting it
		// themselves.
		_mGraphics2D.setPaint(Color.black);

	}

	
	/**
	 * Truncates rather than rounds. For example, 1.65 inches gives 118.8, which becomes 118.
	 */
	public int convertFromInchesToPixels(double inchSize) {
		return (int)(CarCardInfo.DOTS_PER_INCH*inchSize);
	}
	
	
	// This method draws an ImageIcon image, rotated, at the specified location on the page,
	// scaled proportionally to fit within the destination width and height.
	public void drawImageIcon(ImageIcon imageIcon, int baseIndex, double xInches, double yInches,
			double widthOfDestinationInInches, double heightOfDestinationInInches) {

		// Create a scaled image that fits within the destination size.
		Image image = JavaBugFixesAndWisdom.getProportionalScaledImage(imageIcon.getImage(), imageIcon.getIconWidth(), imageIcon.getIconHeight(), convertFromInchesToPixels(widthOfDestinationInInches), convertFromInchesToPixels(heightOfDestinationInInches));
		
		//Get the screen coordinates that we are going to be drawing the image at
		// (which will be relative to the base).
		Point2D.Double point2D = _mCarCardInfo.getPoint2D(baseIndex, xInches, yInches);

		// After rotate(PI/2), a point (u, v) lands at (-v, u). Drawing at (y, -x) therefore puts
		// the image's corner back at (x, y) while the image itself is turned 90 degrees.
		AffineTransform oldTransform = _mGraphics2D.getTransform();

		//rotate about the origin; the drawing coordinates are swapped to match
		_mGraphics2D.rotate(Math.PI/2.0);
		
		// Draw the image
		_mGraphics2D.drawImage(image, (int)point2D.y, (int)-point2D.x, null);
		
		//restore the original transform
		_mGraphics2D.setTransform(oldTransform);
        
	}


	
}
