/*
 * Holds the queue of multi-sided waybills waiting to print and keeps a Swing list, a count label,
 * two mode radio buttons and a hint text area in step with it. Every change to the queue ends in
 * updateQueuedItemsJListContents, which rebuilds the list text, recomputes the two-or-fewer-sides
 * flag and refreshes the label and the hint. Printing takes pages from the front of the queue:
 * printAPage cuts entries into FourSidedWaybill pieces until a page is full, printABlock sends
 * them to the printer, and allFinishedPrintingThisBlock asks the user whether the page came out
 * and, if so, marks and removes what was printed. printAllPages repeats this until the queue is
 * empty or the user cancels.
 */
package Code;

import Data.FourSidedWaybill;
import Data.MultiSidedWaybill;
import Data.MultiSidedWaybillInfo;
import Data.Properties;
import Data.Waybill;
import Data.WaybillPageInfo;

import GUI.DlgVerifyPrintingResult;

import BrariLia.WaybillTabGUIMaintainer;

import Printers.MultiSidedWaybillPrinter;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

/*
    Everything stored here will be printed one block at a time. Each block is 10 slots.
*/
public class WaybillQueuedItems {
    /**
     * The queue in print order; addMultiSidedWaybill can insert the same object several times, so
     * an edit to one entry shows in all of its repeats.
     */
    private final ArrayList<MultiSidedWaybill> _mArrayListOfMultiSidedWaybills = new ArrayList<>();
    private final JFrame _mMainForm;
    private final JList<String>         _mQueuedItemsJList;
    private final DefaultListModel<String> _mQueuedItemsJListModel;
    private final JRadioButton          _mSingleJRadioButton;
    private final JRadioButton          _mMultiSidedJRadioButton;
    private final JLabel                _mWaybillQueuedItemsJlabel;
    private final JTextArea             _mTimeSavingDisplayJTextArea;
    private final WaybillTabGUIMaintainer _mWaybillTabGUIMaintainer;
    private       boolean               _mIsSingleSided;                     //  tracks if this is single sided item, not multisided
    /**
     * Changing the mode refreshes only the hint area; the list keeps its old text format until the
     * next queue change rebuilds it.
     */
    public  void setSingleSided(){
        _mIsSingleSided = true;
        updateTimeSavingDisplayJTextArea();
    }
    public  void setMultiSided(){
        _mIsSingleSided = false;
        updateTimeSavingDisplayJTextArea();
    }
    private       boolean _mFirst10Slots2OrLessSides = true;  //  none of the first 10 items has more than 2 sides
    /**
     * Set by printAllPages and cleared by printOnePage; handed to the verify dialog each time a
     * block is printed.
     */
    private       boolean _mPrintAllPages = false;
    /**
     * Taken from the dialog after each block; printAllPages leaves its loop once this is true.
     */
    private       boolean _mPrintCancelled = false;

    /**
     * Leaves every component null, so none of the update methods can run on an instance built this
     * way.
     */
    private WaybillQueuedItems(){
        _mMainForm                   = null;
        _mQueuedItemsJList           = null;
        _mQueuedItemsJListModel      = null;
        _mSingleJRadioButton         = null;
        _mMultiSidedJRadioButton     = null;
        _mWaybillQueuedItemsJlabel   = null;
        _mTimeSavingDisplayJTextArea = null;
        _mWaybillTabGUIMaintainer    = null;
    }

    public WaybillQueuedItems(JFrame mainForm, JList<String> queuedItemsJList,
                          JRadioButton singleJRadioButton, JRadioButton multiSidedJRadioButton,
                          JLabel waybillQueuedItemsJlabel, JTextArea timeSavingDisplayJTextArea,
                          WaybillTabGUIMaintainer waybillTabGUIMaintainer){
        _mMainForm                   = mainForm;
        _mQueuedItemsJList           = queuedItemsJList;
        // A fresh DefaultListModel makes the cast below hold and drops any items the list had
        // before.
        _mQueuedItemsJList.setModel(new DefaultListModel<>());
        _mQueuedItemsJListModel      = (DefaultListModel<String>) _mQueuedItemsJList.getModel();
        _mSingleJRadioButton         = singleJRadioButton;
        _mMultiSidedJRadioButton     = multiSidedJRadioButton;
        _mWaybillQueuedItemsJlabel   = waybillQueuedItemsJlabel;
        _mTimeSavingDisplayJTextArea = timeSavingDisplayJTextArea;
        _mWaybillTabGUIMaintainer    = waybillTabGUIMaintainer;
        // Shows a zero count straight away; _mIsSingleSided starts false until setSingleSided is
        // called.
        updateStatistics();
    }

    /**
     * Only selects the button; _mIsSingleSided changes only through setSingleSided or
     * setMultiSided.
     */
    public void setupRadioButtons(){
        _mSingleJRadioButton.setEnabled(true);
        _mMultiSidedJRadioButton.setEnabled(true);
        _mSingleJRadioButton.setSelected(true);
    }

    public boolean isEmpty(){
        return _mArrayListOfMultiSidedWaybills.isEmpty();
    }

    /**
     * Adds the same object howManyToAdd times rather than copies of it; a count of zero or less
     * adds nothing but still refreshes the list.
     */
    public void addMultiSidedWaybill(MultiSidedWaybill multiSidedWaybill, int howManyToAdd){
        for (int i=0; i < howManyToAdd; i++){
            _mArrayListOfMultiSidedWaybills.add(multiSidedWaybill);
        }
        updateQueuedItemsJListContents();
    }

    /**
     * Adds a side to the last entry, and every repeat of that same object gains the side as well;
     * an empty queue is left alone.
     */
    public void addToExistingMultisidedWaybill(Waybill waybill){
        if (!_mArrayListOfMultiSidedWaybills.isEmpty()){
            MultiSidedWaybill multiSidedWaybill = _mArrayListOfMultiSidedWaybills.get(_mArrayListOfMultiSidedWaybills.size() - 1);
            multiSidedWaybill.addWaybillToEnd(waybill);
            updateQueuedItemsJListContents();
        }
    }

    //  returns the next side of the last multisided waybill, in other words #of waybills+1, or 0 if the queue is empty
    public int getNextMultiSidedWaybillSide(){
        if (!_mArrayListOfMultiSidedWaybills.isEmpty()){
            MultiSidedWaybill multiSidedWaybill = _mArrayListOfMultiSidedWaybills.get(_mArrayListOfMultiSidedWaybills.size() - 1);
            return multiSidedWaybill.getNumberOfWaybills() + 1;
        }
        return 0;
    }

    public void clearAll(){
        _mArrayListOfMultiSidedWaybills.clear();
        updateQueuedItemsJListContents();
    }

    /**
     * Removes one side per call: a last entry with several sides loses its final side, and one
     * with a single side is dropped whole; shared repeats lose that side too.
     */
    public void deleteLastWhateverItIs(){
        if (!_mArrayListOfMultiSidedWaybills.isEmpty()){
            MultiSidedWaybill multiSidedWaybill = _mArrayListOfMultiSidedWaybills.get(_mArrayListOfMultiSidedWaybills.size() - 1);
            if (multiSidedWaybill.getNumberOfWaybills() > 1){
                multiSidedWaybill.removeEndWaybill();
            }else{
                _mArrayListOfMultiSidedWaybills.remove(_mArrayListOfMultiSidedWaybills.size() -1);
            }
            updateQueuedItemsJListContents();
        }
    }

    public void duplicateLastEntry(){
        if (!_mArrayListOfMultiSidedWaybills.isEmpty()){
            // deepCopy gives the new entry an object of its own, so it and the entry it was copied
            // from change independently afterwards.
            MultiSidedWaybill multiSidedWaybill = _mArrayListOfMultiSidedWaybills.get(_mArrayListOfMultiSidedWaybills.size() - 1).deepCopy();
            _mArrayListOfMultiSidedWaybills.add(multiSidedWaybill);
            updateQueuedItemsJListContents();
        }
    }

    /**
     * Each pass prints one page and removes its entries only when the user confirms it; if the
     * user answers no without cancelling, the same front entries print again on the next pass.
     */
    public void printAllPages(Properties properties){
        _mPrintAllPages = true;
        _mPrintCancelled = false;
        while (!_mPrintCancelled && !_mArrayListOfMultiSidedWaybills.isEmpty()){
            printAPage(properties);
        }
    }

    /**
     * Prints only the first page; the cancel flag the dialog sets is not read here.
     */
    public void printOnePage(Properties properties){
        _mPrintAllPages = false;
        printAPage(properties);
    }

    /**
     * Cuts each entry, front first, into pieces that start at side 1, 1 + MAX_WAYBILLS and so on;
     * with four sides per piece, a 6-sided entry gives pieces at sides 1 and 5 and takes two
     * slots.
     */
    private void printAPage(Properties properties){
        MultiSidedWaybillInfo multiSidedWaybillInfo = new MultiSidedWaybillInfo(properties);
        MultiSidedWaybillPrinter multiSidedWaybillPrinter = new MultiSidedWaybillPrinter(multiSidedWaybillInfo);
        ArrayList<FourSidedWaybill> arrayListOfFourSidedWaybills = new ArrayList<>();
        for (MultiSidedWaybill multiSidedWaybill : _mArrayListOfMultiSidedWaybills){
            for (int i = 1; i <= multiSidedWaybill.getNumberOfWaybills(); i+=FourSidedWaybill.MAX_WAYBILLS){
                FourSidedWaybill fourSidedWaybill = new FourSidedWaybill(multiSidedWaybill, i);
                arrayListOfFourSidedWaybills.add(fourSidedWaybill);
                // A full page is printed at once and the method returns, leaving the rest of the
                // queue for the next call; a partly filled page is printed after the loops.
                if (arrayListOfFourSidedWaybills.size() == WaybillPageInfo.MAX_WAYBILLS_PER_PAGE) {
                    printABlock(multiSidedWaybillPrinter, arrayListOfFourSidedWaybills);
                    return;
                }
            }
        }
        if (!arrayListOfFourSidedWaybills.isEmpty()) {
            printABlock(multiSidedWaybillPrinter, arrayListOfFourSidedWaybills);
        }
    }

    private void printABlock(MultiSidedWaybillPrinter multiSidedWaybillPrinter, ArrayList<FourSidedWaybill> arrayListOfFourSidedWaybills) {
        // The mode and the flag are passed as they stood when the queue was last rebuilt, and the
        // flag covers the first entries of the queue.
        multiSidedWaybillPrinter.printOne2SidedPage(arrayListOfFourSidedWaybills, _mIsSingleSided, _mFirst10Slots2OrLessSides);
        allFinishedPrintingThisBlock(arrayListOfFourSidedWaybills);
        arrayListOfFourSidedWaybills.clear();
    }

    private void updateQueuedItemsJListContents(){
        // Rebuilt from scratch on every change; in multi-sided mode each entry takes a header row
        // plus one row per side, so list rows do not map one to one onto queue entries.
        _mQueuedItemsJListModel.clear();
        _mFirst10Slots2OrLessSides = true;
        int quantity = 0;
        for (MultiSidedWaybill multiSidedWaybill : _mArrayListOfMultiSidedWaybills){
            if (_mIsSingleSided){
                String itemString = multiSidedWaybill.getFirstWaybill().toDisplayString(_mIsSingleSided);
                _mQueuedItemsJListModel.addElement(itemString);
            }else{
                _mQueuedItemsJListModel.addElement("Sides " + Integer.toString(multiSidedWaybill.getNumberOfWaybills()) + ":");
                for (int i = 0; i < multiSidedWaybill.getNumberOfWaybills(); i++){
                    Waybill sideWaybill = multiSidedWaybill.getWaybill(i);
                    _mQueuedItemsJListModel.addElement("  " + sideWaybill.toDisplayString(_mIsSingleSided));
                }
                //  any of the first 10 items with more than 2 sides clears the flag
                if (quantity < WaybillPageInfo.MAX_WAYBILLS_PER_PAGE && multiSidedWaybill.getNumberOfWaybills() > 2){
                    _mFirst10Slots2OrLessSides = false;
                }
            }
            quantity++;
        }
        updateStatistics();
        updateTimeSavingDisplayJTextArea();
        _mQueuedItemsJList.ensureIndexIsVisible(_mQueuedItemsJListModel.getSize() - 1);   //keep the last item showing
        boolean empty = _mArrayListOfMultiSidedWaybills.isEmpty();
        // The mode buttons are enabled only while the queue is empty, so the mode cannot change
        // under entries that were shown and flagged in the other mode.
        _mSingleJRadioButton.setEnabled(empty);
        _mMultiSidedJRadioButton.setEnabled(empty);
    }

    private void updateTimeSavingDisplayJTextArea(){
        // The hint shows only in multi-sided mode, and only while none of the first page's entries
        // has more than two sides.
        _mTimeSavingDisplayJTextArea.setVisible(!_mIsSingleSided && _mFirst10Slots2OrLessSides);
    }

    private void updateStatistics(){
        int printLocationsUsed = 0;
        for (MultiSidedWaybill multiSidedWaybill: _mArrayListOfMultiSidedWaybills){
            printLocationsUsed += multiSidedWaybill.howManyPrintLocationsUsed();
        }
        // The page count is the number of slots divided by slots per page, rounded up: 23 slots at
        // 10 per page gives 3 pages. The first number is the count of entries, not of slots.
        String text = String.format("Queued items (%d)      %d per page, %d pages", _mArrayListOfMultiSidedWaybills.size(), WaybillPageInfo.MAX_WAYBILLS_PER_PAGE, ProjectsCommonSubs.integerRoundUp(printLocationsUsed, WaybillPageInfo.MAX_WAYBILLS_PER_PAGE));
        _mWaybillQueuedItemsJlabel.setText(text);
    }

    private void allFinishedPrintingThisBlock(ArrayList<FourSidedWaybill> arrayListOfFourSidedWaybills) {
        DlgVerifyPrintingResult dlgVerifyPrintingResult = new DlgVerifyPrintingResult(_mMainForm, true, _mPrintAllPages);
        dlgVerifyPrintingResult.setVisible(true);
        // The block holds the first slots of the queue, so only the entries it printed in full go.
        // Repeats share one object and so its marks, which is why the slots are counted instead.
        if (dlgVerifyPrintingResult.yesPressed()) {                                   //  user confirmed the block printed correctly
            //  mark waybills and save
            for (FourSidedWaybill fourSidedWaybill : arrayListOfFourSidedWaybills) {
                // Every piece in the block is marked before any queue entry is removed.
                fourSidedWaybill.printedSuccessfully(_mWaybillTabGUIMaintainer);
            }
            //  remove the items from the front, one slot per 4 sides
            int slotsLeft = arrayListOfFourSidedWaybills.size();
            while (slotsLeft > 0){
                MultiSidedWaybill multiSidedWaybill = _mArrayListOfMultiSidedWaybills.get(0);
                if (multiSidedWaybill.howManyPrintLocationsUsed() <= slotsLeft){
                    slotsLeft -= multiSidedWaybill.howManyPrintLocationsUsed();
                    _mArrayListOfMultiSidedWaybills.remove(0);
                }else{
                    //  printed in part: its unprinted sides stay in an entry of their own, so its shared repeats keep all of theirs
                    MultiSidedWaybill unprintedSides = new MultiSidedWaybill(multiSidedWaybill.getWaybill(slotsLeft * FourSidedWaybill.MAX_WAYBILLS));
                    for (int i = slotsLeft * FourSidedWaybill.MAX_WAYBILLS + 1; i < multiSidedWaybill.getNumberOfWaybills(); i++){
                        unprintedSides.addWaybillToEnd(multiSidedWaybill.getWaybill(i));
                    }
                    _mArrayListOfMultiSidedWaybills.set(0, unprintedSides);
                    slotsLeft = 0;
                }
            }
            // Only a confirmed block changes the queue; after a no, the same entries stay at the
            // front.
            updateQueuedItemsJListContents();
        }
        //  the user may stop printing the remaining pages here
        _mPrintCancelled = dlgVerifyPrintingResult.cancelAllPrinting();
    }
}
