/*
 * Builds the window's top bar: a help button, a File menu (new project, load or save a fixed
 * config, an export submenu, quit), an Analysis menu with Union and an Extras menu with About.
 * Every item works through the owning GUI_Main and its VcfData: New Project and load config ask
 * for Yes or No when data is present, then clear it and start a load; the export and save items
 * each start a DataExporter on its own thread with a format code; Union calls the data object
 * directly. GUI_Main's lock and unlock toggle fileMenu, analysis and extrasMenu through these
 * fields.
 */
package vcf2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;

public class GUI_MenuBar extends JMenuBar {

    /**
     * Owning window, set once in the constructor; listeners reach the data through pGui.pData and
     * the table through pGui.tablePanel.
     */
    GUI_Main pGui;
    //Have different menu boundaries, rather than just a big list of items
    JMenu fileMenu;
    JMenuItem newProject;
    JMenuItem quit;
    JMenuItem saveConfig;
    JMenuItem loadConfig;
    //Sub-menu
    JMenu export;
    JMenuItem vcf;
    JMenuItem csv;
    JMenuItem tsv;
    JMenuItem xls;
    JMenu extrasMenu;
    JMenuItem about;
    JMenu analysis;
    JMenuItem union;
    

    /**
     * Help button built from the document link stored under the key mainHelp and the shared image
     * store.
     */
    GUI_HelpButton help;

    /**
     * Reads pGui.pData.pDoc and pGui.pData.pImage at once, so the window must already hold its
     * data; GUI_Main.draw creates this bar after the filter and table panels.
     */
    public GUI_MenuBar(GUI_Main t_pGui) {
        pGui = t_pGui;

        fileMenu = new JMenu("File");
        extrasMenu = new JMenu("Extras");
        analysis = new JMenu("Analysis");
        newProject = new JMenuItem("New Project");
        export = new JMenu("Export Data");
        saveConfig = new JMenuItem("Save Current Config as Fixed Config");
        loadConfig = new JMenuItem("New Project using Fixed Config");
        quit = new JMenuItem("Quit");
        about = new JMenuItem("About");
        union = new JMenuItem("Union");
        help = new GUI_HelpButton(pGui.pData.pDoc.getLink("mainHelp"),
                pGui.pData.pImage);
        help.setVisible(true);
        help.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        // Added before the three menus, so in a left-to-right bar the help button comes first.
        add(help);

        vcf = new JMenuItem(".vcf");
        csv = new JMenuItem(".csv");
        tsv = new JMenuItem(".tsv");
        xls = new JMenuItem(".xls");

        //Add tool tips
        newProject.setToolTipText("Start new project. All data currently loaded will be lost");
        saveConfig.setToolTipText("Save current entry fields and parameters for use in later projects.\n "
                + "Recommended for clinical samples, as on reloading this config, filtering will be immutable");
        loadConfig.setToolTipText("Load a previously saved fixed configuration file, then vcf file(s).\n "
                + "Entry fields and parameters saved in config file will be applied on loading of data");
        quit.setToolTipText("Exits VcfViewer. All unsaved data will be lost");
        vcf.setToolTipText("Export current table as a .vcf file");
        csv.setToolTipText("Export current table as a comma-separated text file");
        tsv.setToolTipText("Export current table as a tab-separated text file");
        xls.setToolTipText("Export current table as an Excel spreadsheet file");
        analysis.setToolTipText("Analyses and manipulations of vcf files. These tools do not use the \n"
                + "graphical interface and will instead generate vcf files that can then be reloaded back in");
        union.setToolTipText("List all SNPs in all samples. Can then do intersection and/or exclusion");
        
        //add Accelerators

        newProject.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N,
                InputEvent.CTRL_MASK));
        quit.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q,
                InputEvent.CTRL_MASK));

        //Export to xls is disabled
        xls.setEnabled(false);

        // Export submenu order is vcf, csv, tsv, xls; the submenu sits inside File between Save
        // Config and Quit.
        export.add(vcf);
        export.add(csv);
        export.add(tsv);
        export.add(xls);

        fileMenu.add(newProject);
        fileMenu.add(loadConfig);
        fileMenu.add(new JSeparator());
        fileMenu.add(saveConfig);
        fileMenu.add(export);
        fileMenu.add(new JSeparator());
        fileMenu.add(quit);
        analysis.add(union);
        extrasMenu.add(about);

        //Add main menus to top level
        super.add(fileMenu);
        // File is added just above, so the bar reads help, File, Analysis, Extras.
        super.add(analysis);
        super.add(extrasMenu);

        // New Project: with a project loaded it asks before clearing; otherwise it goes straight
        // to file selection.
        newProject.addActionListener(
                new ActionListener() {

                    public void actionPerformed(ActionEvent evt) {
                        load_ActionPerformed(evt);
                    }

                    private void load_ActionPerformed(java.awt.event.ActionEvent evt) {
                        //Check first if a project has been loaded or not
                        if (pGui.pData.isProject) {
                            // showOptionDialog is a static call that builds its own dialog, so
                            // this 1 by 1 frame serves only as its parent and is disposed right
                            // after the answer.
                            JFrame frame = new JFrame("Confirm Clear?");
                            frame.setSize(1, 1);

                            Container pane = frame.getContentPane();
                            pane.setLayout(null);

                            JOptionPane optPane = new JOptionPane();
                            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                            pane.add(optPane);



                            // Default button is No (options[1]); choice is 0 for Yes, 1 for No,
                            // and -1 if the dialog is closed, in which case neither branch below
                            // runs and nothing changes.
                            Object[] options = {"Yes", "No"};
                            int choice = JOptionPane.showOptionDialog(frame,
                                    "Warning! This will clear all entries. Confirm clear?",
                                    "Confirm clear?",
                                    JOptionPane.YES_NO_OPTION,
                                    JOptionPane.WARNING_MESSAGE,
                                    null,
                                    options,
                                    options[1]);
                            frame.dispose();
                            if (choice == 0) {
                                //Yes
                                pGui.pData.resetAll();
                                // Redraws after resetAll so the emptied data shows before the file
                                // chooser opens; if the chooser returns null the project stays
                                // cleared and nothing is loaded.
                                pGui.tablePanel.drawTable();
                                frame.invalidate();
                                File[] files = FileChooser.chooseMultiple("Load VCFs",
                                        "Select VCF files to load",
                                        Consts.vcfExt);
                                if(files != null) {
                                    // prepare must run before the thread starts, since the loader
                                    // is the Runnable and works on the files given here; loading
                                    // then runs off the event thread.
                                    pGui.pData.pLoader.prepare(files);
                                    Thread loadVcfs = new Thread(pGui.pData.pLoader);
                                    loadVcfs.start();
                                    
                                }                                

                            }

                            // No only invalidates the helper frame; the loaded data is kept.
                            if (choice == 1) {
                                //No
                                frame.invalidate();
                            }
                        } else {
                                // No project yet, so the same chooser and background load run with
                                // no confirmation.
                                File[] files = FileChooser.chooseMultiple("Load VCFs",
                                        "Select VCF files to load",
                                        Consts.vcfExt);
                                if(files != null) {
                                    pGui.pData.pLoader.prepare(files);
                                    Thread loadVcfs = new Thread(pGui.pData.pLoader);
                                    loadVcfs.start();
                                    
                                }
                        }
                    }
                });
        // Load Fixed Config: an InterruptedException from the load process is logged and the
        // listener returns.
        loadConfig.addActionListener(
                new ActionListener() {

                    public void actionPerformed(ActionEvent evt) {
                        try {
                            loadConfig_ActionPerformed(evt);
                        } catch (InterruptedException ex) {
                            Logger.getLogger(GUI_MenuBar.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }

                    private void loadConfig_ActionPerformed(java.awt.event.ActionEvent evt) throws InterruptedException {
                        //First check to see if a fixed config or a project has been loaded
                        if (pGui.pData.pFixedConfig.configLoaded == false && pGui.pData.isProject == false) {
                            //Nothing loaded yet, so nothing to clear. Simply go ahead
                            pGui.pData.pFixedConfig.commenceLoadProcess();
                            
                        } else {
                            // Reached when a fixed config, a project or both are loaded; the
                            // dialog works as in New Project, with No as default and a closed
                            // dialog doing nothing.
                            JFrame frame = new JFrame("Confirm Clear?");
                            frame.setSize(1, 1);

                            Container pane = frame.getContentPane();
                            pane.setLayout(null);

                            JOptionPane optPane = new JOptionPane();
                            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                            pane.add(optPane);

                            Object[] options = {"Yes", "No"};
                            int choice = JOptionPane.showOptionDialog(frame,
                                    "Confirm?",
                                    "Unsaved data will be lost. Continue?",
                                    JOptionPane.YES_NO_OPTION,
                                    JOptionPane.WARNING_MESSAGE,
                                    null,
                                    options,
                                    options[1]);
                            frame.dispose();
                            // On Yes the order is: drop the current config, clear all loaded VCF
                            // data, then start choosing and loading a new config, so the new
                            // config never meets old data.
                            if (choice == 0) {
                                //Yes
                                //remove existing config
                                pGui.pData.pFixedConfig.clearCurrentConfig();
                                //clear existing vcfs
                                pGui.pData.resetAll();
                                frame.invalidate();
                                //select config file and commence load
                                pGui.pData.pFixedConfig.commenceLoadProcess();
                            }

                            // No leaves the config and the loaded data as they were.
                            if (choice == 1) {
                                //No
                                frame.invalidate();
                            }
                        }
                    }
                });
        // Save Config hands the data to a DataExporter with code 10 on a new thread, so saving
        // runs off the event thread.
        saveConfig.addActionListener(
                new ActionListener() {

                    public void actionPerformed(ActionEvent evt) {
                        saveConfig_ActionPerformed(evt);
                    }

                    private void saveConfig_ActionPerformed(java.awt.event.ActionEvent evt) {
                        System.out.printf("Blah: %d\n", pGui.filterPanel.filter.size());
                        //Launch a thread, so other GUI can still be used
                        DataExporter exporter = new DataExporter(pGui.pData,10);
                        Thread t = new Thread(exporter);
                        t.start();
                    }
                });

        
        // Quit sends a WINDOW_CLOSING event to the main window, so the EXIT_ON_CLOSE set in
        // GUI_Main.draw ends the program as the close button would.
        quit.addActionListener(
                new ActionListener() {

                    public void actionPerformed(ActionEvent evt) {
                        quit_ActionPerformed(evt);
                    }

                    private void quit_ActionPerformed(java.awt.event.ActionEvent evt) {
                        //Close the main window as if its close button was pressed
                        pGui.dispatchEvent(new WindowEvent(pGui, WindowEvent.WINDOW_CLOSING));
                    }
                });
        // About: an IOException while building the page is logged and the rest of the method is
        // skipped.
        about.addActionListener(
                new ActionListener() {

                    public void actionPerformed(ActionEvent evt) {
                        try {
                            about_ActionPerformed(evt);
                        } catch (IOException ex) {
                            Logger.getLogger(GUI_MenuBar.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }

                    private void about_ActionPerformed(java.awt.event.ActionEvent evt) throws IOException {
                        //Loads a html page
                        HtmlPage aboutPage = new HtmlPage("/docs/aboutHelp.html");


                        JPanel logoPanel = new JPanel();
                        // The logo comes from the shared image store under the key logo.
                        ImageIcon logoIcon = pGui.pData.pImage.getImage("logo");
                        JLabel logoLabel = new JLabel();

                        //Make background white to merge with page
                        logoPanel.setBackground(Color.WHITE);

                        logoLabel.setIcon(logoIcon);
                        logoLabel.setVisible(true);
                        logoPanel.add(logoLabel);
                        logoPanel.setVisible(true);

                        //Make text on clear panel
                        JPanel textPanel = new JPanel();
                        JLabel textLabel = new JLabel();

                        // HTML in the label puts name and version on one line and the contact
                        // address below.
                        textLabel.setText(String.format("<html>%s %s<br>%s</html>",
                                Version.programName, Version.version, Version.email));

                        //Add text
                        textLabel.setVisible(true);
                        textPanel.add(textLabel);
                        //Set visible
                        textPanel.setVisible(true);

                        //Make background white (same as logo)
                        textPanel.setBackground(Color.WHITE);

                        aboutPage.add(textPanel, BorderLayout.SOUTH);
                        aboutPage.add(logoPanel, BorderLayout.NORTH);

                        // pack() runs after both panels are added so the page is sized to hold
                        // them.
                        aboutPage.pack();

                    }
                });

        // Each export item passes a format code to DataExporter: 0 for .vcf here, then 1 for .csv,
        // 2 for .tsv and 3 for .xls, with 10 used by Save Config; each export runs on its own new
        // thread.
        vcf.addActionListener(
                new ActionListener() {

                    public void actionPerformed(ActionEvent evt) {
                        vcf_ActionPerformed(evt);
                    }

                    private void vcf_ActionPerformed(java.awt.event.ActionEvent evt) {
                        System.out.printf("Blah: %d\n", pGui.filterPanel.filter.size());
                        DataExporter exporter = new DataExporter(pGui.pData,0);
                        Thread t = new Thread(exporter);
                        t.start();
                    }
                });
        csv.addActionListener(
                new ActionListener() {

                    public void actionPerformed(ActionEvent evt) {
                        csv_ActionPerformed(evt);
                    }

                    private void csv_ActionPerformed(java.awt.event.ActionEvent evt) {
                        System.out.printf("Blah: %d\n", pGui.filterPanel.filter.size());
                        DataExporter exporter = new DataExporter(pGui.pData,1);
                        Thread t = new Thread(exporter);
                        t.start();
                    }
                });
        tsv.addActionListener(
                new ActionListener() {

                    public void actionPerformed(ActionEvent evt) {
                        tsv_ActionPerformed(evt);
                    }

                    private void tsv_ActionPerformed(java.awt.event.ActionEvent evt) {
                        System.out.printf("Blah: %d\n", pGui.filterPanel.filter.size());
                        //Launch export with the format code and deal with it there 
                        DataExporter exporter = new DataExporter(pGui.pData,2);
                        Thread t = new Thread(exporter);
                        t.start();
                    }
                });
        // The xls item keeps a listener with code 3 though the item is disabled, so it fires only
        // if the item is enabled again.
        xls.addActionListener(
                new ActionListener() {

                    public void actionPerformed(ActionEvent evt) {
                        xls_ActionPerformed(evt);
                    }

                    private void xls_ActionPerformed(java.awt.event.ActionEvent evt) {
                        System.out.printf("Blah: %d\n", pGui.filterPanel.filter.size());
                        DataExporter exporter = new DataExporter(pGui.pData,3);
                        Thread t = new Thread(exporter);
                        t.start();
                    }
                });
        // Union: each of the three checked exceptions from reloadUnion is logged and swallowed;
        // the nested try only separates InterruptedException from the I/O ones.
        union.addActionListener(
                new ActionListener() {

                    public void actionPerformed(ActionEvent evt) {
                        try {
                            try {
                                union_ActionPerformed(evt);
                            } catch (InterruptedException ex) {
                                Logger.getLogger(GUI_MenuBar.class.getName()).log(Level.SEVERE, null, ex);
                            }
                        } catch (FileNotFoundException ex) {
                            Logger.getLogger(GUI_MenuBar.class.getName()).log(Level.SEVERE, null, ex);
                        } catch (IOException ex) {
                            Logger.getLogger(GUI_MenuBar.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }

                    private void union_ActionPerformed(java.awt.event.ActionEvent evt) throws FileNotFoundException, IOException, InterruptedException {
                        // Runs on the event thread inside the listener, unlike the exports, which
                        // start their own threads.
                        pGui.pData.reloadUnion();
                    }
                });
    }
}
