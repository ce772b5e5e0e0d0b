/*
 * Checks the Data classes without any window: Industry and Location lines read back from CSV
 * unchanged, unreadable or missing parts fall back to defaults, display names with counts parse
 * back to plain names, and a MultiSidedWaybill splits into four-side FourSidedWaybill slots and
 * deep-copies independently. Each test builds its own objects, and the only shared piece is the
 * waybill helper.
 */
package Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;

import javax.swing.DefaultListModel;

import org.junit.Test;

/*
 * The rules the saved Locations.txt lines, the list display names and the waybill queue rest on.
 */
public class DataRulesTest {

    @Test
    public void industryAndLocationCSVLinesReadBackUnchanged() {
        // The last three fields become the colour, and the line is rebuilt exactly, so every field
        // survives the round trip.
        Industry industry = new Industry("Saw Mill,3,10,20,30", Industry.VALUE_TYPE.CSV_STRING);
        assertEquals("Saw Mill", industry.getIndustryName());
        assertEquals(new Color(10, 20, 30), industry.getColor());
        assertEquals("Saw Mill,3,10,20,30", industry.getCSVString());

        Location location = new Location(new DefaultListModel<>(), "East Depot,7,1,2,3", Location.VALUE_TYPE.CSV_STRING);
        assertEquals("East Depot", location.getLocationName());
        assertEquals("East Depot,7,1,2,3", location.getCSVString());
    }

    @Test
    public void unparsableOrMissingCSVPartsTakeTheirDefaults() {
        // An unreadable count reads as 0, each unreadable or missing colour part as 255, and the
        // absent fifth field is filled in when the line is rebuilt.
        Industry industry = new Industry("Mill,x,x,x", Industry.VALUE_TYPE.CSV_STRING);
        assertEquals("Mill,0,255,255,255", industry.getCSVString());
        Location location = new Location(new DefaultListModel<>(), "Yard", Location.VALUE_TYPE.CSV_STRING);
        assertEquals("Yard,0,255,255,255", location.getCSVString());
    }

    @Test
    public void displayNamesParseBackToNames() {
        // Two increments and one decrement leave a count of 1, and the display string is the name,
        // five spaces, then the count.
        Industry industry = new Industry("Coal Mine", Industry.VALUE_TYPE.INDUSTRY_NAME);
        industry.incrementCount();
        industry.incrementCount();
        industry.decrementCount();
        assertEquals("Coal Mine     1", industry.getDisplayString());
        assertEquals("Coal Mine", Industry.getIndustryNameFromDisplayString(industry.getDisplayString()));

        Location location = new Location(new DefaultListModel<>(), "North Yard", Location.VALUE_TYPE.LOCATION_NAME);
        // A decrement on a new location still shows 0 in its display name.
        location.decrementCount();
        assertEquals("North Yard     0", location.getLocationDisplayName());
        assertEquals("North Yard", Location.getLocationNameFromLocationDisplayName(location.getLocationDisplayName()));
    }

    @Test
    public void multiSidedWaybillSplitsIntoSlotsOfFourSides() {
        // Six sides take two print locations: the first four fill one slot and sides 5 and 6 start
        // the second.
        MultiSidedWaybill multiSidedWaybill = new MultiSidedWaybill(waybill(1));
        assertEquals(1, multiSidedWaybill.howManyPrintLocationsUsed());
        for (int side = 2; side <= 6; side++) {
            multiSidedWaybill.addWaybillToEnd(waybill(side));
        }
        assertEquals(2, multiSidedWaybill.howManyPrintLocationsUsed());

        // The second argument is the side the slot starts at, so 1 takes sides 1 to 4 and 5 takes
        // sides 5 and 6; asking past the held sides gives null.
        FourSidedWaybill first = new FourSidedWaybill(multiSidedWaybill, 1);
        FourSidedWaybill second = new FourSidedWaybill(multiSidedWaybill, 5);
        assertEquals(4, first.getNumberOfSides());
        assertEquals(2, second.getNumberOfSides());
        assertEquals(5, second.getWaybill(0).getSide());
        assertEquals(6, second.getWaybill(1).getSide());
        assertNull(second.getWaybill(2));
    }

    @Test
    public void deepCopyOfAMultiSidedWaybillIsIndependent() {
        MultiSidedWaybill original = new MultiSidedWaybill(waybill(1));
        MultiSidedWaybill copy = original.deepCopy();
        assertNotSame(original.getFirstWaybill(), copy.getFirstWaybill());
        copy.addWaybillToEnd(waybill(2));
        assertEquals(1, original.getNumberOfWaybills());
        assertEquals(2, copy.getNumberOfWaybills());
        assertEquals("Depot", copy.getFirstWaybill().getLocationName());
        assertTrue(copy.getFirstWaybill().hasIndustry());
        assertFalse(copy.getFirstWaybill().shouldDelete());
    }

    /**
     * Takes display strings with counts, and the copy test shows the location name comes back as
     * "Depot" without its count.
     */
    private static Waybill waybill(int side) {
        return new Waybill("Depot     2", "Coal Mine     1", side, Color.RED, Color.BLUE);
    }
}
