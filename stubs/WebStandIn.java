// Stand-in for the dbSNP and GeneCards web sites, which cannot be reached here. Not part of the
// program: run it as `java stubs/WebStandIn.java PORT DATAFILE` and start the program with
// -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT, so that its page reads come here.
// DATAFILE lists the rs IDs and gene symbols that the stand-in knows, one a line; '#' starts a
// comment line.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;

public class WebStandIn
{
    public static void main(String[] args) throws IOException
    {
        int port = Integer.parseInt(args[0]);
        Set<String> known = new HashSet<>();
        for (String line : Files.readAllLines(Paths.get(args[1])))
        {
            if (!line.trim().isEmpty() && !line.startsWith("#"))
            {
                known.add(line.trim());
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> answer(exchange, known));
        server.start();
        System.out.printf("WebStandIn on 127.0.0.1:%d knows %s\n", port, known);
    }

    static void answer(HttpExchange t_exchange, Set<String> t_known) throws IOException
    {
        String path = t_exchange.getRequestURI().getPath();
        String term = query(t_exchange.getRequestURI().getRawQuery(), path.endsWith("snp_ref.cgi") ? "rs" : "gene");
        int status = 404;
        String page = "<html><body>Not found</body></html>";
        if (path.equals("/projects/SNP/snp_ref.cgi"))
        {
            status = 200;
            page = t_known.contains(term)
                    ? "<html><body><h1>" + term + "</h1><p>Validation Status: validated</p></body></html>"
                    : "<html><body><p>" + term + " is not a reference SNP</p></body></html>";
        }
        else if (path.equals("/cgi-bin/carddisp.pl") && t_known.contains(term))
        {
            status = 200;
            page = "<html><body><h1>" + term + " gene</h1></body></html>";
        }
        System.out.printf("%s %s -> %d\n", t_exchange.getRequestMethod(), t_exchange.getRequestURI(), status);
        byte[] body = page.getBytes(StandardCharsets.UTF_8);
        t_exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        t_exchange.sendResponseHeaders(status, body.length);
        t_exchange.getResponseBody().write(body);
        t_exchange.close();
    }

    /** The value of the named parameter of a query string, or "". */
    static String query(String t_query, String t_name)
    {
        if (t_query != null)
        {
            for (String pair : t_query.split("&"))
            {
                if (pair.startsWith(t_name + "="))
                {
                    return URLDecoder.decode(pair.substring(t_name.length() + 1), StandardCharsets.UTF_8);
                }
            }
        }
        return "";
    }
}
