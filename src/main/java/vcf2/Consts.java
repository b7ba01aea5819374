/*
 * Holds shared settings: file extensions without the dot, the defaults file name, the genotype
 * field key, entry counts between memory checks, the memory bar refresh period in milliseconds and
 * the distinct-value cap for choice filters.
 */
package vcf2;

public class Consts
{
    static String fixedConfigExt="fc";
    static String configExt="cfg";
    static String vcfExt="vcf";
    static String csvExt="csv";
    static String tsvExt="tsv";
    static String xlsExt="xls";
    static String defaults = "defaults.txt";
    static String genotypeFieldFlag = "GT";
    static int memoryCheckIntervalEntryLoader=2000;
    static int memoryCheckInterval2=5000;
    static int memoryCheckerIntervalConvertUnionMap=1000;
    static int memoryCheckerGrabGenotypeUnion=1000;
    static long memoryBarUpdateRateMs = 1500;
    static int maxDifferentEntriesForChoiceFilter=150;
}
