/*
 * Stand-in for the prepaid phone-card gateway (carrier billing, cannot be had here): a small
 * server on the JDK's HTTP server that takes a card for an order and answers in its
 * "name=value" lines. It can check no card, so it answers that the card was not taken (code 0);
 * only a test's own call, acceptNext, makes the next answer code 1 (taken). Tests start it.
 */
package cardpay;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class CardGateway {

	public static final int PORT = 8088;
	public static final String PATH = "/cardpay/charge";

	/** The forms received, oldest first. */
	public final List<Map<String, String>> received = new CopyOnWriteArrayList<>();
	private final HttpServer http;
	private volatile boolean acceptNext;

	private CardGateway(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext(PATH, this::handle);
		http.start();
	}

	public static CardGateway start(int port) throws IOException {
		return new CardGateway(port);
	}

	public void stop() {
		http.stop(0);
	}

	/** For tests: the next card is taken. */
	public void acceptNext() {
		acceptNext = true;
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<>();
		for (String pair : new String(exchange.getRequestBody().readAllBytes(),
				StandardCharsets.UTF_8).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		received.add(form);
		boolean taken = acceptNext;
		acceptNext = false;
		String answer = "code=" + (taken ? "1" : "0") + "\norder=" + form.get("order") + "\nmsg="
				+ (taken ? "充值卡已受理" : "充值卡未能校验，未扣款") + "\n";
		byte[] body = answer.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
