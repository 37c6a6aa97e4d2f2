// Stand-in for the spreadsheet server that the app reads its catalogue and cards from. It serves,
// on loopback, the GData list feed of each sheet kept here as a CSV file named after the
// spreadsheet key (first worksheet only): one Atom entry a row, one gsx: element a non-empty cell,
// named by the column header. The app reads it when the fc.spreadsheet.feeds property holds
// feedsAddress().
package spreadsheet;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Binds a free loopback port at construction and starts at once. Requests under /feeds/list/ go to
 * serve, which finds the CSV file, parses it with parseCsv and renders it with feed; a bad path or
 * a missing file gets 404. stop() ends the server without waiting for open exchanges.
 */
public class SpreadsheetServer {

    private final HttpServer server;
    private final File sheets;

    public SpreadsheetServer(File sheets) throws IOException {
        this.sheets = sheets;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/feeds/list/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
    }

    public String feedsAddress() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/feeds";
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        // /feeds/list/{key}/{worksheet}/public/values
        String[] parts = exchange.getRequestURI().getPath().split("/");
        File sheet = parts.length == 7 && "1".equals(parts[4]) ? new File(sheets, parts[3] + ".csv") : null;
        byte[] body;
        if (sheet == null || !sheet.isFile()) {
            body = "Sheet not found".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(404, body.length);
        } else {
            String self = feedsAddress() + "/list/" + parts[3] + "/" + parts[4] + "/public/values";
            body = feed(self, parseCsv(new String(Files.readAllBytes(sheet.toPath()), StandardCharsets.UTF_8)))
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/atom+xml; charset=UTF-8");
            exchange.sendResponseHeaders(200, body.length);
        }
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static String feed(String self, List<List<String>> rows) {
        // Every feed and entry carries this fixed timestamp, unlike the real service, which
        // reports edit times.
        String updated = "2026-01-01T00:00:00.000Z";
        StringBuilder xml = new StringBuilder("<?xml version='1.0' encoding='UTF-8'?>\n")
                .append("<feed xmlns='http://www.w3.org/2005/Atom' xmlns:gsx='http://schemas.google.com/spreadsheets/2006/extended'>")
                .append("<id>").append(escape(self)).append("</id><updated>").append(updated)
                .append("</updated><title type='text'>Sheet1</title>\n");
        List<String> header = rows.isEmpty() ? new ArrayList<String>() : rows.get(0);
        for (int r = 1; r < rows.size(); r++) {
            List<String> row = rows.get(r);
            xml.append("<entry><id>").append(escape(self)).append("/r").append(r).append("</id><updated>")
                    .append(updated).append("</updated><title type='text'>").append(r).append("</title>");
            for (int c = 0; c < header.size() && c < row.size(); c++) {
                if (!row.get(c).isEmpty()) {
                    // The header text is used as the element name as it stands; the real list feed
                    // lowercases it and drops spaces and punctuation.
                    xml.append("<gsx:").append(header.get(c)).append('>').append(escape(row.get(c)))
                            .append("</gsx:").append(header.get(c)).append('>');
                }
            }
            xml.append("</entry>\n");
        }
        return xml.append("</feed>\n").toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&apos;");
    }

    /** Comma-separated rows; a quoted field may hold commas, line breaks and doubled quotes. */
    static List<List<String>> parseCsv(String text) {
        List<List<String>> rows = new ArrayList<List<String>>();
        List<String> row = new ArrayList<String>();
        StringBuilder field = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            if (quoted) {
                if (ch == '"' && i + 1 < text.length() && text.charAt(i + 1) == '"') {
                    field.append('"');
                    i++;
                } else if (ch == '"') {
                    quoted = false;
                } else {
                    field.append(ch);
                }
            } else if (ch == '"') {
                quoted = true;
            } else if (ch == ',') {
                row.add(field.toString());
                field.setLength(0);
            } else if (ch == '\n') {
                row.add(field.toString());
                field.setLength(0);
                rows.add(row);
                row = new ArrayList<String>();
            } else if (ch != '\r') {
                field.append(ch);
            }
        }
        if (field.length() > 0 || !row.isEmpty()) {
            row.add(field.toString());
            rows.add(row);
        }
        return rows;
    }
}
