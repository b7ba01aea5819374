package vcf2;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * One row per union file, in file order: the file's name and a Wildtype, Heterozygous and
 * Homozygous box. A locus passes a row when the box of its genotype in that file is ticked.
 */
public class GUI_Union_Genotypes extends JPanel
{
    GUI_Union pGui;
    GenotypeFilter[] filter;

    public GUI_Union_Genotypes(GUI_Union t_pGui)
    {
        pGui = t_pGui;
        filter = new GenotypeFilter[pGui.pUnion.files.length];
        setLayout(new GridLayout(filter.length, 1));
        for (int f = 0; f < filter.length; f++)
        {
            filter[f] = new GenotypeFilter(f, pGui.pUnion.files[f].getName());
            add(filter[f]);
        }
    }

    void resetAll()
    {
        removeAll();
        filter = new GenotypeFilter[0];
    }

    /**
     * The boxes of one file; gtCheck index is the genotype code: 0 absent, 1 heterozygous, 2
     * other.
     */
    class GenotypeFilter extends JPanel
    {
        int row;
        JCheckBox[] gtCheck;

        GenotypeFilter(int t_row, String t_name)
        {
            row = t_row;
            add(new JLabel(t_name));
            String[] names = {"Wildtype", "Heterozygous", "Homozygous"};
            JLabel[] icons = {new JLabel(pGui.wtImg), new JLabel(pGui.hetImg), new JLabel(pGui.homImg)};
            gtCheck = new JCheckBox[names.length];
            for (int g = 0; g < names.length; g++)
            {
                gtCheck[g] = new JCheckBox(names[g], true);
                gtCheck[g].addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent evt)
                    {
                        pGui.update();
                    }
                });
                add(icons[g]);
                add(gtCheck[g]);
            }
        }

        boolean check(SuperLocus locus)
        {
            return gtCheck[locus.genotypes.get(row)].isSelected();
        }
    }
}
