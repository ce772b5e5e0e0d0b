/*
 * Names the window-settings file and the properties file the program uses.
 */
package Data;

public class GlobalData
{
	public static String AWT_WINDOWS_PROPERTIES_FILENAME = "CarCardAndWaybillPrinter.awt";
	public static String PROPERTIES_FILENAME = "CarCardAndWaybillPrinter.xml";
}
