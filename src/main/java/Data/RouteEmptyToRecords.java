package Data;

import PritaVo.TreeMapEvent.TreeMapEvent;
import PritaVo.TreeMapEvent.TreeMapEventObserver;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.DefaultListModel;
import javax.swing.JColorChooser;

/*
* This class maintains an in memory + flat file database
* of things the user has told us where a car that drops off
* loads goes back to. He types in the location of the loaded car
* and we come up with RouteEmptyTo.
* 
* He puts things in this file by telling us he wants a certain name 
* to be where the car gets emptied to.
*/
public class RouteEmptyToRecords implements TreeMapEventObserver
{    
    /*
    * What we call the flat file db.
    */
    public static final String FILENAME = "RouteEmptyTo.txt";
    /*
    * When the user tells us him wants a name we add, this is the default color
    * we give it.
    */
    public static final Color ADD_COLOR = Color.white;     
    
    /*
     * This is the db itself.
     * It starts out empty.
     * As users add things it gets filled.
     */
    private final TreeMapEvent<String,Color> _mRouteEmptyToRecordsTreeMapEvent;
    /*
     * When we update the db we also update this JList Model.
     */
    private final DefaultListModel<String> _mJListModel;
    /*
     * This flag is set when the user changes something in the GUI, and adds the change to this flat file dbs in memory db.
     * It becomes cleared when we write the flat file db out.
     */
    private boolean _mAnythingChanged = false;
    /*
     * Cannot be created without a list model.
     */
    private RouteEmptyToRecords()
    {
        _mRouteEmptyToRecordsTreeMapEvent = null;
        _mJListModel = null;
    }
    /*
     * Constructor.
     */
    public RouteEmptyToRecords(DefaultListModel<String> jListModel)
    {
        // build the db to support observers
        _mRouteEmptyToRecordsTreeMapEvent = new TreeMapEvent<>( this );
        
        // remember list model
        _mJListModel = jListModel;                    
    }
    
    /**
     * Rebuilds the whole list model from the map on every change event, so the model follows the
     * map's keys.
     */
    @Override
    public void handleEvent(ContentsChangedEvent e)
    {
        // if db changes for any reason update the JList Model
        updateOurJListModel();
    }    
    /*
     * If the db is changed since the last write to the flat file, or
     * read from the flat file at startup.
     */
    public boolean getAnythingChanged()
    {
        return _mAnythingChanged;
    }    
    
    
    
    
    /*
     * Read in the flat file db from the file.
     * Normally you would do this at startup.
     * If the file is missing the db stays empty.
     */
    public void readInFile()
    {       
        // for massloading
        _mRouteEmptyToRecordsTreeMapEvent.startMassLoad();
        
        // clear the db
        _mRouteEmptyToRecordsTreeMapEvent.clear();
        
        // clear the anything changed flag
        _mAnythingChanged = false;
        
        // var
        String currentLocation, currentLocationColorString;
        // The file is read as pairs of lines: a location name, then its color as six hex digits in
        // blue, green, red order. A final name with no color line gets "FFFFFF", which is white.
        // Entries go straight into the map, not through addLocation, so the changed flag stays
        // false after loading. If the file cannot be opened, the db stays empty.
        Color currentLocationColor;
            
        // read			
        try ( BufferedReader br = new BufferedReader(new FileReader(FILENAME)) )
        {
            // read first line
            while ( ( currentLocation = br.readLine() ) != null )
            {
                // get second line or if it does not exist then default to white
                currentLocationColorString = readALine(br,"FFFFFF");
                
                // convert string into Color
                currentLocationColor = convertFromHexStringToColor( currentLocationColorString );
                
                // store into db
                _mRouteEmptyToRecordsTreeMapEvent.put(currentLocation, currentLocationColor);
            }
        }
        catch ( IOException ignored )
        {            
            // if file not there nothing is loaded
        }
        
        // end massload
        _mRouteEmptyToRecordsTreeMapEvent.endMassLoad();    

    }
    
    /*
     * Look up the color that we think is associated with the location specified.
     * If we do not know anything about it we return white.
     */
    public Color getLocationColor(String locationName)
    {
        // get color or use default if we don't know
        Color answer = _mRouteEmptyToRecordsTreeMapEvent.get(locationName);        
        // An unknown name gets white, the same as ADD_COLOR, so a newly added location and an
        // unknown one look alike.
        if ( answer != null )
            return answer;
        else
            return Color.white;
    }
    
    /*
     * Write all we know out to the flat file.
     */
    public void writeOutFile()
    {
        
        // if anything has not changed do not rewrite the file
        if ( _mAnythingChanged )
        {
            // Reached only when something changed since the last read or write. The file is
            // rewritten in full, one name line and one color line per entry, in sorted name order.
            try ( PrintWriter pw = new PrintWriter(RouteEmptyToRecords.FILENAME) )
            {
                for ( Map.Entry<String,Color> entry : _mRouteEmptyToRecordsTreeMapEvent.entrySet() )
                {                    
                    pw.println( entry.getKey() );
                    // Example: Color(255, 128, 0) is written as "0080FF", with blue first.
                    pw.println( convertFromColorToHexString(entry.getValue()) );
                }                
                // clear the flag for anything changed because we no longer have anything changed that we have not saved
                _mAnythingChanged = false;
            }
            catch ( Exception ignored )
            {
                // if we can't open the file we don't write anything, and the changes stay unsaved
            }
        }
    }    

    /**************************************************************************************************/
    
    /*
     * Delete a location name.
     * We leave the ensuing update to other routines.
     * If the location name is not in the db nothing happens.
     */
    public void deleteLocation( String locationName)
    {
        // If remove throws one of the caught exceptions, the changed flag is not set.
        try
        {
            // delete
            _mRouteEmptyToRecordsTreeMapEvent.remove(locationName);

            // flag things changed
            _mAnythingChanged = true;
        }
        catch ( ClassCastException | NullPointerException ignored )
        {            
             // ignore problems, which include invalid and not existing data
        }        
    }
    
    /*
     * Add a location name.
     * We typically leave the ensuing JList update to later.
     * Adding back one that is already known will make the color go back to white.
     */
    public void addLocation( String locationName )
    {
        // overwrite with new location name and default color
        _mRouteEmptyToRecordsTreeMapEvent.put( locationName, ADD_COLOR );
        
        // flag things changed
        _mAnythingChanged = true;
    }

    /*
     * Change a location color.
     * Fire up the java swing color choser.
     * If the passed in location is not found, nothing happens.
     */
    public void changeLocationColor( String locationName)
    {
        // get the current color
        Color oldColor = _mRouteEmptyToRecordsTreeMapEvent.get(locationName);
        
        // if they names at least used to exist
        if ( oldColor != null )
        {
            // fire up Java color chooser
            Color newColor = JColorChooser.showDialog(null, "Choose background color for location " + locationName, oldColor);
            
            // if they chose a color and they changed things and the color changed
            if ( newColor != null && oldColor != newColor )
            {
                // update data table
                _mRouteEmptyToRecordsTreeMapEvent.put(locationName, newColor);
                
                // update things changed
                _mAnythingChanged = true;
            }
        }
    }

    /*
     * For reading the flat file db.
     * Read a line.
     * If we are there we return a line. But if the file is empty we return a default value.
     */
    private String readALine( BufferedReader br, String defaultString ) throws IOException
    {
        // var
        String retval;
        
        // read
        retval = br.readLine();
        
        // if we read
        if ( retval != null )
        {
            return retval;
        }
        
        // if we don't read
        else
        {
            return defaultString;
        }
    }
    /*
     * With the flat file db we store color as strings not numbers.
     * We are the only person to read the flat file.
     * so that we can have a consistent interface.
     * 
     */
    private Color convertFromHexStringToColor( String oldColorString )
    {        
        // var
        int newRed, newGreen, newBlue;

        // make sure at least 6 characters
        while ( oldColorString.length() < 6 )
            oldColorString = '0' + oldColorString;
        
        // oldColorString is blue, green, red as 6 digits of hexadecimal
        
        // get new red, green, blue
        String newBlueHexString = "0x" + oldColorString.substring(0, 2);
        // Short strings were padded on the left, so "FF" reads as "0000FF", giving red 255, green
        // 0, blue 0. Only the first six characters are used, and any extra characters are ignored.
        String newGreenHexString = "0x" + oldColorString.substring(2, 4);
        String newRedHexString = "0x" + oldColorString.substring(4, 6);
        // Integer.decode reads the "0x" prefix as hexadecimal, so "0x0A" gives 10.
        newBlue = Integer.decode(newBlueHexString);
        newGreen = Integer.decode(newGreenHexString);
        newRed = Integer.decode(newRedHexString);
        
        // get new color
        return new Color(newRed, newGreen, newBlue);   
    }
    /*
     * We convert the color to hex before we write it out to the flat file.
     */
    private String convertFromColorToHexString( Color oldColor )
    {
        // var
        StringBuilder sb = new StringBuilder(6);
        int red, green, blue;

        // pick apart old color
        red = oldColor.getRed();
        green = oldColor.getGreen();
        blue = oldColor.getBlue();

        // get blue numbers on front
        sb.append( twoCharacterHexString( blue ) );
        // The order must match convertFromHexStringToColor: blue, green, red.
        sb.append( twoCharacterHexString( green ) );
        sb.append( twoCharacterHexString( red ) );
        
        // return result
        return sb.toString();
    }
    /*
     * Do the two hex character conversion for one number.
     * Do this from integer 0 to integer 255 range.
     */
    private String twoCharacterHexString( int currentInt )
    {
        // check to make sure within range
        if ( currentInt < 0 || currentInt > 255 )
        {
            // Color components are always 0 to 255, so values from convertFromColorToHexString
            // never reach this. Example: 10 gives "0A" and 255 gives "FF".
            return "00";
        }

        // get numeric hex string
        String retval = Integer.toHexString(currentInt).toUpperCase();

        // enforce two characters
        if ( retval.length() == 1 )
            retval = "0" + retval;

        // return string
        return retval;
    }

    /*
     * Update a JList Model
     * We add the name of each location we know.
     */
    public void updateJListModel( DefaultListModel<String> jList )
    {
        // clear
        jList.clear();

        // get treemap
        TreeMap<String,Color> routeEmptyToRecords = _mRouteEmptyToRecordsTreeMapEvent.getTreeMap();

        // update
        for ( Map.Entry<String,Color> entry : routeEmptyToRecords.entrySet() )
            jList.addElement( entry.getKey());
    }
    /*
     * If the data in this database changes, then update the JList Model that we're observing.
     */
    private void updateOurJListModel()
    {
        // updateJListModel clears the model and re-adds every name in sorted order.
        updateJListModel(_mJListModel);
    }

}
