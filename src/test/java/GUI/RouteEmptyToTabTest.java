/*
 * Drives the Route Empty To tab through FormDriver, with a freshly emptied directory and a new
 * form for each test. Names come in through the add button's name dialog. The tests check the
 * sorted name list, its copy on the Car Cards tab, the colour label that follows the selected
 * name, and what RouteEmptyTo.txt holds across restarts.
 */
package GUI;

import static GUI.FormDriver.chooseColor;
import static GUI.FormDriver.typeName;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import javax.swing.JLabel;

import org.junit.Before;
import org.junit.Test;

/*
 * Jobs R1-R3: the Route Empty To tab of the real main window.
 */
public class RouteEmptyToTabTest {

    private FormDriver _mForm;

    @Before
    public void setUp() throws Exception {
        // The directory is emptied before the form is built, so the form starts from the shipped
        // data alone.
        FormDriver.startInEmptyWorkingDirectory();
        _mForm = new FormDriver();
    }

    private void addName(String name) throws Exception {
        // The add button opens a modal name dialog, so it is clicked later and the dialog is
        // answered from this thread.
        _mForm.clickLater("BT_AddRouteEmptyTo");
        typeName(name);
    }

    @Test
    public void R1_addsAndDeletesNamesAndShowsTheSelectedOnesColour() throws Exception {
        JLabel label = _mForm.get("LB_ClickThisToChangeTheBackgroundColor");
        // With no names the label is not opaque. After two adds the list is sorted, and the label
        // shows white for the newly selected name.
        assertFalse(label.isOpaque());
        addName("Yard");
        addName("Team Track");
        assertEquals(List.of("Team Track", "Yard"), _mForm.items("LS_RouteEmptyTo"));
        assertTrue(label.isOpaque());
        assertEquals(Color.WHITE, label.getBackground());

        _mForm.select("LS_RouteEmptyTo", "Yard");
        _mForm.click("BT_DeleteRouteEmptyTo");
        assertEquals(List.of("Team Track"), _mForm.items("LS_RouteEmptyTo"));
        // Deleting a name also takes it off the Car Cards tab's list.
        assertEquals(List.of("Team Track"), _mForm.items("LS_CardRouteEmptyTo"));
    }

    @Test
    public void R2_clickingTheLabelChangesTheSelectedNamesColour() throws Exception {
        addName("Yard");
        addName("Team Track");
        // The colour goes to the selected name, Team Track, which was added last; Yard keeps
        // white.
        _mForm.clickLater("LB_ClickThisToChangeTheBackgroundColor");
        chooseColor(Color.GREEN);
        JLabel label = _mForm.get("LB_ClickThisToChangeTheBackgroundColor");
        assertEquals(Color.GREEN, label.getBackground());
        _mForm.select("LS_RouteEmptyTo", "Yard");
        assertEquals(Color.WHITE, label.getBackground());
        _mForm.select("LS_RouteEmptyTo", "Team Track");
        assertEquals(Color.GREEN, label.getBackground());
    }

    @Test
    public void R3_namesAndColoursAreKeptOnlyWhenChangedAndTheCarCardsRouteListFollows() throws Exception {
        // Closing with no names writes no file at all.
        _mForm.close();
        assertFalse(new File("RouteEmptyTo.txt").exists());

        // A new FormDriver in the same directory acts as a restart of the program.
        _mForm = new FormDriver();
        addName("Yard");
        assertEquals(List.of("Yard"), _mForm.items("LS_CardRouteEmptyTo"));
        _mForm.clickLater("LB_ClickThisToChangeTheBackgroundColor");
        chooseColor(new Color(255, 128, 0));
        _mForm.close();
        // The saved file holds the name, then a colour line for it.
        assertEquals(List.of("Yard", "0080FF"), Files.readAllLines(Paths.get("RouteEmptyTo.txt")));

        _mForm = new FormDriver();
        assertEquals(List.of("Yard"), _mForm.items("LS_CardRouteEmptyTo"));
        _mForm.select("LS_RouteEmptyTo", "Yard");
        JLabel label = _mForm.get("LB_ClickThisToChangeTheBackgroundColor");
        assertEquals(new Color(255, 128, 0), label.getBackground());
    }
}
