package Data;

import BrariLia.WaybillTabGUIMaintainer;

import java.awt.Color;
import java.io.Serializable;

/*
* This is data that represents a single waybill.
* This stores the data for the routines displaying the waybills to the user.
* We have a translate method to convert the data to what is needed for display.
*/
public class Waybill implements Serializable
{
    /**
     * Only _mDelete can change after construction, and only from false to true. Every field type
     * is Serializable.
     */
    private final String _mLocationName;
    private final boolean _mLocationOnly;
    /**
     * A null industry string marks a location-only waybill. An empty string is not null, so it
     * still counts as having an industry.
     */
    private final String _mIndustryName;
    private final int _mSide;
    private boolean _mDelete;
    private final Color _mLocationColor;
    private final Color _mIndustryColor;       
    
    // create with default values
    public Waybill()
    {
        _mLocationName = "";
        _mLocationOnly = true;
        _mIndustryName = "";
        // The default waybill is location-only, on side 1, with white colors.
        _mSide = 1;
        _mDelete = false;
        _mLocationColor = Color.WHITE;
        _mIndustryColor = Color.WHITE;
    }
    
    // create
    public Waybill(String locationStringFromDisplay, String industryStringFromDisplay, int side, Color locationColor, Color industryColor)
    {
        // location
        _mLocationName = Location.getLocationNameFromLocationDisplayName(locationStringFromDisplay);
        
        // if there is not an industry name then it was a location only waybill
        _mLocationOnly = (industryStringFromDisplay == null);
        
        // if had an industry name then get the industry name
        if ( !_mLocationOnly )
            _mIndustryName = Industry.getIndustryNameFromDisplayString(industryStringFromDisplay);
        else
            _mIndustryName = "";
        
        // we are good
        _mSide = side;
        _mDelete = false;
        
        _mLocationColor = locationColor;
        _mIndustryColor = industryColor;
    }
    
    public boolean shouldDelete()
    {
        return _mDelete;
    }
    
    public String getLocationName()
    {
        return _mLocationName;
    }
    
    public boolean hasIndustry()
    {
        return !_mLocationOnly;
    }
    
    public String getIndustryName()
    {
        return _mIndustryName;
    }
    
    public int getSide()
    {
        return _mSide;
    }
    
    public String getSideAsString()
    {
        // Side 0 means no side and shows as an empty string; side 2 gives "2".
        return ( _mSide != 0 ? Integer.toString(_mSide) : "" );
    }
    
    
    public Color getLocationColor()
    {
        return _mLocationColor;
    }
    
    public Color getIndustryColor()
    {
        return _mIndustryColor;
    }    
    
    // to display one in a list box
    public String toDisplayString(boolean singleSided)
    {
        // get side string
        String sideString = (_mSide != 0 && !singleSided) ? "  (side:" + Integer.toString(_mSide) + ")" : "";
        
        // Example: location "A", industry "B", side 2, not single-sided, gives "A / B  (side:2)".
        // The same waybill single-sided gives "A / B".
        if ( _mLocationOnly )
        {
            return _mLocationName + sideString;
        }
        else
        {
            return _mLocationName + " / " + _mIndustryName + sideString;
        }
    }
    
    // mark to not show again
    // increment industry printed count
    public void markDeleteAndOptionallyIncrementIndustryPrintedCount(WaybillTabGUIMaintainer waybillTabGUIMaintainer)
    {
        // delete
        _mDelete = true;
        
        // tell him
        waybillTabGUIMaintainer.onePrinted(_mLocationName, _mLocationOnly, _mIndustryName);
    }
    
}
