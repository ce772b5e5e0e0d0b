/*
 * Gathers up to four consecutive waybills from a MultiSidedWaybill, starting at a side number
 * counted from 1. After a successful print it marks each waybill through the GUI maintainer.
 */
package Data;

import BrariLia.WaybillTabGUIMaintainer;

import java.util.ArrayList;

public class FourSidedWaybill
{
	private final ArrayList<Waybill> _mArrayListOfWaybills;
	public static final int MAX_WAYBILLS = 4;
	
	public FourSidedWaybill(MultiSidedWaybill multiSidedWaybill, int startingSideNumber)
	{
		_mArrayListOfWaybills = new ArrayList<Waybill>();
		// Example: 6 waybills starting at side 3 gives 4, which are sides 3 to 6 at indices 2 to
		// 5; starting at side 5 gives 2.
		int numberToCopy = multiSidedWaybill.getNumberOfWaybills() - startingSideNumber + 1;	// Sides remaining from the starting side on
		if (numberToCopy > MAX_WAYBILLS)
		{
			numberToCopy = MAX_WAYBILLS;
		}
		for (int i = 0; i < numberToCopy; ++i)
		{
			_mArrayListOfWaybills.add(multiSidedWaybill.getWaybill(startingSideNumber + i - 1));
		}
	}
	
	public int getNumberOfSides()
	{
		return _mArrayListOfWaybills.size();
	}
	
	public Waybill getWaybill(int index)
	{
		// An index past the last side returns null instead of throwing.
		if (_mArrayListOfWaybills.size() > index)
		{
			return (_mArrayListOfWaybills.get(index));
		}
		else
		{
			return null;
		}
	}
	
	public void printedSuccessfully(WaybillTabGUIMaintainer waybillTabGUIMaintainer)
	{
		for (Waybill waybill : _mArrayListOfWaybills)
		{
			waybill.markDeleteAndOptionallyIncrementIndustryPrintedCount(waybillTabGUIMaintainer);
		}
	}
}
