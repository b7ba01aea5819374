/*
 * Orders SuperLoci for one union table column. Column 0 sorts by chromosome, column 1 by position,
 * and column n of 2 or more by the genotype code of file n-2; reverseSort flips the order in each
 * case.
 */
package vcf2;

import java.util.Comparator;

public class UnionTableColumnComparator implements Comparator
{
    boolean isString, reverseSort;
    int column;

    public UnionTableColumnComparator(boolean t_reverseSort, int t_column)
    {
        column = t_column;
        reverseSort = t_reverseSort;
    }

    public int compare(Object obj1,Object obj2)
    {
        SuperLocus e1 = (SuperLocus) obj1;
        SuperLocus e2 = (SuperLocus) obj2;

        switch(column)
        {
            // Chromosome names are compared as text, so "chr10" sorts before "chr2".
            case 0:
                if (!reverseSort)
                    return e1.chr.compareTo(e2.chr);
                else
                    return e2.chr.compareTo(e1.chr);
            case 1:
                if (!reverseSort)
                    return e1.pos < e2.pos ? -1 : (e1.pos == e2.pos ? 0 : 1);
                else
                    return e1.pos < e2.pos ? 1 : (e1.pos == e2.pos ? 0 : -1);
            default:
                // The column must be less than genotypes.size() plus 2, or get throws
                // IndexOutOfBoundsException. Codes are 0 for missing, 1 for "0/1" and 2 otherwise,
                // so the ascending order is missing, "0/1", then other genotypes.
                int g1 = e1.genotypes.get(column-2);
                int g2 = e2.genotypes.get(column-2);

                if (!reverseSort)
                    return g1 < g2 ? -1 : (g1 == g2 ? 0 : 1);
                else
                    return g1 < g2 ? 1 : (g1 == g2 ? 0 : -1);
        }
    }
}
