package vcf2;

import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Drives the program as a user does: starts it through Main, clicks its menus and answers its
 * dialogs.
 */
class AppDriver
{
    /** Disposes every window left by an earlier test and starts the program afresh. */
    static VcfData start() throws Exception
    {
        onEdt(() -> {
            for (Window w : Window.getWindows())
            {
                w.dispose();
            }
        });
        new File(Consts.defaults).delete();
        Default.filter = "blank.cfg";
        ChangeCursor.pData = null;
        VcfEntry.pData = null;
        Main.main(new String[0]);
        waitFor("main window", () -> ChangeCursor.pData.pGui.isShowing());
        return ChangeCursor.pData;
    }

    static File res(String t_name)
    {
        return new File("test-classes", t_name).getAbsoluteFile();
    }

    static File work(String t_name) throws IOException
    {
        File dir = Files.createTempDirectory("vcfview").toFile();
        return new File(dir, t_name);
    }

    static void later(Runnable t_run)
    {
        SwingUtilities.invokeLater(t_run);
    }

    static void onEdt(Runnable t_run) throws InterruptedException, InvocationTargetException
    {
        if (SwingUtilities.isEventDispatchThread())
        {
            t_run.run();
        }
        else
        {
            SwingUtilities.invokeAndWait(t_run);
        }
    }

    static void waitFor(String t_what, BooleanSupplier t_cond) throws InterruptedException
    {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end)
        {
            try
            {
                if (t_cond.getAsBoolean())
                {
                    return;
                }
            }
            catch (RuntimeException ex)
            {
                // not there yet
            }
            Thread.sleep(50);
        }
        fail("Timed out waiting for " + t_what);
    }

    /** Finds a component of the type in the showing windows. */
    static <T> T find(Class<T> t_type, Predicate<T> t_match) throws InterruptedException
    {
        List<T> found = new ArrayList<>();
        waitFor(t_type.getSimpleName(), () -> {
            for (Window w : Window.getWindows())
            {
                if (w.isShowing())
                {
                    collect(w, t_type, t_match, found);
                }
            }
            return !found.isEmpty();
        });
        return found.get(0);
    }

    private static <T> void collect(Component t_comp, Class<T> t_type, Predicate<T> t_match, List<T> t_found)
    {
        if (t_type.isInstance(t_comp) && t_match.test(t_type.cast(t_comp)))
        {
            t_found.add(t_type.cast(t_comp));
        }
        if (t_comp instanceof Container)
        {
            for (Component c : ((Container) t_comp).getComponents())
            {
                collect(c, t_type, t_match, t_found);
            }
        }
    }

    static boolean dialogShowing()
    {
        for (Window w : Window.getWindows())
        {
            if (w instanceof javax.swing.JDialog && w.isShowing())
            {
                return true;
            }
        }
        return false;
    }

    /**
     * The program shows its modal dialogs from worker threads; one closed before its show() has
     * begun to wait leaves that thread waiting for good, so the dialog is left a moment first.
     */
    static void settle() throws InterruptedException
    {
        Thread.sleep(300);
    }

    /** Picks the files in the open file dialog and approves it. */
    static void chooseFiles(File... t_files) throws Exception
    {
        JFileChooser chooser = find(JFileChooser.class, c -> true);
        settle();
        onEdt(() -> {
            if (chooser.isMultiSelectionEnabled())
            {
                chooser.setSelectedFiles(t_files);
            }
            else
            {
                chooser.setSelectedFile(t_files[0]);
            }
            chooser.approveSelection();
        });
    }

    /** Answers the open message or option dialog with its option number; returns its message. */
    static String answerDialog(int t_option) throws Exception
    {
        JOptionPane pane = find(JOptionPane.class, p -> true);
        settle();
        String message = String.valueOf(pane.getMessage());
        onEdt(() -> pane.setValue(pane.getOptions() == null ? t_option : pane.getOptions()[t_option]));
        waitFor("dialog closed", () -> !pane.isShowing());
        return message;
    }

    /** File > New Project on the files, up to the open filter chooser. */
    static GUI_FilterChooser openChooser(VcfData t_pData, File... t_files) throws Exception
    {
        javax.swing.JButton oldAccept = t_pData.pConfig.pGuiFilterChooser.acceptButton;
        later(() -> t_pData.pGui.menuBar.newProject.doClick());
        if (t_pData.isProject)
        {
            answerDialog(0);
        }
        chooseFiles(t_files);
        waitFor("filter chooser", () -> t_pData.pConfig.pGuiFilterChooser.acceptButton != oldAccept
                && t_pData.pConfig.pGuiFilterChooser.acceptButton.getActionListeners().length > 0);
        return t_pData.pConfig.pGuiFilterChooser;
    }

    /** File > New Project on the files, ticking the fields with the filter types given. */
    static void newProject(VcfData t_pData, Map<String, String> t_fields, File... t_files) throws Exception
    {
        GUI_Main oldGui = t_pData.pGui;
        GUI_FilterChooser chooser = openChooser(t_pData, t_files);
        onEdt(() -> {
            for (int c = 0; c < chooser.checkBox.length; c++)
            {
                String type = t_fields.get(chooser.checkBox[c].getText());
                chooser.checkBox[c].setSelected(type != null);
                chooser.filterComboBox[c].setSelectedItem(type == null ? "none" : type);
            }
            chooser.acceptButton.doClick();
        });
        // A warning may stop the load or the new window half drawn; the test answers it.
        waitFor("new main window", () -> (t_pData.pGui != oldGui && t_pData.pGui.isShowing()) || dialogShowing());
        onEdt(() -> { });
    }

    static void pressEnter(JTextField t_field, String t_text) throws Exception
    {
        onEdt(() -> {
            t_field.setText(t_text);
            for (KeyListener l : t_field.getKeyListeners())
            {
                l.keyPressed(new KeyEvent(t_field, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
            }
        });
    }

    static void doubleClick(Component t_comp, Point t_at) throws Exception
    {
        onEdt(() -> {
            MouseEvent evt = new MouseEvent(t_comp, MouseEvent.MOUSE_CLICKED, 0, 0, t_at.x, t_at.y, 2, false, MouseEvent.BUTTON1);
            for (MouseListener l : t_comp.getMouseListeners())
            {
                l.mouseClicked(evt);
            }
        });
    }

    /** The table's rows, each as its cells joined by '|'. */
    static List<String> rows(VcfData t_pData) throws Exception
    {
        List<String> rows = new ArrayList<>();
        onEdt(() -> {
            JTable table = t_pData.pGui.tablePanel.table;
            for (int r = 0; r < table.getRowCount(); r++)
            {
                StringBuilder row = new StringBuilder();
                for (int c = 0; c < table.getColumnCount(); c++)
                {
                    row.append(c == 0 ? "" : "|").append(table.getValueAt(r, c));
                }
                rows.add(row.toString());
            }
        });
        return rows;
    }

    /** The file's lines, once it exists and has stopped growing. */
    static List<String> readWhenWritten(File t_file) throws Exception
    {
        waitFor(t_file.getName(), () -> t_file.length() > 0);
        long size;
        do
        {
            size = t_file.length();
            Thread.sleep(300);
        }
        while (size != t_file.length());
        return Files.readAllLines(t_file.toPath());
    }
}
