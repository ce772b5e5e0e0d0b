package Data;

import java.util.ArrayList;

/*
* This class contains properties that can be set in the properties part of the gui.
* Which can be shared by other objects
* There is no reason to have two copies of these.
*/

public class Properties 
{
    // when a user does a right click, this is what was clicked
    // it could be a side of the car, the description or the reporting mark
    // it is used to tell the movement routines what is getting moved
    public String _mWhichSelected;
    public String _mDescription;
    
    // these two are for testing purposes. With them the computer writes on the printer paper
    // where the position specified is.
    public double _mTestPatternX;
    public double _mTestPatternY;
    
    
      
    // position of each of the items that needs to move
    // known by index 0 is side 0 which is typically the picture side, they go in clockwise order
    // the next side after 3 is 0.    
    public double[] _mSideAdjX = new double[4];
    /**
     * Each array holds one offset per side, index 0 to 3, and every side starts at 0.
     */
    public double[] _mSideAdjY = new double[4];
    
    
    
    
    /*
     * Width of waybill in inches.
     */
    public double _mWidthOfWaybillInInches;
    /*
     * Type of colorbar to print.
     */
    public enum COLORBAR_TYPE
    {
        NONE, LOCATION_ONLY, BOTH
    }
    /**
     * Private and set only through setColorbarTypeAndHeightInInches, so type and height stay
     * consistent.
     */
    private COLORBAR_TYPE _mColorbarType;
    /*
     * Height of colorbar in inches.
     */    
    private double _mColorbarHeightInInches;
    /*
    * Width of the car card in inches.
    */
    public double _mWidthOfCarCardInInches;
    /*
    * If true, do not print the railroad logo.
    */
    public boolean _mDoNotPrintRailroadLogo;
    /*
    * If true, do not print the picture of the car.
    */
    public boolean _mDoNotPrintCarPicture;      
    
    /*
    * Constructor
    */
    public Properties()
    {
        _mWhichSelected = "";
        _mDescription = "";
        for (int i = 0; i < 4; i++)
        {
            _mSideAdjX[i] = 0d;
            _mSideAdjY[i] = 0d;
        }
        // A new instance starts at the widest supported waybill.
        _mWidthOfWaybillInInches = WaybillPageInfo.MAX_WIDTH_OF_WAYBILL;
        _mColorbarType = COLORBAR_TYPE.NONE;
        _mColorbarHeightInInches = 0;
        
        _mWidthOfCarCardInInches = 2.5;       
    }

    public COLORBAR_TYPE getColorbarType()
    {
        return _mColorbarType;
    }
    
    public double getColorbarHeightInInches()
    {
        return _mColorbarHeightInInches;
    }

    /**
     * A height of zero or less forces type NONE and height 0, whatever type was passed. So any
     * type other than NONE always has a positive height. Example: (BOTH, 0.25) is kept as given,
     * while (BOTH, 0) is stored as (NONE, 0).
     */
    public void setColorbarTypeAndHeightInInches(COLORBAR_TYPE t, double inches)
    {
        _mColorbarType = t;
        if (inches <= 0d)
        {
            _mColorbarType = COLORBAR_TYPE.NONE;
            _mColorbarHeightInInches = 0d;
        }
        else
            _mColorbarHeightInInches = inches;
    }
    
    
    /**************************************************************************************************/
    public interface PropertiesObserver
    {     
        void handleEvent(PropertiesEvent event);
    }
    private final ArrayList<PropertiesObserver> _mPropertiesObserverList = new ArrayList<>();
        public void addObserver( PropertiesObserver o )
        {
            _mPropertiesObserverList.add(o);
        }
        public void removeObserver( PropertiesObserver o )
        {
            _mPropertiesObserverList.remove(o);
        }
        /**
         * The list is copied before the loop so an observer can add or remove observers inside
         * handleEvent without a ConcurrentModificationException. Such changes apply from the next
         * notification. All observers receive the same event object.
         */
        public void notifyObservers() 
        {
            PropertiesEvent e = new PropertiesEvent();           
            ArrayList<PropertiesObserver> copyOfObserverlist = new ArrayList<>(_mPropertiesObserverList);
            for ( PropertiesObserver o : copyOfObserverlist ) 
                o.handleEvent(e);
    }
    public class PropertiesEvent {}
}
