package Data;

import Code.JavaBugFixesAndWisdom;
import Code.ProjectsCommonSubs;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

/*
* This class has the map of logo icons.
* And it fills it from a directory of pictures.
* It is to be used by more than one module.
* SwingWorker is used to load the data.
*/
public class RailroadLogos 
{   
    // name of file extension
    private static final String EXTENSION = ".bmp";
    
    // map contains logoname and logo
    private final TreeMap<String,ImageIcon> _mRailroadLogos = new TreeMap<>();
    public int getSizeOfRailroadLogos()
    {
        return _mRailroadLogos.size();
    }
    public TreeMap<String,ImageIcon> getRailroadLogos()
    {     
        // Returns the live map, sorted by key, so callers see later loads and additions.
        return _mRailroadLogos;
    }
    public ImageIcon getImageIcon(String key)
    {
        // Returns null when no logo is stored under the key.
        return _mRailroadLogos.get(key);
    }
    
    // the directory this was read out of
    private String _mDirectoryString;
    
    /**
     * Returns at once while loading runs in the background. Observers get STARTED on the calling
     * thread, then PROCESSED_SOME one or more times and DONE on the Swing event thread. The map is
     * not cleared first, so a reload adds to or replaces existing entries. addRailroadLogo copies
     * files within the directory remembered here, so this must run first.
     */
    public void LoadLogosFromDirectory(final String directoryString)
    {
        // remember directory
        _mDirectoryString = directoryString;
         
        // started
        notifyObservers(STATUS.STARTED);     
        
        // read logos
        final SwingWorker<Void,LogoData> swingWorker = new SwingWorker<Void,LogoData>()
        {
            @Override
            protected Void doInBackground() throws Exception 
            {
                // data directory
                final File dataDirectory = new File(directoryString);
                
                // get the logo picture files
                final File[] files = dataDirectory.listFiles( (File dir, String name) -> name.toLowerCase().endsWith(EXTENSION) );
                
                // process each one of them
                ImageIcon currentRailroadLogo;            
                LogoData logoData;
                String logoName;
                for ( File currentFile : files) 
                {
                    // get the image
                    currentRailroadLogo = JavaBugFixesAndWisdom.getImageIcon_JBF(currentFile);
                    
                    // if nothing read just skip it
                    if ( currentRailroadLogo != null ) 
                    {
                        // get file name remove file extension, make upper case
                        logoName = ProjectsCommonSubs.removeFileExtension(currentFile.getName()).toUpperCase();
                        
                        // this will go to the process method
                        logoData = new LogoData( logoName, currentRailroadLogo );
                        // publish may batch several logos into one process call, so a single
                        // PROCESSED_SOME can cover many logos.
                        publish(logoData);
                    }
                }
                return null;
            }
     
            // process runs on the Swing event thread, so during a load the map is written only
            // there.
            @Override
            protected void process(List<LogoData> listOfLogoDatas) 
            {
                // put these in the map
                for ( LogoData l : listOfLogoDatas )
                    _mRailroadLogos.put(l._mLogoName, l._mImageIcon);
                                
                // notify that we got some
                notifyObservers(STATUS.PROCESSED_SOME);
            }
     
            @Override
            protected void done() 
            {
                // notify observers we are done
                notifyObservers(STATUS.DONE);    
            }
        };
        
         // kick it off
        swingWorker.execute();
    }
    
    /**
     * The file copy comes first. If it throws, for example because the target file already exists,
     * the user is told, the map is left unchanged and no MODIFIED is sent. The new key is used
     * exactly as passed, not upper-cased.
     */
    public void addRailroadLogo(String originalRailroadLogoName, String newRailroadLogoName, ImageIcon newRailroadLogoImageIcon)
    {
        try
        {
            // copy the original file to the new one          
            Files.copy( Paths.get(_mDirectoryString, originalRailroadLogoName + RailroadLogos.EXTENSION ),
                        Paths.get(_mDirectoryString, newRailroadLogoName + RailroadLogos.EXTENSION));
            
            // put the new one in
            _mRailroadLogos.put(newRailroadLogoName, newRailroadLogoImageIcon );          
            
            // notify the change
            notifyObservers(STATUS.MODIFIED);
        }
        catch (Exception e)
        {
            JOptionPane.showMessageDialog(null, "The logo was not copied: " + e, "Copying failed", JOptionPane.ERROR_MESSAGE);
        }

    }
    
// =======================================Status==============================================   
    // this is the object we send to registers while the swing worker is working
    // this is defined within the class, so that it shows up as is is called
    // within the swing worker the same as name prefixing by outer class
    //  enum within event so that we don't have to name prefixing everything
    public enum STATUS { STARTED, PROCESSED_SOME, DONE, MODIFIED }    
    // this is the data to update observers, in the event
    public class RailroadLogosEvent
    {
        public STATUS _mStatus;
        RailroadLogosEvent( RailroadLogos.STATUS status ) { _mStatus = status; }
    }
        
    
// 
// ======================================Observers============================================
// observer methods    
    // interface to implement to be an observer of RailroadLogos
    public interface RailroadLogosObserver
    {     
        public void handleEvent(RailroadLogosEvent re);
    }
    // List that  are currently registered.
    private final ArrayList<RailroadLogosObserver> _mRailroadLogosObserverList = new ArrayList<>();
    // routine to add ourselves as an observer
    // in the event eventing known as 'RailroadLogosObserver'
    public void addObserver( RailroadLogosObserver o )
    {
        _mRailroadLogosObserverList.add(o);
    }
    public void removeObserver( RailroadLogosObserver o )
    {
        _mRailroadLogosObserverList.remove(o);
    }
    // this is the name of our routine we call to notify all known observers 
    // when an event occurs.
    private void notifyObservers(RailroadLogos.STATUS status)
    {
        RailroadLogosEvent railroadLogosEvent = new RailroadLogosEvent(status);           
        ArrayList<RailroadLogosObserver> copyOfObserverlist = new ArrayList<>(_mRailroadLogosObserverList);
        for ( RailroadLogosObserver o : copyOfObserverlist )
        {
            o.handleEvent(railroadLogosEvent);
        }
    }
    
    // class used to pass data back from the swing worker.
    private class LogoData
    {
        public final String _mLogoName;
        public final ImageIcon _mImageIcon;
        
        // this is so can't be created except internally
        private LogoData()
        {
            _mLogoName = null;
            _mImageIcon = null;
        }
        
        public LogoData(String logoName, ImageIcon imageIcon)
        {
            _mLogoName = logoName;
            _mImageIcon = imageIcon;
        }
    }
}
