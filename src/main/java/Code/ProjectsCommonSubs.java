package Code;

import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JList;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;

/*
 * Small helpers shared by the data classes and the tab maintainers.
*/
public class ProjectsCommonSubs {

    //  value / divisor rounded up: (5, 4) gives 2, (8, 4) gives 2, (0, 10) gives 0
    public static int integerRoundUp(int value, int divisor){
        return (value + divisor - 1) / divisor;
    }

    //  the comma separated fields, exactly size of them: missing ones are "", extra ones dropped
    public static ArrayList<String> getFixedArrayListSizeFromCSV(String csv, int size){
        ArrayList<String> fields = new ArrayList<>(Arrays.asList(csv.split(",", -1)));
        while (fields.size() < size){
            fields.add("");
        }
        return new ArrayList<>(fields.subList(0, size));
    }

    public static int getIntFromStringNoThrow(String text, int defaultValue){
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException ex){
            return defaultValue;
        }
    }

    //  the reverse of getFixedArrayListSizeFromCSV
    public static String constructCSVStringFromArrayList(ArrayList<String> fields){
        return String.join(",", fields);
    }

    //  ("pics/UP 1234.jpg", ".txt") gives "pics/UP 1234.txt"
    public static String changeExtensionTo(String path, String extension){
        int dotIndex = path.lastIndexOf('.');
        if (dotIndex == -1 || dotIndex < path.lastIndexOf(java.io.File.separatorChar)){
            return path + extension;
        }
        return path.substring(0, dotIndex) + extension;
    }

    //  "UP 1234.jpg" gives "UP 1234"
    public static String removeFileExtension(String fileName){
        int dotIndex = fileName.lastIndexOf('.');
        if (dotIndex == -1){
            return fileName;
        }
        return fileName.substring(0, dotIndex);
    }

    public static String getSafeString(String text){
        return (text == null) ? "" : text;
    }

    //  true once the selection has settled and something is selected
    public static boolean isItemSelected(ListSelectionEvent event){
        if (event.getValueIsAdjusting()){
            return false;
        }
        Object source = event.getSource();
        if (source instanceof JList){
            return !((JList<?>) source).isSelectionEmpty();
        }
        return !((ListSelectionModel) source).isSelectionEmpty();
    }
}
