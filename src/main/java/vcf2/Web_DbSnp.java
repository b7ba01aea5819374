/*
 * Checks that an identifier has a dbSNP page before opening that page in the browser.
 */
package vcf2;

import java.io.IOException;
import java.net.MalformedURLException;

public class Web_DbSnp
{
    static void loadPage(String target) throws MalformedURLException, IOException
    {
        System.out.printf("SEARCHING DBSNP FOR %s\n", target);
        final String url = String.format("http://www.ncbi.nlm.nih.gov/projects/SNP/snp_ref.cgi?rs=%s",target);
        final String result = WebPageReader.read(url);

        // A page without the text "Validation Status" counts as not found; this includes the "Bad
        // URL" result from a failed fetch.
        int found = result.indexOf("Validation Status");
        
        if (found == -1)
        {
            GUI_WarningDialog.display("Not found in dbSNP",String.format("\"%s\" is not present in dbSNP database",target));
        }
        else
        {
            WebPageReader.open(url);                        
        }
    }
}
