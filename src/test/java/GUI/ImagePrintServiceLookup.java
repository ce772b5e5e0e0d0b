/*
 * Answers every print service lookup with one service. A job from it takes the Pageable it is
 * given, draws page after page into white images sized by each PageFormat, and appends them to
 * PAGES until the printable reports a page that does not exist. Tests read PAGES to see what was
 * printed and set FAILS to make jobs throw. FormDriver resets both before each test.
 */
package GUI;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.MultiDocPrintService;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.ServiceUIFactory;
import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.HashPrintJobAttributeSet;
import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.print.attribute.PrintJobAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.PrintServiceAttribute;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.event.PrintJobAttributeListener;
import javax.print.event.PrintJobListener;
import javax.print.event.PrintServiceAttributeListener;

/*
 * Test printer: the default print service while the tests run. The program's PrinterJob hands it
 * the pages, and it draws each one into an image, in points, as a printer would put it on paper.
 */
public class ImagePrintServiceLookup extends PrintServiceLookup {

    /**
     * Pages in the order they were printed, shared by every job and kept until FormDriver clears
     * the list.
     */
    public static final List<BufferedImage> PAGES = new ArrayList<>();

    //  set to make every job fail, as a printer that is out of reach does
    public static boolean FAILS = false;

    /**
     * The single service that every lookup method returns.
     */
    private static final PrintService SERVICE = new ImagePrintService();

    @Override
    public PrintService[] getPrintServices(DocFlavor flavor, AttributeSet attributes) {
        return new PrintService[]{SERVICE};
    }

    @Override
    public PrintService[] getPrintServices() {
        return new PrintService[]{SERVICE};
    }

    @Override
    public MultiDocPrintService[] getMultiDocPrintServices(DocFlavor[] flavors, AttributeSet attributes) {
        // No multi-document services are offered.
        return new MultiDocPrintService[0];
    }

    @Override
    public PrintService getDefaultPrintService() {
        return SERVICE;
    }

    private static class ImagePrintJob implements DocPrintJob {

        @Override
        public void print(Doc doc, PrintRequestAttributeSet attributes) throws PrintException {
            // Checked before any page is drawn, so a failing job adds nothing to PAGES.
            if (FAILS) {
                throw new PrintException("the printer is not answering");
            }
            try {
                // Any exception from here on, a failed cast included, leaves the job as a
                // PrintException.
                Pageable pageable = (Pageable) doc.getPrintData();
                // The loop has no bound of its own. It ends only when print returns something
                // other than PAGE_EXISTS, and the image drawn for that index is dropped.
                for (int page = 0; ; page++) {
                    PageFormat pageFormat = pageable.getPageFormat(page);
                    // Widths and heights in points are truncated to whole pixels, one pixel per
                    // point. A new TYPE_INT_RGB image starts black, so it is filled white before
                    // drawing.
                    BufferedImage image = new BufferedImage((int) pageFormat.getWidth(), (int) pageFormat.getHeight(),
                            BufferedImage.TYPE_INT_RGB);
                    Graphics2D graphics2D = image.createGraphics();
                    graphics2D.setColor(Color.WHITE);
                    graphics2D.fillRect(0, 0, image.getWidth(), image.getHeight());
                    if (pageable.getPrintable(page).print(graphics2D, pageFormat, page) != Printable.PAGE_EXISTS) {
                        return;
                    }
                    PAGES.add(image);
                }
            } catch (Exception ex) {
                throw new PrintException(ex);
            }
        }

        public PrintService getPrintService() { return SERVICE; }
        public PrintJobAttributeSet getAttributes() { return new HashPrintJobAttributeSet(); }
        /**
         * No job events are ever sent, so listeners are not kept.
         */
        public void addPrintJobListener(PrintJobListener listener) { }
        public void removePrintJobListener(PrintJobListener listener) { }
        public void addPrintJobAttributeListener(PrintJobAttributeListener listener, PrintJobAttributeSet attributes) { }
        public void removePrintJobAttributeListener(PrintJobAttributeListener listener) { }
    }

    private static class ImagePrintService implements PrintService {

        public String getName() { return "Test image printer"; }
        /**
         * Each job is new and holds no state of its own; its pages go to the shared PAGES list.
         */
        public DocPrintJob createPrintJob() { return new ImagePrintJob(); }
        public PrintServiceAttributeSet getAttributes() { return new HashPrintServiceAttributeSet(); }
        public <T extends PrintServiceAttribute> T getAttribute(Class<T> category) { return null; }
        public DocFlavor[] getSupportedDocFlavors() {
            // Both service-formatted flavors are offered.
            return new DocFlavor[]{DocFlavor.SERVICE_FORMATTED.PAGEABLE, DocFlavor.SERVICE_FORMATTED.PRINTABLE};
        }
        public boolean isDocFlavorSupported(DocFlavor flavor) { return Arrays.asList(getSupportedDocFlavors()).contains(flavor); }
        /**
         * No attribute category or value is reported as supported, and there is no service UI.
         */
        public Class<?>[] getSupportedAttributeCategories() { return new Class<?>[0]; }
        public boolean isAttributeCategorySupported(Class<? extends Attribute> category) { return false; }
        public Object getDefaultAttributeValue(Class<? extends Attribute> category) { return null; }
        public Object getSupportedAttributeValues(Class<? extends Attribute> category, DocFlavor flavor, AttributeSet attributes) { return null; }
        public boolean isAttributeValueSupported(Attribute attribute, DocFlavor flavor, AttributeSet attributes) { return false; }
        public AttributeSet getUnsupportedAttributes(DocFlavor flavor, AttributeSet attributes) { return null; }
        public ServiceUIFactory getServiceUIFactory() { return null; }
        public void addPrintServiceAttributeListener(PrintServiceAttributeListener listener) { }
        public void removePrintServiceAttributeListener(PrintServiceAttributeListener listener) { }
    }
}
