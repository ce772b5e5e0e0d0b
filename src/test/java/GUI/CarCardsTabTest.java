/*
 * Drives the real main window through FormDriver to check the Car Cards and Copy RR Logo tabs.
 * setUp starts in a fresh working directory, draws a blue logo and two green pictures (one with a
 * text file of card details), writes RouteEmptyTo.txt, opens the window, points its directory
 * fields at those folders and reloads. Each test then selects, types and clicks by component name
 * and checks labels, list items and the pages the printing stub keeps in
 * ImagePrintServiceLookup.PAGES. Printed content is judged by counting pixels of the drawn
 * colours.
 */
package GUI;

import static GUI.FormDriver.countPixels;
import static GUI.FormDriver.type;
import static GUI.FormDriver.waitForDialog;
import static GUI.FormDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;

/*
 * Jobs C1-C11 and L1: the Car Cards and Copy RR Logo tabs of the real main window, with logos and
 * car pictures the test draws into folders of its own.
 */
public class CarCardsTabTest {

    /**
     * Fill colour of every test picture, so its pixel count on a page shows whether a picture was
     * drawn.
     */
    private static final Color PICTURE_GREEN = new Color(0, 200, 0);
    /**
     * Colour the pages are expected to show for cards routed to Yard, counted to prove the route
     * colour was printed.
     */
    private static final Color ROUTE_ORANGE = new Color(255, 128, 0);

    /**
     * Replaced by a new driver in the tests that close and reopen the window.
     */
    private FormDriver _mForm;

    @Before
    public void setUp() throws Exception {
        // An empty directory means the relative paths below, and any files the window writes,
        // start with no leftovers.
        FormDriver.startInEmptyWorkingDirectory();
        new File("logos").mkdir();
        new File("pictures").mkdir();
        ImageIO.write(image(120, 60, Color.BLUE), "bmp", new File("logos/UP.bmp"));
        File older = new File("pictures/UP 1234.jpg");
        ImageIO.write(image(800, 320, PICTURE_GREEN), "jpg", older);
        // Line one is a version, then comment, route, car type and length, then four colours; C3
        // shows the first colour as the left background and the third as the right background.
        Files.write(Paths.get("pictures/UP 1234.txt"), List.of("V1.000", "Loads at the mill", "Yard", "Hopper", "50 ft",
                "Red", "White", "Yellow", "Blue"));
        // Pushing this picture a minute back and sleeping before writing SP 99 makes SP 99 the
        // newest by file time, which C4 depends on.
        older.setLastModified(System.currentTimeMillis() - 60000);
        Thread.sleep(20);
        ImageIO.write(image(800, 320, PICTURE_GREEN), "jpg", new File("pictures/SP 99.jpg"));
        Files.write(Paths.get("RouteEmptyTo.txt"), List.of("Yard", "0080FF"));

        _mForm = new FormDriver();
        // The first load runs with no directories set, and setting the fields before it ends could
        // race it.
        waitUntil(() -> titlesShow(), "the first load, from no directory, to end");
        _mForm.setText("TF_LogoDirectory", new File("logos").getAbsolutePath());
        _mForm.setText("TF_CarPictureDirectory", new File("pictures").getAbsolutePath());
        _mForm.click("BT_Reload");
        // Two pictures and one logo mean both directories were read.
        waitUntilLoaded(2);
    }

    private static BufferedImage image(int width, int height, Color color) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics2D = image.createGraphics();
        graphics2D.setColor(color);
        graphics2D.fillRect(0, 0, width, height);
        return image;
    }

    /**
     * Any lookup or text failure counts as not ready, so waitUntil keeps polling instead of
     * failing.
     */
    private boolean titlesShow() {
        try {
            return _mForm.text("LB_CarPicturesTitle").equals("Car pictures")
                    && _mForm.text("LB_RailroadLogosTitle").equals("Railroad logos");
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * The titles must be back from "Loading..." as well as the list sizes, so a half-finished load
     * is not taken as done.
     */
    private void waitUntilLoaded(int pictures) throws Exception {
        waitUntil(() -> {
            try {
                return titlesShow() && _mForm.items("LS_CarPictures").size() == pictures
                        && _mForm.items("LS_RailroadLogos").size() == 1;
            } catch (Exception ex) {
                return false;
            }
        }, "the logos and pictures to load");
    }

    private void typeInto(String fieldName, String text) throws Exception {
        type(_mForm.get(fieldName), text);
    }

    /**
     * Selecting the logo clears any picture selection, so each call queues a logo card with the
     * typed number.
     */
    private void queueLogoCard(String number) throws Exception {
        _mForm.select("LS_RailroadLogos", "UP");
        typeInto("TF_CarNumber", number);
        _mForm.click("BT_AddCarCard");
    }

    @Test
    public void C1_loadsLogosAndPicturesFromTheSettingsDirectoriesShowingLoadingMeanwhile() throws Exception {
        assertEquals(List.of("UP"), _mForm.items("LS_RailroadLogos"));
        assertEquals(List.of("SP 99", "UP 1234"), _mForm.items("LS_CarPictures"));
        assertEquals(List.of("40 ft", "50 ft", "60 ft"), _mForm.items("LS_Lengths"));
        JButton reload = _mForm.get("BT_Reload");
        // The click and both label reads run in one call, so the titles are caught showing
        // "Loading..." before the background load can end.
        String[] titles = FormDriver.call(() -> {
            reload.doClick();
            return new String[]{((JLabel) _mForm.get("LB_RailroadLogosTitle")).getText(),
                    ((JLabel) _mForm.get("LB_CarPicturesTitle")).getText()};
        });
        assertEquals("Loading...", titles[0]);
        assertEquals("Loading...", titles[1]);
        waitUntilLoaded(2);

        // The new window is given no directories, so finding both lists again shows the paths were
        // kept in the settings.
        _mForm.close();
        _mForm = new FormDriver();
        waitUntilLoaded(2);
        assertEquals(List.of("SP 99", "UP 1234"), _mForm.items("LS_CarPictures"));
    }

    @Test
    public void C2_selectingALogoShowsItScaledWithItsRoadAndAnEditableNumber() throws Exception {
        _mForm.select("LS_CarPictures", "UP 1234");
        _mForm.select("LS_RailroadLogos", "UP");
        Icon icon = ((JLabel) _mForm.get("LB_CarImage")).getIcon();
        // The 120-pixel logo is shown at its own width, and its road name fills the left card
        // label padded with spaces.
        assertEquals(120, icon.getIconWidth());
        assertEquals(" UP ", _mForm.text("LB_CardLeft"));
        assertTrue(((JTextField) _mForm.get("TF_CarNumber")).isEditable());
        // Picking a logo clears the picture selection and leaves the number editable, unlike a
        // picture.
        assertTrue(((JList<?>) _mForm.get("LS_CarPictures")).isSelectionEmpty());
    }

    @Test
    public void C3_selectingAPictureShowsItAndTheCardTextFromItsTxtFile() throws Exception {
        _mForm.select("LS_RailroadLogos", "UP");
        _mForm.select("LS_CarPictures", "UP 1234");
        JLabel image = _mForm.get("LB_CarImage");
        // The 800-pixel picture is scaled down to fit the label.
        assertTrue(image.getIcon().getIconWidth() <= image.getWidth());
        // The number comes from the file name after the road, and the other fields and lists come
        // from the matching lines of UP 1234.txt.
        assertEquals("1234", _mForm.text("TF_CarNumber"));
        assertFalse(((JTextField) _mForm.get("TF_CarNumber")).isEditable());
        assertEquals("Loads at the mill", _mForm.text("TF_CarComment"));
        assertEquals("Yard", _mForm.text("TF_CardRouteEmptyTo"));
        assertEquals("Hopper", ((JList<?>) _mForm.get("LS_CarTypes")).getSelectedValue());
        assertEquals("50 ft", ((JList<?>) _mForm.get("LS_Lengths")).getSelectedValue());
        assertEquals("Yellow", ((JList<?>) _mForm.get("LS_RightBackground")).getSelectedValue());
        assertEquals(Color.RED, ((JLabel) _mForm.get("LB_CardLeft")).getBackground());
        assertEquals(" UP ", _mForm.text("LB_CardLeft"));
        assertTrue(((JList<?>) _mForm.get("LS_RailroadLogos")).isSelectionEmpty());
    }

    @Test
    public void C4_newestAndNextNewestSelectPicturesByFileTime() throws Exception {
        JList<?> pictures = _mForm.get("LS_CarPictures");
        // Next-newest moves one step older each time and stays on the oldest once there; newest
        // always jumps back to SP 99.
        _mForm.click("BT_NewestPicture");
        assertEquals("SP 99", pictures.getSelectedValue());
        _mForm.click("BT_NextNewestPicture");
        assertEquals("UP 1234", pictures.getSelectedValue());
        _mForm.click("BT_NextNewestPicture");
        assertEquals("UP 1234", pictures.getSelectedValue());
        _mForm.click("BT_NewestPicture");
        assertEquals("SP 99", pictures.getSelectedValue());
    }

    @Test
    public void C5_clickingTheImageShowsThePictureLargeAndRescalesItWhenResized() throws Exception {
        // With no picture selected the click opens nothing; sync lets the queued click run before
        // windows are checked.
        _mForm.clickLater("LB_CarImage");
        FormDriver.sync();
        assertTrue(FormDriver.call(() -> {
            for (java.awt.Window window : java.awt.Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing()) {
                    return false;
                }
            }
            return true;
        }));

        _mForm.select("LS_CarPictures", "UP 1234");
        _mForm.clickLater("LB_CarImage");
        JDialog dialog = waitForDialog();
        JLabel large = FormDriver.find(dialog, JLabel.class, null);
        assertTrue(large.getIcon().getIconWidth() <= dialog.getWidth());
        FormDriver.run(() -> dialog.setSize(220, 120));
        // Both sizes keep the 800:320 ratio of 2.5: at 220x120 the width limits, so 200 wide gives
        // 80 high; at 220x70 the height limits, so 50 high gives 125 wide.
        waitUntil(() -> large.getIcon().getIconWidth() == 200, "the picture to rescale");
        assertEquals(80, large.getIcon().getIconHeight());
        FormDriver.run(() -> dialog.setSize(220, 70));
        waitUntil(() -> large.getIcon().getIconHeight() == 50, "the picture to fit a wide, short box");
        assertEquals(125, large.getIcon().getIconWidth());
        FormDriver.run(dialog::dispose);
    }

    @Test
    public void C6_thePreviewFollowsTheNumberAndTheColourLists() throws Exception {
        _mForm.select("LS_RailroadLogos", "UP");
        // Only the part before the dash reaches the card, padded with a space each side.
        typeInto("TF_CarNumber", "1234-A");
        assertEquals(" 1234 ", _mForm.text("LB_CardRight"));
        // The no-number button puts "-" in the field and leaves the card label with only its two
        // padding spaces.
        _mForm.click("BT_NoNumber");
        assertEquals("-", _mForm.text("TF_CarNumber"));
        assertEquals("  ", _mForm.text("LB_CardRight"));
        _mForm.select("LS_LeftBackground", "Dark Gray");
        _mForm.select("LS_RightBackground", "Brown");
        _mForm.select("LS_LeftForeground", "Silver");
        _mForm.select("LS_RightForeground", "Orange");
        JLabel left = _mForm.get("LB_CardLeft");
        JLabel right = _mForm.get("LB_CardRight");
        assertEquals(Color.DARK_GRAY, left.getBackground());
        assertEquals(new Color(165, 42, 42), right.getBackground());
        assertEquals(new Color(192, 192, 192), left.getForeground());
        assertEquals(Color.ORANGE, right.getForeground());
    }

    @Test
    public void C7_C10_printsLogoAndPictureCardsWithTheRouteColourHonouringTheDoNotPrintSettings() throws Exception {
        // Three cards are queued: the picture card, a logo card routed to Yard from the list, and
        // one with a typed route.
        _mForm.select("LS_CarPictures", "UP 1234");
        _mForm.click("BT_AddCarCard");
        _mForm.select("LS_RailroadLogos", "UP");
        typeInto("TF_CarNumber", "77");
        _mForm.select("LS_CardRouteEmptyTo", "Yard");
        assertEquals("Yard", _mForm.text("TF_CardRouteEmptyTo"));
        _mForm.click("BT_AddCarCard");
        typeInto("TF_CarNumber", "78");
        _mForm.setText("TF_CardRouteEmptyTo", "Captive Service");
        _mForm.click("BT_AddCarCard");

        _mForm.click("BT_PrintAllCarCards");
        BufferedImage page = ImagePrintServiceLookup.PAGES.get(0);
        // Large green and blue counts show the picture and logo were drawn; the orange count shows
        // the Yard route colour.
        assertTrue(countPixels(page, PICTURE_GREEN) > 5000);
        int logoPixels = countPixels(page, Color.BLUE);
        assertTrue(logoPixels > 5000);
        assertTrue(countPixels(page, ROUTE_ORANGE) > 200);

        // With both do-not-print boxes ticked, the next page has no green and well under a tenth
        // of the blue, while the route colour still prints.
        _mForm.click("CB_DoNotPrintCarPicture");
        _mForm.click("CB_DoNotPrintRailroadLogo");
        _mForm.click("BT_PrintOnePageCarCards");
        page = ImagePrintServiceLookup.PAGES.get(1);
        assertEquals(0, countPixels(page, PICTURE_GREEN));
        assertTrue(countPixels(page, Color.BLUE) < logoPixels / 10);
        assertTrue(countPixels(page, ROUTE_ORANGE) > 200);
        // Exactly two pages mean the one-page print added just one page.
        assertEquals(2, ImagePrintServiceLookup.PAGES.size());
    }

    @Test
    public void C10_aPrintJobThatFailsIsReported() throws Exception {
        queueLogoCard("1");
        // The flag makes the printing stub fail; clickLater keeps the test thread free while the
        // error dialog is shown.
        ImagePrintServiceLookup.FAILS = true;
        _mForm.clickLater("BT_PrintAllCarCards");
        JDialog failed = waitForDialog();
        assertEquals("Printing failed", failed.getTitle());
        FormDriver.answer(failed, "OK");
    }

    @Test
    public void C8_C9_queuesCardsCountsPagesByCardWidthAndEditsTheQueue() throws Exception {
        for (int number = 1; number <= 6; number++) {
            queueLogoCard(Integer.toString(number));
        }
        assertEquals("UP 6", _mForm.items("LS_QueuedCarCards").get(5));
        assertEquals("Queued: 6", _mForm.text("LB_CarCardsQueued"));
        // At the default width six cards fit 4 per page, so 4 + 2 make 2 pages; at 3.3 they fit 3
        // per page, 3 + 3, still 2 pages.
        assertEquals("4 / page, 2 Pages", _mForm.text("LB_CarCardsStats"));
        _mForm.setText("TF_CarCardWidth", "3.3");
        assertEquals("3 / page, 2 Pages", _mForm.text("LB_CarCardsStats"));

        _mForm.click("BT_DeleteLastCarCard");
        assertEquals("UP 5", _mForm.items("LS_QueuedCarCards").get(4));
        // From UP 1 to UP 5 at 3 per page this removes three cards from the end, leaving UP 1 and
        // UP 2, which fit on 1 page.
        _mForm.click("BT_DeleteOnePageCarCards");
        assertEquals(List.of("UP 1", "UP 2"), _mForm.items("LS_QueuedCarCards"));
        assertEquals("3 / page, 1 Page", _mForm.text("LB_CarCardsStats"));
        _mForm.click("BT_ClearCarCards");
        assertEquals("Queued: 0", _mForm.text("LB_CarCardsQueued"));
    }

    @Test
    public void C10_eachPageDrawsOnlyItsOwnCards() throws Exception {
        for (int number = 1; number <= 6; number++) {
            queueLogoCard(Integer.toString(number));
        }
        _mForm.click("BT_PrintOnePageCarCards");
        _mForm.click("BT_PrintAllCarCards");
        // Three pages in all show the one-page print left all six cards queued; the full print
        // then gives pages of 4 and 2 logos, so the last page has half the blue of a full one.
        assertEquals(3, ImagePrintServiceLookup.PAGES.size());
        int firstPage = countPixels(ImagePrintServiceLookup.PAGES.get(1), Color.BLUE);
        assertEquals(firstPage, countPixels(ImagePrintServiceLookup.PAGES.get(0), Color.BLUE));
        assertEquals(firstPage, 2 * countPixels(ImagePrintServiceLookup.PAGES.get(2), Color.BLUE));
    }

    @Test
    public void C10_aCardQueuedWithNothingPickedInTheListsStillPrints() throws Exception {
        _mForm.select("LS_CarPictures", "SP 99");
        // SP 99 has no text file, so no car type is picked, yet the card must still print its
        // picture.
        assertNull(((JList<?>) _mForm.get("LS_CarTypes")).getSelectedValue());
        _mForm.click("BT_AddCarCard");
        _mForm.click("BT_PrintAllCarCards");
        assertEquals(1, ImagePrintServiceLookup.PAGES.size());
        assertTrue(countPixels(ImagePrintServiceLookup.PAGES.get(0), PICTURE_GREEN) > 5000);
    }

    @Test
    public void C11_editedCardTextIsWrittenBackOnExitOnlyWhenChanged() throws Exception {
        _mForm.select("LS_CarPictures", "UP 1234");
        _mForm.setText("TF_CarComment", "Empties to the yard");
        _mForm.select("LS_CarTypes", "Gondola");
        _mForm.click("BT_UpdatePicture");
        _mForm.select("LS_CarPictures", "SP 99");
        _mForm.click("BT_AddCarCard");
        _mForm.close();

        // Only the edited UP 1234 text file is rewritten on exit, with the new comment and type in
        // their lines.
        assertEquals(List.of("V1.000", "Empties to the yard", "Yard", "Gondola", "50 ft", "Red", "White", "Yellow", "Blue"),
                Files.readAllLines(Paths.get("pictures/UP 1234.txt")));
        // SP 99 was only queued, never updated, so no text file is made for it.
        assertFalse(new File("pictures/SP 99.txt").exists());

        _mForm = new FormDriver();
        waitUntilLoaded(2);
        _mForm.select("LS_CarPictures", "UP 1234");
        assertEquals("Empties to the yard", _mForm.text("TF_CarComment"));

        ImageIO.write(image(80, 40, PICTURE_GREEN), "jpg", new File("pictures/Decal.jpg"));
        _mForm.click("BT_Reload");
        waitUntilLoaded(3);
        // A picture whose name has no space is listed as "Decal 000000", and its text is still
        // saved as Decal.txt.
        _mForm.select("LS_CarPictures", "Decal 000000");
        _mForm.setText("TF_CarComment", "Lettering only");
        _mForm.click("BT_UpdatePicture");
        _mForm.close();
        assertEquals("Lettering only", Files.readAllLines(Paths.get("pictures/Decal.txt")).get(1));
    }

    @Test
    public void L1_copiesALogoUnderANewRoadNameRefusingDuplicates() throws Exception {
        JTabbedPane tabs = _mForm.get("TP_Main");
        // Index 3 is the Copy RR Logo tab.
        FormDriver.run(() -> tabs.setSelectedIndex(3));
        JButton copy = _mForm.get("BT_CopyLogo");
        JLabel duplicate = _mForm.get("LB_Duplicate");
        assertEquals(List.of("UP"), _mForm.items("LS_CopyRRLogos"));
        assertFalse(copy.isEnabled());
        _mForm.select("LS_CopyRRLogos", "UP");
        assertNotNull(((JLabel) _mForm.get("LB_CopyRRLogoImage")).getIcon());
        // Names are compared without regard to case, so "up" is flagged as a duplicate of UP.
        typeInto("TF_NewRoadName", "UP");
        assertTrue(duplicate.isVisible());
        assertFalse(copy.isEnabled());
        typeInto("TF_NewRoadName", "up");
        assertTrue(duplicate.isVisible());
        // The copy is saved as WP.bmp, so surrounding spaces are dropped and the name is
        // upper-cased before the duplicate check and the write.
        typeInto("TF_NewRoadName", " wp ");
        assertFalse(duplicate.isVisible());
        assertTrue(copy.isEnabled());

        _mForm.click("BT_CopyLogo");
        assertTrue(new File("logos/WP.bmp").exists());
        assertEquals(List.of("UP", "WP"), _mForm.items("LS_CopyRRLogos"));
        // The new logo also appears in the Car Cards logo list, and the name field is emptied for
        // the next copy.
        assertEquals(List.of("UP", "WP"), _mForm.items("LS_RailroadLogos"));
        assertEquals("", _mForm.text("TF_NewRoadName"));
    }
}
