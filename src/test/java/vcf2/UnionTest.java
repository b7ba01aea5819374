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
        assertEquals("Entries: 4 / 4 (100.00%)", union.counterLabel.getText());

        AppDriver.onEdt(() -> union.genotypePanel.filter[0].gtCheck[0].doClick());
        assertEquals("Entries: 3 / 4 (75.00%)", union.counterLabel.getText());

        union.lock();
        AppDriver.waitFor("every box locked", () -> allBoxes(union, false));
        union.unlock();
        AppDriver.waitFor("every box unlocked", () -> allBoxes(union, true));

        File prefix = AppDriver.work("u");
        AppDriver.onEdt(() -> union.buttonPanel.save.doClick());
        AppDriver.chooseFiles(prefix);
        List<String> a = AppDriver.readWhenWritten(new File(prefix + "_a.vcf"));
        assertEquals("##VcfViewNote=\"Contains features that are Heterozygous/Homozygous in a.vcf, and "
                + "Wildtype/Heterozygous/Homozygous in b.vcf. Filtered using Union analysis of VcfView 0.5.0.6.\"", a.get(1));
        assertEquals(9, a.size());
        List<String> b = AppDriver.readWhenWritten(new File(prefix + "_b.vcf"));
        assertEquals(Arrays.asList("chr1\t3000\trs100\tA\tG\t40\tPASS\tDP=22;MQ=60;DB\tGT\t1/1"), b.subList(6, b.size()));

        AppDriver.onEdt(() -> union.buttonPanel.quit.doClick());
        AppDriver.waitFor("union closed, main window unlocked", () -> !union.isShowing() && pData.pGui.menuBar.fileMenu.isEnabled());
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
