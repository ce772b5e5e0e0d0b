/*
 * Computes, in inches, eighteen base positions for waybills on a printed page, then converts
 * offsets from those bases into drawing points. The constructor fixes the bases from the
 * Properties waybill width and test-pattern offsets. Each conversion adds a per-side adjustment
 * from Properties. Every point method swaps axes: the point's x comes from the Y value and its y
 * from the X value, each multiplied by DOTS_PER_INCH.
 */
package Data;

import java.awt.geom.Point2D;

public class MultiSidedWaybillInfo
{
    /**
     * Fifteen bases in three rows of five, plus one extra base per row.
     */
    public static final int BASES_SIZE = 18;
    public final Properties _mProperties;

    private final double [] _mXBases = new double[BASES_SIZE];
    private final double [] _mYBases = new double[BASES_SIZE];

    public class XYPair
    {
        public double _mX;
        public double _mY;
        public XYPair()
        {
            _mX = 0;
            _mY = 0;
        }
        public XYPair(double x, double y)
        {
            _mX = x;
            _mY = y;
        }
    }

    private MultiSidedWaybillInfo()
    {
        _mProperties = null;
    }

    public MultiSidedWaybillInfo(Properties properties)
    {
        _mProperties = properties;
        // Centres the row horizontally by splitting the page width left after
        // HORIZONTAL_NUMBER_OF_WAYBILLS widths evenly between both sides.
        double start = (WaybillPageInfo.PAGE_SIZE_X - _mProperties._mWidthOfWaybillInInches * WaybillPageInfo.HORIZONTAL_NUMBER_OF_WAYBILLS) / 2.0;
        for (int index = 0; index < 5; index++)
        {
            _mXBases[index] = start;
            _mXBases[index + 5] = start;
            _mXBases[index + 10] = start;
            start += _mProperties._mWidthOfWaybillInInches;
        }
        // Indices 0 to 4 sit two waybill heights above the 1.15 start, 5 to 9 one height above it,
        // and 10 to 14 at it. For example, index 7 gets X start plus two widths and Y 1.15 plus
        // one height.
        start = 1.15;
        for (int index = 0; index < 5; index++)
        {
            _mYBases[index] = start + 2 * WaybillPageInfo.HEIGHT_OF_WAYBILL_IN_INCHES;
            _mYBases[index + 5] = start + WaybillPageInfo.HEIGHT_OF_WAYBILL_IN_INCHES;
            _mYBases[index + 10] = start;
        }
        // The extra bases 15, 16 and 17 sit one width right of the last base in each row, at that
        // row's height.
        _mXBases[15] = _mXBases[4] + _mProperties._mWidthOfWaybillInInches;
        _mXBases[16] = _mXBases[9] + _mProperties._mWidthOfWaybillInInches;
        _mXBases[17] = _mXBases[14] + _mProperties._mWidthOfWaybillInInches;
        _mYBases[15] = _mYBases[4];
        _mYBases[16] = _mYBases[9];
        _mYBases[17] = _mYBases[14];
        // Shift the entire drawing by the test pattern offsets.
        for (int index = 0; index < BASES_SIZE; index++)
        {
            _mXBases[index] += _mProperties._mTestPatternX;
            _mYBases[index] += _mProperties._mTestPatternY;
        }
    }

    public Point2D.Double getPoint2D(int baseIndex, int sideIndex, double x, double y)
    {
        // convert inches to points.
        XYPair pair = getXYPair(baseIndex,sideIndex);
        return new Point2D.Double(
                (pair._mY + y)*WaybillPageInfo.DOTS_PER_INCH,
                (pair._mX + x)*WaybillPageInfo.DOTS_PER_INCH);
    }

    private XYPair getXYPair(int baseIndex, int sideIndex)
    {
        return new XYPair(_mXBases[baseIndex] + _mProperties._mSideAdjX[sideIndex],
                _mYBases[baseIndex] + _mProperties._mSideAdjY[sideIndex]);
    }

    public Point2D.Double getPoint2DAbs(int baseIndex, int sideIndex, double x, double y)
    {
        XYPair pair = getXYPair(baseIndex,sideIndex);
        return new Point2D.Double((pair._mY +y)*WaybillPageInfo.DOTS_PER_INCH,(pair._mX+x)*WaybillPageInfo.DOTS_PER_INCH);
    }

    /**
     * Returns the base including the test-pattern offsets but without any side adjustment.
     */
    public Double getXBasesAbs(int baseIndex)
    {
        return _mXBases[baseIndex];
    }

    public Double getYBasesAbs(int baseIndex)
    {
        return _mYBases[baseIndex];
    }

    public Point2D.Double getPoint2DAbs(double x, double y)
    {
        return new Point2D.Double(y*WaybillPageInfo.DOTS_PER_INCH,x*WaybillPageInfo.DOTS_PER_INCH);
    }
}
