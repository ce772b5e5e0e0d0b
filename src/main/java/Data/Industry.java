/*
 * Holds one industry's name, a count of printed waybills and a display colour. It converts that
 * state to and from a five-field CSV record and the "name     count" string shown in lists.
 */
package Data;

import Code.ProjectsCommonSubs;

import java.awt.Color;
import java.util.ArrayList;

import javax.swing.JColorChooser;

public class Industry
{
    private final String _mIndustryName;
    private int _mCountOfWaybillPrinted;

    public enum VALUE_TYPE {INDUSTRY_NAME, CSV_STRING}

    private Color _mColor = Color.WHITE;

    public Industry()
    {
        _mIndustryName = "";
        _mCountOfWaybillPrinted = 0;
    }

    /**
     * CSV fields are read as name, count, red, green, blue, with 0 as the count fallback and 255
     * for each colour part. A colour part outside 0 to 255 makes the Color constructor throw
     * IllegalArgumentException.
     */
    public Industry(String value, VALUE_TYPE valueType)
    {
        if (valueType == VALUE_TYPE.CSV_STRING)
        {
            ArrayList<String> stringArrayList = ProjectsCommonSubs.getFixedArrayListSizeFromCSV(value, 5);
            _mIndustryName = stringArrayList.get(0);
            _mCountOfWaybillPrinted = ProjectsCommonSubs.getIntFromStringNoThrow(stringArrayList.get(1), 0);
            int red = ProjectsCommonSubs.getIntFromStringNoThrow(stringArrayList.get(2), 255);
            int green = ProjectsCommonSubs.getIntFromStringNoThrow(stringArrayList.get(3), 255);
            int blue = ProjectsCommonSubs.getIntFromStringNoThrow(stringArrayList.get(4), 255);
            _mColor = new Color(red, green, blue);
        }
        else
        {
            _mIndustryName = value;
            _mCountOfWaybillPrinted = 0;
        }
    }

    public void onePrinted()
    {
        _mCountOfWaybillPrinted++;
    }

    public void incrementCount()
    {
        onePrinted();
    }

    /**
     * The count stops at zero, so decrementing an uncounted industry leaves it at 0.
     */
    public void decrementCount()
    {
        if (_mCountOfWaybillPrinted > 0)
            _mCountOfWaybillPrinted--;
    }

    public void clearCount()
    {
        _mCountOfWaybillPrinted = 0;
    }

    public String getIndustryName()
    {
        return _mIndustryName;
    }

    public Color getColor()
    {
        return _mColor;
    }

    /**
     * Fields are written in the same order the CSV_STRING constructor reads them, so a record
     * round-trips.
     */
    public String getCSVString()
    {
        ArrayList<String> stringArrayList = new ArrayList<>();
        stringArrayList.add(_mIndustryName);
        stringArrayList.add(Integer.toString(_mCountOfWaybillPrinted));
        stringArrayList.add(Integer.toString(_mColor.getRed()));
        stringArrayList.add(Integer.toString(_mColor.getGreen()));
        stringArrayList.add(Integer.toString(_mColor.getBlue()));
        return ProjectsCommonSubs.constructCSVStringFromArrayList(stringArrayList);
    }

    /**
     * JColorChooser returns null when the dialog is cancelled, and then the old colour is kept.
     */
    public void changeColor()
    {
        Color tempColor = JColorChooser.showDialog(
                null,
                "Choose color for industry " + _mIndustryName,
                _mColor);
        if (tempColor != null)
            _mColor = tempColor;
    }

    public String getDisplayString()
    {
        return _mIndustryName + "     " + Integer.toString(_mCountOfWaybillPrinted);
    }

    /**
     * Splitting at the last space keeps names that contain spaces: "Coal Mine     12" is cut
     * before "12" and trimmed to "Coal Mine". A string with no space is returned whole.
     */
    public static String getIndustryNameFromDisplayString(String displayString)
    {
        int lastIndexOf = displayString.lastIndexOf(" ");
        if (lastIndexOf != -1)
            return displayString.substring(0,lastIndexOf).trim();
        return displayString;
    }
}
