/*
 * Starts the program, builds projects from VCF files with one filter type per chosen field, and
 * then checks the filters, sorting, export and low-memory handling through the Swing widgets. The
 * fields helper keeps the given field order, while filter, click and shown find a filter by its
 * column header, click on the event thread and count the table rows that AppDriver reports.
 * Actions that raise a modal dialog or file chooser are started with AppDriver.later, so this
 * thread stays free to answer them with answerDialog or chooseFiles. Exported files are read back
 * with readWhenWritten.
 */
package vcf2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import java.awt.Point;
import java.io.File;
import java.io.PrintWriter;
import java.util.List;

import javax.swing.AbstractButton;

import org.junit.Test;

public class ProjectTest
{
    /**
     * Reads the arguments as header and filter-type pairs, so fields("ID","none","DP","range")
     * gives {ID=none, DP=range} in that order. With an odd count, p + 1 runs past the end and
     * throws. A repeated header keeps its first position but takes the last value given.
     */
    static Map<String, String> fields(String... t_pairs)
    {
        Map<String, String> map = new LinkedHashMap<>();
        for (int p = 0; p < t_pairs.length; p += 2)
        {
            map.put(t_pairs[p], t_pairs[p + 1]);
        }
        return map;
    }

    /** J2: the chooser lists the fields of both files; Accept shows Sample and the ticked fields. */
    @Test(timeout = 60000)
    public void newProjectLoadsTickedFields() throws Exception
    {
        VcfData pData = AppDriver.start();
        AppDriver.newProject(pData, fields("ID", "none", "DP", "range", "DB", "none"),
                AppDriver.res("a.vcf"), AppDriver.res("b.vcf"));

        GUI_FilterChooser chooser = pData.pConfig.pGuiFilterChooser;
        // Collects every chooser check-box label in order, so the assertion checks both which
        // fields are offered and the order they come in.
        String[] listed = new String[chooser.checkBox.length];
        for (int c = 0; c < listed.length; c++)
        {
            listed[c] = chooser.checkBox[c].getText();
        }
        assertEquals("[S2, #CHROM, POS, ID, REF, ALT, QUAL, FILTER, INFO, FORMAT, S1, DP, AF, DB, MQ]",
                Arrays.toString(listed));
        // Each string is one table row as AppDriver.rows joins it with '|': Sample, then ID, DP
        // and DB, so "a.vcf|rs100|14|true" means ID rs100, DP 14, DB set. A row with no DB key
        // shows null.
        assertEquals(Arrays.asList("a.vcf|rs100|14|true", "a.vcf|rs200|3|null", "a.vcf|.|120|null",
                "b.vcf|rs100|22|true", "b.vcf|rs300|8|null"), AppDriver.rows(pData));
        assertEquals("Displaying Entries: 5 / 5 (100.00%)", pData.pGui.counterLabel.getText());
        // Only DP was given a filter, yet two are non-null, because the Sample column also carries
        // one; fields marked "none" leave null slots in the list.
        assertEquals(2, pData.pGui.filterPanel.filter.stream().filter(f -> f != null).count());
        assertTrue(pData.isProject);
    }

    /** J2: a chosen file that is gone by Accept is reported and skipped. */
    @Test(timeout = 60000)
    public void missingFileIsReportedAndSkipped() throws Exception
    {
        // The copy exists while the chooser is built and is deleted before Accept, so only the
        // read at accept time finds it missing.
        File gone = AppDriver.work("gone.vcf");
        java.nio.file.Files.copy(AppDriver.res("b.vcf").toPath(), gone.toPath());
        VcfData pData = AppDriver.start();
        GUI_FilterChooser chooser = AppDriver.openChooser(pData, AppDriver.res("a.vcf"), gone);
        gone.delete();
        GUI_Main oldGui = pData.pGui;
        // The click runs through later so this thread can go on and answer the error dialog it
        // raises.
        AppDriver.later(() -> chooser.acceptButton.doClick());
        assertTrue(AppDriver.answerDialog(0).startsWith("Could not open " + gone));
        // Accept replaces pGui with a new main window, so the wait compares against the saved one.
        // The three rows left come from a.vcf alone.
        AppDriver.waitFor("new main window", () -> pData.pGui != oldGui && pData.pGui.isShowing());
        assertEquals(3, shown(pData));
    }

    /**
     * Scans entryFilters in order, skipping null slots, and returns the first filter on the given
     * header, or null. A caller that reads .gfx from a header with no filter then gets a
     * NullPointerException.
     */
    static Filter filter(VcfData t_pData, String t_header)
    {
        for (Filter f : t_pData.entryFilters)
        {
            if (f != null && f.pEntryField.header.equals(t_header))
            {
                return f;
            }
        }
        return null;
    }

    static void click(AbstractButton t_button) throws Exception
    {
        AppDriver.onEdt(() -> t_button.doClick());
    }

    /**
     * Counts the rows AppDriver.rows gives back, that is the entries that pass the active filters.
     */
    static int shown(VcfData t_pData) throws Exception
    {
        return AppDriver.rows(t_pData).size();
    }

    /** J4: each filter type narrows the table once its "Filter?" box is ticked. */
    @Test(timeout = 60000)
    public void filtersNarrowTheTable() throws Exception
    {
        VcfData pData = AppDriver.start();
        AppDriver.newProject(pData, fields("#CHROM", "choice", "ID", "multi-match", "QUAL", "range", "DB", "match"),
                AppDriver.res("a.vcf"), AppDriver.res("b.vcf"));

        GUI_RangeFilterComponent range = (GUI_RangeFilterComponent) filter(pData, "QUAL").gfx;
        click(range.checkBox);
        AppDriver.pressEnter(range.fromText, "40");
        AppDriver.pressEnter(range.toText, "70");
        // QUAL in the five rows is 50, 9, 120, 40 and 70. The range 40 to 70 keeps 50, 40 and 70,
        // three rows, so both bounds count.
        assertEquals("bounds are inclusive", 3, shown(pData));
        // "7O" ends in a letter O and is not a number, so the field falls back to "Max". Only the
        // lower bound 40 is left, and 50, 120, 40 and 70 pass: four of five, 80.00%.
        AppDriver.pressEnter(range.toText, "7O");
        assertEquals("Max", range.toText.getText());
        assertEquals(4, shown(pData));
        assertEquals("Displaying Entries: 4 / 5 (80.00%)", pData.pGui.counterLabel.getText());
        // Unticking the box turns the filter off even though both bounds are still set.
        click(range.checkBox);
        assertEquals(5, shown(pData));

        GUI_MatchFilterComponent match = (GUI_MatchFilterComponent) filter(pData, "DB").gfx;
        click(match.checkBox);
        // An exact match on "tru" fails every row. With partial match on, the two DB=true rows
        // pass, and rows with no DB value fail rather than match the empty text.
        AppDriver.pressEnter(match.text, "tru");
        assertEquals(0, shown(pData));
        click(match.partialMatch);
        assertEquals("partial match; absent values fail", 2, shown(pData));
        click(match.partialMatch);
        AppDriver.pressEnter(match.text, "true");
        assertEquals(2, shown(pData));
        click(match.checkBox);

        GUI_ChoiceFilterComponent choice = (GUI_ChoiceFilterComponent) filter(pData, "#CHROM").gfx;
        // The combo box offers three values. chr1 keeps three rows and chr3 keeps one.
        assertEquals(3, choice.comboBox.getItemCount());
        click(choice.checkBox);
        AppDriver.onEdt(() -> choice.comboBox.setSelectedItem("chr1"));
        assertEquals(3, shown(pData));
        AppDriver.onEdt(() -> choice.comboBox.setSelectedItem("chr3"));
        assertEquals(1, shown(pData));
        click(choice.checkBox);

        GUI_MultiMatchFilterComponent multi = (GUI_MultiMatchFilterComponent) filter(pData, "ID").gfx;
        click(multi.checkBox);
        // Each Enter adds the text to the list, and rs300 or rs100 together pass three rows (two
        // rs100, one rs300). A double-click on the first list entry removes rs100, so only rs300
        // remains in listOpts and one row passes.
        AppDriver.pressEnter(multi.text, "rs300");
        AppDriver.pressEnter(multi.text, "rs100");
        assertEquals(3, shown(pData));
        AppDriver.doubleClick(multi.list, multi.list.indexToLocation(0));
        assertEquals(Arrays.asList("rs300"), ((MultiMatchFilterLogic) filter(pData, "ID").logic).listOpts);
        assertEquals(1, shown(pData));
        click(multi.checkBox);

        GUI_MultiChoiceFilterComponent samples = (GUI_MultiChoiceFilterComponent) filter(pData, "Sample").gfx;
        MultiChoiceFilterLogic sampleLogic = (MultiChoiceFilterLogic) filter(pData, "Sample").logic;
        click(samples.checkBox);
        AppDriver.onEdt(() -> samples.possiblesComboBox.setSelectedItem("a.vcf"));
        AppDriver.onEdt(() -> samples.possiblesComboBox.setSelectedItem("b.vcf"));
        assertEquals(5, shown(pData));
        // The position of a.vcf is looked up, not assumed, before its entry is double-clicked
        // away. That leaves b.vcf, whose two rows pass.
        int aAt = sampleLogic.selected.indexOf("a.vcf");
        AppDriver.doubleClick(samples.selectedList, samples.selectedList.indexToLocation(aAt));
        assertEquals(Arrays.asList("b.vcf"), sampleLogic.selected);
        assertEquals(2, shown(pData));
    }

    /** J4: a choice filter on a field with more than 150 values warns and clears the data. */
    @Test(timeout = 60000)
    public void choiceOnTooManyValuesWarns() throws Exception
    {
        File vcf = AppDriver.work("many.vcf");
        try (PrintWriter out = new PrintWriter(vcf))
        {
            out.println("##fileformat=VCFv4.1");
            out.println("#CHROM\tPOS\tID\tREF\tALT\tQUAL\tFILTER\tINFO");
            // Writes 151 lines with distinct POS values from 3000 to 3150, one more than the
            // 150-value limit for a choice filter. The warning is answered, and entryList is left
            // empty.
            for (int p = 0; p < 151; p++)
            {
                out.printf("chr1\t%d\t.\tA\tG\t50\tPASS\tDP=1\n", 3000 + p);
            }
        }
        VcfData pData = AppDriver.start();
        AppDriver.newProject(pData, fields("POS", "choice"), vcf);

        assertTrue(AppDriver.answerDialog(0).startsWith("Can not apply 'Choice' filter to field 'POS'"));
        AppDriver.waitFor("main window", () -> pData.pGui.isShowing());
        assertEquals(0, pData.entryList.size());
    }

    /** J5: a double-click on a header sorts, numbers as numbers; a second one reverses. */
    @Test(timeout = 60000)
    public void headerDoubleClickSorts() throws Exception
    {
        VcfData pData = AppDriver.start();
        AppDriver.newProject(pData, fields("ID", "none", "QUAL", "none"), AppDriver.res("a.vcf"), AppDriver.res("b.vcf"));
        javax.swing.table.JTableHeader header = pData.pGui.tablePanel.table.getTableHeader();

        // Column 2 is QUAL after Sample and ID. Sorting as numbers gives 9, 40, 50, 70, 120, where
        // text order would put 120 before 40.
        AppDriver.doubleClick(header, centre(header, 2));
        assertEquals(Arrays.asList("a.vcf|rs200|9", "b.vcf|rs100|40", "a.vcf|rs100|50", "b.vcf|rs300|70", "a.vcf|.|120"),
                AppDriver.rows(pData));
        // The first double-click on ID sorts it ascending and the second reverses it. In
        // descending order "." comes last, since '.' sorts before 'r'.
        AppDriver.doubleClick(header, centre(header, 1));
        AppDriver.doubleClick(header, centre(header, 1));
        List<String> rows = AppDriver.rows(pData);
        assertEquals(Arrays.asList("rs300", "rs200", "rs100", "rs100", "."),
                Arrays.asList(rows.stream().map(r -> r.split("\\|")[1]).toArray()));
    }

    static Point centre(javax.swing.table.JTableHeader t_header, int t_column)
    {
        java.awt.Rectangle r = t_header.getHeaderRect(t_column);
        // Centre of the header cell, used as the double-click point.
        return new Point(r.x + r.width / 2, r.y + r.height / 2);
    }

    /** J6: CSV and TSV hold the visible columns in on-screen order and only passing entries. */
    @Test(timeout = 60000)
    public void csvAndTsvExportVisibleColumns() throws Exception
    {
        VcfData pData = AppDriver.start();
        AppDriver.newProject(pData, fields("ID", "none", "DP", "range"), AppDriver.res("a.vcf"), AppDriver.res("b.vcf"));
        // Moves view column 2 (DP) to the front, so the export must follow on-screen order: DP,
        // Sample, ID. The lower bound 10 keeps DP 14, 120 and 22, and drops 3 and 8.
        AppDriver.onEdt(() -> pData.pGui.tablePanel.table.moveColumn(2, 0));
        GUI_RangeFilterComponent range = (GUI_RangeFilterComponent) filter(pData, "DP").gfx;
        click(range.checkBox);
        AppDriver.pressEnter(range.fromText, "10");

        File out = AppDriver.work("out");
        AppDriver.later(() -> pData.pGui.menuBar.csv.doClick());
        AppDriver.chooseFiles(out);
        assertEquals(Arrays.asList("DP,Sample,ID", "14,a.vcf,rs100", "120,a.vcf,.", "22,b.vcf,rs100"),
                AppDriver.readWhenWritten(new File(out + ".csv")));

        AppDriver.later(() -> pData.pGui.menuBar.tsv.doClick());
        AppDriver.chooseFiles(out);
        assertEquals(Arrays.asList("DP\tSample\tID", "14\ta.vcf\trs100", "120\ta.vcf\t.", "22\tb.vcf\trs100"),
                AppDriver.readWhenWritten(new File(out + ".tsv")));
    }

    /** J7: one VCF per loaded file, named prefix_original, with the note and filter lines. */
    @Test(timeout = 60000)
    public void vcfExportWritesPassingLines() throws Exception
    {
        VcfData pData = AppDriver.start();
        AppDriver.newProject(pData, fields("DP", "range", "ID", "match"), AppDriver.res("a.vcf"), AppDriver.res("b.vcf"));
        GUI_RangeFilterComponent range = (GUI_RangeFilterComponent) filter(pData, "DP").gfx;
        click(range.checkBox);
        // Sets DP at most 20 and a partial ID match on "rs"; the note and filter lines follow the
        // first header line.
        AppDriver.pressEnter(range.toText, "20");
        GUI_MatchFilterComponent match = (GUI_MatchFilterComponent) filter(pData, "ID").gfx;
        click(match.checkBox);
        click(match.partialMatch);
        AppDriver.pressEnter(match.text, "rs");

        File prefix = AppDriver.work("pre");
        AppDriver.later(() -> pData.pGui.menuBar.vcf.doClick());
        AppDriver.chooseFiles(prefix);
        // Output goes beside the chosen prefix, named "pre_" followed by each source file's name.
        List<String> a = AppDriver.readWhenWritten(new File(prefix.getParent(), "pre_a.vcf"));
        assertEquals(Arrays.asList("##fileformat=VCFv4.1",
                "##VcfViewNote=\"a.vcf filtered using VcfView 0.5.0.6\"",
                "##VcfViewFilter=<FIELD=ID,MATCH=rs,PARTIAL=true>",
                "##VcfViewFilter=<FIELD=DP,RANGE=MIN:20>"), a.subList(0, 4));
        // Data starts after eight header lines. a.vcf keeps the lines with DP 14 and 3, and drops
        // the "." line, which fails both DP and ID.
        assertEquals(Arrays.asList("chr1\t3000\trs100\tA\tG\t50\tPASS\tDP=14;AF=0.5;DB\tGT\t0/1",
                "chr1\t4000\trs200\tC\tT\t9\tPASS\tDP=3;AF=1.0\tGT\t1/1"), a.subList(8, a.size()));
        List<String> b = AppDriver.readWhenWritten(new File(prefix.getParent(), "pre_b.vcf"));
        // b.vcf keeps only rs300 with DP 8, since rs100 has DP 22; the file is nine lines, the
        // last being that entry.
        assertEquals("chr3\t6000\trs300\tT\tC\t70\tPASS\tDP=8;MQ=50\tGT\t0/1", b.get(b.size() - 1));
        assertEquals(9, b.size());
    }

    /** J2, J6, J7: INFO keys are read whole, commas are quoted, and a failed export is reported. */
    @Test(timeout = 90000)
    public void exportsReadKeysWholeQuoteCommasAndReportFailures() throws Exception
    {
        File vcf = AppDriver.work("x.vcf");
        try (PrintWriter out = new PrintWriter(vcf))
        {
            out.println("##fileformat=VCFv4.1");
            for (String id : new String[] {"ADP", "DP", "AF", "DB"})
            {
                out.printf("##INFO=<ID=%s,Number=1,Type=String,Description=\"%s\">\n", id, id);
            }
            out.println("#CHROM\tPOS\tID\tREF\tALT\tQUAL\tFILTER\tINFO");
            // ADP comes before DP in INFO, so reading DP as a substring would find ADP=9. The row
            // showing 5 proves keys are matched whole. AF holds a comma and quotes.
            out.println("chr1\t100\trs1\tA\tG,T\t50\tPASS\tADP=9;DP=5;AF=0.5,\"x\";DB");
        }
        VcfData pData = AppDriver.start();
        AppDriver.newProject(pData, fields("ALT", "none", "DP", "range", "AF", "none", "DB", "none"), vcf);
        assertEquals(Arrays.asList("x.vcf|G,T|5|0.5,\"x\"|true"), AppDriver.rows(pData));

        File out = AppDriver.work("out");
        AppDriver.later(() -> pData.pGui.menuBar.csv.doClick());
        AppDriver.chooseFiles(out);
        // Values with a comma are quoted and inner quotes doubled, so 0.5,"x" becomes "0.5,""x"""
        // and G,T becomes "G,T".
        assertEquals(Arrays.asList("Sample,ALT,DP,AF,DB", "x.vcf,\"G,T\",5,\"0.5,\"\"x\"\"\",true"),
                AppDriver.readWhenWritten(new File(out + ".csv")));

        GUI_RangeFilterComponent range = (GUI_RangeFilterComponent) filter(pData, "DP").gfx;
        click(range.checkBox);
        // DP 5 is within the upper bound 6, so the line is still exported.
        AppDriver.pressEnter(range.toText, "6");
        AppDriver.later(() -> pData.pGui.menuBar.vcf.doClick());
        AppDriver.chooseFiles(out);
        List<String> written = AppDriver.readWhenWritten(new File(out.getParent(), "out_x.vcf"));
        assertTrue(written.get(written.size() - 1).startsWith("chr1\t100"));

        // Ticking the Sample filter with no sample chosen makes every entry fail. The filter line
        // shows an empty MATCHANYOF, and the column header line is the last line.
        click(((GUI_MultiChoiceFilterComponent) filter(pData, "Sample").gfx).checkBox);
        File none = AppDriver.work("none");
        AppDriver.later(() -> pData.pGui.menuBar.vcf.doClick());
        AppDriver.chooseFiles(none);
        written = AppDriver.readWhenWritten(new File(none.getParent(), "none_x.vcf"));
        assertTrue(written.contains("##VcfViewFilter=<FIELD=Sample,MATCHANYOF=>"));
        assertTrue("no sample chosen, no entry passes", written.get(written.size() - 1).startsWith("#CHROM"));

        // Each export, and saving the configuration, targets a path in a directory that does not
        // exist, so the write fails. The wait lets the File menu and table come back before the
        // next item is tried.
        for (AbstractButton item : new AbstractButton[] {pData.pGui.menuBar.csv, pData.pGui.menuBar.tsv,
                pData.pGui.menuBar.vcf, pData.pGui.menuBar.saveConfig})
        {
            AppDriver.later(() -> item.doClick());
            AppDriver.chooseFiles(new File(out.getParent(), "missing/out"));
            assertTrue(AppDriver.answerDialog(0).startsWith("Export failed: "));
            AppDriver.waitFor("window unlocked", () -> pData.pGui.menuBar.fileMenu.isEnabled() && pData.pGui.tablePanel.isVisible());
        }
    }

    /** J14: when memory runs low while loading, the data is cleared, the user told, and the load waits. */
    @Test(timeout = 60000)
    public void lowMemoryClearsTheLoad() throws Exception
    {
        File vcf = AppDriver.work("big.vcf");
        try (PrintWriter out = new PrintWriter(vcf))
        {
            out.println("#CHROM\tPOS\tID\tREF\tALT\tQUAL\tFILTER\tINFO");
            // The file holds exactly Consts.memoryCheckIntervalEntryLoader entries.
            for (int p = 0; p < Consts.memoryCheckIntervalEntryLoader; p++)
            {
                out.printf("chr1\t%d\t.\tA\tG\t50\tPASS\tDP=1\n", 3000 + p);
            }
        }
        VcfData pData = AppDriver.start();
        assertTrue(pData.pGui.memoryBar.getString().endsWith(" Mb"));
        MemoryChecker mem = new MemoryChecker(pData);
        List<byte[]> ballast = new java.util.ArrayList<>();
        // Fills the heap with 64 KiB blocks until memOk reports false. It then runs gc and repeats
        // if memory came back, so memory is still short when the load starts.
        do
        {
            while (mem.memOk())
            {
                ballast.add(new byte[64 * 1024]);
            }
            System.gc();
        }
        while (mem.memOk());
        AppDriver.newProject(pData, fields("POS", "none"), vcf);
        // The ballast is dropped after the load so the rest of the test has heap to work with. A
        // failed load also leaves isProject false.
        ballast.clear();
        assertTrue(AppDriver.answerDialog(0).startsWith("Memory ran out, so the loaded data was cleared."));
        AppDriver.waitFor("main window", () -> pData.pGui.isShowing());
        assertEquals(0, pData.entryList.size());
        assertEquals(false, pData.isProject);
    }
}
