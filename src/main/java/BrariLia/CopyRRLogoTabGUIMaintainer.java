/*
 * Drives a Swing tab that copies an existing railroad logo under a new road name. The constructor
 * gives the logo JList a fresh DefaultListModel and wires three listeners. Selecting a logo shows
 * a scaled preview, each key release in the name field rechecks whether the name already exists,
 * and the copy button stores the logo under the new name. Selection and typing both end in
 * enableDoCopy. After a copy, updateTab resets the whole tab.
 */
package BrariLia;

import Code.JavaBugFixesAndWisdom;
import Code.ProjectsCommonSubs;

import Data.RailroadLogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class CopyRRLogoTabGUIMaintainer {

    private final JList<String> _mRailroadLogosJList;
    private final DefaultListModel<String> _mRailroadLogosJListModel;
    private final JLabel _mCopyRRLogoImageDisplayJLabel;
    private final int _mCopyRRLogoImageDisplayJLabelSavedWidth;
    private final int _mCopyRRLogoImageDisplayJLabelSavedHeight;
    private final JTextField _mNewRoadNameJTextField;
    private final JLabel _mDuplicateJLabel;
    private final JButton _mDoCopyJButton;
    private final RailroadLogos _mRailroadLogos;

    /**
     * Icon of the most recent selection, kept for doCopy; it is null when the selected name had no
     * icon.
     */
    private ImageIcon _mLastImageIconSelected;

    private CopyRRLogoTabGUIMaintainer(){

        _mRailroadLogosJList = null;
        _mRailroadLogosJListModel = null;
        _mCopyRRLogoImageDisplayJLabel = null;
        _mCopyRRLogoImageDisplayJLabelSavedWidth = 0;
        _mCopyRRLogoImageDisplayJLabelSavedHeight = 0;
        _mNewRoadNameJTextField = null;
        _mDuplicateJLabel = null;
        _mDoCopyJButton = null;
        _mRailroadLogos = null;

    }

    public CopyRRLogoTabGUIMaintainer(final JList<String> railroadLogosJList, final JLabel copyRRLogoImageDisplayJLabel, final JTextField newRoadNameJTextField, final JLabel duplicateJLabel, final JButton doCopyJButton, final RailroadLogos railroadLogos){

        _mRailroadLogosJList = railroadLogosJList;
        _mRailroadLogosJList.setModel(new DefaultListModel<>());
        _mRailroadLogosJListModel = (DefaultListModel<String>)_mRailroadLogosJList.getModel();

        _mCopyRRLogoImageDisplayJLabel = copyRRLogoImageDisplayJLabel;
        // The label's size is read only once, here, so the label should already be laid out. Every
        // later preview is scaled to this saved width and height, not to the label's current size.
        _mCopyRRLogoImageDisplayJLabelSavedWidth = _mCopyRRLogoImageDisplayJLabel.getWidth();
        _mCopyRRLogoImageDisplayJLabelSavedHeight = _mCopyRRLogoImageDisplayJLabel.getHeight();

        _mNewRoadNameJTextField = newRoadNameJTextField;
        _mDuplicateJLabel = duplicateJLabel;
        _mDoCopyJButton = doCopyJButton;

        _mRailroadLogos = railroadLogos;

        _mRailroadLogosJList.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent event){
                if(ProjectsCommonSubs.isItemSelected(event)){
                    railroadLogoSelected();
                }
            }
        });

        _mNewRoadNameJTextField.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                newRoadNameKeyReleased();
            }
        });

        _mDoCopyJButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                doCopy();
            }
        });

    }

    /**
     * Reloads the logo names so that a just-copied logo shows up. It then clears the name field,
     * hides the duplicate flag and disables the copy button until a new selection and name are
     * entered.
     */
    public void updateTab(){

        updateRailroadLogosJListContents();
        _mNewRoadNameJTextField.setText("");
        _mDuplicateJLabel.setVisible(false);
        _mDoCopyJButton.setEnabled(false);

    }

    /**
     * When the field is cleared, the duplicate flag keeps its last state, but enableDoCopy still
     * disables the button because the name is blank.
     */
    private void newRoadNameKeyReleased(){

        String newRoadName = _mNewRoadNameJTextField.getText().trim();
        if(!newRoadName.isEmpty()){
            // Compared upper-cased, as doCopy adds it and the logo names are loaded.
            _mDuplicateJLabel.setVisible(_mRailroadLogosJListModel.contains(newRoadName.toUpperCase()));
        }

        enableDoCopy();

    }

    private void updateRailroadLogosJListContents(){

        // The selection is cleared before the model is emptied. Names are added in the TreeMap's
        // sorted key order, and the preview icon is removed because nothing is selected any more.
        _mRailroadLogosJList.clearSelection();
        _mRailroadLogosJListModel.clear();
        TreeMap<String, ImageIcon> logos = _mRailroadLogos.getRailroadLogos();
        for(Map.Entry<String, ImageIcon> railroadLogoEntry: logos.entrySet()){
            _mRailroadLogosJListModel.addElement(railroadLogoEntry.getKey());
        }
        _mCopyRRLogoImageDisplayJLabel.setIcon(null);

    }

    private void railroadLogoSelected(){

        String logoName = _mRailroadLogosJList.getSelectedValue();
        _mLastImageIconSelected = _mRailroadLogos.getImageIcon(logoName);
        // If no icon is found for the name, the preview keeps showing whatever it showed before.
        if(_mLastImageIconSelected != null){
            _mCopyRRLogoImageDisplayJLabel.setIcon(new ImageIcon(JavaBugFixesAndWisdom.getProportionalScaledImage(_mLastImageIconSelected.getImage(), _mLastImageIconSelected.getIconWidth(), _mLastImageIconSelected.getIconHeight(), _mCopyRRLogoImageDisplayJLabelSavedWidth, _mCopyRRLogoImageDisplayJLabelSavedHeight)));
        }
        enableDoCopy();

    }

    private void enableDoCopy(){

        _mDoCopyJButton.setEnabled(!_mRailroadLogosJList.isSelectionEmpty() && !_mNewRoadNameJTextField.getText().trim().isEmpty() && !_mDuplicateJLabel.isVisible());

    }

    private void doCopy(){

        String newRoadName = _mNewRoadNameJTextField.getText().trim().toUpperCase();
        // Uses the selected logo's name as the source and the icon stored at selection time, not a
        // fresh lookup.
        _mRailroadLogos.addRailroadLogo(_mRailroadLogosJList.getSelectedValue(), newRoadName, _mLastImageIconSelected);
        updateTab();

    }

}
