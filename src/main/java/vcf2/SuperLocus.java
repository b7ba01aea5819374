/*
 * A locus that carries one genotype code per union input file. passFilter accepts it only if each
 * of the first genotypes.size() filters in the static pFilter accepts it, so pFilter must be set
 * first.
 */
package vcf2;

import java.util.ArrayList;

public class SuperLocus extends Locus
{
    ArrayList<Integer> genotypes;


    public static GUI_Union_Genotypes pFilter;

    public SuperLocus(String t_chr, int t_pos, ArrayList<Integer> t_genotypes)
    {
        super(t_chr,t_pos);
        genotypes=t_genotypes;
    }
    public SuperLocus(String vcfLine, ArrayList<Integer> t_genotypes)
    {
        super(vcfLine);
        genotypes=t_genotypes;
    }

    boolean passFilter()
    {
        for (int g=0; g<genotypes.size(); g++)
        {
            if (pFilter.filter[g].check(this) == false)
                return false;
        }

        return true;
    }
}
