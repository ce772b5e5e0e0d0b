/*
 * Represents one car picture file and the text file beside it that stores that car's card fields.
 * readIn loads the image and its file time, takes road and number from the file name, then reads
 * the text lines in a fixed order and snapshots them as originals. updateFieldsFromScreen replaces
 * the editable values. WriteOutTextFileOnly then compares them with the snapshot and rewrites the
 * text file in the same order when anything changed. Call readIn successfully before writing,
 * since the originals are set only there.
 */
package Data;

import Code.JavaBugFixesAndWisdom;
import Code.ProjectsCommonSubs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.attribute.BasicFileAttributes;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public class CarPicture
{
	/**
	 * Expected first line of the text file; a different first line makes readIn discard one more
	 * line and forces a rewrite in this layout.
	 */
	private static final String VERSION = "V1.000";
	private static final String TEXT_FILE_EXTENSION = ".txt";

	/**
	 * Stays null unless readIn decodes the file as an image.
	 */
	private ImageIcon _mCarPictureImageIcon = null;
	private String _mRoad = "";
	private String _mCarNumber = "";
	/**
	 * Later of the picture's modified and creation times in milliseconds; stays 0 if the
	 * attributes cannot be read. CarPictures uses it to order pictures newest first.
	 */
	private long _mFileTime = 0L;
	/**
	 * Lets CarPictures step through pictures newest first without returning one twice.
	 */
	private boolean _mSelectedOnce = false;
	private String _mComment = "";
	private String _mRouteEmptyTo = "";
	private String _mCarType = "";
	private String _mLength = "";
	/**
	 * These defaults survive only when the text file cannot be opened; a short file instead leaves
	 * the missing fields as empty strings.
	 */
	private String _mTextLeftBackgroundColorString = "White";
	private String _mTextLeftForegroundColorString = "Black";
	private String _mTextRightBackgroundColorString = "White";
	private String _mTextRightForegroundColorString = "Black";
	/**
	 * Set by a version mismatch or by a detected change; nothing shown clears it once it is true.
	 */
	private boolean _mModified = false;
	/**
	 * Bare file name only; the directory comes from the WriteOutTextFileOnly call.
	 */
	private String _mTextFilename = "";
	
	/**
	 * Values as read by readIn, compared at write time to detect edits.
	 */
	private String _mOriginalComment;
	private String _mOriginalRouteEmptyTo;
	private String _mOriginalCarType;
	private String _mOriginalLength;
	private String _mOriginalTextLeftBackgroundColorString;
	private String _mOriginalTextLeftForegroundColorString;
	private String _mOriginalTextRightBackgroundColorString;
	private String _mOriginalTextRightForegroundColorString;

	public ImageIcon getCarPictureImageIcon()
	{
		return _mCarPictureImageIcon;
	}
	
	public boolean hasACarPictureImageIcon()
	{
		return _mCarPictureImageIcon != null;
	}
	
	public String getKey()
	{
		return _mRoad + " " + _mCarNumber;
	}

	public String getRoad()
	{
		return _mRoad;
	}
	
	public String getCarNumber()
	{
		return _mCarNumber;
	}
	
	public long getFileTime()
	{
		return _mFileTime;
	}
	
	public String getComment()
	{
		return _mComment;
	}
	
	public String getRouteEmptyTo()
	{
		return _mRouteEmptyTo;
	}
	
	public String getCarType()
	{
		return _mCarType;
	}
	
	public String getLength()
	{
		return _mLength;
	}
	
	public String getTextLeftBackgroundColorString()
	{
		return _mTextLeftBackgroundColorString;
	}
	
	public String getTextLeftForegroundColorString()
	{
		return _mTextLeftForegroundColorString;
	}
	
	public String getTextRightBackgroundColorString()
	{
		return _mTextRightBackgroundColorString;
	}
	
	public String getTextRightForegroundColorString()
	{
		return _mTextRightForegroundColorString;
	}
	
	public void setComment(String comment)
	{
		_mComment = comment;
	}
	
	public void setTextLeftBackgroundColorString(String newColor)
	{
		_mTextLeftBackgroundColorString = newColor;
	}
	
	public void setTextLeftForegroundColorString(String newColor)
	{
		_mTextLeftForegroundColorString = newColor;
	}
	
	public void setTextRightBackgroundColorString(String newColor)
	{
		_mTextRightBackgroundColorString = newColor;
	}
	
	public void setTextRightForegroundColorString(String newColor)
	{
		_mTextRightForegroundColorString = newColor;
	}
	
	public void setRouteEmptyTo(String routeEmptyTo)
	{
		_mRouteEmptyTo = routeEmptyTo;
	}
	
	public void setCarType(String carType)
	{
		_mCarType = carType;
	}
	
	public void setLength(String length)
	{
		_mLength = length;
	}
	
	public void resetSelectedOnce()
	{
		_mSelectedOnce = false;
	}
	
	public void setSelectedOnce()
	{
		_mSelectedOnce = true;
	}

	public boolean isSelectedOnce()
	{
		return _mSelectedOnce;
	}
	
	// Assumption is that there is always a picture and possibly a .txt
	// caller may not call on a text file!
	public boolean readIn(File file)
	{
		// Read picture first. If this does not work, it is not a good, useful file
		_mCarPictureImageIcon = JavaBugFixesAndWisdom.getImageIcon_JBF(file);
		
		if (_mCarPictureImageIcon != null)
		{
			 // Get the last save time for the picture file
			try
			{
				BasicFileAttributes attrs = Files.readAttributes(file.toPath(), BasicFileAttributes.class);
				// Taking the larger covers files whose creation time is later than their
				// modification time, such as a copied file.
				_mFileTime = Math.max(attrs.lastModifiedTime().toMillis(), attrs.creationTime().toMillis());
			}
			catch (IOException e)
			{
			}

			String textFilename = ProjectsCommonSubs.changeExtensionTo(file.getPath(), TEXT_FILE_EXTENSION);
			// Keeps only the name, so the text file is written into whatever directory the caller
			// passes later.
			_mTextFilename = new File(textFilename).getName();	// Written back under the name it is read from
			
			// Remove the extension and split into road and car number
			setRoadAndCarNumber(ProjectsCommonSubs.removeFileExtension(file.getName().trim()));
			
			// Read in text file and get text
			try
			(
				BufferedReader bufferedReader = new BufferedReader(new FileReader(textFilename));
			)
			{
				String normalVersionString = readALine(bufferedReader);
				// An empty text file also lands here: readALine gives "" for every line, so all
				// fields become empty and the file is marked for rewrite.
				if (normalVersionString.compareTo(VERSION) != 0)	// If mismatch, read the next line and discard
				{
					readALine(bufferedReader);
					_mModified = true;	// Not the normal version
				}
				
				// This read order must stay the same as the write order in WriteOutTextFileOnly.
				_mComment = readALine(bufferedReader);
				_mRouteEmptyTo = readALine(bufferedReader);
				_mCarType = readALine(bufferedReader);
				_mLength = readALine(bufferedReader);
				
				_mTextLeftBackgroundColorString = readALine(bufferedReader);
				_mTextLeftForegroundColorString = readALine(bufferedReader);
				_mTextRightBackgroundColorString = readALine(bufferedReader);
				_mTextRightForegroundColorString = readALine(bufferedReader);
			}
			catch (IOException e)
			{
			}
			
			// The snapshot is taken even when no text file was read, so the defaults count as the
			// originals.
			_mOriginalComment = _mComment;	// Save for a possible rewrite out
			_mOriginalRouteEmptyTo = _mRouteEmptyTo;
			_mOriginalCarType = _mCarType;
			_mOriginalLength = _mLength;
			_mOriginalTextLeftBackgroundColorString = _mTextLeftBackgroundColorString;
			_mOriginalTextLeftForegroundColorString = _mTextLeftForegroundColorString;
			_mOriginalTextRightBackgroundColorString = _mTextRightBackgroundColorString;
			_mOriginalTextRightForegroundColorString = _mTextRightForegroundColorString;

			// A readable picture is enough to succeed; the text file is optional.
			return true;
		}
		else	// Not a valid picture image (type)
		{
			return false;
		}
	}
	
	/**
	 * Replaces the fields without marking anything modified; changes are detected only when the
	 * file is written.
	 */
	public void updateFieldsFromScreen(String comment, String routeEmptyTo, String carType, String length, String textBackgroundLeftColorString, String textForegroundLeftColorString, String textBackgroundRightColorString, String textForegroundRightColorString)
	{
		_mComment = comment;
		_mRouteEmptyTo = routeEmptyTo;
		_mCarType = carType;
		_mLength  = length;
		_mTextLeftBackgroundColorString = textBackgroundLeftColorString;
		_mTextLeftForegroundColorString = textForegroundLeftColorString;
		_mTextRightBackgroundColorString = textBackgroundRightColorString;
		_mTextRightForegroundColorString = textForegroundRightColorString;
	}
	
	public void WriteOutTextFileOnly(String directory)
	{
		// Each comparison is OR-ed into the flag, so one differing field is enough. Every field
		// and original must be non-null here.
		_mModified = _mModified | _mComment.compareTo(_mOriginalComment) != 0;
		_mModified = _mModified | _mRouteEmptyTo.compareTo(_mOriginalRouteEmptyTo) != 0;
		_mModified = _mModified | _mCarType.compareTo(_mOriginalCarType) != 0;
		_mModified = _mModified | _mLength.compareTo(_mOriginalLength) != 0;
		_mModified = _mModified | _mTextLeftBackgroundColorString.compareTo(_mOriginalTextLeftBackgroundColorString) != 0;
		_mModified = _mModified | _mTextLeftForegroundColorString.compareTo(_mOriginalTextLeftForegroundColorString) != 0;
		_mModified = _mModified | _mTextRightBackgroundColorString.compareTo(_mOriginalTextRightBackgroundColorString) != 0;
		_mModified = _mModified | _mTextRightForegroundColorString.compareTo(_mOriginalTextRightForegroundColorString) != 0;
		
		if (_mModified)
		{
			// PrintWriter replaces any existing file, so all nine lines are written out, not just
			// the changed ones.
			try
			(
		        PrintWriter out = new PrintWriter(Paths.get(directory, _mTextFilename).toString());
			)
		    {
		        out.println(VERSION);
		        out.println(_mComment);
		        out.println(_mRouteEmptyTo);
		        out.println(_mCarType);
		        out.println(_mLength);
		        out.println(_mTextLeftBackgroundColorString);
		        out.println(_mTextLeftForegroundColorString);
		        out.println(_mTextRightBackgroundColorString);
		        out.println(_mTextRightForegroundColorString);
		    }
		    catch (Exception e)
		    {
		        // On failure the flag stays true, so a later write tries again.
		        JOptionPane.showMessageDialog(null, "The card text was not saved: " + e, "Saving failed", JOptionPane.ERROR_MESSAGE);
		    }
		}
	}
	
	/**
	 * End of file and a read error both give "", so a short file yields empty fields rather than
	 * nulls.
	 */
	private String readALine(BufferedReader bufferedReader)
	{
		try
		{
			String line;
			if ((line = bufferedReader.readLine()) == null)
			{
				return "";
			}
			else
			{
				return line;
			}
		}
		catch (IOException e)
		{
			return "";
		}
	}
	
	private void setRoadAndCarNumber(String roadAndCarNumber)
	{
		// Road name and car number are split at the first space
		int spaceIndex = roadAndCarNumber.indexOf(' ');
		// Example: "ABC 1234" gives road "ABC" and number "1234"; "XYZ 12 A" gives road "XYZ" and
		// number "12 A".
		if (spaceIndex != -1)
		{
			_mRoad = roadAndCarNumber.substring(0, spaceIndex);
			_mCarNumber = roadAndCarNumber.substring(spaceIndex + 1);
		}
		else
		{
			// No space in name, must be decal or some other non-road name. Assume no number
			_mRoad = roadAndCarNumber;
			// Example: a name of "Decal" gives road "Decal" and number "000000".
			_mCarNumber = "000000";	// Assume no number
		}
	}
}
