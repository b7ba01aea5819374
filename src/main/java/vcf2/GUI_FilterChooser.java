/*
 * Shows a window where the user picks which entry fields to show and which filter type each one
 * gets, then builds the entry field list from those picks, reloads the data and replaces the main
 * window. Call draw() after construction. It builds the menu and a grid with one check box and one
 * combo box per possible field, each at the same array index as its field in possibleEntryFields,
 * then preselects fields from the default config file. Config files hold tab-separated lines of
 * header, from, column number, filter type and description: saving writes them, and loading
 * matches rows to check boxes by header text. Accept runs the rebuild on a new thread, while
 * Cancel resets the possible fields and disposes the window.
 */
package vcf2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class GUI_FilterChooser extends JFrame {

    /**
     * Source of possibleEntryFields and pData. Every listener reaches it through its pParent.
     */
    Configurator pConfig;
    JPanel panel;
    JPanel lowerPanel;
    /**
     * Both arrays are built in buildPanel and run parallel to possibleEntryFields. Any method that
     * indexes them must run after buildPanel has filled them.
     */
    GUI_FilterChooserComboBox[] filterComboBox;
    GUI_FilterChooserCheckBox[] checkBox;
    /**
     * Keys are the filter type strings offered in each combo box, and ComboListener looks up the
     * selected item here.
     */
    HashMap<String, String> toolTipMap;
    JButton loadFilterSet;
    JButton saveFilterSet;
    GridLayout layout;
    JLabel[] label;
    GUI_HelpButton help;
    JMenuBar bar;
    JMenu file;
    JMenuItem load;
    JMenuItem save;
    JMenuItem getDefault;
    JMenuItem setDefault;
    JScrollPane scrollpane;
    JButton acceptButton;
    JButton cancelButton;

    /**
     * Stores the config and fills the tooltip map, but builds no components; draw() does that.
     * Because closing is DO_NOTHING_ON_CLOSE, the window is dismissed only through Accept or
     * Cancel.
     */
    public GUI_FilterChooser(Configurator config) {
        super("Select desired columns");
        super.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        System.gc();
        pConfig = config;

        toolTipMap = new HashMap<>();
        toolTipMap.put("choice", "Creates a drop down list of options. Can only select one option. Only use for fields with low variability, e.g. CHROM,ALT,REF,etc. Do not use for fields such as ID...");
        toolTipMap.put("match", "Creates a text-box. Enter your desired search word in this box. Can check a tick box to allow partial string matching (e.g. \"rs\" as a partial match on an ID filter would show all ids containing \"rs\"");
        toolTipMap.put("range", "Use for numerical fields. Two boxes are generated, a 'to' and 'from' box. Any feature within this range will be displayed.");
        toolTipMap.put("multi-match", "As 'match' but can have multiple search words. NO partial matching, however");
        toolTipMap.put("multi-choice", "As 'choice' but multiple selections can be made");
        toolTipMap.put("none", "No filtering applied to this field. Field will still be displayed, however");

    }

    /**
     * Clears every row to unticked, "none" and disabled, so that fields missing from a file loaded
     * next are left unselected.
     */
    private void resetFilterSelections() {
        for (int f = 0; f < checkBox.length; f++) {
            checkBox[f].setSelected(false);
            filterComboBox[f].setSelectedItem("none");
            filterComboBox[f].setEnabled(false);
        }

    }

    /**
     * If the file cannot be opened, returns at once and leaves pData.entryFields as it was.
     * Otherwise it replaces entryFields with just the Sample field, then ticks boxes from the
     * file. Only the header (column 0) and the filter type (column 3) are read. For example,
     * "DP\tcolumn\t7\trange\tdepth" ticks the box labelled DP and selects "range". On an
     * uneditable JComboBox, a type string that is not in the list leaves the current selection
     * unchanged.
     */
    private void loadFilterSelectionFromFile(String file) {

        System.out.printf("Loading filter set from '%s'\n", file.toString());

        BufferedReader br = null;
        try {
            br = new BufferedReader(new InputStreamReader(new DataInputStream(new FileInputStream(file))));
        } catch (FileNotFoundException ex) {
            return;
        }
        // Sample always goes first, with columnNum -1 and multi-choice. commenceLoad rebuilds the
        // list the same way.
        pConfig.pData.entryFields.clear();
        EntryField sampleField = new EntryField();
        sampleField.header = "Sample";
        sampleField.from = "Sample";
        sampleField.columnNum = -1;
        sampleField.filterType = "multi-choice";
        sampleField.description = "name of file that sample was loaded from";
        pConfig.pData.entryFields.add(sampleField);

        try {

            String line;
            while ((line = br.readLine()) != null) {
                // Lines with fewer than four columns, such as the empty line of blank.cfg, are skipped.
                String[] split = line.split("\\t");
                if (split.length > 3) {
                    String header = split[0];
                    String filterType = split[3];
                    // Every box whose label equals the header is ticked. If the same header
                    // appears on a later line, its filter type overrides the earlier one.
                    for (int l = 0; l < checkBox.length; l++) {
                        if (header.equals(checkBox[l].getText())) {
                            checkBox[l].setSelected(true);
                            filterComboBox[l].setSelectedItem(filterType);
                            filterComboBox[l].setEnabled(true);
                        }
                    }
                }
            }
        } catch (IOException ex) {
            Logger.getLogger(GUI_FilterChooser.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Close runs even after a read error, because that IOException is caught and logged above.
        try {
            br.close();
        } catch (IOException ex) {
            Logger.getLogger(GUI_FilterChooser.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Keeps each combo box enabled only while its check box is ticked, finding the combo through
     * the box's number. setSelected does not fire action events, so the load and reset paths set
     * the enabled state themselves.
     */
    public static class CheckListener implements ActionListener {

        public final GUI_FilterChooser pParent;

        private CheckListener(GUI_FilterChooser parent) {
            pParent = parent;
        }

        public void actionPerformed(ActionEvent evt) {
            GUI_FilterChooserCheckBox pBox = (GUI_FilterChooserCheckBox) evt.getSource();
            System.out.printf("Clicked %d\n", pBox.number);
            pParent.filterComboBox[pBox.number].setEnabled(pBox.isSelected());

        }
    }

    /**
     * Sets the combo's tooltip to the description of its selected filter type. A type not in
     * toolTipMap gives null, which removes the tooltip.
     */
    public static class ComboListener implements ActionListener {

        public final GUI_FilterChooser pParent;

        private ComboListener(GUI_FilterChooser parent) {
            System.out.println("Starting combolistener");
            pParent = parent;
        }

        public void actionPerformed(ActionEvent evt) {
            System.out.println("Combo Listener activated");

            GUI_FilterChooserComboBox pCombo = ((GUI_FilterChooserComboBox) evt.getSource());
            pCombo.setToolTipText(pParent.toolTipMap.get(pCombo.getSelectedItem()));
            System.out.printf("Current tooltip:%s\n", pCombo.getToolTipText());
        }
    }

    public static class SaveListener implements ActionListener {

        public final GUI_FilterChooser pParent;

        private SaveListener(GUI_FilterChooser parent) {
            pParent = parent;
        }

        /**
         * Writes one line for each ticked field, in the column order that
         * loadFilterSelectionFromFile reads. The Sample field is not written.
         */
        public void actionPerformed(ActionEvent evt) {
            System.out.println("SaveListener activated");
            File file = FileChooser.chooseSingle("Save", "Save filter/entry setup", Consts.configExt);
            if (file == null) {
                return;
            }
            // The extension is always appended to the chosen path, so choosing "set1" writes
            // "set1." followed by Consts.configExt.
            String fileStr = file.toString() + "." + Consts.configExt;
            PrintWriter out = null;
            try {
                out = new PrintWriter(new FileWriter(fileStr));
            } catch (IOException ex) {
                Logger.getLogger(GUI_FilterChooser.class.getName()).log(Level.SEVERE, null, ex);
                return;
            }
            System.out.printf("Exporting filter set to '%s'\n", file.toString());
            // Indexes checkBox and filterComboBox by the same index as possibleEntryFields, which
            // relies on buildPanel having built them from this same list. For example, a ticked
            // QUAL field from column 5 with "range" selected writes "QUAL\tcolumn\t5\trange\t"
            // followed by its description.
            for (int e = 0; e < pParent.pConfig.possibleEntryFields.size(); e++) {
                System.out.printf("field:%d\t", e);
                if (pParent.checkBox[e].isSelected()) {
                    System.out.print("selected");
                    EntryField pField = pParent.pConfig.possibleEntryFields.get(e);
                    String outLine = String.format("%s\t%s\t%d\t%s\t%s", pField.header, pField.from, pField.columnNum, pParent.filterComboBox[e].getSelectedItem(), pField.description);
                    out.println(outLine);
                    System.out.println(outLine);
                }
                System.out.print("\n");
            }

            out.flush();
            out.close();
            System.out.println("SaveListener finished");
        }
    }

    public static class LoadListener implements ActionListener {

        public final GUI_FilterChooser pParent;

        private LoadListener(GUI_FilterChooser parent) {
            pParent = parent;
        }

        /**
         * Reset runs before the load, so if the file cannot be opened every box stays cleared.
         */
        public void actionPerformed(ActionEvent evt) {
            System.out.println("LoadListener activated");
            File file = FileChooser.chooseSingle("Load", "Select filter/entry setup to load", Consts.configExt);
            if (file == null) {
                return;
            }

            pParent.resetFilterSelections();
            pParent.loadFilterSelectionFromFile(file.toString());
        }
    }

    public static class SetDefListener implements ActionListener {

        public final GUI_FilterChooser pParent;

        private SetDefListener(GUI_FilterChooser parent) {
            pParent = parent;
        }

        /**
         * Records the chosen path as the default and saves it with Default.Save, without changing
         * the current selections. If saving fails, the error is logged and Default.filter keeps
         * the new path in memory.
         */
        public void actionPerformed(ActionEvent evt) {
            System.out.println("SetDefListener activated");
            File file = FileChooser.chooseSingle("Set as Default", "Select .cfg file to set as default", Consts.configExt);
            if (file == null) {
                return;
            }
            System.out.println("Old default: " + Default.filter);
            Default.filter = file.toString();
            System.out.println("New default: " + Default.filter);
            try {
                Default.Save();
            } catch (IOException ex) {
                Logger.getLogger(GUI_FilterChooser.class.getName()).log(Level.SEVERE, null, ex);
            }
            System.out.println("SetDefListener finished");
        }
    }

    public static class GetDefListener implements ActionListener {

        public final GUI_FilterChooser pParent;

        private GetDefListener(GUI_FilterChooser parent) {
            pParent = parent;
        }

        /**
         * Clears all rows, then reapplies the default file that buildPanel also loads at startup.
         */
        public void actionPerformed(ActionEvent evt) {
            System.out.println("GetDef Listener activated");
            pParent.resetFilterSelections();
            pParent.loadFilterSelectionFromFile(Default.filter);
        }
    }

    /**
     * Adds the help button to the bar before the File menu. It relies on draw() having set a
     * BorderLayout before this call, so that the bar can go in NORTH.
     */
    private void buildMenu() {
        bar = new JMenuBar();
        file = new JMenu("File");
        load = new JMenuItem("Load Config");
        save = new JMenuItem("Save Config");
        getDefault = new JMenuItem("Restore Default");
        setDefault = new JMenuItem("Set Default");
        help = new GUI_HelpButton(pConfig.pData.pDoc.getLink("filterChooserHelp"), pConfig.pData.pImage);
        help.setVisible(true);
        help.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        bar.add(help);
        file.add(load);
        file.add(save);
        file.add(getDefault);
        file.add(setDefault);
        load.addActionListener(new LoadListener(this));
        save.addActionListener(new SaveListener(this));
        getDefault.addActionListener(new GetDefListener(this));
        setDefault.addActionListener(new SetDefListener(this));
        bar.add(file);
        super.add(bar, BorderLayout.NORTH);
    }

    /**
     * Panel children are two header labels, then a check box and a combo box for each field. With
     * a nonzero row count, GridLayout ignores the 4 columns and computes columns as
     * ceil(components / rows). For example, 3 fields give 8 components over 5 rows, so 2 columns:
     * one header row, then one row per field, with the last row empty.
     */
    private void buildPanel() {

        panel = new JPanel();
        System.out.printf("possible filters for building panel: %d\n", pConfig.possibleEntryFields.size());
        checkBox = new GUI_FilterChooserCheckBox[pConfig.possibleEntryFields.size()];
        filterComboBox = new GUI_FilterChooserComboBox[pConfig.possibleEntryFields.size()];
        panel.setLayout(new GridLayout(pConfig.possibleEntryFields.size() + 2, 4, 1, 1));
        String[] headerLabel = new String[]{"Field", "Filter Type"};
        label = new JLabel[headerLabel.length];
        for (int t = 0; t < headerLabel.length; t++) {
            label[t] = new JLabel(headerLabel[t]);
            panel.add(label[t]);
            label[t].setVisible(true);
        }
        for (int c = 0; c < checkBox.length; c++) {
            String checkLabel = pConfig.possibleEntryFields.get(c).header;
            checkBox[c] = new GUI_FilterChooserCheckBox(checkLabel);
            // Fields whose "from" is "column" are drawn in blue, both here and in their combo box.
            if (pConfig.possibleEntryFields.get(c).from.equals("column")) {
                checkBox[c].setForeground(Color.blue);
            }
            checkBox[c].setToolTipText(pConfig.possibleEntryFields.get(c).description);
            panel.add(checkBox[c]);
            // The number lets CheckListener map an event source back to its array index.
            checkBox[c].number = c;
            checkBox[c].setVisible(true);
            checkBox[c].setSelected(false);
            filterComboBox[c] = new GUI_FilterChooserComboBox();
            filterComboBox[c].number = c;
            // Shows the chosen type's tooltip, from the first item added on.
            filterComboBox[c].addActionListener(new ComboListener(this));

            filterComboBox[c].addItem("none");
            filterComboBox[c].addItem("range");
            filterComboBox[c].addItem("match");
            filterComboBox[c].addItem("choice");
            filterComboBox[c].addItem("multi-match");
            filterComboBox[c].addItem("multi-choice");
            if (pConfig.possibleEntryFields.get(c).from.equals("column")) {
                filterComboBox[c].setForeground(Color.blue);
            }
            // Starts disabled, because the box was just set unticked.
            filterComboBox[c].setEnabled(checkBox[c].isSelected());
            panel.add(filterComboBox[c]);
            filterComboBox[c].setVisible(true);
        }
        // Runs after every row exists and before draw() attaches the CheckListeners. It also
        // resets pData.entryFields to the Sample field.
        loadFilterSelectionFromFile(Default.filter);
        // Accept and Cancel get their listeners later, in draw().
        lowerPanel = new JPanel();
        acceptButton = new JButton("Accept");
        lowerPanel.add(acceptButton);
        acceptButton.setVisible(true);
        cancelButton = new JButton("Cancel");
        lowerPanel.add(cancelButton);
        lowerPanel.setVisible(true);
        panel.setVisible(true);
    }

    /**
     * Builds the menu and the panel, wraps the panel in an always-scrolling pane, then packs and
     * shows the window before attaching listeners. After packing, the height is forced to 75% of
     * the screen height, for example 1080 becomes 810, while the packed width is kept and resizing
     * is turned off.
     */
    public void draw() throws InterruptedException {
        System.out.printf("RUNNING CHOOSER\npossibleEntryFields:%d\n", pConfig.possibleEntryFields.size());
        super.setLayout(new BorderLayout());
        buildMenu();
        buildPanel();
        lowerPanel.revalidate();
        panel.revalidate();
        scrollpane = new JScrollPane(panel);
        scrollpane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

        super.add(scrollpane, BorderLayout.CENTER);
        super.add(lowerPanel, BorderLayout.SOUTH);
        pack();
        setVisible(true);

        for (int l = 0; l < pConfig.possibleEntryFields.size(); l++) {
            checkBox[l].addActionListener(new CheckListener(this));
        }
        acceptButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                try {
                    accept_ActionPerformed(evt);
                } catch (InterruptedException ex) {
                    Logger.getLogger(GUI_FilterChooser.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

            private void accept_ActionPerformed(java.awt.event.ActionEvent evt) throws InterruptedException {
                // commenceLoad runs on its own thread, so the click handler returns before
                // loadData and the rebuild of the main window.
                Thread t = new Thread(new commenceLoad());
                t.start();
            }
        });
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancel_ActionPerformed(evt);
            }

            private void cancel_ActionPerformed(java.awt.event.ActionEvent evt) {
                // Discards the choices by resetting the config's possible fields, then hides and
                // disposes this window.
                pConfig.resetPossibleFields();
                scrollpane.invalidate();
                scrollpane.setVisible(false);
                cancelButton.setVisible(false);
                acceptButton.setVisible(false);
                cancelButton.invalidate();
                acceptButton.invalidate();
                lowerPanel.setVisible(false);
                lowerPanel.invalidate();
                invalidate();
                setVisible(false);
                dispose();
            }
        });

        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Dimension dims = toolkit.getScreenSize();
        dims.height = (int) (dims.height * 0.75);
        Dimension currentDims = this.getSize();
        this.setSize(currentDims.width, dims.height);
        this.setResizable(false);

        pConfig.pData.pGui.progressBar.reset();

    }

    /**
     * Rebuilds pData.entryFields with Sample first, then a fresh copy of each ticked possible
     * field with the type chosen in its combo box. Unticked fields are left out, while fields
     * ticked with "none" are kept. It then applies filters, reloads data, and swaps in a new main
     * window.
     */
    class commenceLoad implements Runnable {

        public void run() {
            System.out.println("ACCEPTED");
            setVisible(false);
            pConfig.pData.entryFields.clear();
            EntryField sampleField = new EntryField();
            sampleField.header = "Sample";
            sampleField.from = "Sample";
            sampleField.columnNum = -1;
            sampleField.filterType = "multi-choice";
            pConfig.pData.entryFields.add(sampleField);
            for (int e = 0; e < pConfig.possibleEntryFields.size(); e++) {
                if (checkBox[e].isSelected()) {
                    EntryField pField = new EntryField();
                    pField.description = pConfig.possibleEntryFields.get(e).description;
                    System.out.printf("DESCRIPTION SET TO %s\n", pField.description);
                    pField.header = pConfig.possibleEntryFields.get(e).header;
                    pField.from = pConfig.possibleEntryFields.get(e).from;
                    pField.columnNum = pConfig.possibleEntryFields.get(e).columnNum;
                    String filterChoice = (String) filterComboBox[e].getSelectedItem();
                    // Assigns the type only when it is one of the six known strings. Since each
                    // combo box holds only those six, every ticked field gets a type.
                    if (filterChoice.equals("choice")) {
                        pField.filterType = "choice";
                    } else if (filterChoice.equals("match")) {
                        pField.filterType = "match";
                    } else if (filterChoice.equals("range")) {
                        pField.filterType = "range";
                    } else if (filterChoice.equals("none")) {
                        pField.filterType = "none";
                    } else if (filterChoice.equals("multi-match")) {
                        pField.filterType = "multi-match";
                    } else if (filterChoice.equals("multi-choice")) {
                        pField.filterType = "multi-choice";
                    }
                    pConfig.pData.entryFields.add(pField);
                    System.out.printf("%d: %s\t%s\t%d\t%s\t%s\n", pConfig.pData.entryFields.size(), pField.header, pField.from, pField.columnNum, pField.filterType, pField.description);
                }
            }
            invalidate();
            dispose();
            // Runs after entryFields is complete and before loadData, so the filters are built
            // from the new fields.
            pConfig.pData.setFilters();
            try {
                pConfig.pData.pLoader.loadData();
            } catch (InterruptedException ex) {
                Logger.getLogger(GUI_FilterChooser.class.getName()).log(Level.SEVERE, null, ex);
            }

            // The old main window is disposed and replaced by a new GUI_Main built from the same
            // pData.
            pConfig.pData.pGui.invalidate();
            pConfig.pData.pGui.dispose();
            pConfig.pData.pGui.setVisible(false);
            pConfig.pData.pGui = new GUI_Main(pConfig.pData);
            pConfig.pData.pGui.draw();
        }
    }

}
