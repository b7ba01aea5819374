package vcf2;

import static org.junit.Assert.assertEquals;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

import org.junit.Test;

public class MainWindowTest
{
    /** J1: the start class opens the main window with its menus and an empty counter. */
    @Test(timeout = 60000)
    public void startOpensMainWindow() throws Exception
    {
        VcfData pData = AppDriver.start();
        GUI_Main gui = pData.pGui;

        assertEquals("VcfView 0.5.0.6", gui.getTitle());
        assertEquals("File", gui.menuBar.fileMenu.getText());
        assertEquals("Analysis", gui.menuBar.analysis.getText());
        assertEquals("Extras", gui.menuBar.extrasMenu.getText());
        assertEquals("Displaying Entries: 0 / 0 (0.00%)", gui.counterLabel.getText());
        assertEquals(0, gui.tablePanel.table.getRowCount());
        assertEquals(KeyStroke.getKeyStroke(KeyEvent.VK_Q, InputEvent.CTRL_MASK), gui.menuBar.quit.getAccelerator());
        // The heap figures, read one after another, can come out a little over the maximum.
        assertEquals(0, gui.memoryBar.calculateColor(GUI_MemoryBar.initMaxMem + GUI_MemoryBar.initMaxMem / 50).getRed());
    }
}
