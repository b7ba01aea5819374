package vcf2;

/**
 * Tells whether a text can be sorted as a number. A missing value (null) counts as a number,
 * since ColumnComparator sorts it as 0.
 */
public class NumberChecker
{
    public static boolean isNumber(String t_text)
    {
        if (t_text == null)
        {
            return true;
        }
        try
        {
            Double.parseDouble(t_text);
            return true;
        }
        catch (NumberFormatException ex)
        {
            return false;
        }
    }
}
