/*
 * Starts the program through MainForm.main with saved files already in place. The test checks the
 * tabs, defaults and restored lists, then changes a setting, the quantity and the window bounds,
 * closes the window, and restarts to see them come back. The window from main is disposed rather
 * than closed, because closing an EXIT_ON_CLOSE frame would end the test JVM. Later forms come
 * from FormDriver.
 */
package GUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.Rectangle;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;

import org.junit.Test;

/*
 * Job J0: the program starts as the user starts it, and closing its window saves what it restores.
 */
public class StartAndStopTest {

    @Test
    public void J0_startsWithItsTabsAndDefaultsAndClosingSavesWhatTheNextStartRestores() throws Exception {
        FormDriver.startInEmptyWorkingDirectory();
        // Each line holds name, count, red, green, blue. The line with a leading space is an
        // industry under the location above it, so only Depot is listed as a location.
        Files.write(Paths.get("Locations.txt"), List.of("Depot,2,255,255,255", " Mill,1,1,2,3"));
        Files.write(Paths.get("RouteEmptyTo.txt"), List.of("Team Track", "0000FF"));

        MainForm.main(new String[0]);
        // main may return before its window shows, so the test polls for a showing MainForm.
        FormDriver.waitUntil(() -> showingMainForm() != null, "the main window");
        MainForm started = showingMainForm();
        assertEquals(WindowConstants.EXIT_ON_CLOSE, started.getDefaultCloseOperation());
        JTabbedPane tabs = FormDriver.find(started, JTabbedPane.class, null);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTitleAt(i));
        }
        assertEquals(List.of("Waybills", "Car Cards", "Route Empty To", "Copy RR Logo", "Settings"), titles);
        FormDriver.run(started::dispose);

        FormDriver form = new FormDriver();
        // The defaults shown here come with no settings file in the directory.
        assertEquals("1.9", form.text("TF_WaybillWidth"));
        assertEquals("2.5", form.text("TF_CarCardWidth"));
        assertEquals("0.0", form.text("TF_SideAdjX3"));
        assertEquals("1", form.text("TF_WaybillQuantity"));
        assertTrue(((JRadioButton) form.get("RB_ColorbarNone")).isSelected());
        assertTrue(((JRadioButton) form.get("RB_SingleSided")).isSelected());
        assertEquals(List.of("Depot     2"), form.items("LS_Locations"));
        assertEquals(List.of("Team Track"), form.items("LS_RouteEmptyTo"));
        assertEquals(List.of("Team Track"), form.items("LS_CardRouteEmptyTo"));
        // Car types and lengths come from the shipped files that startInEmptyWorkingDirectory
        // copied in.
        assertEquals(List.of("Boxcar", "Flatcar", "Gondola", "Hopper", "Reefer", "Tank car"), form.items("LS_CarTypes"));
        assertEquals(List.of("40 ft", "50 ft", "60 ft"), form.items("LS_Lengths"));

        Rectangle bounds = new Rectangle(30, 40, 1100, 650);
        // the display may move a window it has just shown, so the bounds are set until they hold
        for (int tries = 0; tries < 20 && !bounds.equals(form._mMainForm.getBounds()); tries++) {
            // At most 20 tries, 300 ms apart, which is about 6 seconds.
            FormDriver.run(() -> form._mMainForm.setBounds(bounds));
            Thread.sleep(300);
            FormDriver.sync();
        }
        form.click("RB_MultiSided");
        form.setText("TF_WaybillQuantity", "4");
        form.close();

        FormDriver restarted = new FormDriver();
        // The restored window may also be moved after it shows, so its bounds are polled for.
        FormDriver.waitUntil(() -> bounds.equals(restarted._mMainForm.getBounds()), "the restored bounds");
        assertEquals("4", restarted.text("TF_WaybillQuantity"));
        assertTrue(((JRadioButton) restarted.get("RB_MultiSided")).isSelected());
        assertTrue(((JTextArea) restarted.get("TA_TimeSaving")).isVisible());
        // Saving rewrites Locations.txt with exactly the lines it started from, leading space and
        // colours included.
        assertEquals(List.of("Depot,2,255,255,255", " Mill,1,1,2,3"), Files.readAllLines(Paths.get("Locations.txt")));
    }

    private static MainForm showingMainForm() {
        // getFrames can also return hidden or disposed frames, so only a showing MainForm counts.
        for (Frame frame : Frame.getFrames()) {
            if (frame instanceof MainForm && frame.isShowing()) {
                return (MainForm) frame;
            }
        }
        return null;
    }
}
