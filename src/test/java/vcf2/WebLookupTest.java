/*
 * Starts a local HTTP server and routes the program's plain-HTTP reads to it through the
 * http.proxyHost and http.proxyPort system properties, so right-click look-ups never leave the
 * machine. The server records each requested URI and answers every request with a page that does
 * not describe the term. It then checks that both look-ups warn and that exactly the two expected
 * URLs were asked for. The finally block clears the properties and stops the server, so later
 * tests in the same JVM are not proxied.
 */
package vcf2;

import static org.junit.Assert.assertEquals;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JTable;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class WebLookupTest
{
    /** J13: a right-click look-up that the site does not know warns instead of opening a browser. */
    @Test(timeout = 60000)
    public void unknownTermsWarn() throws Exception
    {
        List<String> asked = new CopyOnWriteArrayList<>();
        // Port 0 lets the system pick a free port, which is read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().toString());
            byte[] page = "<html>No such entry</html>".getBytes(StandardCharsets.UTF_8);
            // Through a proxy the request line carries the full URL, so getRequestURI yields the
            // absolute URLs asserted below. The dbSNP page gets 200, so its warning has to come
            // from the page text, while GeneCards gets 404.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().contains("snp_ref") ? 200 : 404, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        try
        {
            VcfData pData = AppDriver.start();
            AppDriver.newProject(pData, ProjectTest.fields("ID", "none"), AppDriver.res("a.vcf"));
            JTable table = pData.pGui.tablePanel.table;
            AppDriver.onEdt(() -> {
                Rectangle cell = table.getCellRect(0, 1, false);
                // Builds a right-click (BUTTON3) at row 0, column 1 (ID) and passes it straight to
                // each table mouse listener, which sets up the pop-up menu without posting a real
                // event.
                MouseEvent evt = new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, cell.x + 2, cell.y + 2, 1, false, MouseEvent.BUTTON3);
                for (MouseListener l : table.getMouseListeners())
                {
                    l.mouseClicked(evt);
                }
            });
            GUI_PopUpMenu menu = pData.pGui.tablePanel.popUpMenu;
            assertEquals("Search dbSNP: rs100", menu.searchDbSnp.getText());

            // Started with later because the warning is a modal dialog that this thread must
            // answer.
            AppDriver.later(() -> menu.searchDbSnp.doClick());
            assertEquals("\"rs100\" is not present in dbSNP database", AppDriver.answerDialog(0));
            AppDriver.later(() -> menu.searchGeneCards.doClick());
            assertEquals("\"rs100\" is not present in GeneCards database", AppDriver.answerDialog(0));
            assertEquals(Arrays.asList("http://www.ncbi.nlm.nih.gov/projects/SNP/snp_ref.cgi?rs=rs100",
                    "http://www.genecards.org/cgi-bin/carddisp.pl?gene=rs100"), asked);
        }
        finally
        {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            server.stop(0);
        }
    }
}
