/*
 * Opens an Ensembl human gene search for the target in the browser, with the target inserted into
 * the address as given, without encoding.
 */
package vcf2;

import java.io.IOException;

public class Web_Ensembl
{
    static void loadPage(String target) throws IOException
    {
        System.out.printf("SEARCHING ENSEMBL FOR %s\n", target);
        final String url = "http://www.ensembl.org/Homo_sapiens/Search/Details?species=Homo_sapiens;idx=Gene;end=1;q=" + target;
        WebPageReader.open(url);
    }
}
