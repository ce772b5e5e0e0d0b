/*
 * Connects a Swing location list and a colour label to a RouteEmptyToRecords store, which does the
 * reading, writing, colour and location work. The label shows the selected location's colour by
 * setting its background and making it opaque. loadEverything restores the background saved at
 * construction, makes the label non-opaque so no colour is painted, and then rereads the file.
 * Construction already runs loadEverything, so the store holds the file's data from the start.
 */
package BrariLia;

import Data.RouteEmptyToRecords;

import java.awt.Color;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;

public class RouteEmptyToListTabGUIMaintainer {

    private final RouteEmptyToRecords _mRouteEmptyToRecords;
    private final JList<String> _mRouteEmptyToJList;
    private final JLabel _mClickThisToChangeTheBackgroundColorJLabel;
    private final Color _mClickThisToChangeTheBackgroundColorJLabelBackgroundColor;

    private RouteEmptyToListTabGUIMaintainer(){

        _mRouteEmptyToRecords = null;
        _mRouteEmptyToJList = null;
        _mClickThisToChangeTheBackgroundColorJLabel = null;
        _mClickThisToChangeTheBackgroundColorJLabelBackgroundColor = null;

    }

    public RouteEmptyToListTabGUIMaintainer(final RouteEmptyToRecords routeEmptyToRecords, final JList<String> routeEmptyToJList, final JLabel clickThisToChangeTheBackgroundColorJLabel){

        _mRouteEmptyToRecords = routeEmptyToRecords;
        _mRouteEmptyToJList = routeEmptyToJList;
        _mClickThisToChangeTheBackgroundColorJLabel = clickThisToChangeTheBackgroundColorJLabel;
        _mClickThisToChangeTheBackgroundColorJLabelBackgroundColor = _mClickThisToChangeTheBackgroundColorJLabel.getBackground();

        loadEverything();

    }

    public boolean getAnythingChanged(){

        return _mRouteEmptyToRecords.getAnythingChanged();

    }

    public void loadEverything(){

        _mClickThisToChangeTheBackgroundColorJLabel.setBackground(_mClickThisToChangeTheBackgroundColorJLabelBackgroundColor);
        _mClickThisToChangeTheBackgroundColorJLabel.setOpaque(false);
        _mRouteEmptyToRecords.readInFile();

    }

    public void locationSelected(){

        // Passes the selection straight through, so the store receives null when nothing is
        // selected.
        _mClickThisToChangeTheBackgroundColorJLabel.setBackground(_mRouteEmptyToRecords.getLocationColor(_mRouteEmptyToJList.getSelectedValue()));
        _mClickThisToChangeTheBackgroundColorJLabel.setOpaque(true);

    }

    public void writeOutModifiedData(){

        _mRouteEmptyToRecords.writeOutFile();

    }

    public void deleteLocation(){

        final String location = _mRouteEmptyToJList.getSelectedValue();
        if(location != null){
            _mRouteEmptyToRecords.deleteLocation(location);
        }

    }

    /**
     * JList.setSelectedValue selects and scrolls to the location only if the list's model already
     * holds it. The model must therefore be updated by then for the selection to take effect.
     */
    public void addLocation(final String location){

        _mRouteEmptyToRecords.addLocation(location);
        _mRouteEmptyToJList.setSelectedValue(location, true);

    }

    public void changeLocationColor(){

        final String location = _mRouteEmptyToJList.getSelectedValue();
        if(location != null){
            _mRouteEmptyToRecords.changeLocationColor(location);
            // The label is refreshed from the store right after the change so that it shows the
            // new colour.
            _mClickThisToChangeTheBackgroundColorJLabel.setBackground(_mRouteEmptyToRecords.getLocationColor(location));
            _mClickThisToChangeTheBackgroundColorJLabel.setOpaque(true);
        }

    }

    public void updateJListModel(final DefaultListModel<String> jListModel){

        _mRouteEmptyToRecords.updateJListModel(jListModel);

    }

}
