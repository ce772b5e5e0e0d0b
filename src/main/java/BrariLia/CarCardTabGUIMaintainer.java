/*
 * Connects the Swing widgets of a car-card tab to a set of railroad logos, a set of car pictures
 * and a queue of CarCard objects. The class observes four sources. Logo and picture load events
 * refill the two lists, Properties events recompute the page statistics, and the queue's
 * contents-changed event redraws the queued list. Selecting a logo or a picture fills the preview
 * image and the left and right card labels, and addToQueueActionPerformed builds a CarCard from
 * the current widget state and then resets the per-card fields. Both lists stay empty until
 * loadEverything starts the loads.
 */
package BrariLia;

import Code.JavaBugFixesAndWisdom;
import Code.ProjectSubs;
import Code.ProjectsCommonSubs;

import Data.CarCard;
import Data.CarCardInfo;
import Data.CarPicture;
import Data.CarPictures;
import Data.Properties;
import Data.RailroadLogos;

import PritaVo.ArrayListEvent.ArrayListEvent;
import PritaVo.ArrayListEvent.ArrayListEventObserver;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;

/**
 * Each handleEvent overload serves a different observed source, so one instance registers itself
 * with the properties, the logos, the pictures and its own queue.
 */
public class CarCardTabGUIMaintainer implements RailroadLogos.RailroadLogosObserver, CarPictures.CarPicturesObserver,
                Properties.PropertiesObserver, ArrayListEventObserver
{
        private final Properties _mProperties;
        
        private final JLabel _mImageJLabel;
        /**
         * The label size is captured once in the constructor and used as the bounding box for
         * every scaled logo or picture, so later resizing of the label does not change the
         * scaling.
         */
        private final int _mImageJLabelSavedWidth;
        private final int _mImageJLabelSavedHeight;

        private final JTextField _mCarCardNumberJTextField;
        private final JTextField _mCarCardCommentJTextField;
        private final JList<String> _mCarColorLeftBackgroundJList;
	private final JList<String> _mCarColorRightBackgroundJList;
	private final JList<String> _mCarColorLeftForegroundJList;
	private final JList<String> _mCarColorRightForegroundJList;
        private final JList<String> _mRouteEmptyToJList;
        private final JTextField _mRouteEmptyToJTextField;
        
        private final JList<String> _mRailroadLogosJList;
        private final DefaultListModel<String> _mRailroadLogosJListModel;
        private final JLabel _mRailroadLogosTitleJLabel;
        /**
         * Holds the title text from before any load, so it can be restored after the title has
         * shown "Loading...".
         */
        private String _mRailroadLogosTitleJLabelOriginalText;
        private final JList<String> _mCarPicturesJList;
        private final DefaultListModel<String> _mCarPicturesJListModel;
        private final JLabel _mCarPicturesTitleJLabel;
        private String _mCarPicturesTitleJLabelOriginalText;
        private final JLabel _mCarCardLeftJLabel;
        private final JLabel _mCarCardRightJLabel;
        
        private final JList<String> _mCarTypesJList;
        private final DefaultListModel<String> _mCarTypesJListModel;
        private final JList<String> _mLengthsJList;
        private final DefaultListModel<String> _mLengthsJListModel;
        
        private final JList<String> _mQueuedItemsJList;
        private final DefaultListModel<String> _mQueuedItemsJListModel;
        private final JLabel _mCarCardsQueuedJLabel;
	private final JLabel _mCarCardsStatsJLabel;
        
        RailroadLogos _mRailroadLogos;
        public RailroadLogos getRailroadLogos(){return(_mRailroadLogos);}
        
        CarPictures _mCarPictures;
        /**
         * Null when no picture is selected. Selecting a logo clears it, and refilling the pictures
         * list clears it too.
         */
        CarPicture _mLastSelectedCarPicture;
        /**
         * Null unless a logo is the current selection. pictureSelected and a logo list refill both
         * clear it, so a queued card carries a logo icon only when it was built from a logo.
         */
        ImageIcon _mLastSelectedRailroadLogoImageIcon;
        private final CarTypesAndLengthsGUIMaintainer _mCarTypesAndLengths;

	/**
	 * The queue is built with this object, whose ContentsChangedEvent handler rebuilds the queued
	 * list and both count labels.
	 */
	private final ArrayListEvent<CarCard> _mQueueOfCarCardsArrayListEvent;
        
        /**
         * Leaves every widget field null, so on an instance made this way only the logo, picture
         * and queue objects exist.
         */
        private CarCardTabGUIMaintainer()
        {
                _mRailroadLogos = new RailroadLogos();
                _mCarPictures = new CarPictures();
                _mLastSelectedCarPicture = null;
                _mLastSelectedRailroadLogoImageIcon = null;
                _mQueueOfCarCardsArrayListEvent = new ArrayListEvent<>(this);
                
                _mProperties = null;
                _mImageJLabel = null;
                _mImageJLabelSavedWidth = 0;
                _mImageJLabelSavedHeight = 0;

                _mCarCardNumberJTextField = null;
                _mCarCardCommentJTextField = null;
                _mCarColorLeftBackgroundJList = null;
		_mCarColorRightBackgroundJList = null;
		_mCarColorLeftForegroundJList = null;
		_mCarColorRightForegroundJList = null;
                _mRouteEmptyToJList = null;
                _mRouteEmptyToJTextField = null;
                
                _mRailroadLogosJList = null;
                _mRailroadLogosJListModel = null;
                _mRailroadLogosTitleJLabel = null;
                _mCarPicturesJList = null;
                _mCarPicturesJListModel = null;
                _mCarPicturesTitleJLabel = null;
                _mCarCardLeftJLabel = null;
                _mCarCardRightJLabel = null;
                
                _mCarTypesJList = null;
                _mCarTypesJListModel = null;
                _mLengthsJList = null;
                _mLengthsJListModel = null;
                
                _mQueuedItemsJList = null;
                _mQueuedItemsJListModel = null;
                _mCarCardsQueuedJLabel = null;
		_mCarCardsStatsJLabel = null;
		
		_mCarTypesAndLengths = null;
        }
        
        /**
         * Every widget argument is dereferenced here or in initializeAfterQueuePressOrStartup, so
         * none may be null.
         */
        public CarCardTabGUIMaintainer(Properties properties,
                        JLabel imageJLabel,
						
			JTextField carCardNumberJTextField,
                        JTextField carCardCommentJTextField,
                        JList<String> carColorLeftBackgroundJList,
                        JList<String> carColorRightBackgroundJList,
			JList<String> carColorLeftForegroundJList,
                        JList<String> carColorRightForegroundJList,
                        JList<String> routeEmptyToJList,
                        JTextField routeEmptyToJTextField,

                        JList<String> railroadLogosJList,
                        JLabel railroadLogosTitleJLabel,
                        JList<String> carPicturesJList,
                        JLabel carPicturesTitleJLabel,
                        JLabel carCardLeftJLabel,
                        JLabel carCardRightJLabel,

                        JList<String> carTypesJList,
                        JList<String> lengthsJList,
			
			JList<String> queuedItemsJList,
                        JLabel carCardsQueuedJLabel,
			JLabel carCardsStatsJLabel
                        )
        {
                _mRailroadLogos = new RailroadLogos();
                _mCarPictures = new CarPictures();
                _mLastSelectedCarPicture = null;
                _mLastSelectedRailroadLogoImageIcon = null;
                _mQueueOfCarCardsArrayListEvent = new ArrayListEvent<>(this);
                
                _mProperties = properties;
                
                _mImageJLabel = imageJLabel;
                // In Swing, a component that has not been laid out yet reports a width and height
                // of 0, and these values are then fixed for the life of the object.
                _mImageJLabelSavedWidth = _mImageJLabel.getWidth();
                _mImageJLabelSavedHeight = _mImageJLabel.getHeight();
                
                
                _mCarCardNumberJTextField = carCardNumberJTextField;
                _mCarCardCommentJTextField = carCardCommentJTextField;
                _mCarColorLeftBackgroundJList = carColorLeftBackgroundJList;
		_mCarColorRightBackgroundJList = carColorRightBackgroundJList;
                _mCarColorLeftForegroundJList = carColorLeftForegroundJList;
		_mCarColorRightForegroundJList = carColorRightForegroundJList;
                _mRouteEmptyToJList = routeEmptyToJList;
                _mRouteEmptyToJTextField = routeEmptyToJTextField;
                
                _mRailroadLogosJList = railroadLogosJList;
                // The logo and picture lists get fresh DefaultListModel instances so that the
                // casts that follow always hold. The car types, lengths and queued lists keep
                // their existing models, so those models must already be DefaultListModel, or the
                // casts at 188 to 192 throw ClassCastException.
                _mRailroadLogosJList.setModel(new DefaultListModel<>());
                _mRailroadLogosJListModel = (DefaultListModel) _mRailroadLogosJList.getModel();
                _mRailroadLogosTitleJLabel = railroadLogosTitleJLabel;
                _mCarPicturesJList = carPicturesJList;
                _mCarPicturesJList.setModel(new DefaultListModel<>());
                _mCarPicturesJListModel = (DefaultListModel) _mCarPicturesJList.getModel();
                _mCarPicturesTitleJLabel = carPicturesTitleJLabel;
                _mCarCardLeftJLabel = carCardLeftJLabel;
                // A JLabel is not opaque by default, and without this call the background colors
                // set by the color handlers would not show.
                _mCarCardLeftJLabel.setOpaque(true);
                _mCarCardRightJLabel = carCardRightJLabel;
                _mCarCardRightJLabel.setOpaque(true);
                
                // Must be read before any load event changes either title to "Loading...".
                _mRailroadLogosTitleJLabelOriginalText = _mRailroadLogosTitleJLabel.getText();
                _mCarPicturesTitleJLabelOriginalText = _mCarPicturesTitleJLabel.getText();
                
                _mCarTypesJList = carTypesJList;
                _mCarTypesJListModel = (DefaultListModel) _mCarTypesJList.getModel();
                _mLengthsJList = lengthsJList;
                _mLengthsJListModel = (DefaultListModel) _mLengthsJList.getModel();
                _mQueuedItemsJList = queuedItemsJList;
                _mQueuedItemsJListModel = (DefaultListModel) _mQueuedItemsJList.getModel();
        
		_mCarCardsQueuedJLabel = carCardsQueuedJLabel;
		_mCarCardsStatsJLabel = carCardsStatsJLabel;
		
                // Runs before any list is filled, so the left label falls through to its blank
                // two-space text.
                initializeAfterQueuePressOrStartup();
                
		// From here on, any Properties event recomputes the cards-per-page statistics, because the
		// card width held in Properties sets that number.
		_mProperties.addObserver(this);
		
		// Receives the types and lengths list models to fill; the files are read later, in
		// loadEverything.
		_mCarTypesAndLengths = new CarTypesAndLengthsGUIMaintainer(_mCarTypesJListModel, _mLengthsJListModel);
		
                // Fires a contents-changed event on the new queue so that the queued list, the
                // "Queued:" count and the statistics label are drawn at startup without waiting
                // for a first add.
                _mQueueOfCarCardsArrayListEvent.notifyObservers();
        }

	@Override
        public void handleEvent(RailroadLogos.RailroadLogosEvent e) {
                if (e._mStatus == RailroadLogos.STATUS.STARTED) {
                        _mRailroadLogosTitleJLabel.setText("Loading...");
                } else if (e._mStatus == RailroadLogos.STATUS.PROCESSED_SOME ||
                                                e._mStatus == RailroadLogos.STATUS.MODIFIED) {
                        updateRailroadLogosJListContents();
                        } else {
                        _mRailroadLogosTitleJLabel.setText(_mRailroadLogosTitleJLabelOriginalText);
                        updateRailroadLogosJListContents();
                }
	}
	
	@Override
        public void handleEvent(CarPictures.CarPicturesEvent e) {
                if (e._mStatus == CarPictures.STATUS.STARTED) {
                        _mCarPicturesTitleJLabel.setText("Loading...");
                } else if (e._mStatus == CarPictures.STATUS.PROCESSED_SOME) {
                        updatePicturesJListContents();
                        } else {
                        _mCarPicturesTitleJLabel.setText(_mCarPicturesTitleJLabelOriginalText);
                        updatePicturesJListContents();
                        _mCarPictures.removeObserver(this);
                }
	}
        
        @Override
        public void handleEvent(Properties.PropertiesEvent e)
        {
                updateCarCardsStatsJLabel();
        }
	
	@Override
        public void handleEvent(ArrayListEventObserver.ContentsChangedEvent e) { 
                updateCarCardsQueueJList(); 
        }

        /**
         * Each collection is cleared and observed before its load starts, so the STARTED event
         * reaches the handlers. The order is pictures, then logos, then the car type and length
         * files.
         */
        public void loadEverything(String directoryForRailroadLogoImages, String directoryForCarPictures)
        {
                _mCarPicturesJListModel.clear();
                _mCarPictures.addObserver(this);
                _mCarPictures.LoadPicturesFromDirectory(directoryForCarPictures);
                _mRailroadLogosJListModel.clear();
                _mRailroadLogos.addObserver(this);
                _mRailroadLogos.LoadLogosFromDirectory(directoryForRailroadLogoImages);
		_mCarTypesAndLengths.readInFiles();
	}

	/**
	 * Looks up the icon by the selected name. When no icon is found, nothing on the tab changes.
	 * Otherwise the logo is scaled into the saved label box and the picture selection is dropped.
	 * The number field becomes editable because a logo card has no stored number. Because the
	 * picture list is now empty, the left label takes the logo name; for example, a selection "X"
	 * makes the label " X ".
	 */
	public void railroadLogoSelected()
        {
                String logoName = _mRailroadLogosJList.getSelectedValue(); 
                _mLastSelectedRailroadLogoImageIcon = _mRailroadLogos.getImageIcon(logoName);
                if (_mLastSelectedRailroadLogoImageIcon != null) {
                        _mImageJLabel.setIcon(new ImageIcon (JavaBugFixesAndWisdom.getProportionalScaledImage (
				_mLastSelectedRailroadLogoImageIcon.getImage(), 
                                _mLastSelectedRailroadLogoImageIcon.getIconWidth(),
                                _mLastSelectedRailroadLogoImageIcon.getIconHeight(), 
				_mImageJLabelSavedWidth, _mImageJLabelSavedHeight)));
                        clearSelectionCarPictures();
                        _mCarCardNumberJTextField.setEditable(true);
                        updateCarCardLeftJLabel();
                        }
	}
        
        /**
         * Returns null when no picture is selected, or whatever icon the selected picture holds.
         */
        public ImageIcon getLastSelectedCarPictureImageIcon()
        {
                if (_mLastSelectedCarPicture != null) {
                        return(_mLastSelectedCarPicture.getCarPictureImageIcon());
                        }
                return(null);
        }

	/**
	 * _mLastSelectedCarPicture is set even when the lookup finds a picture without an icon. In
	 * that case the widgets are left as they were, but a later update or queue press still writes
	 * to that picture.
	 */
	public void pictureSelected()
        {
                _mLastSelectedCarPicture = _mCarPictures.getCarPicture(_mCarPicturesJList.getSelectedValue()); 
                if (_mLastSelectedCarPicture != null)  {
                        ImageIcon imageIcon = _mLastSelectedCarPicture.getCarPictureImageIcon();
                        if (imageIcon != null)
                        {
                                _mImageJLabel.setIcon(new ImageIcon (JavaBugFixesAndWisdom.getProportionalScaledImage (
                                                imageIcon.getImage(), imageIcon.getIconWidth(), imageIcon.getIconHeight(), 
                                        _mImageJLabelSavedWidth, _mImageJLabelSavedHeight)));
                                // setText does not fire the key-released handler, so the right
                                // label is redrawn explicitly below.
                                _mCarCardNumberJTextField.setText(_mLastSelectedCarPicture.getCarNumber());
                                _mCarCardCommentJTextField.setText(_mLastSelectedCarPicture.getComment());
                                // Clears the logo icon, so a card queued from a picture carries a
                                // null logo icon. The number field is made read-only because the
                                // number comes from the stored picture.
                                clearSelectionRailroadLogos();
                                _mCarCardNumberJTextField.setEditable(false);
                                
                                // Each list is selected by matching the picture's stored string,
                                // so the color handlers and the queue read the same values the
                                // picture was saved with.
                                JavaBugFixesAndWisdom.setSelectedValueJListString(_mCarColorLeftBackgroundJList, 
                                                                                _mLastSelectedCarPicture.getTextLeftBackgroundColorString());
                                JavaBugFixesAndWisdom.setSelectedValueJListString(_mCarColorRightBackgroundJList,
                                                                                _mLastSelectedCarPicture.getTextRightBackgroundColorString());
                                JavaBugFixesAndWisdom.setSelectedValueJListString(_mCarColorLeftForegroundJList,
                                                                _mLastSelectedCarPicture.getTextLeftForegroundColorString());
                                JavaBugFixesAndWisdom.setSelectedValueJListString(_mCarColorRightForegroundJList,
                                                                _mLastSelectedCarPicture.getTextRightForegroundColorString());
                                
                                JavaBugFixesAndWisdom.setSelectedValueJListString(_mRouteEmptyToJList,
                                                                                _mLastSelectedCarPicture.getRouteEmptyTo());
				JavaBugFixesAndWisdom.setSelectedValueJListString(_mCarTypesJList, 
                                                                                _mLastSelectedCarPicture.getCarType());
                                JavaBugFixesAndWisdom.setSelectedValueJListString(_mLengthsJList, 
                                                                                _mLastSelectedCarPicture.getLength());
                                // The picture list still has its selection at this point, so the
                                // left label shows the picture's road and not a logo name.
                                updateCarCardLeftJLabel();
                                updateCarCardRightJLabel();
                                }
                        }
        }

        /**
         * Sets the number field to a single dash and redraws the right label from it. setText does
         * not trigger carCardNumberKeyReleased, which normally keeps the label in step.
         */
        public void setNoCarNumberActionPerformed() {
                _mCarCardNumberJTextField.setText("-");
                updateCarCardRightJLabel();
        }

        /**
         * When a picture is selected, the current widget values are first written back into it, so
         * edits made before queuing are kept for writeOutModifiedData. The card's two main texts
         * come from the left and right labels, trimmed of their padding spaces; for example, "
         * 1234 " becomes "1234". Null list selections become safe strings through getSafeString.
         */
        public void addToQueueActionPerformed(Color routeEmptyToBackgroundColor) 
        {
                if (_mLastSelectedCarPicture != null) carPicturesUpdateActionPerformed();				
		CarCard carCard = new CarCard(
			_mCarCardRightJLabel.getText().trim(),
			_mCarCardLeftJLabel.getText().trim(),
			_mLastSelectedRailroadLogoImageIcon,
			ProjectsCommonSubs.getSafeString(_mCarTypesJList.getSelectedValue()),
			ProjectsCommonSubs.getSafeString(_mLengthsJList.getSelectedValue()),
			ProjectsCommonSubs.getSafeString(_mCarColorLeftBackgroundJList.getSelectedValue()),
			ProjectsCommonSubs.getSafeString(_mCarColorRightBackgroundJList.getSelectedValue()),
			ProjectsCommonSubs.getSafeString(_mCarColorLeftForegroundJList.getSelectedValue()),
			ProjectsCommonSubs.getSafeString(_mCarColorRightForegroundJList.getSelectedValue()),
			_mCarCardCommentJTextField.getText(), 
			_mRouteEmptyToJTextField.getText(),
			routeEmptyToBackgroundColor,
			_mLastSelectedCarPicture);
                _mQueueOfCarCardsArrayListEvent.add(carCard);
	
		// Clears only the number, comment and route-empty fields. The colors, type, length and the
		// picture or logo selection stay, so the next card starts from them.
		initializeAfterQueuePressOrStartup();
        }
        
        /**
         * Returns an index computed by CarPictures and does not touch the list selection; the
         * caller has to apply it.
         */
        public int selectNewestPicture()
        {
                return(_mCarPictures.returnIndexOfNewestCarPicture());
        }
        
        public int selectNextNewestPicture()
        {
                return(_mCarPictures.returnIndexOfNextNewestCarPicture());
        }

	/**
	 * Rebuilds the whole list in queue order on every change, then refreshes both count labels
	 * together.
	 */
	private void updateCarCardsQueueJList() {
	
		_mQueuedItemsJListModel.clear();
		for (CarCard carCard: _mQueueOfCarCardsArrayListEvent.getArrayList()) {
			_mQueuedItemsJListModel.addElement(carCard.getDisplayString());
		}
		_mCarCardsQueuedJLabel.setText("Queued: " +Integer.toString(_mQueueOfCarCardsArrayListEvent.size()));
		updateCarCardsStatsJLabel();
	}
        
        private void updateCarCardsStatsJLabel()
        {
                // Cards per page depend on the card width from Properties, which is why Properties
                // events also call this. For example, 8 cards per page and 2 pages give "8 / page,
                // 2 Pages", and only exactly 1 page uses the singular word.
                int numberPerPage = CarCardInfo.getNumberPerPage(_mProperties._mWidthOfCarCardInInches);
                int pages = ProjectsCommonSubs.integerRoundUp(_mQueueOfCarCardsArrayListEvent.size(), numberPerPage);
                String pageOrPages =  (pages == 1) ? " Page" : " Pages";
                _mCarCardsStatsJLabel.setText(Integer.toString(numberPerPage) + " / page, " + Integer.toString(pages) +
				pageOrPages);
        }
	
	/**
	 * Keeps the right label in step with the number field as the user types.
	 */
	public void carCardNumberKeyReleased()
        {
                updateCarCardRightJLabel();
        }
	
	/**
	 * Saves the in-memory picture edits made by carPicturesUpdateActionPerformed to the given
	 * directory.
	 */
	public void writeOutModifiedData(String directory) {
		_mCarPictures.writeOutModifiedData(directory);
	}
	
	/**
	 * Previews only: each color handler sets one label's color from its list. The queued card is
	 * built from the list strings, not from these label colors.
	 */
	public void carColorLeftBackgroundSelected()
        {
                _mCarCardLeftJLabel.setBackground(ProjectSubs.convertStringToColor(_mCarColorLeftBackgroundJList
                                .getSelectedValue(), false));
        }
	
	public void carColorRightBackgroundSelected()
        {
                _mCarCardRightJLabel.setBackground(ProjectSubs.convertStringToColor(_mCarColorRightBackgroundJList
                                .getSelectedValue(), false));
        }
	
	public void carColorLeftForegroundSelected()
        {
                _mCarCardLeftJLabel.setForeground(ProjectSubs.convertStringToColor(_mCarColorLeftForegroundJList
                                .getSelectedValue(), false));
        }
	
	public void carColorRightForegroundSelected()
        {
                _mCarCardRightJLabel.setForeground(ProjectSubs.convertStringToColor(_mCarColorRightForegroundJList
                                .getSelectedValue(), false));
        }
	
	/**
	 * Copies the comment, the four colors, the route-empty choice, the type and the length into
	 * the selected picture. The car number is not written back, since the number field is
	 * read-only while a picture is selected. getSafeString turns an empty selection into a safe
	 * string before it is stored.
	 */
	public void carPicturesUpdateActionPerformed()
        {
                if (_mLastSelectedCarPicture != null) {
                        _mLastSelectedCarPicture.setComment(_mCarCardCommentJTextField.getText());
                        _mLastSelectedCarPicture.setTextLeftBackgroundColorString(ProjectsCommonSubs.getSafeString(
                                        _mCarColorLeftBackgroundJList.getSelectedValue()));
                        _mLastSelectedCarPicture.setTextLeftForegroundColorString(ProjectsCommonSubs.getSafeString(
						_mCarColorLeftForegroundJList.getSelectedValue()));
			_mLastSelectedCarPicture.setTextRightBackgroundColorString(ProjectsCommonSubs.getSafeString(
                                        _mCarColorRightBackgroundJList.getSelectedValue()));
                        _mLastSelectedCarPicture.setTextRightForegroundColorString(ProjectsCommonSubs.getSafeString(
                                        _mCarColorRightForegroundJList.getSelectedValue()));
			_mLastSelectedCarPicture.setRouteEmptyTo(ProjectsCommonSubs.getSafeString(
                                        _mRouteEmptyToJList.getSelectedValue()));
			_mLastSelectedCarPicture.setCarType(ProjectsCommonSubs.getSafeString(
                                        _mCarTypesJList.getSelectedValue()));
                        _mLastSelectedCarPicture.setLength(ProjectsCommonSubs.getSafeString(
                                        _mLengthsJList.getSelectedValue()));
                        }
        }
	
	public void clearCarCardsQueued() {
		_mQueueOfCarCardsArrayListEvent.clear();
	}
	
	public void deleteLastCarCardsQueued() {
		_mQueueOfCarCardsArrayListEvent.removeLastXEntries(1);
	}
    
        /**
         * Removes from the end of the queue as many cards as fit on one page, with that count
         * taken from the current card width.
         */
        public void deleteOnePageQueued() {
                _mQueueOfCarCardsArrayListEvent.removeLastXEntries(CarCardInfo.getNumberPerPage(
                                _mProperties._mWidthOfCarCardInInches));
        }
	
	/**
	 * With printOnePageOnly set, the first cards are copied up to one page's worth; for example,
	 * with 10 queued and 8 per page, entries 0 to 7 are returned. This takes from the front of the
	 * queue, while deleteOnePageQueued removes from the back. Otherwise the queue's own list from
	 * getArrayList is returned, with no copy made here.
	 */
	public ArrayList<CarCard> getCarCardsArrayList(boolean printOnePageOnly) {
		ArrayList<CarCard> returnValue = new ArrayList<>();
		ArrayList<CarCard> source = _mQueueOfCarCardsArrayListEvent.getArrayList();
                if (printOnePageOnly) {
                        int maxToGet = Math.min(source.size(), CarCardInfo.getNumberPerPage(
                                        _mProperties._mWidthOfCarCardInInches));
                        for (int index = 0; index < maxToGet; index++) {
                                returnValue.add(source.get(index));
                        }
                        } else {
                        returnValue = source;
                }
                return(returnValue);
	}
        
        /**
         * The selection and the stored logo icon are cleared before the model is emptied, so no
         * stale icon outlives its list entry. TreeMap iteration adds the names in sorted key
         * order.
         */
        private void updateRailroadLogosJListContents() {
                clearSelectionRailroadLogos();
                _mRailroadLogosJListModel.clear();
                TreeMap<String, ImageIcon> logos = _mRailroadLogos.getRailroadLogos();
                for (Map.Entry<String, ImageIcon> railroadLogoEntry : logos.entrySet()) {
			_mRailroadLogosJListModel.addElement(railroadLogoEntry.getKey()); 
		}
        }
        
        /**
         * Clears the picture selection and _mLastSelectedCarPicture, then refills the list in
         * sorted key order from the TreeMap.
         */
        private void updatePicturesJListContents()
        {
                clearSelectionCarPictures();
                _mCarPicturesJListModel.clear();
                TreeMap<String, CarPicture> carPictures = _mCarPictures.getCarPictures();
                for (Map.Entry<String, CarPicture> carPictureEntry : carPictures.entrySet())
                {
                        _mCarPicturesJListModel.addElement(carPictureEntry.getKey());
                }
        }
        
        /**
         * Priority is a selected picture's road, then a selected logo's name, then two blank
         * spaces. The single spaces padding either side are trimmed off again in
         * addToQueueActionPerformed.
         */
        private void updateCarCardLeftJLabel() {
                if (!_mCarPicturesJList.isSelectionEmpty() && _mLastSelectedCarPicture != null) {
                        _mCarCardLeftJLabel.setText(" " + _mLastSelectedCarPicture.getRoad() + " ");
                    } else if (!_mRailroadLogosJList.isSelectionEmpty()) {
                        _mCarCardLeftJLabel.setText(" " + _mRailroadLogosJList.getSelectedValue() + " ");
                    } else {
                        _mCarCardLeftJLabel.setText("  ");
                }
        }
        
        private void updateCarCardRightJLabel()
        {
                // Builds the right label from the number field through stripDashAndAfter, padded
                // with one space on each side.
                _mCarCardRightJLabel.setText(" " + ProjectSubs.stripDashAndAfter(_mCarCardNumberJTextField.getText())
				+ " ");
        }
	
	/**
	 * Shared by the constructor and each queue press. The left and right labels are redrawn last,
	 * from the cleared fields and whatever list selection remains.
	 */
	private void initializeAfterQueuePressOrStartup() {
	
		_mCarCardNumberJTextField.setText("");
		_mCarCardCommentJTextField.setText("");
		_mRouteEmptyToJList.clearSelection();
		_mRouteEmptyToJTextField.setText("");
		updateCarCardLeftJLabel();
                updateCarCardRightJLabel();
	}
        
        /**
         * Clears the stored picture and the list selection together, so updateCarCardLeftJLabel
         * never sees one without the other.
         */
        private void clearSelectionCarPictures()
        {
                        _mLastSelectedCarPicture = null;
                        _mCarPicturesJList.clearSelection();
        }

        /**
         * Same pairing for logos, keeping the stored icon consistent with the list.
         */
        private void clearSelectionRailroadLogos()
        {
                        _mLastSelectedRailroadLogoImageIcon = null;
                        _mRailroadLogosJList.clearSelection();
        }
	
}
