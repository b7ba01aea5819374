/*
 * Tests filter setups and fixed configs end to end through AppDriver by clicking the program's
 * buttons and menus and answering its dialogs. The first test ticks two fields, saves them as a
 * .cfg file, reloads it, sets it as the default and checks that a freshly opened chooser starts
 * from it. The second builds a project from two sample VCF files with one filter of each kind and
 * saves the state as a .fc file. It then reloads that with the same files and checks the table,
 * the fixed-config window and the VCF and CSV exports.
 */
package vcf2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class FixedConfigTest
{
    /** The ticked rows of the chooser as "field:type". */
    static List<String> ticked(GUI_FilterChooser t_chooser)
    {
        List<String> rows = new ArrayList<>();
        // Rows come in checkbox order, so the expected lists must list fields in that order.
        for (int c = 0; c < t_chooser.checkBox.length; c++)
        {
            if (t_chooser.checkBox[c].isSelected())
            {
                rows.add(t_chooser.checkBox[c].getText() + ":" + t_chooser.filterComboBox[c].getSelectedItem());
            }
        }
        return rows;
    }

    static void untickAll(GUI_FilterChooser t_chooser) throws Exception
    {
        AppDriver.onEdt(() -> {
            for (int c = 0; c < t_chooser.checkBox.length; c++)
            {
                // Only the ticks are cleared and the types stay, so the later checks show that a
                // load or a restore puts the ticks back.
                t_chooser.checkBox[c].setSelected(false);
            }
        });
    }

    /** J3: Save, Load, Set Default and Restore Default of the filter chooser; type tooltips. */
    @Test(timeout = 60000)
    public void chooserSetupsSaveLoadAndDefault() throws Exception
    {
        VcfData pData = AppDriver.start();
        GUI_FilterChooser chooser = AppDriver.openChooser(pData, AppDriver.res("a.vcf"));
        // The asserts below confirm that ID and DP sit at these chooser rows for a.vcf before the
        // indices are used.
        int id = 2;
        int dp = 10;
        assertEquals("ID", chooser.checkBox[id].getText());
        assertEquals("DP", chooser.checkBox[dp].getText());
        // The combo's tooltip follows its selected type: "none" while unset, and the range text
        // once DP is switched.
        assertEquals(chooser.toolTipMap.get("none"), chooser.filterComboBox[id].getToolTipText());
        AppDriver.onEdt(() -> {
            chooser.checkBox[id].setSelected(true);
            chooser.filterComboBox[id].setSelectedItem("match");
            chooser.checkBox[dp].setSelected(true);
            chooser.filterComboBox[dp].setSelectedItem("range");
        });
        assertEquals(chooser.toolTipMap.get("range"), chooser.filterComboBox[dp].getToolTipText());
        List<String> expected = Arrays.asList("ID:match", "DP:range");

        File setup = AppDriver.work("setup");
        // The click goes through later, not onEdt, because it opens a modal file dialog that would
        // block the waiting thread; chooseFiles then answers that dialog.
        AppDriver.later(() -> chooser.save.doClick());
        AppDriver.chooseFiles(setup);
        // The name is typed without an extension, and the program adds .cfg.
        File cfg = new File(setup + ".cfg");
        // Each ticked field becomes one tab-separated line: ID as a column with index 2 and no
        // description, DP as an INFO field with -1 and its header description.
        assertEquals(Arrays.asList("ID\tcolumn\t2\tmatch\tnull", "DP\tINFO\t-1\trange\tTotal Depth"), AppDriver.readWhenWritten(cfg));

        untickAll(chooser);
        AppDriver.later(() -> chooser.load.doClick());
        AppDriver.chooseFiles(cfg);
        // Loading finishes on another thread, so the test polls the ticks instead of checking
        // once.
        AppDriver.waitFor("loaded setup", () -> ticked(chooser).equals(expected));

        AppDriver.later(() -> chooser.setDefault.doClick());
        AppDriver.chooseFiles(cfg);
        AppDriver.waitFor("default set", () -> Default.filter.equals(cfg.toString()));
        // Set Default stores the chosen path in Default.filter and writes it as the only line of
        // the defaults file, which start deleted.
        assertEquals(Arrays.asList(cfg.toString()), AppDriver.readWhenWritten(new File(Consts.defaults)));
        untickAll(chooser);
        // Restore opens no dialog, so onEdt can run it and the ticks can be checked at once.
        AppDriver.onEdt(() -> chooser.getDefault.doClick());
        assertEquals(expected, ticked(chooser));

        AppDriver.onEdt(() -> chooser.cancelButton.doClick());
        GUI_FilterChooser again = AppDriver.openChooser(pData, AppDriver.res("a.vcf"));
        // A new chooser from New Project on the same file must start from the saved default.
        assertEquals("the default applies when the chooser opens", expected, ticked(again));
    }

    /** J8, J9: a saved fixed config reloads the same entries, red and without filter panel. */
    @Test(timeout = 90000)
    public void fixedConfigReloadsTheSameEntries() throws Exception
    {
        VcfData pData = AppDriver.start();
        AppDriver.newProject(pData, ProjectTest.fields("#CHROM", "choice", "ID", "match", "QUAL", "range", "DP", "multi-match", "DB", "none"),
                AppDriver.res("a.vcf"), AppDriver.res("b.vcf"));
        GUI_ChoiceFilterComponent choice = (GUI_ChoiceFilterComponent) ProjectTest.filter(pData, "#CHROM").gfx;
        ProjectTest.click(choice.checkBox);
        AppDriver.onEdt(() -> choice.comboBox.setSelectedItem("chr1"));
        GUI_MatchFilterComponent match = (GUI_MatchFilterComponent) ProjectTest.filter(pData, "ID").gfx;
        ProjectTest.click(match.checkBox);
        ProjectTest.click(match.partialMatch);
        // pressEnter sets the text and fires Enter at the field's key listeners; with partial
        // match on, IDs containing "rs" pass.
        AppDriver.pressEnter(match.text, "rs");
        GUI_RangeFilterComponent range = (GUI_RangeFilterComponent) ProjectTest.filter(pData, "QUAL").gfx;
        ProjectTest.click(range.checkBox);
        AppDriver.pressEnter(range.fromText, "10");
        GUI_MultiMatchFilterComponent multi = (GUI_MultiMatchFilterComponent) ProjectTest.filter(pData, "DP").gfx;
        ProjectTest.click(multi.checkBox);
        // Three values are entered in turn into the multi-match box.
        AppDriver.pressEnter(multi.text, "14");
        AppDriver.pressEnter(multi.text, "22");
        AppDriver.pressEnter(multi.text, "3");
        GUI_MultiChoiceFilterComponent samples = (GUI_MultiChoiceFilterComponent) ProjectTest.filter(pData, "Sample").gfx;
        ProjectTest.click(samples.checkBox);
        // Each selection in the possibles combo adds one sample file to the filter.
        AppDriver.onEdt(() -> samples.possiblesComboBox.setSelectedItem("a.vcf"));
        AppDriver.onEdt(() -> samples.possiblesComboBox.setSelectedItem("b.vcf"));
        List<String> before = AppDriver.rows(pData);
        // Only the rs100 line of each file passes every filter; the columns are Sample followed by
        // the ticked fields.
        assertEquals(Arrays.asList("a.vcf|chr1|rs100|50|14|true", "b.vcf|chr1|rs100|40|22|true"), before);

        File fc = AppDriver.work("fixed");
        AppDriver.later(() -> pData.pGui.menuBar.saveConfig.doClick());
        AppDriver.chooseFiles(fc);
        List<String> saved = AppDriver.readWhenWritten(new File(fc + ".fc"));
        // The sample filter is saved first, and the ID line adds the match text and "partial"
        // after its type.
        assertEquals("ID\tcolumn\t2\tmatch\trs\tpartial", saved.get(2));
        assertEquals("Sample\tSample\t-1\tmulti-choice\ta.vcf\tb.vcf", saved.get(0));

        GUI_Main oldGui = pData.pGui;
        AppDriver.later(() -> oldGui.menuBar.loadConfig.doClick());
        // Loading asks for confirmation, then opens the .fc chooser and then the VCF chooser, each
        // answered in turn.
        assertEquals("Confirm?", AppDriver.answerDialog(0));
        AppDriver.chooseFiles(new File(fc + ".fc"));
        AppDriver.chooseFiles(AppDriver.res("a.vcf"), AppDriver.res("b.vcf"));
        AppDriver.waitFor("fixed-config window", () -> pData.pGui != oldGui && pData.pGui.isShowing());
        assertEquals(before, AppDriver.rows(pData));
        // The reloaded window has an empty filter panel and the table background the test expects
        // for a fixed config.
        assertEquals(new Color(176, 23, 31), pData.pGui.tablePanel.getBackground());
        assertTrue(pData.pGui.filterPanel.filter.isEmpty());
        assertTrue(pData.pFixedConfig.filters.get(0) instanceof MultiChoiceFilterLogic);

        File prefix = AppDriver.work("fx");
        AppDriver.later(() -> pData.pGui.menuBar.vcf.doClick());
        AppDriver.chooseFiles(prefix);
        // The VCF export writes one file per input, named after the prefix and the input, and the
        // check reads the one for b.vcf. Its second line is a note, and its last line is its one
        // passing record.
        List<String> b = AppDriver.readWhenWritten(new File(prefix.getParent(), "fx_b.vcf"));
        assertEquals("##VcfViewNote=\"b.vcf fixed-filtered using VcfView 0.5.0.6\"", b.get(1));
        assertEquals("chr1\t3000\trs100\tA\tG\t40\tPASS\tDP=22;MQ=60;DB\tGT\t1/1", b.get(b.size() - 1));
        AppDriver.later(() -> pData.pGui.menuBar.csv.doClick());
        AppDriver.chooseFiles(prefix);
        // The CSV export holds a header row and the same rows as the table.
        assertEquals(Arrays.asList("Sample,#CHROM,ID,QUAL,DP,DB", "a.vcf,chr1,rs100,50,14,true", "b.vcf,chr1,rs100,40,22,true"),
                AppDriver.readWhenWritten(new File(prefix + ".csv")));

        AppDriver.later(() -> pData.pGui.menuBar.saveConfig.doClick());
        AppDriver.chooseFiles(fc);
        // Saving the unchanged config again ends in a "Config already saved" message, which the
        // test answers.
        assertEquals("Config already saved", AppDriver.answerDialog(0));
    }
}
