package vcf2;

/**
 * A site in the genome: chromosome and position. Equal sites are one key of UnionCore's map.
 */
public class Locus
{
    String chr;
    int pos;

    public Locus(String t_chr, int t_pos)
    {
        chr = t_chr;
        pos = t_pos;
    }

    /**
     * Takes chr from column 0 and pos from column 1 of a tab-separated VCF data line.
     */
    public Locus(String vcfLine)
    {
        String[] column = vcfLine.split("\\t");
        chr = column[0];
        pos = Integer.parseInt(column[1]);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof Locus))
        {
            return false;
        }
        Locus pOther = (Locus) obj;
        return pos == pOther.pos && chr.equals(pOther.chr);
    }

    @Override
    public int hashCode()
    {
        return 31 * chr.hashCode() + pos;
    }
}
