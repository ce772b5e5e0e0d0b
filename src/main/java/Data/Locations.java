/*
 * Keeps Location objects in a TreeMapEvent keyed by location name and mirrors them into the
 * locations list model as "name     count" strings. Each new Location receives the shared
 * industries list model, so every location's Industries writes into that one list.
 * selectedLocationChanged rebuilds that list from the chosen location. Lookups from the UI pass
 * display strings, which are reduced to the name key first, while onePrinted takes a bare name.
 * Count changes notify with UPDATE_IN_PLACE_CONTENTS, so rows are overwritten rather than rebuilt.
 */
package Data;

import PritaVo.TreeMapEvent.TreeMapEvent;
import PritaVo.TreeMapEvent.TreeMapEventObserver;

import java.awt.Color;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.DefaultListModel;

public class Locations implements TreeMapEventObserver
{
    private final DefaultListModel<String> _mLocationsJListModel;
    /**
     * Handed to every Location created here, so all of their Industries share it.
     */
    private final DefaultListModel<String> _mIndustriesJListModel;
    private final TreeMapEvent<String, Location> _mLocationsTreeMapEvent;

    public boolean hasAnyLocations()
    {
        return !_mLocationsTreeMapEvent.isEmpty();
    }

    public TreeMap<String, Location> getLocationsTreeMap()
    {
        return _mLocationsTreeMapEvent.getTreeMap();
    }

    @SuppressWarnings("unused")
    private Locations()
    {
        _mLocationsJListModel   = null;
        _mIndustriesJListModel  = null;
        _mLocationsTreeMapEvent = null;
    }

    public Locations(
            DefaultListModel<String> locationsJListModel,
            DefaultListModel<String> industriesJListModel)
    {
        _mLocationsJListModel   = locationsJListModel;
        _mIndustriesJListModel  = industriesJListModel;

        // Passing this as the observer routes the map's notifications to handleEvent.
        _mLocationsTreeMapEvent = new TreeMapEvent<>(this);
    }

    public void startMassLoad()
    {
        _mLocationsTreeMapEvent.startMassLoad();
    }

    public void endMassLoad()
    {
        _mLocationsTreeMapEvent.endMassLoad();
    }

    public void clear()
    {
        _mLocationsTreeMapEvent.clear();
    }

    @Override
    public void handleEvent(ContentsChangedEvent e)
    {
        // A full replace clears the list and refills it in ascending key order.
        if (e._mOperationType == OPERATION_TYPE.REPLACE_ENTIRE_CONTENTS)
        {
            _mLocationsJListModel.clear();
            TreeMap<String,Location> locations = _mLocationsTreeMapEvent.getTreeMap();
            for (Map.Entry<String, Location> locationEntry : locations.entrySet())
            {
                Location location = locationEntry.getValue();
                _mLocationsJListModel.addElement(location.getLocationDisplayName());
            }
        }
        else
        {
            // An in-place update writes the Nth entry into row N, so the list must already hold at
            // least as many rows as the map, or DefaultListModel.set throws
            // ArrayIndexOutOfBoundsException.
            int index = 0;
            TreeMap<String,Location> locations = _mLocationsTreeMapEvent.getTreeMap();
            for (Map.Entry<String, Location> locationEntry : locations.entrySet())
            {
                Location location = locationEntry.getValue();
                _mLocationsJListModel.set(index, location.getLocationDisplayName());
                index++;
            }
        }
    }

    public void locationChangeColor(String locationDisplayName)
    {
        Location location =
                _mLocationsTreeMapEvent.get(Location.getLocationNameFromLocationDisplayName(locationDisplayName));
        if (location != null)
            location.changeColor();
    }

    public Color locationGetColor(String locationDisplayName)
    {
        Location location =
                _mLocationsTreeMapEvent.get(Location.getLocationNameFromLocationDisplayName(locationDisplayName));
        if (location != null)
            return location.getColor();
        return Color.WHITE;
    }

    public Industries getIndustriesUsingLocationDisplayName(String locationDisplayName)
    {
        return getIndustriesUsingLocationName(
                Location.getLocationNameFromLocationDisplayName(locationDisplayName));
    }

    /**
     * Returns null both for an unknown name and when the lookup throws.
     */
    public Industries getIndustriesUsingLocationName(String locationName)
    {
        try
        {
            Location location = _mLocationsTreeMapEvent.get(locationName);
            return (location == null) ? null : location.getIndustries();
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /**
     * The Location is built outside the try, so a parsing failure such as an out-of-range colour
     * part reaches the caller; only a failed put returns null. On success the caller gets the new
     * location's empty Industries to fill.
     */
    public Industries addLocationViaCSVString(String cSVString)
    {
        Location location = new Location(_mIndustriesJListModel, cSVString, Location.VALUE_TYPE.CSV_STRING);
        try
        {
            _mLocationsTreeMapEvent.put(location.getLocationName(),location);
            return location.getIndustries();
        }
        catch (Exception ignored)
        {
            return null;
        }
    }

    /**
     * The display string is returned even when put failed. A new location starts at count 0, so
     * "Depot" gives "Depot     0".
     */
    public String addLocationViaLocationName(String locationName)
    {
        Location location = new Location(_mIndustriesJListModel, locationName, Location.VALUE_TYPE.LOCATION_NAME);
        try
        {
            _mLocationsTreeMapEvent.put(locationName, location);
        }
        catch (Exception ignored)
        {
        }
        return location.getLocationDisplayName();
    }

    public void deleteLocation(String locationDisplayName)
    {
        try
        {
            // locationDisplayName = locationName_CountOfWaybillPrinted
            // Index into map should just be locationName
            _mLocationsTreeMapEvent.remove(Location.getLocationNameFromLocationDisplayName(locationDisplayName));
        }
        catch (ClassCastException | NullPointerException ignored)
        {
        }
    }

    /**
     * Returns true only when the location was found, counted and its rows refreshed.
     */
    public boolean incrementLocationCount(String locationDisplayName)
    {
        Location location =
                _mLocationsTreeMapEvent.get(Location.getLocationNameFromLocationDisplayName(locationDisplayName));
        if (location != null)
        {
            location.incrementCount();
            _mLocationsTreeMapEvent.notifyObservers(OPERATION_TYPE.UPDATE_IN_PLACE_CONTENTS);
            return true;
        }
        return false;
    }

    public void decrementLocationCount(String locationDisplayName)
    {
        String locationName = Location.getLocationNameFromLocationDisplayName(locationDisplayName);
        Location location = _mLocationsTreeMapEvent.get(locationName);
        if (location != null)
        {
            location.decrementCount();
            _mLocationsTreeMapEvent.notifyObservers(OPERATION_TYPE.UPDATE_IN_PLACE_CONTENTS);
        }
    }

    /**
     * All counts are cleared first, then one notification is sent for the whole list.
     */
    public void clearAllLocationCounts()
    {
        for (Map.Entry<String, Location> locationEntry : _mLocationsTreeMapEvent.entrySet())
        {
            Location location = locationEntry.getValue();
            location.clearCount();
        }
        _mLocationsTreeMapEvent.notifyObservers(OPERATION_TYPE.UPDATE_IN_PLACE_CONTENTS);
    }

    /**
     * For an unknown name, get returns null and the NullPointerException from clearCount is
     * caught, so the call does nothing.
     */
    public void clearLocationCount(String locationDisplayName)
    {
        try
        {
            Location location
                    = _mLocationsTreeMapEvent.get(Location.getLocationNameFromLocationDisplayName(locationDisplayName));
            location.clearCount();
            _mLocationsTreeMapEvent.notifyObservers(OPERATION_TYPE.UPDATE_IN_PLACE_CONTENTS);
        }
        catch (ClassCastException | NullPointerException ignored)
        {
        }
    }

    /**
     * Delegates to each location's Industries, which notify once per industry. Because they share
     * one list model, those rows are rewritten for every location, not only the selected one.
     */
    public void clearAllIndustryCounts()
    {
        for (Map.Entry<String, Location> locationEntry : _mLocationsTreeMapEvent.entrySet())
        {
            Location location = locationEntry.getValue();
            location.getIndustries().clearAllIndustryCounts();
        }
    }

    /**
     * Takes the bare location name and sends no notification; notifyAllObservers refreshes the
     * rows afterwards.
     */
    public void onePrinted(String locationName)
    {
        Location location = _mLocationsTreeMapEvent.get(locationName);
        if (location != null)
            location.onePrinted();
    }

    /**
     * Rebuilds the shared industries list from the selected location's industries; an unknown name
     * leaves the list as it is.
     */
    public void selectedLocationChanged(String locationDisplayName)
    {
        Industries industries = getIndustriesUsingLocationDisplayName(locationDisplayName);
        if (industries != null)
            industries.notifyObservers(OPERATION_TYPE.REPLACE_ENTIRE_CONTENTS);
    }

    public void notifyAllObservers()
    {
        _mLocationsTreeMapEvent.notifyObservers(OPERATION_TYPE.UPDATE_IN_PLACE_CONTENTS);
    }
}
