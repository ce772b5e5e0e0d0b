/*
 * Loads the car pictures in a directory on a SwingWorker background thread and keeps them in a map
 * sorted by road and number. Each picture that reads successfully is published, then added to the
 * map on the event thread in batches. Observers hear STARTED, then PROCESSED_SOME after each
 * batch, then DONE. It can also write back changed text files and hand out map positions newest
 * file first, using each picture's selected flag.
 */
package Data;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.SwingWorker;

public class CarPictures
{
	/**
	 * endsWith is case-sensitive, so ".JPG" files are skipped.
	 */
	private static final String EXTENSION_TO_LOAD = ".jpg"; // Just load pictures!
	
	/**
	 * Positions returned by the newest-picture methods count entries in this sorted key order. A
	 * second picture with the same key replaces the first.
	 */
	private final TreeMap<String, CarPicture> _mCarPictures = new TreeMap<> ();	// Key will be road + " " + car number
	public interface CarPicturesObserver
	{
		void handleEvent(CarPicturesEvent event);
	}
	
	final private ArrayList<CarPicturesObserver> _mCarPicturesObserverList = new ArrayList<>();

	public void addObserver(CarPicturesObserver picturesObserver)
	{
		_mCarPicturesObserverList.add(picturesObserver);
	}
	
	public void removeObserver(CarPicturesObserver picturesObserver)
	{
		_mCarPicturesObserverList.remove(picturesObserver);
	}
	
	public enum STATUS
	{
		STARTED,	// Starting out
		PROCESSED_SOME,	// Processed some
		DONE	// Processed all
	}

	public class CarPicturesEvent
	{
		public STATUS _mStatus;

		CarPicturesEvent(STATUS status)
		{
			_mStatus = status;
		}
	}
	
	private class CarPictureData
	{
		public final CarPicture _mCarPicture;
		
		@SuppressWarnings("unused")
		private CarPictureData()
		{
			_mCarPicture = null;
		}
		
		public CarPictureData(CarPicture carPicture)
		{
			_mCarPicture = carPicture;
		}
	}

	public int getSizeOfCarPictures()
	{
		return _mCarPictures.size();
	}
	
	/**
	 * Returns the live map, so changes made by the caller affect this object.
	 */
	public TreeMap<String, CarPicture> getCarPictures()
	{
		return _mCarPictures;
	}
	
	public CarPicture getCarPicture(String carPictureName)
	{
		return _mCarPictures.get(carPictureName);
	}

	public void LoadPicturesFromDirectory(String directoryString)
	{
		// Sent on the calling thread before the background work starts.
		notifyObservers(STATUS.STARTED);
				
		SwingWorker<Void, CarPictureData> swingWorker = new SwingWorker<Void, CarPictureData>()
		{
			@Override
			protected Void doInBackground() throws Exception
			{
				File directory = new File(directoryString);
				// directoryString must name a readable directory, because listFiles returns null
				// otherwise.
				File[] files = directory.listFiles((d, name) -> name.endsWith(EXTENSION_TO_LOAD));
				for (File file : files)
				{
					CarPicture carPicture = new CarPicture();
					if (carPicture.readIn(file))
					{
						// publish may merge several pictures into one later process call.
						publish(new CarPictureData(carPicture));	// Each time a good picture is read, push it
					}
				}
				return null;
			}

			@Override
			protected void process(List<CarPictureData> listOfCarPictureDatas)
			{
				for (CarPictureData carPictureData : listOfCarPictureDatas)
				{
					// Runs on the event dispatch thread, so the map is only filled there.
					_mCarPictures.put(carPictureData._mCarPicture.getKey(), carPictureData._mCarPicture);
				}
				
				notifyObservers(STATUS.PROCESSED_SOME);
			}

			@Override
			protected void done()
			{
				// SwingWorker calls done even if doInBackground ended with an exception.
				notifyObservers(STATUS.DONE);
			}
		};
		
		swingWorker.execute();
	}
	
	public void writeOutModifiedData(String directory)
	{
		for (Map.Entry<String, CarPicture> carPictureEntry : _mCarPictures.entrySet())
		{
			CarPicture carPicture = carPictureEntry.getValue();
			carPicture.WriteOutTextFileOnly(directory);
		}
	}
	
	/**
	 * Clears every flag so the scan starts again from the newest picture.
	 */
	public int returnIndexOfNewestCarPicture()
	{
		// Reset all to unselected before we begin
		for (Map.Entry<String, CarPicture> carPictureEntry : _mCarPictures.entrySet())
		{
			CarPicture carPicture = carPictureEntry.getValue();
			carPicture.resetSelectedOnce();
		}
		
		return returnIndexOfNextNewestCarPicture();
	}
	
	/**
	 * Strict ">" keeps the first of equal times in key order. Example: times 5, 9, 9 give 1, then
	 * 2, then 0, then -1. The result is also -1 when the map is empty or no unselected picture has
	 * a time above 0.
	 */
	public int returnIndexOfNextNewestCarPicture()
	{
		long newestModifiedTime = 0;	// Newest file time found so far
		int indexOfNewestModifiedTime = -1;	// Assume invalid index
		int index = 0;

		for (Map.Entry<String, CarPicture> carPictureEntry : _mCarPictures.entrySet())
		{
			CarPicture carPicture = carPictureEntry.getValue();
			
			if (carPicture.isSelectedOnce() == false)
			{
				long carPictureModifiedTime = carPicture.getFileTime();
				if (carPictureModifiedTime > newestModifiedTime)	// If this one is newer, remember its index
				{
					newestModifiedTime = carPictureModifiedTime;	// It is newer
					indexOfNewestModifiedTime = index;
				}
			}
			
			++index;
		}
		
		// Mark the one that we got as having been the one
		setSelectedOnce(indexOfNewestModifiedTime);
		
		return indexOfNewestModifiedTime;
	}
	
	private void setSelectedOnce(int indexOfGreatestFileTime)
	{
		// A -1 result selects nothing.
		if (indexOfGreatestFileTime >= 0)
		{
			int index = 0;
			
			for (Map.Entry<String, CarPicture> carPictureEntry : _mCarPictures.entrySet())
			{
				if (index == indexOfGreatestFileTime)
				{
					CarPicture carPicture = carPictureEntry.getValue();					
					carPicture.setSelectedOnce();
					break;
				}
				++index;
			}
		}
	}

	private void notifyObservers(STATUS status)
	{
		CarPicturesEvent picturesEvent = new CarPicturesEvent(status);
		// Iterates over a copy so an observer can add or remove observers inside handleEvent.
		ArrayList<CarPicturesObserver> copyOfObserverlist = new ArrayList<CarPicturesObserver>(_mCarPicturesObserverList);
		
		for (CarPicturesObserver carPicturesObserver : copyOfObserverlist)
		{
			carPicturesObserver.handleEvent(picturesEvent);
		}
	}
}
