/*
 * Builds and runs the program's main window around one VcfData object: draw() sizes the frame,
 * creates the filter panel, table panel, menu bar, a counter label and the progress and memory
 * bars, lays them out and starts the memory bar's update thread. lock() and unlock() queue
 * Runnables on the event thread that disable or re-enable the three menus, hide or show each
 * filter's graphics and the table, and set or reset the progress bar. Those Runnables and reset()
 * use the components made in draw(), so draw() must run first.
 */
package vcf2;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.util.Iterator;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class GUI_Main extends JFrame {
    
    /**
     * Shared data model; the menu bar reaches it as pGui.pData.
     */
    VcfData pData;
    GUI_FilterPanel filterPanel;
    GUI_TablePanel tablePanel;
    GUI_MenuBar menuBar;
    JLabel counterLabel;
    GUI_ProgressBar progressBar;
    GUI_MemoryBar memoryBar;
    
    JPanel southPanel;
    JPanel southEastPanel;

    /**
     * Only stores the data and sets the title; no component exists until draw() is called.
     */
    public GUI_Main(VcfData t_pData) {
        super(Version.programName + " " + Version.version);
        pData = t_pData;
    }

    public void draw() {
        
        //Set appropriate size
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Dimension dims = toolkit.getScreenSize();
        //Use 75% of screen space
        dims.height = (int)(dims.height*0.75);
        // On a 1920 by 1080 screen this gives 1440 by 810, cast down to whole pixels.
        dims.width = (int)(dims.width*0.75);
        setSize(dims.width, dims.height);        
        
     
         System.out.println("RUNNING MAIN GUI");

        //Close program when X button pressed
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        counterLabel = new JLabel();
        counterLabel.setText("Displaying 0 / 0 (0.00%)");
        filterPanel = new GUI_FilterPanel(this);
        tablePanel = new GUI_TablePanel(this);
        progressBar = new GUI_ProgressBar();
        progressBar.reset();
        memoryBar = new GUI_MemoryBar();
        southPanel = new JPanel();
        // Zero rows and two columns: the counter label fills the left cell and the progress and
        // memory bars the right.
        southPanel.setLayout(new GridLayout(0, 2));
        menuBar = new GUI_MenuBar(this);
        menuBar.setVisible(true);
        
        filterPanel.setLayout(new GridLayout(1, 0));

        getContentPane().setLayout(new BorderLayout());
        super.add(filterPanel, BorderLayout.WEST);
        super.add(tablePanel, BorderLayout.CENTER);
        super.add(menuBar, BorderLayout.NORTH);
        southEastPanel = new JPanel();
        // Two rows, one column: the progress bar sits above the memory bar.
        southEastPanel.setLayout(new GridLayout(2,0));
        southEastPanel.add(progressBar);
        southEastPanel.add(memoryBar);
        southPanel.add(counterLabel);
        southPanel.add(southEastPanel);
        // The memory bar loops forever, posting an update to the event thread each interval;
        // EXIT_ON_CLOSE ends the process and this thread with it.
        Thread t = new Thread(memoryBar);
        t.start();
        super.add(southPanel, BorderLayout.SOUTH);
        pack();
        
        System.out.printf("SETTING SIZE: %d,%d\n",dims.width,dims.height);
        setVisible(true);
    }

    public void reset() {
        if (filterPanel != null) {
            filterPanel.reset();
            filterPanel.invalidate();
            // After the reference is dropped, draw() must build a new filter panel before lock or
            // unlock run, as both iterate filterPanel.filter.
            filterPanel = null;
        }

    }

    /**
     * Runs later on the event thread, in call order, so the caller returns before anything is disabled.
     */
    public void lock() {
        SwingUtilities.invokeLater(new lockGui());

    }

    public void unlock() {
        SwingUtilities.invokeLater(new unlockGui());

    }

    class lockGui implements Runnable {

        public void run() {
            progressBar.setTask("Interface locked while processing", true);
            menuBar.setEnabled(false);
            menuBar.fileMenu.setEnabled(false);
            menuBar.analysis.setEnabled(false);
            menuBar.extrasMenu.setEnabled(false);
            // Null entries in the filter list are skipped; each other filter's widget stays hidden
            // until unlockGui shows it again.
            Iterator<Filter> iFilter = filterPanel.filter.iterator();
            while (iFilter.hasNext()) {
                Filter pFilter = iFilter.next();
                if (pFilter != null) {
                    pFilter.gfx.setVisible(false);
                }
            }

            tablePanel.setVisible(false);

        }
    }

    /**
     * Undoes each step of lockGui in the same order and returns the progress bar to its idle
     * state.
     */
    class unlockGui implements Runnable {

        public void run() {
            progressBar.reset();
            menuBar.setEnabled(true);
            menuBar.fileMenu.setEnabled(true);
            menuBar.analysis.setEnabled(true);
            menuBar.extrasMenu.setEnabled(true);
            Iterator<Filter> iFilter = filterPanel.filter.iterator();
            while (iFilter.hasNext()) {
                Filter pFilter = iFilter.next();
                if (pFilter != null) {
                    pFilter.gfx.setVisible(true);
                }
            }
            tablePanel.setVisible(true);

        }
    }
}
