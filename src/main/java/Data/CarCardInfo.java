package Data;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;

public class CarCardInfo
{
	public static final double WIDTH_OF_USABLE_AREA_IN_INCHES = 10d;	// Inches
	public static final double PAGE_SIZE_X = 11d;								// Inches

	public static final double PAGE_SIZE_Y = 8.5d;									// Inches

	public static final double Y_TOP_CUT_MARK = 6.88d;									// Inches
	public static final double Y_FOLD_TO_MARK = 4.6d;									// Inches
	public static final double Y_BOTTOM_CUT_MARK = 1d;								// Inches
	public static final double ANGLE_IN_DEGREES = 90d;

	public static final double DOTS_PER_INCH = 72.d;								// By default, with 72 per inch

	public final double _mWidthOfCarCardInInches;								// Individual card width
	public final double _mHalfWidthOfCarCardInInches;							// Center for card
	public final int _mNumberPerPage;												// How many do we think we get per page
	public final int _mNumberPerPagePlusOne;
	public final Double[] _mXBases;

	public static int getNumberPerPage(double widthOfCarCardInInches)
	{
		// Whole cards across the 10-inch usable width, truncated. A 3-inch card gives 3 and a
		// 2.5-inch card gives 4. The width must be positive.
		return (int)(WIDTH_OF_USABLE_AREA_IN_INCHES / widthOfCarCardInInches);
	}
	
	@SuppressWarnings("unused")
	private CarCardInfo()
	{
		_mWidthOfCarCardInInches = 0d;
		_mHalfWidthOfCarCardInInches = 0d;
		_mNumberPerPage = 0;
		_mNumberPerPagePlusOne = 0;
		_mXBases = null;
	}
	
	public CarCardInfo(double widthOfCarCardInInches)
	{
		_mWidthOfCarCardInInches = widthOfCarCardInInches;
		_mHalfWidthOfCarCardInInches = widthOfCarCardInInches / 2d;

		_mNumberPerPage = getNumberPerPage(_mWidthOfCarCardInInches);
		_mNumberPerPagePlusOne = _mNumberPerPage + 1;
		// One more base than cards, so the last slot holds the right edge of the final card. For
		// 3-inch cards: start = (11 - 3 * 3) / 2 = 1, so bases are 1, 4, 7, 10.
		_mXBases = new Double[_mNumberPerPagePlusOne];
		
		// This will be the starting x for each array element
		double x = (PAGE_SIZE_X - (_mWidthOfCarCardInInches * _mNumberPerPage)) / 2d;
		for (int i = 0; i < _mNumberPerPagePlusOne; ++i)
		{
			_mXBases[i] = x;
			x += _mWidthOfCarCardInInches;
		}
	}
	
	/**
	 * The axes are swapped. Output x is the distance down from the top cut mark and output y is
	 * the card position across the page. baseIndex must be 0 to _mNumberPerPage.
	 */
	public Point2D.Double getPoint2D(int baseIndex, double x, double y)
	{
		// Converts inches to the dots used by the print job
		return new Point2D.Double((Y_TOP_CUT_MARK - y) * DOTS_PER_INCH, (_mXBases[baseIndex] + x) * DOTS_PER_INCH);
	}
	
	// This one does not subtract y from the top cut mark
	public Point2D.Double getPoint2DAbs(int baseIndex, double x, double y)
	{
		// Converts inches to the dots used by the print job
		return new Point2D.Double(y * DOTS_PER_INCH, (_mXBases[baseIndex] + x) * DOTS_PER_INCH);
	}
	
	public double getXBasesAbs(int baseIndex)
	{
		return (_mXBases[baseIndex]);
	}
	
	public Point2D.Double getPoint2DAbs(double x, double y)
	{
		// Converts inches to the dots used by the print job
		return new Point2D.Double(y * DOTS_PER_INCH, x * DOTS_PER_INCH);
	}
	
	public static double textWidthInInches(Graphics2D g2d, String text)
	{
		FontMetrics fontMetrics = g2d.getFontMetrics();
		// Font metric units are taken as 72 per inch, the same as DOTS_PER_INCH.
		return fontMetrics.stringWidth(text) / DOTS_PER_INCH;
	}
	
	public static double anyTextHeightInInches(Graphics2D g2d)
	{
		FontMetrics fontMetrics = g2d.getFontMetrics();
		return (fontMetrics.getMaxAscent() - fontMetrics.getMaxDescent()) / DOTS_PER_INCH;
	}
}
