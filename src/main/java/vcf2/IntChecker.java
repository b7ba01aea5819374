package vcf2;

/**
 * Tells whether a text is a whole number that fits an int.
 */
public class IntChecker
{
    public static boolean isInteger(String t_text)
    {
        try
        {
            Integer.parseInt(t_text);
            return true;
        }
        catch (NumberFormatException ex)
        {
            return false;
        }
    }
}
