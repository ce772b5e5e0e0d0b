/*
 * Builds the program's main window, a frame whose five tabs are laid out in code, and routes each
 * widget's events to a private handler that mostly forwards to a tab maintainer, the waybill queue
 * or a printer. The constructor keeps a strict order: widgets first, then saved field values
 * restored and copied into the shared Properties, then the maintainers built from the widgets,
 * then default color picks and data loading, and last the saved window bounds. Every Settings
 * field feeds that one Properties object, which is refreshed again before each print. On close,
 * the maintainers' data, the window fields and the window bounds are written out.
 */
package GUI;

import BrariLia.CarCardTabGUIMaintainer;
import BrariLia.CopyRRLogoTabGUIMaintainer;
import BrariLia.RouteEmptyToListTabGUIMaintainer;
import BrariLia.WaybillTabGUIMaintainer;

import Code.ProjectsCommonSubs;
import Code.SetAndGetAwtWindowFields;
import Code.WaybillQueuedItems;

import Data.GlobalData;
import Data.MultiSidedWaybill;
import Data.MultiSidedWaybillInfo;
import Data.Properties;
import Data.RouteEmptyToRecords;
import Data.Waybill;

import Printers.CarCardPrinter;
import Printers.MultiSidedWaybillPrinter;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * The main window: it starts the program, builds the tabs' widgets and hands them to the
 * maintainers in BrariLia, and saves everything when it closes.
 */
public class MainForm extends javax.swing.JFrame {

    /**
     * The names ProjectSubs.convertStringToColor knows, spelled as CarPicture's defaults.
     */
    private static final String[] COLOR_NAMES = {"Black", "Brown", "Blue", "Light Gray", "Dark Gray", "Green",
            "Yellow", "Orange", "Red", "Pink", "Silver", "White"};

    /**
     * The one Properties object for the whole window. updatePropertiesFromSettingsTab writes the
     * Settings fields into it, the car card maintainer receives it when built, and each print
     * handler passes it to a printer after refreshing it. Field initialisers run before the
     * constructor body, so it already exists when initComponents and the settings methods use it.
     */
    private final Properties _mProperties = new Properties();
    /**
     * Built with the properties file name. The constructor uses it to restore the window's field
     * values, and formWindowClosing uses it to store them and then closes it.
     */
    private final SetAndGetAwtWindowFields _mSetAndGetAwtWindowFields;
    private final WaybillTabGUIMaintainer _mWaybillTabGUIMaintainer;
    private final WaybillQueuedItems _mWaybillQueuedItems;
    /**
     * Holds the route records behind LS_RouteEmptyTo. BT_AddCarCardActionPerformed also uses it to
     * look up a route's color by name.
     */
    private final RouteEmptyToRecords _mRouteEmptyToRecords;
    private final RouteEmptyToListTabGUIMaintainer _mRouteEmptyToListTabGUIMaintainer;
    private final CarCardTabGUIMaintainer _mCarCardTabGUIMaintainer;
    private final CopyRRLogoTabGUIMaintainer _mCopyRRLogoTabGUIMaintainer;

    /**
     * Creates new form MainForm
     */
    public MainForm() {
        // Must run first. Every widget field is created there, and so are the side adjustment
        // arrays that setSettingsTabFromProperties reads; everything below would meet null fields
        // without it.
        initComponents();

        // Restores every text field, radio button and check box; a first run gets the defaults of
        // a new Properties.
        _mSetAndGetAwtWindowFields = new SetAndGetAwtWindowFields(GlobalData.PROPERTIES_FILENAME);
        // When this call returns true, the Settings fields are overwritten with the values
        // _mProperties holds and the waybill quantity is set to 1. When it returns false, neither
        // step runs.
        if (_mSetAndGetAwtWindowFields.setDataIntoAwtWindow(this, null)) {
            setSettingsTabFromProperties();
            TF_WaybillQuantity.setText("1");
        }
        // Runs in both cases and copies the fields back into _mProperties, so the Properties
        // object matches the screen before any maintainer or printer sees it. A field whose text
        // is not a number leaves the matching property unchanged. It touches only widgets and
        // _mProperties, which is why it can run before the maintainers below exist.
        updatePropertiesFromSettingsTab();

        // The waybill maintainer loads its text file before WaybillQueuedItems is built, because
        // the queue object is handed this maintainer.
        _mWaybillTabGUIMaintainer = new WaybillTabGUIMaintainer(LS_Locations, LS_Industries);
        _mWaybillTabGUIMaintainer.readDataFromTextFile();
        _mWaybillQueuedItems = new WaybillQueuedItems(this, LS_QueuedWaybills, RB_SingleSided, RB_MultiSided,
                LB_QueuedWaybills, TA_TimeSaving, _mWaybillTabGUIMaintainer);
        // The sided radio button state comes from the values restored above, so the queue starts
        // in the mode that button shows. setupRadioButtons is called only on the single sided
        // path, and before setSingleSided.
        if (RB_MultiSided.isSelected()) {
            _mWaybillQueuedItems.setMultiSided();
        } else {
            _mWaybillQueuedItems.setupRadioButtons();
            _mWaybillQueuedItems.setSingleSided();
        }

        // The cast holds because LS_RouteEmptyTo was created with a DefaultListModel in
        // initRouteEmptyToTab. The records object is given that same model instance.
        _mRouteEmptyToRecords = new RouteEmptyToRecords((DefaultListModel<String>) LS_RouteEmptyTo.getModel());
        _mRouteEmptyToListTabGUIMaintainer = new RouteEmptyToListTabGUIMaintainer(_mRouteEmptyToRecords,
                LS_RouteEmptyTo, LB_ClickThisToChangeTheBackgroundColor);

        // The car card maintainer gets the shared _mProperties and every Car Cards widget. It must
        // exist before the default color selections below, because their selection listeners call
        // into it and would hit a null field otherwise.
        _mCarCardTabGUIMaintainer = new CarCardTabGUIMaintainer(_mProperties, LB_CarImage,
                TF_CarNumber, TF_CarComment,
                LS_LeftBackground, LS_RightBackground, LS_LeftForeground, LS_RightForeground,
                LS_CardRouteEmptyTo, TF_CardRouteEmptyTo,
                LS_RailroadLogos, LB_RailroadLogosTitle, LS_CarPictures, LB_CarPicturesTitle,
                LB_CardLeft, LB_CardRight,
                LS_CarTypes, LS_Lengths,
                LS_QueuedCarCards, LB_CarCardsQueued, LB_CarCardsStats);
        // Fills the Car Cards tab's route list from the Route Empty To maintainer, which is why
        // that maintainer is built first.
        updateCardRouteEmptyToList();
        // Selecting a value fires the list's selection listener with a settled selection, so each
        // of these four calls reaches the matching carColor...Selected method of the maintainer.
        // The true argument also scrolls the list to the value. Both names appear in COLOR_NAMES.
        LS_LeftBackground.setSelectedValue("White", true);
        LS_RightBackground.setSelectedValue("White", true);
        LS_LeftForeground.setSelectedValue("Black", true);
        LS_RightForeground.setSelectedValue("Black", true);
        // Loads logos and car pictures from the two directories as the Settings fields hold them
        // after the restore above. BT_ReloadActionPerformed repeats this with whatever the fields
        // hold at that time.
        _mCarCardTabGUIMaintainer.loadEverything(TF_LogoDirectory.getText(), TF_CarPictureDirectory.getText());

        // Built after loadEverything, so the logo collection it receives comes from the directory
        // just read. It also receives BT_CopyLogo, which this class creates without any action
        // listener.
        _mCopyRRLogoTabGUIMaintainer = new CopyRRLogoTabGUIMaintainer(LS_CopyRRLogos, LB_CopyRRLogoImage,
                TF_NewRoadName, LB_Duplicate, BT_CopyLogo, _mCarCardTabGUIMaintainer.getRailroadLogos());

        // Runs after pack in initComponents, so saved bounds replace the packed size. When none
        // can be read, the packed size stays.
        restoreWindowBounds();
    }

    public static void main(String[] args) {
        // The window is built and shown on the event dispatch thread, as Swing requires for its
        // components.
        java.awt.EventQueue.invokeLater(() -> {
            MainForm mainForm = new MainForm();
            // Replaces the DISPOSE_ON_CLOSE set in initComponents. JFrame runs its window
            // listeners before the default close operation, so formWindowClosing saves everything
            // before the program exits.
            mainForm.setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
            mainForm.setVisible(true);
        });
    }


    // Variables declaration - do not modify
    private javax.swing.JTabbedPane TP_Main;

    // Waybills tab
    private javax.swing.JList<String> LS_Locations;
    private javax.swing.JList<String> LS_Industries;
    private javax.swing.JButton BT_AddLocation;
    private javax.swing.JButton BT_DeleteLocation;
    private javax.swing.JButton BT_LocationColor;
    private javax.swing.JButton BT_LocationPlus1;
    private javax.swing.JButton BT_LocationMinus1;
    private javax.swing.JButton BT_ClearLocationCount;
    private javax.swing.JButton BT_ClearAllLocationCounts;
    private javax.swing.JButton BT_AddIndustry;
    private javax.swing.JButton BT_DeleteIndustry;
    private javax.swing.JButton BT_IndustryColor;
    private javax.swing.JButton BT_IndustryPlus1;
    private javax.swing.JButton BT_IndustryMinus1;
    private javax.swing.JButton BT_ClearIndustryCount;
    private javax.swing.JButton BT_ClearAllIndustryCounts;
    private javax.swing.JTextField TF_WaybillQuantity;
    private javax.swing.JRadioButton RB_SingleSided;
    private javax.swing.JRadioButton RB_MultiSided;
    private javax.swing.JButton BT_AddWaybill;
    private javax.swing.JButton BT_AddSide;
    private javax.swing.JButton BT_DeleteLastWaybill;
    private javax.swing.JButton BT_DuplicateLastWaybill;
    private javax.swing.JButton BT_ClearWaybills;
    private javax.swing.JList<String> LS_QueuedWaybills;
    private javax.swing.JLabel LB_QueuedWaybills;
    private javax.swing.JTextArea TA_TimeSaving;
    private javax.swing.JButton BT_PrintOnePageWaybills;
    private javax.swing.JButton BT_PrintAllPagesWaybills;

    // Car Cards tab
    private javax.swing.JLabel LB_CarImage;
    private javax.swing.JTextField TF_CarNumber;
    private javax.swing.JButton BT_NoNumber;
    private javax.swing.JTextField TF_CarComment;
    private javax.swing.JList<String> LS_LeftBackground;
    private javax.swing.JList<String> LS_RightBackground;
    private javax.swing.JList<String> LS_LeftForeground;
    private javax.swing.JList<String> LS_RightForeground;
    private javax.swing.JList<String> LS_CardRouteEmptyTo;
    private javax.swing.JTextField TF_CardRouteEmptyTo;
    private javax.swing.JList<String> LS_RailroadLogos;
    private javax.swing.JLabel LB_RailroadLogosTitle;
    private javax.swing.JList<String> LS_CarPictures;
    private javax.swing.JLabel LB_CarPicturesTitle;
    private javax.swing.JButton BT_NewestPicture;
    private javax.swing.JButton BT_NextNewestPicture;
    private javax.swing.JLabel LB_CardLeft;
    private javax.swing.JLabel LB_CardRight;
    private javax.swing.JList<String> LS_CarTypes;
    private javax.swing.JList<String> LS_Lengths;
    private javax.swing.JButton BT_UpdatePicture;
    private javax.swing.JButton BT_AddCarCard;
    private javax.swing.JList<String> LS_QueuedCarCards;
    private javax.swing.JLabel LB_CarCardsQueued;
    private javax.swing.JLabel LB_CarCardsStats;
    private javax.swing.JButton BT_DeleteLastCarCard;
    private javax.swing.JButton BT_DeleteOnePageCarCards;
    private javax.swing.JButton BT_ClearCarCards;
    private javax.swing.JButton BT_PrintOnePageCarCards;
    private javax.swing.JButton BT_PrintAllCarCards;

    // Route Empty To tab
    private javax.swing.JList<String> LS_RouteEmptyTo;
    private javax.swing.JLabel LB_ClickThisToChangeTheBackgroundColor;
    private javax.swing.JButton BT_AddRouteEmptyTo;
    private javax.swing.JButton BT_DeleteRouteEmptyTo;

    // Copy RR Logo tab
    private javax.swing.JPanel PN_CopyRRLogo;
    private javax.swing.JList<String> LS_CopyRRLogos;
    private javax.swing.JLabel LB_CopyRRLogoImage;
    private javax.swing.JTextField TF_NewRoadName;
    private javax.swing.JLabel LB_Duplicate;
    private javax.swing.JButton BT_CopyLogo;

    // Settings tab
    private javax.swing.JTextField TF_TestPatternX;
    private javax.swing.JTextField TF_TestPatternY;
    private javax.swing.JTextField TF_SideAdjX0;
    private javax.swing.JTextField TF_SideAdjY0;
    private javax.swing.JTextField TF_SideAdjX1;
    private javax.swing.JTextField TF_SideAdjY1;
    private javax.swing.JTextField TF_SideAdjX2;
    private javax.swing.JTextField TF_SideAdjY2;
    private javax.swing.JTextField TF_SideAdjX3;
    private javax.swing.JTextField TF_SideAdjY3;
    private javax.swing.JTextField TF_WaybillWidth;
    private javax.swing.JRadioButton RB_ColorbarNone;
    private javax.swing.JRadioButton RB_ColorbarLocationOnly;
    private javax.swing.JRadioButton RB_ColorbarBoth;
    private javax.swing.JTextField TF_ColorbarHeight;
    private javax.swing.JTextField TF_CarCardWidth;
    private javax.swing.JCheckBox CB_DoNotPrintRailroadLogo;
    private javax.swing.JCheckBox CB_DoNotPrintCarPicture;
    private javax.swing.JTextField TF_LogoDirectory;
    private javax.swing.JTextField TF_CarPictureDirectory;
    private javax.swing.JButton BT_Reload;
    private javax.swing.JButton BT_PrintTestPattern;
    // End of variables declaration

    //  the side adjustment fields by side, 0 to 3
    private JTextField[] _mSideAdjXJTextFields;
    /**
     * Both arrays stay null until initSettingsTab fills them. They are indexed by side number, so
     * index 2 holds TF_SideAdjX2 and TF_SideAdjY2. setSettingsTabFromProperties and
     * updatePropertiesFromSettingsTab walk them in step with _mSideAdjX and _mSideAdjY, so neither
     * method may run before initComponents.
     */
    private JTextField[] _mSideAdjYJTextFields;

    private void initComponents() {

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Car Card and Waybill Printer");
        // This window listener is what saves the maintainers' data, the window fields and the
        // bounds when the window closes.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        // The tab order here sets each tab's index. TP_MainStateChanged recognises the Copy RR
        // Logo tab by its panel object, so reordering tabs does not affect it.
        TP_Main = new javax.swing.JTabbedPane();
        TP_Main.addTab("Waybills", initWaybillsTab());
        TP_Main.addTab("Car Cards", initCarCardsTab());
        TP_Main.addTab("Route Empty To", initRouteEmptyToTab());
        TP_Main.addTab("Copy RR Logo", initCopyRRLogoTab());
        TP_Main.addTab("Settings", initSettingsTab());
        // Added after all five tabs, so adding them sends no change event to TP_MainStateChanged.
        // That handler needs _mCopyRRLogoTabGUIMaintainer, which is not built until the end of the
        // constructor.
        TP_Main.addChangeListener(evt -> TP_MainStateChanged(evt));
        getContentPane().add(TP_Main);

        // Sizes the frame from the preferred sizes set through scrolled and on the two image
        // labels. restoreWindowBounds may later replace this size.
        pack();
    }

    private JPanel initWaybillsTab() {

        LS_Locations = new JList<>(new DefaultListModel<>());
        // Only the Locations list gets a selection handler on this tab. Picking an industry calls
        // nothing here; newWaybill reads LS_Industries' selection directly when a waybill is made.
        LS_Locations.addListSelectionListener(evt -> LS_LocationsValueChanged(evt));
        BT_AddLocation = button("Add", evt -> BT_AddLocationActionPerformed(evt));
        BT_DeleteLocation = button("Delete", evt -> BT_DeleteLocationActionPerformed(evt));
        BT_LocationColor = button("Color", evt -> BT_LocationColorActionPerformed(evt));
        BT_LocationPlus1 = button("+1", evt -> BT_LocationPlus1ActionPerformed(evt));
        BT_LocationMinus1 = button("-1", evt -> BT_LocationMinus1ActionPerformed(evt));
        BT_ClearLocationCount = button("Clear count", evt -> BT_ClearLocationCountActionPerformed(evt));
        BT_ClearAllLocationCounts = button("Clear all counts", evt -> BT_ClearAllLocationCountsActionPerformed(evt));

        LS_Industries = new JList<>(new DefaultListModel<>());
        BT_AddIndustry = button("Add", evt -> BT_AddIndustryActionPerformed(evt));
        BT_DeleteIndustry = button("Delete", evt -> BT_DeleteIndustryActionPerformed(evt));
        BT_IndustryColor = button("Color", evt -> BT_IndustryColorActionPerformed(evt));
        BT_IndustryPlus1 = button("+1", evt -> BT_IndustryPlus1ActionPerformed(evt));
        BT_IndustryMinus1 = button("-1", evt -> BT_IndustryMinus1ActionPerformed(evt));
        BT_ClearIndustryCount = button("Clear count", evt -> BT_ClearIndustryCountActionPerformed(evt));
        BT_ClearAllIndustryCounts = button("Clear all counts", evt -> BT_ClearAllIndustryCountsActionPerformed(evt));

        // Holds the count that BT_AddWaybillActionPerformed reads. The constructor sets it to 1 in
        // the branch that fills the Settings tab.
        TF_WaybillQuantity = new JTextField(4);
        RB_SingleSided = new javax.swing.JRadioButton("Single sided");
        RB_SingleSided.addActionListener(evt -> RB_SingleSidedActionPerformed(evt));
        RB_MultiSided = new javax.swing.JRadioButton("Multi sided");
        RB_MultiSided.addActionListener(evt -> RB_MultiSidedActionPerformed(evt));
        // The group allows only one of the two sided buttons to be selected at a time. Each
        // button's own listener switches the queue's mode.
        javax.swing.ButtonGroup sidedButtonGroup = new javax.swing.ButtonGroup();
        sidedButtonGroup.add(RB_SingleSided);
        sidedButtonGroup.add(RB_MultiSided);
        BT_AddWaybill = button("Add", evt -> BT_AddWaybillActionPerformed(evt));
        BT_AddSide = button("Add side", evt -> BT_AddSideActionPerformed(evt));
        BT_DeleteLastWaybill = button("Delete last", evt -> BT_DeleteLastWaybillActionPerformed(evt));
        BT_DuplicateLastWaybill = button("Duplicate last", evt -> BT_DuplicateLastWaybillActionPerformed(evt));
        BT_ClearWaybills = button("Clear", evt -> BT_ClearWaybillsActionPerformed(evt));
        LS_QueuedWaybills = new JList<>();
        LB_QueuedWaybills = new JLabel();
        TA_TimeSaving = new javax.swing.JTextArea("No waybill among the first 10 has more than 2 sides,\n"
                + "so the page prints on one side of the paper.", 2, 30);
        TA_TimeSaving.setEditable(false);
        BT_PrintOnePageWaybills = button("Print one page", evt -> BT_PrintOnePageWaybillsActionPerformed(evt));
        BT_PrintAllPagesWaybills = button("Print all pages", evt -> BT_PrintAllPagesWaybillsActionPerformed(evt));

        // A one-column grid stacks the quantity row, the two button rows and the count label at
        // equal heights.
        JPanel queueTopJPanel = new JPanel(new GridLayout(0, 1));
        queueTopJPanel.add(row(new JLabel("Quantity:"), TF_WaybillQuantity, RB_SingleSided, RB_MultiSided));
        queueTopJPanel.add(row(BT_AddWaybill, BT_AddSide, BT_DuplicateLastWaybill));
        queueTopJPanel.add(row(BT_DeleteLastWaybill, BT_ClearWaybills));
        queueTopJPanel.add(LB_QueuedWaybills);
        JPanel queueBottomJPanel = new JPanel(new BorderLayout());
        queueBottomJPanel.add(TA_TimeSaving, BorderLayout.CENTER);
        queueBottomJPanel.add(row(BT_PrintOnePageWaybills, BT_PrintAllPagesWaybills), BorderLayout.SOUTH);
        JPanel queueJPanel = new JPanel(new BorderLayout());
        queueJPanel.add(queueTopJPanel, BorderLayout.NORTH);
        queueJPanel.add(scrolled(LS_QueuedWaybills, 300, 250), BorderLayout.CENTER);
        queueJPanel.add(queueBottomJPanel, BorderLayout.SOUTH);

        // Three equal columns: locations, industries, and the queue panel built above.
        JPanel waybillsJPanel = new JPanel(new GridLayout(1, 3));
        // Seven buttons in titled's two-column grid fill four rows, and the last row holds one
        // button.
        waybillsJPanel.add(titled("Locations", scrolled(LS_Locations, 220, 380), BT_AddLocation, BT_DeleteLocation,
                BT_LocationColor, BT_LocationPlus1, BT_LocationMinus1, BT_ClearLocationCount, BT_ClearAllLocationCounts));
        waybillsJPanel.add(titled("Industries", scrolled(LS_Industries, 220, 380), BT_AddIndustry, BT_DeleteIndustry,
                BT_IndustryColor, BT_IndustryPlus1, BT_IndustryMinus1, BT_ClearIndustryCount, BT_ClearAllIndustryCounts));
        waybillsJPanel.add(titled("Queued waybills", queueJPanel));
        return waybillsJPanel;
    }

    private JPanel initCarCardsTab() {

        LS_RailroadLogos = new JList<>();
        LS_RailroadLogos.addListSelectionListener(evt -> LS_RailroadLogosValueChanged(evt));
        LB_RailroadLogosTitle = new JLabel("Railroad logos");
        LS_CarPictures = new JList<>();
        LS_CarPictures.addListSelectionListener(evt -> LS_CarPicturesValueChanged(evt));
        LB_CarPicturesTitle = new JLabel("Car pictures");
        BT_NewestPicture = button("Newest picture", evt -> BT_NewestPictureActionPerformed(evt));
        BT_NextNewestPicture = button("Next newest", evt -> BT_NextNewestPictureActionPerformed(evt));

        // The maintainer reads the image label's size once, when it is built.
        LB_CarImage = new JLabel();
        LB_CarImage.setSize(360, 200);
        // The preferred size copies the fixed size, so pack and the BorderLayout keep the label at
        // 360 by 200 even while it shows no image.
        LB_CarImage.setPreferredSize(LB_CarImage.getSize());
        LB_CarImage.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                LB_CarImageMouseClicked(evt);
            }
        });
        LB_CardLeft = new JLabel();
        LB_CardRight = new JLabel();
        TF_CarNumber = new JTextField(10);
        // Reacts on key release rather than key typed, so the field's text already includes the
        // key when the maintainer reads it.
        TF_CarNumber.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                TF_CarNumberKeyReleased(evt);
            }
        });
        BT_NoNumber = button("No number", evt -> BT_NoNumberActionPerformed(evt));
        TF_CarComment = new JTextField(20);
        // Built with a DefaultListModel because updateCardRouteEmptyToList casts this list's model
        // to that type.
        LS_CardRouteEmptyTo = new JList<>(new DefaultListModel<>());
        LS_CardRouteEmptyTo.addListSelectionListener(evt -> LS_CardRouteEmptyToValueChanged(evt));
        TF_CardRouteEmptyTo = new JTextField(15);
        // All four color lists show the same COLOR_NAMES array. Each has its own handler, so the
        // maintainer is told which side and which layer changed.
        LS_LeftBackground = new JList<>(COLOR_NAMES);
        LS_LeftBackground.addListSelectionListener(evt -> LS_LeftBackgroundValueChanged(evt));
        LS_RightBackground = new JList<>(COLOR_NAMES);
        LS_RightBackground.addListSelectionListener(evt -> LS_RightBackgroundValueChanged(evt));
        LS_LeftForeground = new JList<>(COLOR_NAMES);
        LS_LeftForeground.addListSelectionListener(evt -> LS_LeftForegroundValueChanged(evt));
        LS_RightForeground = new JList<>(COLOR_NAMES);
        LS_RightForeground.addListSelectionListener(evt -> LS_RightForegroundValueChanged(evt));
        // LS_CarTypes and LS_Lengths get no listener in this class; they are only handed to the
        // car card maintainer.
        LS_CarTypes = new JList<>(new DefaultListModel<>());
        LS_Lengths = new JList<>(new DefaultListModel<>());
        BT_UpdatePicture = button("Update picture", evt -> BT_UpdatePictureActionPerformed(evt));
        BT_AddCarCard = button("Add to queue", evt -> BT_AddCarCardActionPerformed(evt));

        LS_QueuedCarCards = new JList<>(new DefaultListModel<>());
        LB_CarCardsQueued = new JLabel();
        LB_CarCardsStats = new JLabel();
        BT_DeleteLastCarCard = button("Delete last", evt -> BT_DeleteLastCarCardActionPerformed(evt));
        BT_DeleteOnePageCarCards = button("Delete one page", evt -> BT_DeleteOnePageCarCardsActionPerformed(evt));
        BT_ClearCarCards = button("Clear", evt -> BT_ClearCarCardsActionPerformed(evt));
        BT_PrintOnePageCarCards = button("Print one page", evt -> BT_PrintOnePageCarCardsActionPerformed(evt));
        BT_PrintAllCarCards = button("Print all", evt -> BT_PrintAllCarCardsActionPerformed(evt));

        // Two equal rows: the logo list on top, and below it the car picture list with its two
        // newest-picture buttons.
        JPanel sourcesJPanel = new JPanel(new GridLayout(2, 1));
        sourcesJPanel.add(titled(LB_RailroadLogosTitle, scrolled(LS_RailroadLogos, 160, 200)));
        sourcesJPanel.add(titled(LB_CarPicturesTitle, scrolled(LS_CarPictures, 160, 200), BT_NewestPicture, BT_NextNewestPicture));

        // A one-row grid gives each of the seven lists an equal column.
        JPanel listsJPanel = new JPanel(new GridLayout(1, 0));
        listsJPanel.add(titled("Left back", scrolled(LS_LeftBackground, 90, 200)));
        listsJPanel.add(titled("Right back", scrolled(LS_RightBackground, 90, 200)));
        listsJPanel.add(titled("Left fore", scrolled(LS_LeftForeground, 90, 200)));
        listsJPanel.add(titled("Right fore", scrolled(LS_RightForeground, 90, 200)));
        listsJPanel.add(titled("Car type", scrolled(LS_CarTypes, 90, 200)));
        listsJPanel.add(titled("Length", scrolled(LS_Lengths, 90, 200)));
        listsJPanel.add(titled("Route to", scrolled(LS_CardRouteEmptyTo, 90, 200)));

        JPanel fieldsJPanel = new JPanel(new GridLayout(0, 1));
        fieldsJPanel.add(row(LB_CardLeft, LB_CardRight));
        fieldsJPanel.add(row(new JLabel("Number:"), TF_CarNumber, BT_NoNumber));
        fieldsJPanel.add(row(new JLabel("Comment:"), TF_CarComment));
        fieldsJPanel.add(row(new JLabel("Route empty to:"), TF_CardRouteEmptyTo));
        fieldsJPanel.add(row(BT_UpdatePicture, BT_AddCarCard));

        // Image at the top, the seven lists in the middle, and the number, comment and route
        // fields with the two action buttons at the bottom.
        JPanel cardJPanel = new JPanel(new BorderLayout());
        cardJPanel.add(LB_CarImage, BorderLayout.NORTH);
        cardJPanel.add(listsJPanel, BorderLayout.CENTER);
        cardJPanel.add(fieldsJPanel, BorderLayout.SOUTH);

        JPanel queueListJPanel = new JPanel(new BorderLayout());
        JPanel queueLabelsJPanel = new JPanel(new GridLayout(0, 1));
        queueLabelsJPanel.add(LB_CarCardsQueued);
        queueLabelsJPanel.add(LB_CarCardsStats);
        queueListJPanel.add(queueLabelsJPanel, BorderLayout.NORTH);
        queueListJPanel.add(scrolled(LS_QueuedCarCards, 200, 300), BorderLayout.CENTER);
        JPanel queueJPanel = titled("Queued car cards", queueListJPanel, BT_DeleteLastCarCard,
                BT_DeleteOnePageCarCards, BT_ClearCarCards, BT_PrintOnePageCarCards, BT_PrintAllCarCards);

        JPanel carCardsJPanel = new JPanel(new BorderLayout());
        carCardsJPanel.add(sourcesJPanel, BorderLayout.WEST);
        carCardsJPanel.add(cardJPanel, BorderLayout.CENTER);
        carCardsJPanel.add(queueJPanel, BorderLayout.EAST);
        return carCardsJPanel;
    }

    private JPanel initRouteEmptyToTab() {

        // Its DefaultListModel is the one the constructor casts and hands to RouteEmptyToRecords.
        LS_RouteEmptyTo = new JList<>(new DefaultListModel<>());
        LS_RouteEmptyTo.addListSelectionListener(evt -> LS_RouteEmptyToValueChanged(evt));
        LB_ClickThisToChangeTheBackgroundColor = new JLabel("Click this to change the background color");
        LB_ClickThisToChangeTheBackgroundColor.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                LB_ClickThisToChangeTheBackgroundColorMouseClicked(evt);
            }
        });
        BT_AddRouteEmptyTo = button("Add", evt -> BT_AddRouteEmptyToActionPerformed(evt));
        BT_DeleteRouteEmptyTo = button("Delete", evt -> BT_DeleteRouteEmptyToActionPerformed(evt));

        // titled returns a BorderLayout panel that uses only NORTH, CENTER and SOUTH, so EAST is
        // free for the color label added next.
        JPanel routeEmptyToJPanel = titled("Route empty to", scrolled(LS_RouteEmptyTo, 260, 380), BT_AddRouteEmptyTo,
                BT_DeleteRouteEmptyTo);
        routeEmptyToJPanel.add(LB_ClickThisToChangeTheBackgroundColor, BorderLayout.EAST);
        return routeEmptyToJPanel;
    }

    private JPanel initCopyRRLogoTab() {

        LS_CopyRRLogos = new JList<>();
        // The maintainer reads the image label's size once, when it is built.
        LB_CopyRRLogoImage = new JLabel();
        LB_CopyRRLogoImage.setSize(360, 200);
        LB_CopyRRLogoImage.setPreferredSize(LB_CopyRRLogoImage.getSize());
        TF_NewRoadName = new JTextField(12);
        LB_Duplicate = new JLabel("Duplicate road name!");
        LB_Duplicate.setForeground(java.awt.Color.red);
        BT_CopyLogo = new javax.swing.JButton("Copy");

        JPanel copyJPanel = new JPanel(new BorderLayout());
        copyJPanel.add(LB_CopyRRLogoImage, BorderLayout.NORTH);
        copyJPanel.add(row(new JLabel("New road name:"), TF_NewRoadName, BT_CopyLogo, LB_Duplicate), BorderLayout.CENTER);
        // Kept in a field because TP_MainStateChanged identifies the selected tab by comparing
        // against this panel.
        PN_CopyRRLogo = titled("Railroad logos", scrolled(LS_CopyRRLogos, 200, 380));
        // As on the Route Empty To tab, EAST is the one border slot titled leaves free.
        PN_CopyRRLogo.add(copyJPanel, BorderLayout.EAST);
        return PN_CopyRRLogo;
    }

    private JPanel initSettingsTab() {

        // settingsField gives each field the Enter and focus-lost hooks. Each of these copies the
        // whole tab into _mProperties.
        TF_TestPatternX = settingsField();
        TF_TestPatternY = settingsField();
        TF_SideAdjX0 = settingsField();
        TF_SideAdjY0 = settingsField();
        TF_SideAdjX1 = settingsField();
        TF_SideAdjY1 = settingsField();
        TF_SideAdjX2 = settingsField();
        TF_SideAdjY2 = settingsField();
        TF_SideAdjX3 = settingsField();
        TF_SideAdjY3 = settingsField();
        TF_WaybillWidth = settingsField();
        TF_ColorbarHeight = settingsField();
        TF_CarCardWidth = settingsField();
        TF_LogoDirectory = settingsField();
        TF_CarPictureDirectory = settingsField();
        RB_ColorbarNone = new javax.swing.JRadioButton("None");
        RB_ColorbarLocationOnly = new javax.swing.JRadioButton("Location only");
        RB_ColorbarBoth = new javax.swing.JRadioButton("Both");
        javax.swing.ButtonGroup colorbarButtonGroup = new javax.swing.ButtonGroup();
        CB_DoNotPrintRailroadLogo = new javax.swing.JCheckBox("Do not print railroad logo");
        CB_DoNotPrintCarPicture = new javax.swing.JCheckBox("Do not print car picture");
        // Radio and check buttons have no focus-lost step, so they push the settings on every
        // click instead.
        for (javax.swing.AbstractButton settingsButton : new javax.swing.AbstractButton[]{RB_ColorbarNone,
                RB_ColorbarLocationOnly, RB_ColorbarBoth, CB_DoNotPrintRailroadLogo, CB_DoNotPrintCarPicture}) {
            settingsButton.addActionListener(evt -> updatePropertiesFromSettingsTab());
        }
        colorbarButtonGroup.add(RB_ColorbarNone);
        colorbarButtonGroup.add(RB_ColorbarLocationOnly);
        colorbarButtonGroup.add(RB_ColorbarBoth);
        BT_Reload = button("Reload", evt -> BT_ReloadActionPerformed(evt));
        BT_PrintTestPattern = button("Print test pattern", evt -> BT_PrintTestPatternActionPerformed(evt));

        // Components fill the three-column grid left to right in the order they are added. Adding
        // or removing one shifts every later cell. For example, BT_Reload is added after the two
        // directory fields and so starts a row of its own.
        JPanel settingsJPanel = new JPanel(new GridLayout(0, 3));
        settingsJPanel.add(new JLabel("Test pattern X / Y (inches):"));
        settingsJPanel.add(TF_TestPatternX);
        settingsJPanel.add(TF_TestPatternY);
        // The arrays list the fields in side order, so each index matches the side number in the
        // label text below.
        _mSideAdjXJTextFields = new JTextField[]{TF_SideAdjX0, TF_SideAdjX1, TF_SideAdjX2, TF_SideAdjX3};
        _mSideAdjYJTextFields = new JTextField[]{TF_SideAdjY0, TF_SideAdjY1, TF_SideAdjY2, TF_SideAdjY3};
        for (int side = 0; side < 4; side++) {
            settingsJPanel.add(new JLabel("Side " + side + " adjustment X / Y (inches):"));
            settingsJPanel.add(_mSideAdjXJTextFields[side]);
            settingsJPanel.add(_mSideAdjYJTextFields[side]);
        }
        settingsJPanel.add(new JLabel("Waybill width (inches):"));
        settingsJPanel.add(TF_WaybillWidth);
        settingsJPanel.add(BT_PrintTestPattern);
        settingsJPanel.add(new JLabel("Colorbar type / height (inches):"));
        settingsJPanel.add(row(RB_ColorbarNone, RB_ColorbarLocationOnly, RB_ColorbarBoth));
        settingsJPanel.add(TF_ColorbarHeight);
        settingsJPanel.add(new JLabel("Car card width (inches):"));
        settingsJPanel.add(TF_CarCardWidth);
        settingsJPanel.add(row(CB_DoNotPrintRailroadLogo, CB_DoNotPrintCarPicture));
        settingsJPanel.add(new JLabel("Railroad logo / car picture directory:"));
        settingsJPanel.add(TF_LogoDirectory);
        settingsJPanel.add(TF_CarPictureDirectory);
        settingsJPanel.add(BT_Reload);

        JPanel settingsTabJPanel = new JPanel(new BorderLayout());
        settingsTabJPanel.add(settingsJPanel, BorderLayout.NORTH);
        return settingsTabJPanel;
    }

    /**
     * Creates a button with one action listener. Most buttons on the tabs are wired through this
     * helper.
     */
    private static javax.swing.JButton button(String text, java.awt.event.ActionListener actionListener) {
        javax.swing.JButton jButton = new javax.swing.JButton(text);
        jButton.addActionListener(actionListener);
        return jButton;
    }

    /**
     * A left-aligned FlowLayout keeps each component at its preferred size instead of stretching
     * it to the grid cell.
     */
    private static JPanel row(JComponent... components) {
        JPanel rowJPanel = new JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
        for (JComponent component : components) {
            rowJPanel.add(component);
        }
        return rowJPanel;
    }

    private static JPanel titled(String title, Component center, JComponent... buttons) {
        return titled(new JLabel(title), center, buttons);
    }

    //  title on top, the list in the middle and its buttons below
    private static JPanel titled(JLabel titleJLabel, Component center, JComponent... buttons) {
        JPanel titledJPanel = new JPanel(new BorderLayout());
        titledJPanel.add(titleJLabel, BorderLayout.NORTH);
        titledJPanel.add(center, BorderLayout.CENTER);
        if (buttons.length > 0) {
            JPanel buttonsJPanel = new JPanel(new GridLayout(0, 2));
            for (JComponent component : buttons) {
                buttonsJPanel.add(component);
            }
            titledJPanel.add(buttonsJPanel, BorderLayout.SOUTH);
        }
        return titledJPanel;
    }

    /**
     * The preferred size is set on the scroll pane, not the list, so a long list scrolls inside
     * that size instead of growing the tab.
     */
    private static JScrollPane scrolled(JList<String> jList, int width, int height) {
        JScrollPane jScrollPane = new JScrollPane(jList);
        jScrollPane.setPreferredSize(new Dimension(width, height));
        return jScrollPane;
    }

    //  an edit is taken when Enter is pressed or the field loses focus
    private JTextField settingsField() {
        // Every field runs the same full copy, so confirming one field also re-reads all the
        // others.
        JTextField jTextField = new JTextField(8);
        jTextField.addActionListener(evt -> updatePropertiesFromSettingsTab());
        jTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                updatePropertiesFromSettingsTab();
            }
        });
        return jTextField;
    }

    // ---------------------------------------------------------------------------------------------
    // Start and stop

    private void setSettingsTabFromProperties() {
        // Writes the properties into the fields with Double.toString, so 8.5 shows as "8.5" and 3
        // shows as "3.0". It reads the side arrays, so initSettingsTab must have run first.
        TF_TestPatternX.setText(Double.toString(_mProperties._mTestPatternX));
        TF_TestPatternY.setText(Double.toString(_mProperties._mTestPatternY));
        for (int side = 0; side < 4; side++) {
            _mSideAdjXJTextFields[side].setText(Double.toString(_mProperties._mSideAdjX[side]));
            _mSideAdjYJTextFields[side].setText(Double.toString(_mProperties._mSideAdjY[side]));
        }
        TF_WaybillWidth.setText(Double.toString(_mProperties._mWidthOfWaybillInInches));
        RB_ColorbarNone.setSelected(_mProperties.getColorbarType() == Properties.COLORBAR_TYPE.NONE);
        TF_ColorbarHeight.setText(Double.toString(_mProperties.getColorbarHeightInInches()));
        TF_CarCardWidth.setText(Double.toString(_mProperties._mWidthOfCarCardInInches));
        CB_DoNotPrintRailroadLogo.setSelected(_mProperties._mDoNotPrintRailroadLogo);
        CB_DoNotPrintCarPicture.setSelected(_mProperties._mDoNotPrintCarPicture);
    }

    /**
     * A number that does not parse keeps the value it had.
     */
    private void updatePropertiesFromSettingsTab() {
        _mProperties._mTestPatternX = getDoubleNoThrow(TF_TestPatternX, _mProperties._mTestPatternX);
        _mProperties._mTestPatternY = getDoubleNoThrow(TF_TestPatternY, _mProperties._mTestPatternY);
        for (int side = 0; side < 4; side++) {
            _mProperties._mSideAdjX[side] = getDoubleNoThrow(_mSideAdjXJTextFields[side], _mProperties._mSideAdjX[side]);
            _mProperties._mSideAdjY[side] = getDoubleNoThrow(_mSideAdjYJTextFields[side], _mProperties._mSideAdjY[side]);
        }
        _mProperties._mWidthOfWaybillInInches = getDoubleNoThrow(TF_WaybillWidth, _mProperties._mWidthOfWaybillInInches);
        // The type starts as NONE and changes only if Location only or Both is selected. With no
        // button of the group selected, NONE is stored.
        Properties.COLORBAR_TYPE colorbarType = Properties.COLORBAR_TYPE.NONE;
        if (RB_ColorbarLocationOnly.isSelected()) {
            colorbarType = Properties.COLORBAR_TYPE.LOCATION_ONLY;
        } else if (RB_ColorbarBoth.isSelected()) {
            colorbarType = Properties.COLORBAR_TYPE.BOTH;
        }
        // Type and height are set in one call. A height that does not parse falls back to the
        // stored height; for example, "abc" with a stored 0.25 passes 0.25.
        _mProperties.setColorbarTypeAndHeightInInches(colorbarType,
                getDoubleNoThrow(TF_ColorbarHeight, _mProperties.getColorbarHeightInInches()));
        _mProperties._mWidthOfCarCardInInches = getDoubleNoThrow(TF_CarCardWidth, _mProperties._mWidthOfCarCardInInches);
        _mProperties._mDoNotPrintRailroadLogo = CB_DoNotPrintRailroadLogo.isSelected();
        _mProperties._mDoNotPrintCarPicture = CB_DoNotPrintCarPicture.isSelected();
        // Called last, after every field has been written, so anything notified sees the complete
        // new settings.
        _mProperties.notifyObservers();
    }

    /**
     * Trims before parsing, so " 2.5 " gives 2.5, while an empty or non-numeric field gives
     * defaultValue. Double.parseDouble also accepts forms such as "1e1", which gives 10.0.
     */
    private static double getDoubleNoThrow(JTextField jTextField, double defaultValue) {
        try {
            return Double.parseDouble(jTextField.getText().trim());
        } catch (NumberFormatException ex) {
            return defaultValue;
        }
    }

    private void restoreWindowBounds() {
        // Written out in full because the simple name Properties means Data.Properties in this
        // file.
        java.util.Properties bounds = new java.util.Properties();
        // For example, x=10, y=20, width=900 and height=600 gives setBounds(10, 20, 900, 600). A
        // missing file throws IOException. A missing or non-numeric key makes Integer.parseInt
        // throw NumberFormatException, which is a RuntimeException. In either case setBounds is
        // not reached, because it runs only once all four numbers have parsed.
        try (FileInputStream fileInputStream = new FileInputStream(GlobalData.AWT_WINDOWS_PROPERTIES_FILENAME)) {
            bounds.load(fileInputStream);
            setBounds(Integer.parseInt(bounds.getProperty("x")), Integer.parseInt(bounds.getProperty("y")),
                    Integer.parseInt(bounds.getProperty("width")), Integer.parseInt(bounds.getProperty("height")));
        } catch (IOException | RuntimeException ex) {
            //  no saved bounds, keep the packed size
        }
    }

    private void formWindowClosing(java.awt.event.WindowEvent evt) {
        // Data files are written first, then the window fields are read into the field store and
        // it is closed, and last the bounds go to their own file through a separate stream.
        _mWaybillTabGUIMaintainer.writeDataToTextFile();
        _mRouteEmptyToListTabGUIMaintainer.writeOutModifiedData();
        // Uses the picture directory as the Settings field shows it at close, which may differ
        // from the directory last loaded.
        _mCarCardTabGUIMaintainer.writeOutModifiedData(TF_CarPictureDirectory.getText());
        _mSetAndGetAwtWindowFields.getDataFromAwtWindow(this, null);
        _mSetAndGetAwtWindowFields.close();
        java.util.Properties bounds = new java.util.Properties();
        bounds.setProperty("x", Integer.toString(getX()));
        bounds.setProperty("y", Integer.toString(getY()));
        bounds.setProperty("width", Integer.toString(getWidth()));
        bounds.setProperty("height", Integer.toString(getHeight()));
        try (FileOutputStream fileOutputStream = new FileOutputStream(GlobalData.AWT_WINDOWS_PROPERTIES_FILENAME)) {
            bounds.store(fileOutputStream, "Main window bounds");
        } catch (IOException ex) {
            //  saving is best effort
        }
    }

    private void TP_MainStateChanged(javax.swing.event.ChangeEvent evt) {
        // Runs on every tab switch, so the Copy RR Logo maintainer's updateTab runs each time the
        // user selects that tab and on no other tab.
        if (TP_Main.getSelectedComponent() == PN_CopyRRLogo) {
            _mCopyRRLogoTabGUIMaintainer.updateTab();
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Waybills tab

    private void LS_LocationsValueChanged(javax.swing.event.ListSelectionEvent evt) {
        // isItemSelected returns false while the selection is still adjusting or when it is empty.
        // The maintainer is therefore called once per settled pick and not when the selection is
        // cleared.
        if (ProjectsCommonSubs.isItemSelected(evt)) {
            _mWaybillTabGUIMaintainer.selectedLocationChanged();
        }
    }

    private void BT_AddLocationActionPerformed(java.awt.event.ActionEvent evt) {
        // _mOKPressed and the name are read as soon as setVisible returns. Only OK adds a
        // location, which the maintainer's return value then selects and scrolls into view.
        DlgGetName dlgGetName = new DlgGetName(this, true, "New location", this);
        dlgGetName.setVisible(true);
        if (dlgGetName._mOKPressed) {
            LS_Locations.setSelectedValue(_mWaybillTabGUIMaintainer.addNewLocation(dlgGetName.getName()), true);
        }
    }

    private void BT_DeleteLocationActionPerformed(java.awt.event.ActionEvent evt) {
        _mWaybillTabGUIMaintainer.deleteSelectedLocation();
    }

    private void BT_LocationColorActionPerformed(java.awt.event.ActionEvent evt) {
        _mWaybillTabGUIMaintainer.locationChangeColor();
    }

    private void BT_LocationPlus1ActionPerformed(java.awt.event.ActionEvent evt) {
        _mWaybillTabGUIMaintainer.incrementSelectedLocation();
    }

    private void BT_LocationMinus1ActionPerformed(java.awt.event.ActionEvent evt) {
        _mWaybillTabGUIMaintainer.decrementSelectedLocation();
    }

    private void BT_ClearLocationCountActionPerformed(java.awt.event.ActionEvent evt) {
        _mWaybillTabGUIMaintainer.clearLocationCount();
    }

    private void BT_ClearAllLocationCountsActionPerformed(java.awt.event.ActionEvent evt) {
        _mWaybillTabGUIMaintainer.clearAllLocationCounts();
    }

    private void BT_AddIndustryActionPerformed(java.awt.event.ActionEvent evt) {
        DlgGetName dlgGetName = new DlgGetName(this, true, "New industry", this);
        dlgGetName.setVisible(true);
        // Unlike a new location, a new industry is not selected afterwards.
        if (dlgGetName._mOKPressed) {
            _mWaybillTabGUIMaintainer.addNewIndustry(dlgGetName.getName());
        }
    }

    private void BT_DeleteIndustryActionPerformed(java.awt.event.ActionEvent evt) {
        _mWaybillTabGUIMaintainer.deleteSelectedIndustry();
    }

    private void BT_IndustryColorActionPerformed(java.awt.event.ActionEvent evt) {
        _mWaybillTabGUIMaintainer.industryChangeColor();
    }

    private void BT_IndustryPlus1ActionPerformed(java.awt.event.ActionEvent evt) {
        _mWaybillTabGUIMaintainer.incrementSelectedIndustry();
    }

    private void BT_IndustryMinus1ActionPerformed(java.awt.event.ActionEvent evt) {
        _mWaybillTabGUIMaintainer.decrementSelectedIndustry();
    }

    private void BT_ClearIndustryCountActionPerformed(java.awt.event.ActionEvent evt) {
        // The single clear acts on the selected location and industry together. The clear-all
        // button below works within the selected location.
        _mWaybillTabGUIMaintainer.selectedLocationAndIndustryClearCount();
    }

    private void BT_ClearAllIndustryCountsActionPerformed(java.awt.event.ActionEvent evt) {
        _mWaybillTabGUIMaintainer.selectedLocationClearAllIndustryCounts();
    }

    private void RB_SingleSidedActionPerformed(java.awt.event.ActionEvent evt) {
        _mWaybillQueuedItems.setSingleSided();
    }

    private void RB_MultiSidedActionPerformed(java.awt.event.ActionEvent evt) {
        _mWaybillQueuedItems.setMultiSided();
    }

    //  side 1 of a new waybill, quantity times; a quantity that is not a number queues nothing
    private void BT_AddWaybillActionPerformed(java.awt.event.ActionEvent evt) {
        // With no location selected, nothing is queued. The new waybill is side 1, and its
        // industry is LS_Industries' selection, which is null when none is selected.
        String locationDisplayName = LS_Locations.getSelectedValue();
        if (locationDisplayName != null) {
            _mWaybillQueuedItems.addMultiSidedWaybill(new MultiSidedWaybill(newWaybill(locationDisplayName, 1)),
                    ProjectsCommonSubs.getIntFromStringNoThrow(TF_WaybillQuantity.getText(), 0));
        }
    }

    private void BT_AddSideActionPerformed(java.awt.event.ActionEvent evt) {
        String locationDisplayName = LS_Locations.getSelectedValue();
        // A side is added only in multi sided mode. Its side number comes from the queue, and it
        // joins the waybill already queued instead of starting a new one.
        if (locationDisplayName != null && RB_MultiSided.isSelected()) {
            _mWaybillQueuedItems.addToExistingMultisidedWaybill(
                    newWaybill(locationDisplayName, _mWaybillQueuedItems.getNextMultiSidedWaybillSide()));
        }
    }

    private Waybill newWaybill(String locationDisplayName, int side) {
        // The waybill is built from the location name, the selected industry (null when none), the
        // side, and the maintainer's current location and industry colors.
        return new Waybill(locationDisplayName, LS_Industries.getSelectedValue(), side,
                _mWaybillTabGUIMaintainer.locationGetColor(), _mWaybillTabGUIMaintainer.industryGetColor());
    }

    private void BT_DeleteLastWaybillActionPerformed(java.awt.event.ActionEvent evt) {
        _mWaybillQueuedItems.deleteLastWhateverItIs();
    }

    private void BT_DuplicateLastWaybillActionPerformed(java.awt.event.ActionEvent evt) {
        _mWaybillQueuedItems.duplicateLastEntry();
    }

    private void BT_ClearWaybillsActionPerformed(java.awt.event.ActionEvent evt) {
        _mWaybillQueuedItems.clearAll();
    }

    private void BT_PrintOnePageWaybillsActionPerformed(java.awt.event.ActionEvent evt) {
        // The Settings fields are copied first, so the printer works from the fields as they stand
        // now.
        updatePropertiesFromSettingsTab();
        _mWaybillQueuedItems.printOnePage(_mProperties);
        afterPrintingWaybills();
    }

    private void BT_PrintAllPagesWaybillsActionPerformed(java.awt.event.ActionEvent evt) {
        updatePropertiesFromSettingsTab();
        _mWaybillQueuedItems.printAllPages(_mProperties);
        afterPrintingWaybills();
    }

    //  the printed counts were added by name, without refreshing any list
    private void afterPrintingWaybills() {
        _mWaybillTabGUIMaintainer.updateBothLocationsAndIndustriesJLists();
        // The data file is written at once, so the new counts are on disk before the window
        // closes.
        _mWaybillTabGUIMaintainer.writeDataToTextFile();
    }

    // ---------------------------------------------------------------------------------------------
    // Car Cards tab

    private void LS_RailroadLogosValueChanged(javax.swing.event.ListSelectionEvent evt) {
        if (ProjectsCommonSubs.isItemSelected(evt)) {
            _mCarCardTabGUIMaintainer.railroadLogoSelected();
        }
    }

    private void LS_CarPicturesValueChanged(javax.swing.event.ListSelectionEvent evt) {
        if (ProjectsCommonSubs.isItemSelected(evt)) {
            _mCarCardTabGUIMaintainer.pictureSelected();
        }
    }

    private void LS_LeftBackgroundValueChanged(javax.swing.event.ListSelectionEvent evt) {
        if (ProjectsCommonSubs.isItemSelected(evt)) {
            _mCarCardTabGUIMaintainer.carColorLeftBackgroundSelected();
        }
    }

    private void LS_RightBackgroundValueChanged(javax.swing.event.ListSelectionEvent evt) {
        if (ProjectsCommonSubs.isItemSelected(evt)) {
            _mCarCardTabGUIMaintainer.carColorRightBackgroundSelected();
        }
    }

    private void LS_LeftForegroundValueChanged(javax.swing.event.ListSelectionEvent evt) {
        if (ProjectsCommonSubs.isItemSelected(evt)) {
            _mCarCardTabGUIMaintainer.carColorLeftForegroundSelected();
        }
    }

    private void LS_RightForegroundValueChanged(javax.swing.event.ListSelectionEvent evt) {
        if (ProjectsCommonSubs.isItemSelected(evt)) {
            _mCarCardTabGUIMaintainer.carColorRightForegroundSelected();
        }
    }

    private void LS_CardRouteEmptyToValueChanged(javax.swing.event.ListSelectionEvent evt) {
        if (ProjectsCommonSubs.isItemSelected(evt)) {
            // Copies the picked route into the text field. The field, not the list, is what
            // BT_AddCarCardActionPerformed reads, so a typed name is used the same way.
            TF_CardRouteEmptyTo.setText(LS_CardRouteEmptyTo.getSelectedValue());
        }
    }

    private void TF_CarNumberKeyReleased(java.awt.event.KeyEvent evt) {
        _mCarCardTabGUIMaintainer.carCardNumberKeyReleased();
    }

    private void BT_NoNumberActionPerformed(java.awt.event.ActionEvent evt) {
        _mCarCardTabGUIMaintainer.setNoCarNumberActionPerformed();
    }

    private void BT_NewestPictureActionPerformed(java.awt.event.ActionEvent evt) {
        // The maintainer returns an index; selectCarPicture ignores a negative one.
        selectCarPicture(_mCarCardTabGUIMaintainer.selectNewestPicture());
    }

    private void BT_NextNewestPictureActionPerformed(java.awt.event.ActionEvent evt) {
        selectCarPicture(_mCarCardTabGUIMaintainer.selectNextNewestPicture());
    }

    private void selectCarPicture(int index) {
        if (index >= 0) {
            // Selecting fires LS_CarPictures' listener, which calls pictureSelected. The scroll
            // then brings the row into view.
            LS_CarPictures.setSelectedIndex(index);
            LS_CarPictures.ensureIndexIsVisible(index);
        }
    }

    private void LB_CarImageMouseClicked(java.awt.event.MouseEvent evt) {
        javax.swing.ImageIcon imageIcon = _mCarCardTabGUIMaintainer.getLastSelectedCarPictureImageIcon();
        // No dialog opens when the maintainer has no selected car picture to return.
        if (imageIcon != null) {
            new DlgCarPicture(this, true, imageIcon).setVisible(true);
        }
    }

    private void BT_UpdatePictureActionPerformed(java.awt.event.ActionEvent evt) {
        _mCarCardTabGUIMaintainer.carPicturesUpdateActionPerformed();
    }

    private void BT_AddCarCardActionPerformed(java.awt.event.ActionEvent evt) {
        // The route's color is looked up by the text field's text, whether it was picked from the
        // list or typed.
        _mCarCardTabGUIMaintainer.addToQueueActionPerformed(_mRouteEmptyToRecords.getLocationColor(TF_CardRouteEmptyTo.getText()));
    }

    private void BT_DeleteLastCarCardActionPerformed(java.awt.event.ActionEvent evt) {
        _mCarCardTabGUIMaintainer.deleteLastCarCardsQueued();
    }

    private void BT_DeleteOnePageCarCardsActionPerformed(java.awt.event.ActionEvent evt) {
        _mCarCardTabGUIMaintainer.deleteOnePageQueued();
    }

    private void BT_ClearCarCardsActionPerformed(java.awt.event.ActionEvent evt) {
        _mCarCardTabGUIMaintainer.clearCarCardsQueued();
    }

    private void BT_PrintOnePageCarCardsActionPerformed(java.awt.event.ActionEvent evt) {
        updatePropertiesFromSettingsTab();
        // true asks the maintainer for one page of queued cards; the handler below passes false to
        // get all of them.
        new CarCardPrinter().printCarCards(_mProperties, _mCarCardTabGUIMaintainer.getCarCardsArrayList(true));
    }

    private void BT_PrintAllCarCardsActionPerformed(java.awt.event.ActionEvent evt) {
        updatePropertiesFromSettingsTab();
        new CarCardPrinter().printCarCards(_mProperties, _mCarCardTabGUIMaintainer.getCarCardsArrayList(false));
    }

    // ---------------------------------------------------------------------------------------------
    // Route Empty To tab

    private void LS_RouteEmptyToValueChanged(javax.swing.event.ListSelectionEvent evt) {
        if (ProjectsCommonSubs.isItemSelected(evt)) {
            _mRouteEmptyToListTabGUIMaintainer.locationSelected();
        }
    }

    private void BT_AddRouteEmptyToActionPerformed(java.awt.event.ActionEvent evt) {
        DlgGetName dlgGetName = new DlgGetName(this, true, "New route empty to", this);
        dlgGetName.setVisible(true);
        if (dlgGetName._mOKPressed) {
            _mRouteEmptyToListTabGUIMaintainer.addLocation(dlgGetName.getName());
            // After a route is added, the Car Cards tab's list is rebuilt. Delete and color change
            // below do the same.
            updateCardRouteEmptyToList();
        }
    }

    private void BT_DeleteRouteEmptyToActionPerformed(java.awt.event.ActionEvent evt) {
        _mRouteEmptyToListTabGUIMaintainer.deleteLocation();
        updateCardRouteEmptyToList();
    }

    private void LB_ClickThisToChangeTheBackgroundColorMouseClicked(java.awt.event.MouseEvent evt) {
        _mRouteEmptyToListTabGUIMaintainer.changeLocationColor();
        updateCardRouteEmptyToList();
    }

    //  the Car Cards tab's route list follows the Route Empty To tab
    private void updateCardRouteEmptyToList() {
        // The cast holds because LS_CardRouteEmptyTo was built with a DefaultListModel in
        // initCarCardsTab.
        _mRouteEmptyToListTabGUIMaintainer.updateJListModel((DefaultListModel<String>) LS_CardRouteEmptyTo.getModel());
    }

    // ---------------------------------------------------------------------------------------------
    // Settings tab

    private void BT_ReloadActionPerformed(java.awt.event.ActionEvent evt) {
        // Reads both directories straight from the text fields rather than from _mProperties.
        _mCarCardTabGUIMaintainer.loadEverything(TF_LogoDirectory.getText(), TF_CarPictureDirectory.getText());
    }

    private void BT_PrintTestPatternActionPerformed(java.awt.event.ActionEvent evt) {
        // The Settings fields are copied first, so the test pattern uses them as shown. The
        // printer works from a MultiSidedWaybillInfo built on _mProperties.
        updatePropertiesFromSettingsTab();
        new MultiSidedWaybillPrinter(new MultiSidedWaybillInfo(_mProperties)).printTestPattern();
    }
}
