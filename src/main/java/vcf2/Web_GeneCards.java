/*
 * Opens a GeneCards card for a gene in the browser, but only after checking that the page can be
 * fetched.
 */
package vcf2;

import java.io.IOException;
import java.net.MalformedURLException;

public class Web_GeneCards
{
    static void loadPage(String target) throws MalformedURLException, IOException
    {
        System.out.printf("SEARCHING GeneCards FOR %s\n", target);
        final String url = String.format("http://www.genecards.org/cgi-bin/carddisp.pl?gene=%s",target);
        final String result = WebPageReader.read(url);
            
        // Only a failed connection counts as not found; the content of the fetched page is not
        // checked.
        if (result.equals("Bad URL"))
        {
            GUI_WarningDialog.display("Not found in GeneCards",String.format("\"%s\" is not present in GeneCards database",target));
        }
        else
        {
            WebPageReader.open(url);                        
        }
    }
}
