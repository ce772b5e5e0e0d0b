/*
 * Runs every read and action on the form through EventQueue.invokeAndWait, so the test thread only
 * ever sees the form after the event thread has settled. Components are reached by the form's
 * private field names through reflection. Clicks that open a modal dialog are posted with
 * invokeLater instead; the test thread then polls for the showing dialog, walks its component tree
 * to find a field or button, and answers it. Each test calls startInEmptyWorkingDirectory before
 * building a form, because it disposes every window and resets the shared test printer.
 */
package GUI;

import static org.junit.Assert.fail;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.ListModel;

/*
 * Drives a real MainForm on the event thread the way a user does: clicks its buttons, picks from
 * its lists and answers its modal dialogs from the test thread. The tests run in a working
 * directory of their own under target/, which starts each test empty but for the shipped data.
 */
public class FormDriver {

    /**
     * The form under test, fixed for this driver's life, so a test that restarts the program
     * builds a new FormDriver.
     */
    public final MainForm _mMainForm;

    /**
     * The form is built and shown on the event thread, and sync then runs whatever showing it
     * queued before the test looks.
     */
    public FormDriver() throws Exception {
        _mMainForm = call(() -> {
            MainForm mainForm = new MainForm();
            mainForm.setVisible(true);
            return mainForm;
        });
        sync();
    }

    public static void startInEmptyWorkingDirectory() throws Exception {
        // new File("") resolves to the working directory, so any directory not named test-work is
        // refused before anything is deleted.
        if (!new File("").getAbsoluteFile().getName().equals("test-work")) {
            fail("the tests empty their working directory, so they run only in target/test-work");
        }
        // dispose sends no WINDOW_CLOSING, so windows left by earlier tests go without running
        // their closing listeners.
        for (Window window : Window.getWindows()) {
            EventQueue.invokeAndWait(window::dispose);
        }
        for (File file : new File(".").getAbsoluteFile().listFiles()) {
            deleteAll(file);
        }
        // From target/test-work, the default ../.. is the directory above target. Only these two
        // shipped files are copied in, replacing any copy already there.
        File data = new File(System.getProperty("basedir", "../.."), "data");
        for (String name : new String[]{"CarTypes.txt", "Lengths.txt"}) {
            Files.copy(new File(data, name).toPath(), new File(name).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // Both are static and outlive a test, so each test starts with no pages and a working
        // printer.
        ImagePrintServiceLookup.PAGES.clear();
        ImagePrintServiceLookup.FAILS = false;
    }

    /**
     * Children are deleted before their directory, since File.delete removes only empty
     * directories. listFiles gives null for a plain file, which ends the recursion.
     */
    private static void deleteAll(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        file.delete();
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String fieldName) {
        try {
            Field field = MainForm.class.getDeclaredField(fieldName);
            field.setAccessible(true);
            return (T) field.get(_mMainForm);
        } catch (ReflectiveOperationException ex) {
            throw new AssertionError(ex);
        }
    }

    /**
     * An exception thrown on the event thread is held in thrown and rethrown here on the test
     * thread. Like run, this must not be called from the event thread, where invokeAndWait throws
     * an Error.
     */
    public static <T> T call(Callable<T> callable) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> thrown = new AtomicReference<>();
        EventQueue.invokeAndWait(() -> {
            try {
                result.set(callable.call());
            } catch (Exception ex) {
                thrown.set(ex);
            }
        });
        if (thrown.get() != null) {
            throw thrown.get();
        }
        return result.get();
    }

    public static void run(Runnable runnable) throws Exception {
        EventQueue.invokeAndWait(runnable);
    }

    //  returns once everything the event thread was given has run
    public static void sync() throws Exception {
        run(() -> { });
    }

    /**
     * Use this only for buttons that open no modal dialog: run would wait for the dialog to close,
     * and the thread that must answer it is the one waiting.
     */
    public void click(String buttonName) throws Exception {
        AbstractButton button = get(buttonName);
        run(button::doClick);
    }

    //  for a button or label that opens a modal dialog: the click returns once the dialog is answered
    public void clickLater(String componentName) {
        Component component = get(componentName);
        EventQueue.invokeLater(() -> {
            if (component instanceof AbstractButton) {
                ((AbstractButton) component).doClick();
            } else {
                // A label has no doClick, so a single MOUSE_CLICKED at (5, 5) with no modifiers
                // goes straight to its mouse listeners.
                component.dispatchEvent(new MouseEvent(component, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(),
                        0, 5, 5, 1, false));
            }
        });
    }

    public void setText(String fieldName, String text) throws Exception {
        JTextField jTextField = get(fieldName);
        run(() -> {
            jTextField.setText(text);
            // postActionEvent fires the field's action listeners as pressing Enter would.
            jTextField.postActionEvent();
        });
    }

    public void select(String listName, String value) throws Exception {
        JList<String> jList = get(listName);
        // The extra sync lets anything the selection listeners queued with invokeLater run before
        // the caller reads the form.
        run(() -> jList.setSelectedValue(value, true));
        sync();
    }

    public List<String> items(String listName) throws Exception {
        JList<String> jList = get(listName);
        // Copied on the event thread into a new list, so the result keeps display order and does
        // not change with the model.
        return call(() -> {
            List<String> items = new ArrayList<>();
            ListModel<String> model = jList.getModel();
            for (int i = 0; i < model.getSize(); i++) {
                items.add(model.getElementAt(i));
            }
            return items;
        });
    }

    public String text(String fieldName) throws Exception {
        Object component = get(fieldName);
        // Only a JTextField or a JLabel can be read this way; any other type fails the cast.
        return call(() -> component instanceof JTextField ? ((JTextField) component).getText()
                : ((javax.swing.JLabel) component).getText());
    }

    //  closes the window as the user does; it saves everything and goes away
    public void close() throws Exception {
        run(() -> _mMainForm.dispatchEvent(new WindowEvent(_mMainForm, WindowEvent.WINDOW_CLOSING)));
        sync();
    }

    public static JDialog waitForDialog() throws Exception {
        // The first showing JDialog in Window.getWindows order is returned. Polling happens on the
        // test thread.
        AtomicReference<JDialog> found = new AtomicReference<>();
        waitUntil(() -> {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing()) {
                    found.set((JDialog) window);
                    return true;
                }
            }
            return false;
        }, "a dialog to open");
        return found.get();
    }

    public static void answer(JDialog dialog, String buttonText) throws Exception {
        // The label must match exactly, or find returns null. A disabled button's doClick fires
        // nothing, so its dialog stays open.
        AbstractButton button = find(dialog, AbstractButton.class, buttonText);
        run(button::doClick);
        sync();
    }

    //  types a name into the open DlgGetName and presses OK
    public static void typeName(String name) throws Exception {
        JDialog dialog = waitForDialog();
        // The first text field in the dialog gets the name.
        type(find(dialog, JTextField.class, null), name);
        answer(dialog, "OK");
    }

    //  the text as if typed: the field's key listeners see the last key released
    public static void type(JTextField jTextField, String text) throws Exception {
        run(() -> {
            jTextField.setText(text);
            // The event is handed to each listener directly rather than dispatched. The key code
            // and character are the same whatever the text is.
            KeyEvent keyEvent = new KeyEvent(jTextField, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0,
                    KeyEvent.VK_A, 'a');
            for (java.awt.event.KeyListener keyListener : jTextField.getKeyListeners()) {
                keyListener.keyReleased(keyEvent);
            }
        });
    }

    public static void chooseColor(Color color) throws Exception {
        JDialog dialog = waitForDialog();
        JColorChooser jColorChooser = find(dialog, JColorChooser.class, null);
        run(() -> jColorChooser.setColor(color));
        answer(dialog, "OK");
    }

    public static <T extends Component> T find(Container container, Class<T> type, String text) {
        for (Component component : container.getComponents()) {
            // Depth first in component order: a component is tested before its children, and the
            // first match wins. A non-null text is compared as AbstractButton text, so text is
            // used only with button types; null matches on type alone.
            if (type.isInstance(component) && (text == null || text.equals(((AbstractButton) component).getText()))) {
                return type.cast(component);
            }
            if (component instanceof Container) {
                T inside = find((Container) component, type, text);
                if (inside != null) {
                    return inside;
                }
            }
        }
        return null;
    }

    public static void waitUntil(BooleanSupplier condition, String what) throws Exception {
        // 200 tries 50 ms apart allow about 10 seconds.
        for (int i = 0; i < 200; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("timed out waiting for " + what);
    }

    //  how many pixels of a page are near the given colour
    public static int countPixels(java.awt.image.BufferedImage page, Color color) {
        int count = 0;
        for (int y = 0; y < page.getHeight(); y++) {
            for (int x = 0; x < page.getWidth(); x++) {
                Color pixel = new Color(page.getRGB(x, y));
                // A pixel counts when every channel is within 39 of the target. For example, (255,
                // 128, 0) is not counted as red, because its green differs by 128.
                if (Math.abs(pixel.getRed() - color.getRed()) < 40 && Math.abs(pixel.getGreen() - color.getGreen()) < 40
                        && Math.abs(pixel.getBlue() - color.getBlue()) < 40) {
                    count++;
                }
            }
        }
        return count;
    }
}
