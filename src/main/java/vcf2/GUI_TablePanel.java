/*
 * Builds the main entry table. The constructor takes column names from the fixed config's fields
 * when one is loaded, and from the VCF data's entry fields otherwise. It wraps a DefaultTableModel
 * in a renderer-made JTable inside a scroll pane and wires header, column-model and cell mouse
 * listeners. drawTable refills the model from pData.entryList and updates the owner's counter
 * label; it runs at construction and after every header sort. The shared pData holds the entry
 * list, field metadata, per-field sort state and the current column order, which the listeners
 * keep in step with the visible header.
 */
package vcf2;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class GUI_TablePanel extends JPanel {

    GUI_Main pGui;
    JTable table;
    /**
     * Model that drawTable fills; the visible table is built over it, so the rows added here are
     * what the user sees.
     */
    DefaultTableModel mTable;
    JScrollPane scrollpane;
    Object[] columnNames;
    JTableHeader header;
    GUI_PopUpMenu popUpMenu;

    public GUI_TablePanel(GUI_Main t_pGui) {
        pGui = t_pGui;
        // configLoaded also decides, in drawTable, which field list sizes each row and whether
        // entry filters apply.
        if (!pGui.pData.pFixedConfig.configLoaded) {
            System.out.println("Loading columns from VcfData");
            columnNames = new Object[pGui.pData.entryFields.size()];
            for (int c = 0; c != pGui.pData.entryFields.size(); c++) {
                columnNames[c] = pGui.pData.entryFields.get(c).header;
                System.out.printf("Col %d:\t%s\n", c, pGui.pData.entryFields.get(c).header);
            }
        } else {
            System.out.println("Loading columns from FixedConfig");
            columnNames = new Object[pGui.pData.pFixedConfig.fields.size()];
            for (int c = 0; c != pGui.pData.pFixedConfig.fields.size(); c++) {
                columnNames[c] = pGui.pData.pFixedConfig.fields.get(c).header;
                System.out.printf("Col %d:\t%s\n", c, pGui.pData.pFixedConfig.fields.get(c).header);
            }
        }
        // Seed row for the model constructor; it is removed again before drawTable runs, so the
        // model keeps only the column names.
        Object rowData[][]
                = {
                    {"R1-C1", "R1-C2", "R1,C3", "R1,C3", "R1,C3", "R1,C3", "R1,C3", "R1,C3"},};

        mTable = new DefaultTableModel(rowData, columnNames);
        table = new JTable(mTable);
        if (pGui.pData.pFixedConfig.configLoaded) {
            // The red background marks that the columns come from a loaded fixed config.
            setBackground(new Color(176, 23, 31));
        }
        popUpMenu = new GUI_PopUpMenu();
        mTable.removeRow(0);
        drawTable();

        TableRenderer rend = new TableRenderer(pGui.pData.pColor);
        // table is replaced here by the renderer's alternating-row table over the same model;
        // every listener, tooltip and column-order read below attaches to this new table, not the
        // one made above.
        table = rend.createAlternating(mTable);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        scrollpane = new JScrollPane(table);
        scrollpane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        scrollpane.setViewportView(table);

        // The scroll area takes 90% of the owning window's current size in each direction, e.g. a
        // 1000 x 800 window gives 900 x 720.
        Dimension dims = pGui.getSize();
        dims.height = (int) (dims.height * 0.9);
        dims.width = (int) (dims.width * 0.9);

        System.out.printf("frameSize = %d,%d", dims.width, dims.height);

        scrollpane.setSize(dims);
        table.setPreferredScrollableViewportSize(dims);
        add(scrollpane);

        table.getTableHeader().addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                    super.mouseClicked(e);
                    if (e.getClickCount() == 2) {
                        System.out.println("Header clicked : (X: " + e.getX() + ", Y: " + e.getY() + ") With button " + e.getButton());
                        int header = table.getTableHeader().columnAtPoint(e.getPoint());
                        // columnAtPoint gives the view position, which can differ from the field
                        // index after columns are dragged; getIndexedColumnOrder maps it to the
                        // index used in entryFields and by the comparator.
                        int trueHeader = pGui.pData.getIndexedColumnOrder().get(header);

                        System.out.println("This means header " + header + " is clicked! " + trueHeader );

                        int sorting = pGui.pData.entryFields.get(trueHeader).sorted;
                        boolean reverseSort;
                        // The clicked field's previous state is read into sorting first, then
                        // every field is reset to 0, so only one column carries a sort mark at a
                        // time.
                        Iterator<EntryField> iField = pGui.pData.entryFields.iterator();
                        while(iField.hasNext()){
                            iField.next().sorted=0;
                        }
                        // Sort state cycles per column: 0 or -1 gives ascending and stores 1, and
                        // 1 gives descending and stores -1; three double-clicks on a fresh column
                        // sort ascending, descending, ascending.
                        if (sorting == 0 || sorting == -1) {
                            reverseSort = false;
                            pGui.pData.entryFields.get(trueHeader).sorted = 1;
                        } else {
                            //reverseOrder
                            reverseSort = true;
                            pGui.pData.entryFields.get(trueHeader).sorted = -1;
                        }
                        ChangeCursor.Wait();
                        // The comparator gets the negated numerical flag, the direction and the
                        // field index; entryList is sorted in place and drawTable redraws from the
                        // new order.
                        Comparator c = new ColumnComparator(!pGui.pData.entryFields.get(trueHeader).numerical, reverseSort,  trueHeader);
                        Collections.sort(pGui.pData.entryList, c);
                        ChangeCursor.Ok();
                        drawTable();
                    }

                }
            });


        header = table.getTableHeader();
        ColumnHeaderToolTips tips = new ColumnHeaderToolTips();

        // Tooltips are set by model position at startup, before any column can be moved, so column
        // c takes the description of field c.
        for (int c = 0; c < table.getColumnCount(); c++) {
            TableColumn col = table.getColumnModel().getColumn(c);
            // The columns came from the fixed config's fields while one is loaded.
            tips.setToolTip(col, (pGui.pData.pFixedConfig.configLoaded ? pGui.pData.pFixedConfig.fields : pGui.pData.entryFields).get(c).description);
        }

        header.addMouseMotionListener(tips);


        // The initial column order is the header text in view order, handed to pData so that
        // header clicks can be translated; header values must be Strings for the cast.
        ArrayList<String> columnOrder = new ArrayList<String>();

        for (int i = 0; i < table.getColumnCount(); i++) {
            TableColumn col = table.getColumnModel().getColumn(i);
            columnOrder.add((String)col.getHeaderValue());
        }

        pGui.pData.setColumnOrder(columnOrder);

        table.setVisible(true);
        setVisible(true);


        javax.swing.event.TableColumnModelListener tableColumnModelListener =
                new javax.swing.event.TableColumnModelListener() {
                    public void columnAdded(TableColumnModelEvent e) {
                        System.out.println("Added");
                    }

                    public void columnMarginChanged(ChangeEvent e) {
                        System.out.println("Margin");
                    }

                    public void columnMoved(TableColumnModelEvent e) {
                        System.out.println("Moved");
                    }

                    public void columnRemoved(TableColumnModelEvent e) {
                        System.out.println("Removed");
                    }

                    // Only a column selection change re-reads the order, because added, margin,
                    // moved and removed events just print; the list is rebuilt in view order and
                    // replaces the one in pData.
                    public void columnSelectionChanged(ListSelectionEvent e) {
                        System.out.printf("Selection changed: %d , %d\n", e.getFirstIndex(), e.getLastIndex());
                        ArrayList<String> columnOrder = new ArrayList<String>();

                        for (int i = 0; i < table.getColumnCount(); i++) {
                            TableColumn col = table.getColumnModel().getColumn(i);
                            System.out.printf("%s\n", col.getHeaderValue());
                            columnOrder.add((String)col.getHeaderValue());
                        }

                        pGui.pData.setColumnOrder(columnOrder);
                    }
                };


        TableColumnModel columnModel = table.getColumnModel();
        columnModel.addColumnModelListener(tableColumnModelListener);




        table.addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                    if (e.isPopupTrigger()) {
                        popUpMenu.show(e.getComponent(), e.getX(), e.getY());
                    }

                    // Middle or right clicks set the menu's focus to the clicked cell's text and
                    // open the menu at the pointer; a null cell opens nothing.
                    if (e.getButton() == MouseEvent.BUTTON3 || e.getButton() == MouseEvent.BUTTON2) {

                        System.out.println("Event activated on JTable");

                        int row = table.rowAtPoint(e.getPoint());
                        int col = table.columnAtPoint(e.getPoint());

                        if (table.getValueAt(row, col) != null) {
                            System.out.println("About to setFocus...");

                            String name = table.getValueAt(row, col).toString();
                            popUpMenu.setFocus(name);

                            popUpMenu.show(e.getComponent(), e.getX(), e.getY());
                        }

                    }
                }
            });
    }

    /**
     * Rebuilds every model row from pData.entryList in its current order and reports how many are
     * shown; callers sort or filter entryList first and then call this.
     */
    public void drawTable() {

        mTable.setRowCount(0);

        System.out.printf("#filters=%d\n#fields=%d\n", pGui.pData.entryFilters.size(), pGui.pData.entryFields.size());

        int fieldCounter = 0;
        ChangeCursor.Wait();

        System.out.printf("There are currently %d fields in VcfData\n", pGui.pData.entryFields.size());
        System.out.printf("There are currently %d fields in FixedConfig\n", pGui.pData.pFixedConfig.fields.size());

        // With a fixed config loaded, every entry is shown and no filter is consulted; otherwise
        // only entries whose passFilter() is true are added.
        if (pGui.pData.pFixedConfig.configLoaded) {
            Iterator<VcfEntry> iEntry = pGui.pData.entryList.iterator();
            while (iEntry.hasNext()) {
                VcfEntry entry = iEntry.next();
                // Values from entry.data fill the row left to right, and slots past its end stay
                // null; data longer than the row array would throw ArrayIndexOutOfBoundsException.
                Object row[] = new Object[pGui.pData.pFixedConfig.fields.size()];
                Iterator<String> iField = entry.data.iterator();

                fieldCounter = 0;
                while (iField.hasNext()) {

                    row[fieldCounter++] = iField.next();
                }
                mTable.addRow(row);
            }
        } else {
            Iterator<VcfEntry> iEntry = pGui.pData.entryList.iterator();
            while (iEntry.hasNext()) {
                VcfEntry entry = iEntry.next();
                Object row[] = new Object[pGui.pData.entryFields.size()];
                if(entry.passFilter()){
                    Iterator<String> iField = entry.data.iterator();
                    fieldCounter = 0;
                    while (iField.hasNext()) {

                        row[fieldCounter++] = iField.next();
                    }
                    mTable.addRow(row);
                }
            }
        }

        Dimension d=pGui.getSize();
            System.out.printf("gui = %d,%d\n",d.width,d.height);
        float percent;
        // The empty check avoids dividing by zero; otherwise percent is shown rows over all
        // entries, e.g. 150 of 600 gives 25.00%.
        if(pGui.pData.entryList.size()==0)
            percent=0;
        else
                percent = (float)( (double)(table.getRowCount()*100) / pGui.pData.entryList.size() );

        String counterText = String.format("Displaying Entries: %d / %d (%.2f%%)", table.getRowCount(), pGui.pData.entryList.size(), percent);
        pGui.counterLabel.setText(counterText);

        table.revalidate();
        ChangeCursor.Ok();
    }
}
