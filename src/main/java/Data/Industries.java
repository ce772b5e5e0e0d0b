/*
 * Keeps Industry objects in a TreeMapEvent keyed by industry name and mirrors them into a Swing
 * list model as "name     count" strings, in key order. The instance passes itself to the
 * TreeMapEvent as its observer. handleEvent turns each notification into either a full rebuild of
 * the list or a row-by-row overwrite. Methods that take a display string from the list strip the
 * trailing count to recover the map key. Count changes notify with UPDATE_IN_PLACE_CONTENTS, so
 * the rows refresh without being rebuilt.
 */
package Data;

import PritaVo.TreeMapEvent.TreeMapEvent;
import PritaVo.TreeMapEvent.TreeMapEventObserver;

import java.awt.Color;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.DefaultListModel;

public class Industries implements TreeMapEventObserver
{
    /**
     * Rows are expected to line up one-to-one, in key order, with the map entries.
     */
    private final DefaultListModel<String> _mJListModel;
    public final TreeMapEvent<String, Industry> _mIndustriesTreeMapEvent;

    public boolean hasAnyIndustries()
    {
        return !_mIndustriesTreeMapEvent.isEmpty();
    }

    public TreeMap<String, Industry> getIndustriesTreeMap()
    {
        return _mIndustriesTreeMapEvent.getTreeMap();
    }

    public void notifyObservers(OPERATION_TYPE operationType)
    {
        _mIndustriesTreeMapEvent.notifyObservers(operationType);
    }

    private Industries()
    {
        _mJListModel = null;
        _mIndustriesTreeMapEvent = null;
    }

    public Industries(DefaultListModel<String> jListModel)
    {
        _mJListModel = jListModel;
        // Registering this object as the observer routes the map's notifications to handleEvent
        // below.
        _mIndustriesTreeMapEvent = new TreeMapEvent<>(this);
    }

    @Override
    public void handleEvent(ContentsChangedEvent e)
    {
        // A full replace clears the list and re-adds one display string per entry in ascending key
        // order, so afterwards the row count matches the map.
        if (e._mOperationType == OPERATION_TYPE.REPLACE_ENTIRE_CONTENTS)
        {
            _mJListModel.clear();
            TreeMap<String, Industry> industries = _mIndustriesTreeMapEvent.getTreeMap();
            for (Map.Entry<String, Industry> industryEntry : industries.entrySet())
            {
                Industry industry = industryEntry.getValue();
                _mJListModel.addElement(industry.getDisplayString());
            }
        }
        else
        {
            // An in-place update writes the Nth entry into row N, so the list must already hold at
            // least as many rows as the map, or DefaultListModel.set throws
            // ArrayIndexOutOfBoundsException. For Mill(3) and Yard(0), row 0 becomes "Mill     3"
            // and row 1 "Yard     0".
            int index = 0;
            TreeMap<String, Industry> industries = _mIndustriesTreeMapEvent.getTreeMap();
            for (Map.Entry<String, Industry> industryEntry : industries.entrySet())
            {
                Industry industry = industryEntry.getValue();
                _mJListModel.set(index, industry.getDisplayString());
                index++;
            }
        }
    }

    /**
     * The key comes from the built Industry, so with CSV_STRING input it is the first CSV field
     * rather than the whole string. A ClassCastException or NullPointerException is swallowed.
     */
    public void addIndustry(String industryName, Industry.VALUE_TYPE valueType)
    {
        try
        {
            Industry industry = new Industry(industryName, valueType);
            _mIndustriesTreeMapEvent.put(industry.getIndustryName(), industry);
        }
        catch (ClassCastException | NullPointerException ignored)
        {
        }
    }

    public void deleteIndustry(String industryDisplayName)
    {
        try
        {
            // industryDisplayName = industryName_CountOfWaybillPrinted
            // Index into map should just be industryName.
            _mIndustriesTreeMapEvent.remove(Industry.getIndustryNameFromDisplayString(industryDisplayName));
        }
        catch (ClassCastException | NullPointerException ignored)
        {
        }
    }

    /**
     * Passing "Mill     3" looks up "Mill", raises its count to 4 and rewrites the rows. An
     * unknown name sends no notification.
     */
    public void incrementIndustryCount(String industryDisplayName)
    {
        Industry industry = _mIndustriesTreeMapEvent.get(Industry.getIndustryNameFromDisplayString(industryDisplayName));
        if (industry != null)
        {
            industry.incrementCount();
            _mIndustriesTreeMapEvent.notifyObservers(OPERATION_TYPE.UPDATE_IN_PLACE_CONTENTS);
        }
    }

    public void decrementIndustryCount(String industryDisplayName)
    {
        Industry industry = _mIndustriesTreeMapEvent.get(Industry.getIndustryNameFromDisplayString(industryDisplayName));
        if (industry != null)
        {
            industry.decrementCount();
            _mIndustriesTreeMapEvent.notifyObservers(OPERATION_TYPE.UPDATE_IN_PLACE_CONTENTS);
        }
    }

    /**
     * The notification sits inside the loop, so each entry triggers a full pass over the rows; an
     * empty map sends none.
     */
    public void clearAllIndustryCounts()
    {
        for (Map.Entry<String, Industry> industryEntry : _mIndustriesTreeMapEvent.entrySet())
        {
            Industry industry = industryEntry.getValue();
            industry.clearCount();
            _mIndustriesTreeMapEvent.notifyObservers(OPERATION_TYPE.UPDATE_IN_PLACE_CONTENTS);
        }
    }

    public void clearIndustryCount(String industryDisplayName)
    {
        Industry industry = _mIndustriesTreeMapEvent.get(Industry.getIndustryNameFromDisplayString(industryDisplayName));
        if (industry != null)
        {
            industry.clearCount();
            _mIndustriesTreeMapEvent.notifyObservers(OPERATION_TYPE.UPDATE_IN_PLACE_CONTENTS);
        }
    }

    /**
     * No notification follows, because the colour is not part of the display string.
     */
    public void industryChangeColor(String industryDisplayName)
    {
        Industry industry = _mIndustriesTreeMapEvent.get(Industry.getIndustryNameFromDisplayString(industryDisplayName));
        if (industry != null)
            industry.changeColor();
    }

    public Color getIndustryColor(String industryDisplayName)
    {
        Industry industry = _mIndustriesTreeMapEvent.get(Industry.getIndustryNameFromDisplayString(industryDisplayName));
        if (industry != null)
            return industry.getColor();
        return Color.WHITE;
    }

    /**
     * This takes the bare industry name and sends no notification, so the list shows the new count
     * only after notifyObservers() or another update.
     */
    public void onePrinted(String industryName)
    {
        Industry industry = _mIndustriesTreeMapEvent.get(industryName);
        if (industry != null)
            industry.onePrinted();
    }

    public void notifyObservers()
    {
        _mIndustriesTreeMapEvent.notifyObservers(OPERATION_TYPE.UPDATE_IN_PLACE_CONTENTS);
    }
}
