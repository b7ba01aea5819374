/*
 * Runs the union analysis from the main menu with files picked in a file chooser, then checks its
 * entry counter, genotype check boxes, locking, saved files and error cases. openUnion waits until
 * the union window's counter is showing and returns the window held by pData.pUnion. allBoxes
 * checks that every genotype box and the Save button share one enabled state, which is how lock
 * and unlock are observed. Each case ends with the main window's File menu enabled again.
 */
package vcf2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.swing.JCheckBox;

import org.junit.Test;

public class UnionTest
{
    static GUI_Union openUnion(VcfData t_pData, File... t_files) throws Exception
    {
        AppDriver.later(() -> t_pData.pGui.menuBar.union.doClick());
        AppDriver.chooseFiles(t_files);
        AppDriver.waitFor("union window", () -> t_pData.pUnion.pGui.counterLabel.isShowing());
        return t_pData.pUnion.pGui;
    }

    static boolean allBoxes(GUI_Union t_union, boolean t_enabled)
    {
        // Returns false at the first box whose enabled state differs. Save is checked last, so the
        // result is true only when every box and Save match t_enabled.
        for (GUI_Union_Genotypes.GenotypeFilter row : t_union.genotypePanel.filter)
        {
            for (JCheckBox box : row.gtCheck)
            {
                if (box.isEnabled() != t_enabled)
                {
                    return false;
                }
            }
        }
        return t_union.buttonPanel.save.isEnabled() == t_enabled;
    }

    /** J10: the union counts every site, the boxes filter it, and Save writes prefix_file. */
    @Test(timeout = 60000)
    public void unionFiltersAndSaves() throws Exception
    {
        VcfData pData = AppDriver.start();
        GUI_Union union = openUnion(pData, AppDriver.res("a.vcf"), AppDriver.res("b.vcf"));
        // The two files hold five lines, but rs100 at chr1 3000 is in both, so the union counts
        // four sites.
        assertEquals("Entries: 4 / 4 (100.00%)", union.counterLabel.getText());

        // This box is Wildtype for a.vcf, as the saved note later shows. Clearing it leaves three
        // of four sites.
        AppDriver.onEdt(() -> union.genotypePanel.filter[0].gtCheck[0].doClick());
        assertEquals("Entries: 3 / 4 (75.00%)", union.counterLabel.getText());

        // lock and unlock are called from this thread, not the event thread, so their effect is
        // polled for with waitFor.
        union.lock();
        AppDriver.waitFor("every box locked", () -> allBoxes(union, false));
        union.unlock();
        AppDriver.waitFor("every box unlocked", () -> allBoxes(union, true));

        File prefix = AppDriver.work("u");
        AppDriver.onEdt(() -> union.buttonPanel.save.doClick());
        AppDriver.chooseFiles(prefix);
        // Names here are the prefix plus "_" plus the source file name.
        List<String> a = AppDriver.readWhenWritten(new File(prefix + "_a.vcf"));
        assertEquals("##VcfViewNote=\"Contains features that are Heterozygous/Homozygous in a.vcf, and "
                + "Wildtype/Heterozygous/Homozygous in b.vcf. Filtered using Union analysis of VcfView 0.5.0.6.\"", a.get(1));
        assertEquals(9, a.size());
        List<String> b = AppDriver.readWhenWritten(new File(prefix + "_b.vcf"));
        // b.vcf keeps only its rs100 line, after six header lines.
        assertEquals(Arrays.asList("chr1\t3000\trs100\tA\tG\t40\tPASS\tDP=22;MQ=60;DB\tGT\t1/1"), b.subList(6, b.size()));

        AppDriver.onEdt(() -> union.buttonPanel.quit.doClick());
        AppDriver.waitFor("union closed, main window unlocked", () -> !union.isShowing() && pData.pGui.menuBar.fileMenu.isEnabled());
    }

    static File write(File t_file, String t_format) throws Exception
    {
        // Writes one entry at chr1 100 with a single sample column; t_format supplies the FORMAT
        // field and the sample value.
        try (java.io.PrintWriter out = new java.io.PrintWriter(t_file))
        {
            out.println("##fileformat=VCFv4.1");
            out.println("#CHROM\tPOS\tID\tREF\tALT\tQUAL\tFILTER\tINFO\tFORMAT\tS1");
            out.println("chr1\t100\t.\tA\tG\t50\tPASS\tDP=1\t" + t_format);
        }
        return t_file;
    }

    /** J10: positions within the first bin still make a union; a file without genotypes, or gone, warns and unlocks. */
    @Test(timeout = 60000)
    public void unionOfLowPositionsAndOfBadFiles() throws Exception
    {
        File dir = AppDriver.work("u").getParentFile();
        File s1 = write(new File(dir, "s1.vcf"), "GT\t0/1");
        File s2 = write(new File(dir, "s2.vcf"), "GT\t1/1");
        VcfData pData = AppDriver.start();
        GUI_Union union = openUnion(pData, s1, s2);
        // Both files hold the same low position, so the union has one site.
        assertEquals("Entries: 1 / 1 (100.00%)", union.counterLabel.getText());
        AppDriver.onEdt(() -> union.buttonPanel.save.doClick());
        AppDriver.chooseFiles(new File(dir, "low"));
        List<String> saved = AppDriver.readWhenWritten(new File(dir, "low_s2.vcf"));
        assertEquals("chr1\t100\t.\tA\tG\t50\tPASS\tDP=1\tGT\t1/1", saved.get(saved.size() - 1));
        AppDriver.waitFor("union unlocked", () -> allBoxes(union, true));
        AppDriver.onEdt(() -> union.buttonPanel.quit.doClick());
        AppDriver.waitFor("main window unlocked", () -> pData.pGui.menuBar.fileMenu.isEnabled());

        AppDriver.later(() -> pData.pGui.menuBar.union.doClick());
        // nogt.vcf has DP as its only FORMAT key, so the union must stop with a warning.
        AppDriver.chooseFiles(s1, write(new File(dir, "nogt.vcf"), "DP\t5"));
        assertEquals("No GT in the FORMAT column of nogt.vcf. Aborting.", AppDriver.answerDialog(0));
        AppDriver.waitFor("main window unlocked", () -> pData.pGui.menuBar.fileMenu.isEnabled());

        AppDriver.later(() -> pData.pGui.menuBar.union.doClick());
        // gone.vcf is never created.
        AppDriver.chooseFiles(s1, new File(dir, "gone.vcf"));
        assertTrue(AppDriver.answerDialog(0).startsWith("Could not read " + new File(dir, "gone.vcf")));
        AppDriver.waitFor("main window unlocked", () -> pData.pGui.menuBar.fileMenu.isEnabled());
    }

    /** J10: a union of one file warns and unlocks the main window. */
    @Test(timeout = 60000)
    public void unionOfOneFileWarns() throws Exception
    {
        VcfData pData = AppDriver.start();
        AppDriver.later(() -> pData.pGui.menuBar.union.doClick());
        AppDriver.chooseFiles(AppDriver.res("a.vcf"));
        assertEquals("Insufficient vcf files to carry out union. Aborting.", AppDriver.answerDialog(0));
        AppDriver.waitFor("main window unlocked", () -> pData.pGui.menuBar.fileMenu.isEnabled() && pData.pGui.tablePanel.isVisible());
        assertTrue(pData.pGui.menuBar.analysis.isEnabled());
    }
}
