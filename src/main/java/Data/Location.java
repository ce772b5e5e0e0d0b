/*
 * Holds one location's name, printed-waybill count and colour, with the same CSV and "name
 * count" conversions as Industry, plus its own Industries collection. Each Location builds that
 * collection over the list model passed in. Locations built with the same model therefore all
 * write their industry rows into one shared list.
 */
package Data;

import Code.ProjectsCommonSubs;

import java.awt.Color;
import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.JColorChooser;

public class Location
{
    /**
     * Created in the constructor and never replaced; it starts empty whichever way the location
     * was built.
     */
    private final Industries _mIndustries;
    private final String _mLocationName;
    private int _mCountOfWaybillPrinted;

    public enum VALUE_TYPE {LOCATION_NAME, CSV_STRING}

    private Color _mColor = Color.WHITE;

    @SuppressWarnings("unused")
    private Location()
    {
        _mIndustries    = null;
        _mLocationName  = "";
        _mCountOfWaybillPrinted     = 0;
    }

    /**
     * In CSV_STRING mode the fields are name, count, red, green and blue, with fallbacks of 0 for
     * the count and 255 for each colour part. Otherwise value is taken as the name and the count
     * starts at 0.
     */
    public Location(DefaultListModel<String> industriesJListModel, String value, VALUE_TYPE valueType)
    {
        _mIndustries = new Industries(industriesJListModel);
        if (valueType == VALUE_TYPE.CSV_STRING)
        {
            ArrayList<String> stringArrayList = ProjectsCommonSubs.getFixedArrayListSizeFromCSV(value, 5);
            _mLocationName = stringArrayList.get(0);
            _mCountOfWaybillPrinted = ProjectsCommonSubs.getIntFromStringNoThrow(stringArrayList.get(1), 0);
            int red = ProjectsCommonSubs.getIntFromStringNoThrow(stringArrayList.get(2), 255);
            int green = ProjectsCommonSubs.getIntFromStringNoThrow(stringArrayList.get(3), 255);
            int blue = ProjectsCommonSubs.getIntFromStringNoThrow(stringArrayList.get(4), 255);
            _mColor = new Color(red, green, blue);
        }
        else
        {
            _mLocationName = value;
            _mCountOfWaybillPrinted = 0;
        }
    }

    public Industries getIndustries()
    {
        return _mIndustries;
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
     * The count never goes below zero here.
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

    public String getLocationName()
    {
        return _mLocationName;
    }

    public Color getColor()
    {
        return _mColor;
    }

    public String getCSVString()
    {
        ArrayList<String> stringArrayList = new ArrayList<>();
        stringArrayList.add(_mLocationName);
        stringArrayList.add(Integer.toString(_mCountOfWaybillPrinted));
        stringArrayList.add(Integer.toString(_mColor.getRed()));
        stringArrayList.add(Integer.toString(_mColor.getGreen()));
        stringArrayList.add(Integer.toString(_mColor.getBlue()));
        return ProjectsCommonSubs.constructCSVStringFromArrayList(stringArrayList);
    }

    /**
     * Cancelling the dialog returns null, and the current colour is kept.
     */
    public void changeColor()
    {
        Color tempColor = JColorChooser.showDialog(
                null,
                "Choose color for location " + _mLocationName,
                _mColor);
        if (tempColor != null)
            _mColor = tempColor;
    }

    public String getLocationDisplayName()
    {
        return _mLocationName + "     " + Integer.toString(_mCountOfWaybillPrinted);
    }

    /**
     * Cuts at the last space and trims, so "North Yard     5" yields "North Yard"; input without a
     * space comes back unchanged.
     */
    public static String getLocationNameFromLocationDisplayName(String locationDisplayName)
    {
        int lastIndexOf = locationDisplayName.lastIndexOf(" ");
        if (lastIndexOf != -1)
            return locationDisplayName.substring(0,lastIndexOf).trim();
        return locationDisplayName;
    }
}
