// Stand-in for the bookstore's buyback web service (webservices/mobile.cfm), which these machines
// can't reach. Run from the project's root: java stubs/StoreServer.java [port]
// It listens on 127.0.0.1 (port 8089 unless given) and answers from the catalogue stubs/books.tsv,
// one book a line: isbn, title, author, price, tab-separated; an empty price marks a book that the
// store makes no offer for. The app's URL names the store's host, so the app reaches this server as
// its HTTP proxy: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=8089.

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public class StoreServer {

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
		Map<String, String[]> books = new HashMap<>();
		for (String line : Files.readAllLines(Path.of("stubs/books.tsv"))) {
			String[] book = line.split("\t", -1);
			if (book.length == 4)
				books.put(book[0], book);
		}
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			int status = 404;
			String reply = "not found";
			if ("/webservices/mobile.cfm".equals(exchange.getRequestURI().getPath())) {
				status = 200;
				String[] book = books.get(parameter(exchange.getRequestURI().getRawQuery(), "isbn"));
				// The store lists its offer inside <selloptions>, which is empty when it has none. The
				// title comes first: the app's HTML parser keeps an unknown element open around a later
				// <title>.
				String offer = book == null || book[3].isEmpty() ? "" : "<price>" + escape(book[3]) + "</price>";
				reply = (book == null ? "" : "<title>" + escape(book[1]) + "</title><isbn>" + escape(book[0])
						+ "</isbn><author>" + escape(book[2]) + "</author>") + "<selloptions>" + offer + "</selloptions>";
			}
			byte[] body = reply.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
			exchange.sendResponseHeaders(status, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		System.out.println("Store stand-in on 127.0.0.1:" + port + " with " + books.size() + " books");
	}

	static String parameter(String query, String name) {
		for (String pair : query == null ? new String[0] : query.split("&"))
			if (pair.startsWith(name + "="))
				return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
		return null;
	}

	static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
