/*
 * Orders VcfEntry rows by one column of their data, as text or as numbers, ascending or, with
 * reverseSort, descending; it is a raw Comparator, so both arguments must be VcfEntry objects.
 */
package vcf2;

import java.util.Comparator;

public class ColumnComparator implements Comparator
{
    boolean isString;
    int column;
    boolean reverseSort;

    public ColumnComparator(boolean t_isString, boolean t_reverseSort, int t_column)
    {
        isString = t_isString;
        column = t_column;
        reverseSort = t_reverseSort;
    }

    @SuppressWarnings("empty-statement")
    public int compare(Object obj1, Object obj2)
    {
        VcfEntry e1 = (VcfEntry) obj1;
        VcfEntry e2 = (VcfEntry) obj2;

        if (isString)
        {
            String s1 = "";
            String s2 = "";

            // A missing value compares as the empty string, so it sorts first in ascending order.
            if (e1.data.get(column) != null)
            {
                s1 = e1.data.get(column);
            }
            if (e2.data.get(column) != null)
            {
                s2 = e2.data.get(column);
            }

            if (!reverseSort)
            {
                return s1.compareTo(s2);
            }
            else
            {
                return s2.compareTo(s1);
            }
        }
        else //numerical field
        {

            double f1 = 0.0f;
            double f2 = 0.0f;

            // A missing value counts as 0.0; any other value must parse as a double.
            if (e1.data.get(column) != null)
            {
                f1 = Double.parseDouble(e1.data.get(column));
            }
            if (e2.data.get(column) != null)
            {
                f2 = Double.parseDouble(e2.data.get(column));
            }

            if (!reverseSort)
            {
                // Example: 2.5 against 10 gives -1 ascending and 1 reversed, where a text sort
                // would put "10" first.
                return (f1 < f2 ? -1 : (f1 == f2 ? 0 : 1));
            }
            else
            {
                return (f1 < f2 ? 1 : (f1 == f2 ? 0 : -1));
            }
        }
    }
}
