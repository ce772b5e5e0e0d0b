/*
 * Saves and restores the contents of a Swing window's text fields, radio buttons and check boxes
 * through an XML properties file, finding the components by reflection over the fields the
 * window's class itself declares. The constructor loads the whole file into one Properties table.
 * setDataIntoAwtWindow copies stored values into the components, getDataFromAwtWindow copies
 * component state back into the table, and close writes the table out. Keys combine the class
 * name, an optional copy tag and the field name, so several windows can share one file, and
 * nothing reaches disk until close runs.
 */
package Code;

import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Properties;

import javax.swing.JCheckBox;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class SetAndGetAwtWindowFields {      //  Set and Get - AWT Window Fields

    private final String _mFilename;                         // store off filename
    private final Properties _mProperties = new Properties(); // Maintain a list of fields
    private String  _mClassName;                 // window class name, prefix of every property key
    /**
     * Extra key segment, null when the caller passes null or an empty string; it is set again on
     * every set or get call, so it applies only to that call's keys.
     */
    private String  _mUniqueCopy;
    /**
     * True when the file could not be loaded; setDataIntoAwtWindow returns it so the caller can
     * tell that defaults were applied.
     */
    private boolean _mFirstTimeRun = false;

    /**
     * Usable only inside this class; it leaves the filename empty and marks the run as a first
     * run.
     */
    private SetAndGetAwtWindowFields(){
        _mFilename = "";
        _mFirstTimeRun = true;
    }

    public SetAndGetAwtWindowFields(String filename) {
        _mFilename = filename;
        File file = new File(_mFilename);
        // creating input stream of file class
        try(FileInputStream fileInputStream = new FileInputStream(file)) {
            _mProperties.loadFromXML(fileInputStream); //load the whole file first
            _mFirstTimeRun = false;
        } catch (IOException ex) {
            _mFirstTimeRun = true;
        }
    }

    /**
     * Keys missing from the table fall back to an empty string for text fields and false for
     * buttons, so on a first run every matched component is cleared.
     */
    public boolean setDataIntoAwtWindow(Window awtWindow, String uniqueCopy){
        Field[] fields = setClassName_UniqueCopy_AndReturnFields(awtWindow, uniqueCopy);
        for(Field field : fields) {
            // Only exact type matches count: a field declared as a subclass of these types, or as
            // a general JComponent, is skipped.
            Class cls = field.getType();
            if ( cls == javax.swing.JTextField.class){
                // setAccessible lets private component fields be read as well.
                field.setAccessible(true);
                try {
                    JTextField jTextField = (JTextField) field.get(awtWindow);
                    jTextField.setText(_mProperties.getProperty(constructFieldName(field), ""));
                } catch (IllegalArgumentException | IllegalAccessException ex) {
                    //  ignore fields which can't be retrieved, continue on
                }
            } else if ( cls == javax.swing.JRadioButton.class){
                field.setAccessible(true);
                try {
                    JRadioButton jRadioButton = (JRadioButton) field.get(awtWindow);
                    // Boolean.parseBoolean gives false for anything other than "true" in any
                    // letter case.
                    jRadioButton.setSelected(Boolean.parseBoolean(_mProperties.getProperty(constructFieldName(field), Boolean.toString(false))));
                } catch (IllegalArgumentException | IllegalAccessException ex) {
                    //  ignore fields which can't be retrieved, continue on
                }
            } else if ( cls == javax.swing.JCheckBox.class){
                field.setAccessible(true);
                try {
                    JCheckBox jCheckBox = (JCheckBox) field.get(awtWindow);
                    jCheckBox.setSelected(Boolean.parseBoolean(_mProperties.getProperty(constructFieldName(field), Boolean.toString(false))));
                } catch (IllegalArgumentException | IllegalAccessException ex) {
                    //  ignore fields which can't be retrieved, continue on
                }
            }
        }
        return _mFirstTimeRun;
    }

    /**
     * Overwrites the table entries for each matched component only; entries loaded for other
     * windows or copies stay in the table, so close writes them back too.
     */
    public void getDataFromAwtWindow(Window awtWindow, String uniqueCopy){
        Field[] fields = setClassName_UniqueCopy_AndReturnFields(awtWindow, uniqueCopy);
        for(Field field : fields){
            Class cls = field.getType();
            if ( cls == javax.swing.JTextField.class){
                field.setAccessible(true);
                try {
                    JTextField jTextField = (JTextField) field.get(awtWindow);
                    _mProperties.setProperty(constructFieldName(field), jTextField.getText());
                } catch (IllegalArgumentException | IllegalAccessException ex) {
                    //  ignore fields which can't be retrieved, continue on
                }
            } else if ( cls == javax.swing.JRadioButton.class){
                field.setAccessible(true);
                try {
                    JRadioButton jRadioButton = (JRadioButton) field.get(awtWindow);
                    _mProperties.setProperty(constructFieldName(field), Boolean.toString(jRadioButton.isSelected()));
                } catch (IllegalArgumentException | IllegalAccessException ex) {
                    //  ignore fields which can't be retrieved, continue on
                }
            } else if ( cls == javax.swing.JCheckBox.class){
                field.setAccessible(true);
                try {
                    JCheckBox jCheckBox = (JCheckBox) field.get(awtWindow);
                    _mProperties.setProperty(constructFieldName(field), Boolean.toString(jCheckBox.isSelected()));
                } catch (IllegalArgumentException | IllegalAccessException ex) {
                    //  ignore fields which can't be retrieved, continue on
                }
            }
        }
    }

    /**
     * Rewrites the whole file from the table, so changes persist only if getDataFromAwtWindow ran
     * first.
     */
    public void close(){
        try {
            File file = new File(_mFilename);
            try(FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                _mProperties.storeToXML(fileOutputStream, "All AWT Window Properties:");
            }
        } catch (IOException ex) {
            //  saving is best effort
        }
    }

    /**
     * Records the class name and copy tag that constructFieldName reads, so it must run before any
     * key is built; getDeclaredFields leaves out fields inherited from superclasses.
     */
    private Field[] setClassName_UniqueCopy_AndReturnFields(Window awtWindow, String uniqueCopy){
        Class tempClass = awtWindow.getClass();
        _mClassName = tempClass.getName();
        // An empty tag is treated like null, so the key gets no empty segment such as
        // "Main..name".
        if (uniqueCopy != null && uniqueCopy.isEmpty()) {
            _mUniqueCopy = null;
        }else{
            _mUniqueCopy = uniqueCopy;
        }
        return tempClass.getDeclaredFields();
    }

    /**
     * For example, class app.MainForm with field nameField gives "app.MainForm.nameField", or
     * "app.MainForm.2.nameField" when the copy tag is "2".
     */
    private String constructFieldName(Field field){
        if (_mUniqueCopy == null){
            return _mClassName + "." + field.getName();
        }else{
            return _mClassName + "." + _mUniqueCopy + "." + field.getName();
        }
    }
}
