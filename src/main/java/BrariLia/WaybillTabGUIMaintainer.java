/*
 * Backs a waybill tab whose two Swing lists show locations and the industries of the selected
 * location. A Locations object owns both list models. Most actions read the selected location's
 * display name, look up that location's Industries, and then act on the selected industry,
 * stopping when a lookup or selection is null. Data lives in one text file in which each location
 * line is followed by its industry lines, each indented by one space. readDataFromTextFile
 * rebuilds everything from that file, and writeDataToTextFile saves through a temporary file.
 */
package BrariLia;

import Data.Industries;
import Data.Industry;
import Data.Location;
import Data.Locations;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JOptionPane;

public class WaybillTabGUIMaintainer {

    private static final String FILENAME = "Locations.txt";
    /**
     * Holds the new contents until they are fully written, e.g. Locations.txtTMP for
     * Locations.txt.
     */
    private static final String TEMPORARY_FILENAME = FILENAME + "TMP";

    private final JList<String> _mLocationsJList;
    private final JList<String> _mIndustriesJList;
    private final DefaultListModel<String> _mIndustriesJListModel;
    private final Locations _mLocations;

    private WaybillTabGUIMaintainer(){

        _mLocationsJList = null;
        _mIndustriesJList = null;
        _mIndustriesJListModel = null;
        _mLocations = null;

    }

    public WaybillTabGUIMaintainer(final JList<String> locationsJList, final JList<String> industriesJList) {

        _mLocationsJList = locationsJList;
        _mIndustriesJList = industriesJList;
        // Both lists must already use a DefaultListModel, since their models are cast to it here
        // and handed to Locations, which keeps the two lists filled.
        _mIndustriesJListModel = (DefaultListModel<String>)_mIndustriesJList.getModel();
        _mLocations = new Locations((DefaultListModel)_mLocationsJList.getModel(), _mIndustriesJListModel);

    }

    public boolean hasAnyLocations(){
        return _mLocations.hasAnyLocations();
    }

    /**
     * Judged from the industries list model, that is, from what the industries list currently
     * shows, not from the stored data.
     */
    public boolean locationHasIndustries(){
        return(!_mIndustriesJListModel.isEmpty());
    }

    /**
     * Does nothing when no location is selected; the colour is changed by display name.
     */
    public void locationChangeColor(){

        String locationDisplayName = _mLocationsJList.getSelectedValue();
        if(locationDisplayName != null) {
            _mLocations.locationChangeColor(locationDisplayName);
        }

    }

    /**
     * Returns white when no location is selected.
     */
    public Color locationGetColor(){

        String locationDisplayName = _mLocationsJList.getSelectedValue();
        if(locationDisplayName != null){
            return _mLocations.locationGetColor(locationDisplayName);
        }
        return (Color.WHITE);

    }

    public void industryChangeColor(){

        String locationDisplayName = _mLocationsJList.getSelectedValue();
        if(locationDisplayName != null) {
            Industries industries = _mLocations.getIndustriesUsingLocationDisplayName(locationDisplayName);
            if (industries != null) {
                String industryDisplayName = _mIndustriesJList.getSelectedValue();
                if(industryDisplayName != null) {
                    industries.industryChangeColor(industryDisplayName);
                }
            }
        }

    }

    /**
     * Returns white unless a location is selected, its Industries is found and an industry is
     * selected.
     */
    public Color industryGetColor(){

        String locationDisplayName = _mLocationsJList.getSelectedValue();
        if(locationDisplayName != null) {
            Industries industries = _mLocations.getIndustriesUsingLocationDisplayName(locationDisplayName);
            if (industries != null) {
                String industryDisplayName = _mIndustriesJList.getSelectedValue();
                if(industryDisplayName != null) {
                    return (industries.getIndustryColor(industryDisplayName));
                }
            }
        }
        return (Color.WHITE);

    }

    public String addNewLocation(final String locationName){

        return(_mLocations.addLocationViaLocationName(locationName));

    }

    /**
     * Asks for confirmation only when the location still has industries; a location without any is
     * deleted at once. Any exception raised while deleting is swallowed, leaving the data as the
     * failing call left it.
     */
    public void deleteSelectedLocation(){

        String locationDisplayName = _mLocationsJList.getSelectedValue();
        if(locationDisplayName != null) {
            try {
                Industries industries = _mLocations.getIndustriesUsingLocationDisplayName(locationDisplayName);
                if (industries != null && industries.hasAnyIndustries()) {
                    if (JOptionPane.showConfirmDialog(null, "You are deleting a location with industry(s), are you sure?", "Deleting location with industry(s)", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                        _mLocations.deleteLocation(locationDisplayName);
                    }
                } else {
                    _mLocations.deleteLocation(locationDisplayName);
                }
            } catch (Exception ignored) {
            }
        }

    }

    /**
     * Asks once for all locations; any answer but yes, including closing the dialog, clears
     * nothing.
     */
    public void clearAllLocationCounts(){

        if (JOptionPane.showConfirmDialog(null, "Are you sure?", "Clearing all location counts", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            _mLocations.clearAllLocationCounts();
        }

    }

    /**
     * Unlike clearAllLocationCounts, this clears the selected location's count without asking.
     */
    public void clearLocationCount(){

        String locationDisplayName = _mLocationsJList.getSelectedValue();
        if(locationDisplayName != null) {
            _mLocations.clearLocationCount(locationDisplayName);
        }

    }

    /**
     * Prompts only when the selected location has at least one industry, and clears nothing if the
     * answer is not yes.
     */
    public void selectedLocationClearAllIndustryCounts(){

        String locationDisplayName = _mLocationsJList.getSelectedValue();
        if(locationDisplayName != null) {
            try {
                Industries industries = _mLocations.getIndustriesUsingLocationDisplayName(locationDisplayName);
                if (industries != null) {
                    if (industries.hasAnyIndustries()) {
                        if (JOptionPane.showConfirmDialog(null, "Are you sure?", "Clearing all industry counts", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                            industries.clearAllIndustryCounts();
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        }

    }

    public void selectedLocationAndIndustryClearCount(){

        String locationDisplayName = _mLocationsJList.getSelectedValue();
        if(locationDisplayName != null) {
            Industries industries = _mLocations.getIndustriesUsingLocationDisplayName(locationDisplayName);
            if (industries != null) {
                String industryDisplayName = _mIndustriesJList.getSelectedValue();
                if(industryDisplayName != null) {
                    industries.clearIndustryCount(industryDisplayName);
                }
            }
        }

    }

    /**
     * Passes null on to Locations when the selection has been cleared.
     */
    public void selectedLocationChanged(){

        _mLocations.selectedLocationChanged(_mLocationsJList.getSelectedValue());

    }

    /**
     * The new industry is parsed as a plain name, unlike the CSV lines used when reading the file.
     * Nothing is added if no location is selected or the location has no Industries.
     */
    public void addNewIndustry(final String industryName){

        String locationDisplayName = _mLocationsJList.getSelectedValue();
        if(locationDisplayName != null) {
            Industries industries = _mLocations.getIndustriesUsingLocationDisplayName(locationDisplayName);
            if (industries != null) {
                industries.addIndustry(industryName, Industry.VALUE_TYPE.INDUSTRY_NAME);
            }
        }

    }

    /**
     * Deletes without confirmation, unlike deleteSelectedLocation.
     */
    public void deleteSelectedIndustry(){

        String locationDisplayName = _mLocationsJList.getSelectedValue();
        if(locationDisplayName != null) {
            Industries industries = _mLocations.getIndustriesUsingLocationDisplayName(locationDisplayName);
            if (industries != null) {
                String industryDisplayName = _mIndustriesJList.getSelectedValue();
                if(industryDisplayName != null) {
                    industries.deleteIndustry(industryDisplayName);
                }
            }
        }

    }

    public void incrementSelectedIndustry(){

        String locationDisplayName = _mLocationsJList.getSelectedValue();
        if(locationDisplayName != null) {
            Industries industries = _mLocations.getIndustriesUsingLocationDisplayName(locationDisplayName);
            if (industries != null) {
                String industryDisplayName = _mIndustriesJList.getSelectedValue();
                if(industryDisplayName != null) {
                    industries.incrementIndustryCount(industryDisplayName);
                }
            }
        }

    }

    /**
     * Increment and decrement both need a location and an industry selected; how a count of zero
     * is handled is left to Industries.
     */
    public void decrementSelectedIndustry(){

        String locationDisplayName = _mLocationsJList.getSelectedValue();
        if(locationDisplayName != null) {
            Industries industries = _mLocations.getIndustriesUsingLocationDisplayName(locationDisplayName);
            if (industries != null) {
                String industryDisplayName = _mIndustriesJList.getSelectedValue();
                if(industryDisplayName != null) {
                    industries.decrementIndustryCount(industryDisplayName);
                }
            }
        }

    }

    /**
     * Count changes go through Locations by display name and are skipped when nothing is selected.
     */
    public void incrementSelectedLocation(){

        String locationDisplayName = _mLocationsJList.getSelectedValue();
        if(locationDisplayName != null) {
            _mLocations.incrementLocationCount(locationDisplayName);
        }

    }

    public void decrementSelectedLocation(){

        String locationDisplayName = _mLocationsJList.getSelectedValue();
        if(locationDisplayName != null) {
            _mLocations.decrementLocationCount(locationDisplayName);
        }

    }

    /**
     * Lines starting with a space are industries and attach to the most recent location line, so
     * industry lines before the first location are dropped. A line indented with a tab counts as a
     * location. Both kinds are trimmed before parsing. The clear and all adds sit between
     * startMassLoad and endMassLoad, and a read failure keeps whatever was loaded before it.
     */
    public void readDataFromTextFile() {

        Industries lastIndustries = null;
        _mLocations.startMassLoad();
        _mLocations.clear();
        try(BufferedReader locationsBufferedReader = new BufferedReader(new FileReader(FILENAME))) {
            String line;
            boolean isIndustry;
            while ((line = locationsBufferedReader.readLine()) != null) {
                isIndustry = line.startsWith(" ");
                if(!isIndustry) {
                    lastIndustries = _mLocations.addLocationViaCSVString(line.trim());
                }
                else if(lastIndustries != null) {
                    lastIndustries.addIndustry(line.trim(), Industry.VALUE_TYPE.CSV_STRING);
                }
            }
        }
        catch(IOException ignored){
        }
        _mLocations.endMassLoad();

    }

    /**
     * Locations are written in the TreeMap's key order, each followed by its industries with one
     * leading space, the marker readDataFromTextFile uses to tell them apart. If the temporary
     * file cannot be opened, nothing is written and the original file is kept.
     */
    public void writeDataToTextFile() {

        try (PrintStream locationsPrintStream = new PrintStream(new FileOutputStream(TEMPORARY_FILENAME))) {
            TreeMap<String, Location> locations = _mLocations.getLocationsTreeMap();
            Location location;
            TreeMap<String, Industry> industriesTreeMap;
            for (Map.Entry<String, Location> locationEntry : locations.entrySet()) {
                location = locationEntry.getValue();
                locationsPrintStream.println(location.getCSVString());
                Industries industries = location.getIndustries();
                industriesTreeMap = industries.getIndustriesTreeMap();
                for (Map.Entry<String, Industry> industryEntry : industriesTreeMap.entrySet()) {
                    locationsPrintStream.println(" " + industryEntry.getValue().getCSVString());
                }

            }
            // A failed write leaves the original file as it was.
            if (locationsPrintStream.checkError()) {
                return;
            }
        } catch (FileNotFoundException ignored) {
            return;
        }

        // The move replaces the old file in one step, so a failed move leaves it as it was.
        try {
            Files.move(Paths.get(TEMPORARY_FILENAME), Paths.get(FILENAME), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException ignored) {
        }

    }

    /**
     * Looks the location up by its plain name rather than its display name, unlike the
     * selection-based methods. With locationOnly true, the location's own count is handled.
     * Otherwise the named industry of that location is handled, and an unknown location is
     * ignored.
     */
    public void onePrinted(final String locationName, final boolean locationOnly, final String industryName){

        if(!locationOnly){//industry on location

            Industries industries = _mLocations.getIndustriesUsingLocationName(locationName);
            if(industries != null){
                industries.onePrinted(industryName);
            }

        }
        else {//location only, no industry
            _mLocations.onePrinted(locationName);
        }

    }

    /**
     * Refreshes the locations list first, then the industries list of whatever location is
     * selected after that refresh. With no selection, only the locations list is updated.
     */
    public void updateBothLocationsAndIndustriesJLists(){

        _mLocations.notifyAllObservers();
        String locationDisplayName = _mLocationsJList.getSelectedValue();
        if(locationDisplayName != null) {
            Industries industries = _mLocations.getIndustriesUsingLocationDisplayName(locationDisplayName);
            if (industries != null) {
                industries.notifyObservers();
            }
        }

    }

}
