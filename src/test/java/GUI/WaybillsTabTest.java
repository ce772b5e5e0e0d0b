/*
 * Exercises the Waybills and Settings tabs through FormDriver, each test in a freshly emptied
 * directory with a new form. Locations and industries come in through name dialogs. A new industry
 * goes under the selected location, and each list shows a name, five spaces and its count. Pages
 * go to ImagePrintServiceLookup, whose PAGES the tests inspect. After printing, the form asks
 * whether the page printed; the tests expect only Yes to take the printed waybills off the queue
 * and count them.
 */
package GUI;

import static GUI.FormDriver.answer;
import static GUI.FormDriver.chooseColor;
import static GUI.FormDriver.countPixels;
import static GUI.FormDriver.find;
import static GUI.FormDriver.typeName;
import static GUI.FormDriver.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

import org.junit.Before;
import org.junit.Test;

/*
 * Jobs W1-W11 and S1: the Waybills and Settings tabs of the real main window.
 */
public class WaybillsTabTest {

    private FormDriver _mForm;

    @Before
    public void setUp() throws Exception {
        FormDriver.startInEmptyWorkingDirectory();
        _mForm = new FormDriver();
    }

    private void addLocation(String name) throws Exception {
        // Both add helpers click later because the add buttons open a modal name dialog.
        _mForm.clickLater("BT_AddLocation");
        typeName(name);
    }

    private void addIndustry(String name) throws Exception {
        _mForm.clickLater("BT_AddIndustry");
        typeName(name);
    }

    private void answerNext(String buttonText) throws Exception {
        // Answers whichever dialog shows next.
        answer(waitForDialog(), buttonText);
    }

    private void printOnePage(String answer) throws Exception {
        // The click prints a page, then the dialog asking whether it printed gets the given
        // answer.
        _mForm.clickLater("BT_PrintOnePageWaybills");
        answerNext(answer);
    }

    @Test
    public void W1_addsLocationsRefusingEmptyNamesAndCommasAndAsksBeforeDeletingOneWithIndustries() throws Exception {
        // OK starts disabled, and a name with a comma keeps it disabled, so typeName's OK press
        // does nothing and the dialog stays open.
        _mForm.clickLater("BT_AddLocation");
        JDialog dialog = waitForDialog();
        AbstractButton ok = find(dialog, AbstractButton.class, "OK");
        assertFalse(ok.isEnabled());
        typeName("East, Yard");
        assertTrue(dialog.isShowing());
        assertFalse(ok.isEnabled());
        answer(dialog, "Cancel");
        assertEquals(List.of(), _mForm.items("LS_Locations"));

        // Surrounding spaces are trimmed, and the sorted list puts Depot first although it came
        // second. The click removes Depot, the location added last, without asking.
        addLocation("  East Yard ");
        addLocation("Depot");
        assertEquals(List.of("Depot     0", "East Yard     0"), _mForm.items("LS_Locations"));
        _mForm.click("BT_DeleteLocation");
        assertEquals(List.of("East Yard     0"), _mForm.items("LS_Locations"));

        _mForm.select("LS_Locations", "East Yard     0");
        addIndustry("Mill");
        // A location with an industry asks before it goes; No keeps it.
        _mForm.clickLater("BT_DeleteLocation");
        answerNext("No");
        assertEquals(List.of("East Yard     0"), _mForm.items("LS_Locations"));
        _mForm.clickLater("BT_DeleteLocation");
        answerNext("Yes");
        assertEquals(List.of(), _mForm.items("LS_Locations"));
    }

    @Test
    public void W2_selectingALocationShowsItsIndustries() throws Exception {
        addLocation("Depot");
        addIndustry("Mill");
        addIndustry("Coal Mine");
        addLocation("Yard");
        // The newly added Yard is selected, so the industry list is empty.
        assertEquals(List.of(), _mForm.items("LS_Industries"));
        addIndustry("Team Track");
        // Industries are listed sorted, under the location that was selected when each was added.
        _mForm.select("LS_Locations", "Depot     0");
        assertEquals(List.of("Coal Mine     0", "Mill     0"), _mForm.items("LS_Industries"));
        _mForm.select("LS_Industries", "Coal Mine     0");
        _mForm.click("BT_DeleteIndustry");
        assertEquals(List.of("Mill     0"), _mForm.items("LS_Industries"));
        _mForm.select("LS_Locations", "Yard     0");
        assertEquals(List.of("Team Track     0"), _mForm.items("LS_Industries"));
    }

    @Test
    public void W3_locationAndIndustryColoursAreSavedAndPrintedInTheColorbar() throws Exception {
        addLocation("Depot");
        addIndustry("Mill");
        _mForm.clickLater("BT_LocationColor");
        chooseColor(Color.RED);
        _mForm.select("LS_Industries", "Mill     0");
        _mForm.clickLater("BT_IndustryColor");
        chooseColor(Color.BLUE);

        _mForm.click("RB_ColorbarBoth");
        _mForm.setText("TF_ColorbarHeight", "0.3");
        _mForm.click("BT_AddWaybill");
        printOnePage("No");
        BufferedImage page = ImagePrintServiceLookup.PAGES.get(0);
        // Both the red location and the blue industry appear in the colorbar, which is 0.3 high;
        // 500 pixels is the floor asked for each.
        assertTrue(countPixels(page, Color.RED) > 500);
        assertTrue(countPixels(page, Color.BLUE) > 500);

        _mForm.close();
        List<String> lines = Files.readAllLines(Paths.get("Locations.txt"));
        // Each line holds name, count, red, green, blue, and the industry's line is indented by
        // one space under its location.
        assertEquals(List.of("Depot,0,255,0,0", " Mill,0,0,0,255"), lines);
    }

    @Test
    public void W4_locationCountsGoUpAndDownButNeverBelowZeroAndClearAfterAsking() throws Exception {
        addLocation("Depot");
        addLocation("Yard");
        _mForm.select("LS_Locations", "Depot     0");
        _mForm.click("BT_LocationPlus1");
        _mForm.click("BT_LocationPlus1");
        // Two plus presses and one minus leave Depot at 1. After it is cleared, minus keeps it at
        // 0 rather than going below.
        _mForm.click("BT_LocationMinus1");
        assertEquals(List.of("Depot     1", "Yard     0"), _mForm.items("LS_Locations"));
        _mForm.click("BT_ClearLocationCount");
        _mForm.click("BT_LocationMinus1");
        assertEquals(List.of("Depot     0", "Yard     0"), _mForm.items("LS_Locations"));

        _mForm.click("BT_LocationPlus1");
        _mForm.select("LS_Locations", "Yard     0");
        _mForm.click("BT_LocationPlus1");
        // Clear all asks first; No keeps both counts at 1.
        _mForm.clickLater("BT_ClearAllLocationCounts");
        answerNext("No");
        assertEquals(List.of("Depot     1", "Yard     1"), _mForm.items("LS_Locations"));
        _mForm.clickLater("BT_ClearAllLocationCounts");
        answerNext("Yes");
        assertEquals(List.of("Depot     0", "Yard     0"), _mForm.items("LS_Locations"));
    }

    @Test
    public void W5_industryCountsClearOnlyTheSelectedLocationsIndustries() throws Exception {
        addLocation("Yard");
        addIndustry("Team Track");
        _mForm.select("LS_Industries", "Team Track     0");
        // Team Track under Yard gets a count of 1 here, so the later clears can be seen to leave
        // it alone.
        _mForm.click("BT_IndustryPlus1");
        addLocation("Depot");
        addIndustry("Coal Mine");
        addIndustry("Mill");
        _mForm.select("LS_Industries", "Mill     0");
        _mForm.click("BT_IndustryPlus1");
        _mForm.click("BT_IndustryPlus1");
        _mForm.click("BT_IndustryMinus1");
        _mForm.select("LS_Industries", "Coal Mine     0");
        _mForm.click("BT_IndustryPlus1");
        assertEquals(List.of("Coal Mine     1", "Mill     1"), _mForm.items("LS_Industries"));
        // Only the selected industry, Coal Mine, is cleared.
        _mForm.click("BT_ClearIndustryCount");
        assertEquals(List.of("Coal Mine     0", "Mill     1"), _mForm.items("LS_Industries"));

        // Clear all acts on the selected location's industries; Yard's Team Track keeps its 1.
        _mForm.clickLater("BT_ClearAllIndustryCounts");
        answerNext("Yes");
        assertEquals(List.of("Coal Mine     0", "Mill     0"), _mForm.items("LS_Industries"));
        _mForm.select("LS_Locations", "Yard     0");
        assertEquals(List.of("Team Track     1"), _mForm.items("LS_Industries"));
    }

    @Test
    public void W6_locationsIndustriesAndCountsAreKeptAcrossRestarts() throws Exception {
        addLocation("Depot");
        addIndustry("Mill");
        _mForm.click("BT_LocationPlus1");
        // Closing saves, and the new form reads back the location, its count and its industry.
        _mForm.close();

        _mForm = new FormDriver();
        assertEquals(List.of("Depot     1"), _mForm.items("LS_Locations"));
        _mForm.select("LS_Locations", "Depot     1");
        assertEquals(List.of("Mill     0"), _mForm.items("LS_Industries"));
    }

    @Test
    public void W7_queuesSingleSidedWaybillsQuantityTimes() throws Exception {
        // With no location yet, adding queues nothing. A quantity that is not a number queues
        // nothing either.
        _mForm.click("BT_AddWaybill");
        addLocation("Depot");
        addIndustry("Mill");
        _mForm.setText("TF_WaybillQuantity", "x");
        _mForm.click("BT_AddWaybill");
        assertEquals(List.of(), _mForm.items("LS_QueuedWaybills"));

        _mForm.setText("TF_WaybillQuantity", "2");
        _mForm.click("BT_AddWaybill");
        _mForm.select("LS_Industries", "Mill     0");
        _mForm.setText("TF_WaybillQuantity", "9");
        _mForm.click("BT_AddWaybill");
        List<String> queued = _mForm.items("LS_QueuedWaybills");
        // Two Depot waybills added with Depot selected and 9 added for Mill make 11, which at 10
        // per page is 2 pages.
        assertEquals(11, queued.size());
        assertEquals("Depot", queued.get(0));
        assertEquals("Depot / Mill", queued.get(10));
        assertEquals("Queued items (11)      10 per page, 2 pages", _mForm.text("LB_QueuedWaybills"));
    }

    @Test
    public void W8_queuesMultiSidedWaybillsSideBySideAndLocksTheMode() throws Exception {
        addLocation("Depot");
        addIndustry("Mill");
        JRadioButton single = _mForm.get("RB_SingleSided");
        JTextArea timeSaving = _mForm.get("TA_TimeSaving");
        _mForm.click("RB_MultiSided");
        // In multi-sided mode, adding a side to an empty queue does nothing. The first waybill is
        // side 1, and an added side joins it under a Sides header.
        _mForm.click("BT_AddSide");
        assertEquals(List.of(), _mForm.items("LS_QueuedWaybills"));
        _mForm.click("BT_AddWaybill");
        _mForm.select("LS_Industries", "Mill     0");
        _mForm.click("BT_AddSide");
        assertEquals(List.of("Sides 2:", "  Depot  (side:1)", "  Depot / Mill  (side:2)"), _mForm.items("LS_QueuedWaybills"));
        // While a two-sided waybill is queued, the time-saving text shows and single-sided mode is
        // disabled.
        assertTrue(timeSaving.isVisible());
        assertFalse(single.isEnabled());

        // A third side hides the text again, and the whole waybill stays one queued item on one
        // page.
        _mForm.click("BT_AddSide");
        assertFalse(timeSaving.isVisible());
        assertEquals("Queued items (1)      10 per page, 1 pages", _mForm.text("LB_QueuedWaybills"));
    }

    @Test
    public void W9_editsTheQueueFromItsEnd() throws Exception {
        addLocation("Depot");
        _mForm.click("RB_MultiSided");
        _mForm.click("BT_AddWaybill");
        _mForm.click("BT_AddSide");
        // Duplicate copies the two-sided waybill, and the next side goes onto the copy.
        _mForm.click("BT_DuplicateLastWaybill");
        _mForm.click("BT_AddSide");
        assertEquals(Arrays.asList("Sides 2:", "  Depot  (side:1)", "  Depot  (side:2)",
                "Sides 3:", "  Depot  (side:1)", "  Depot  (side:2)", "  Depot  (side:3)"), _mForm.items("LS_QueuedWaybills"));
        // Three deletes remove the copy's three sides and leave the first waybill whole, so
        // deletes work from the end.
        _mForm.click("BT_DeleteLastWaybill");
        _mForm.click("BT_DeleteLastWaybill");
        _mForm.click("BT_DeleteLastWaybill");
        assertEquals(Arrays.asList("Sides 2:", "  Depot  (side:1)", "  Depot  (side:2)"), _mForm.items("LS_QueuedWaybills"));
        // An empty queue enables single-sided mode again.
        _mForm.click("BT_ClearWaybills");
        assertEquals(List.of(), _mForm.items("LS_QueuedWaybills"));
        assertTrue(((JRadioButton) _mForm.get("RB_SingleSided")).isEnabled());
    }

    @Test
    public void W10_printedWaybillsCountOnceConfirmedAndPrintAllStopsWhenAsked() throws Exception {
        addLocation("Depot");
        addIndustry("Mill");
        // Eleven Depot waybills plus one for Mill make 12, with 10 on the first page.
        for (int i = 0; i < 11; i++) {
            _mForm.click("BT_AddWaybill");
        }
        _mForm.select("LS_Industries", "Mill     0");
        _mForm.click("BT_AddWaybill");

        // No leaves the queue as it was. Yes removes the 10 printed and adds them to Depot's
        // count, which is written to Locations.txt at once, without closing.
        printOnePage("No");
        assertEquals(12, _mForm.items("LS_QueuedWaybills").size());
        printOnePage("Yes");
        assertEquals(2, _mForm.items("LS_QueuedWaybills").size());
        assertEquals(List.of("Depot     10"), _mForm.items("LS_Locations"));
        assertEquals("Depot,10,255,255,255", Files.readAllLines(Paths.get("Locations.txt")).get(0));

        _mForm.clickLater("BT_PrintAllPagesWaybills");
        JDialog dialog = waitForDialog();
        // Ticking the dialog's check box and answering No stops the print-all run with the queue
        // untouched.
        JCheckBox stop = find(dialog, JCheckBox.class, null);
        FormDriver.run(() -> stop.setSelected(true));
        answer(dialog, "No");
        assertEquals(2, _mForm.items("LS_QueuedWaybills").size());

        _mForm.clickLater("BT_PrintAllPagesWaybills");
        answerNext("Yes");
        // The last Depot and Depot / Mill waybills bring Depot to 11 and Mill to 1, so the Mill
        // waybill does not add to Depot. Each of the four print runs added one page image,
        // whatever the answer was.
        assertEquals(List.of(), _mForm.items("LS_QueuedWaybills"));
        assertEquals(List.of("Depot     11"), _mForm.items("LS_Locations"));
        assertEquals(List.of("Mill     1"), _mForm.items("LS_Industries"));
        assertEquals(4, ImagePrintServiceLookup.PAGES.size());
    }

    @Test
    public void W10_printAllPagesPrintsEveryRepeatOfAWaybillQueuedManyTimes() throws Exception {
        addLocation("Ogden");
        addIndustry("Coal Mine");
        _mForm.select("LS_Industries", "Coal Mine     0");
        _mForm.setText("TF_WaybillQuantity", "12");
        _mForm.click("BT_AddWaybill");

        _mForm.clickLater("BT_PrintAllPagesWaybills");
        // Twelve copies of one waybill fill two pages, 10 and 2, each answered Yes, and all 12
        // count for Coal Mine.
        answerNext("Yes");
        answerNext("Yes");
        assertEquals(2, ImagePrintServiceLookup.PAGES.size());
        assertEquals(List.of("Coal Mine     12"), _mForm.items("LS_Industries"));
        assertEquals(List.of(), _mForm.items("LS_QueuedWaybills"));
    }

    @Test
    public void W10_aPageEndingInsideARepeatedMultiSidedWaybillKeepsEverySideStillToPrint() throws Exception {
        addLocation("Ogden");
        _mForm.click("RB_MultiSided");
        _mForm.setText("TF_WaybillQuantity", "9");
        _mForm.click("BT_AddWaybill");
        _mForm.setText("TF_WaybillQuantity", "2");
        _mForm.click("BT_AddWaybill");
        for (int side = 2; side <= 6; side++) {
            _mForm.click("BT_AddSide");
        }

        printOnePage("Yes");
        // After one page, the queue starts with the two unprinted sides of a partly printed
        // repeat, under a recounted header.
        assertEquals(List.of("Sides 2:", "  Ogden  (side:5)", "  Ogden  (side:6)", "Sides 6:"),
                _mForm.items("LS_QueuedWaybills").subList(0, 4));
        _mForm.clickLater("BT_PrintAllPagesWaybills");
        answerNext("Yes");
        assertEquals(List.of(), _mForm.items("LS_QueuedWaybills"));
        // 21 equals 9 plus 2 times 6.
        assertEquals(List.of("Ogden     21"), _mForm.items("LS_Locations"));
    }

    @Test
    public void W10_aPrintJobThatFailsIsReportedBeforeAskingWhetherItPrinted() throws Exception {
        addLocation("Ogden");
        _mForm.click("BT_AddWaybill");
        ImagePrintServiceLookup.FAILS = true;
        _mForm.clickLater("BT_PrintOnePageWaybills");
        // With FAILS set the job throws, and the failure dialog comes before the question about
        // printing; No keeps the waybill queued.
        JDialog failed = waitForDialog();
        assertEquals("Printing failed", failed.getTitle());
        answer(failed, "OK");
        answerNext("No");
        assertEquals(1, _mForm.items("LS_QueuedWaybills").size());
    }

    @Test
    public void W11_testPatternIsShiftedByItsOffsets() throws Exception {
        // The first pattern is printed before the offsets are set and the second after, so the two
        // pages differ only by the shift.
        _mForm.click("BT_PrintTestPattern");
        _mForm.setText("TF_TestPatternX", "1");
        _mForm.setText("TF_TestPatternY", "0.5");
        _mForm.click("BT_PrintTestPattern");
        assertEquals(2, ImagePrintServiceLookup.PAGES.size());
        int[] before = topLeftOfMarks(ImagePrintServiceLookup.PAGES.get(0));
        int[] after = topLeftOfMarks(ImagePrintServiceLookup.PAGES.get(1));
        // an inch across the paper is 72 points down the page, half an inch down is 36 across
        assertEquals(before[0] + 36, after[0], 1);
        assertEquals(before[1] + 72, after[1], 1);
    }

    //  the smallest x and y of any dark pixel left of the "UL" mark, which does not move
    private static int[] topLeftOfMarks(BufferedImage page) {
        // Each value stays at MAX_VALUE if the page has no dark pixel in the scanned columns.
        int[] topLeft = {Integer.MAX_VALUE, Integer.MAX_VALUE};
        for (int y = 0; y < page.getHeight(); y++) {
            // Only columns 0 to 399 are scanned.
            for (int x = 0; x < 400; x++) {
                // A pixel is dark when its green is below 128; red and blue are not looked at.
                if (new Color(page.getRGB(x, y)).getGreen() < 128) {
                    topLeft[0] = Math.min(topLeft[0], x);
                    topLeft[1] = Math.min(topLeft[1], y);
                }
            }
        }
        return topLeft;
    }

    @Test
    public void S1_settingsDriveThePrintersAndStatsAndPersistAcrossRestarts() throws Exception {
        assertEquals("1.9", _mForm.text("TF_WaybillWidth"));
        // Card width 2.5 gives 4 per page and width 3 gives 3. Text that is not a number keeps the
        // last good value, and width 5 shows 2 after the restart.
        assertEquals("4 / page, 0 Pages", _mForm.text("LB_CarCardsStats"));
        _mForm.setText("TF_CarCardWidth", "3");
        assertEquals("3 / page, 0 Pages", _mForm.text("LB_CarCardsStats"));
        _mForm.setText("TF_CarCardWidth", "three");
        assertEquals("3 / page, 0 Pages", _mForm.text("LB_CarCardsStats"));
        _mForm.setText("TF_CarCardWidth", "5");
        _mForm.setText("TF_SideAdjY2", "0.25");
        _mForm.click("RB_ColorbarLocationOnly");
        _mForm.setText("TF_ColorbarHeight", "0.2");
        _mForm.click("CB_DoNotPrintCarPicture");
        _mForm.setText("TF_LogoDirectory", "logos");

        addLocation("Depot");
        _mForm.clickLater("BT_LocationColor");
        chooseColor(Color.RED);
        _mForm.click("BT_AddWaybill");
        _mForm.setText("TF_WaybillWidth", "1.5");
        printOnePage("No");
        // With only the location colour in the bar, the red pixels should cover the bar's area,
        // within 150.
        int redWithBar = countPixels(ImagePrintServiceLookup.PAGES.get(0), Color.RED);
        // 1.5 in by 0.2 in is 108 by 14 points
        assertEquals(108 * 14, redWithBar, 150);
        _mForm.close();

        _mForm = new FormDriver();
        // Every setting changed above comes back, and a check box left alone stays unticked.
        assertEquals("2 / page, 0 Pages", _mForm.text("LB_CarCardsStats"));
        assertEquals("0.25", _mForm.text("TF_SideAdjY2"));
        assertEquals("1.5", _mForm.text("TF_WaybillWidth"));
        assertEquals("logos", _mForm.text("TF_LogoDirectory"));
        assertTrue(((JRadioButton) _mForm.get("RB_ColorbarLocationOnly")).isSelected());
        assertTrue(((JCheckBox) _mForm.get("CB_DoNotPrintCarPicture")).isSelected());
        assertFalse(((JCheckBox) _mForm.get("CB_DoNotPrintRailroadLogo")).isSelected());
    }
}
