// Stand-in for the two web servers that the app names and that can't be had here: the ad-id
// config (AsyncGetAdId.url) and the app catalog (Utils.Url).
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Serves the files under a folder by request path, whatever host the request names, on 127.0.0.1
 * at a free port. So it also answers as the proxy that plain-http requests are sent to.
 */
public class StandInServer {

	/** The files that stand in for both servers. */
	public static final Path DATA = Paths.get("stubs", "server");

	private final HttpServer server;

	public StandInServer(Path folder) throws IOException {
		final Path root = folder.toAbsolutePath().normalize();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
			byte[] body = file.startsWith(root) && Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			if (body != null) {
				exchange.getResponseBody().write(body);
			}
			exchange.close();
		});
		server.start();
	}

	/** The address of path on this server, such as url("/apps/allapps.json"). */
	public String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	/** Sends this JVM's plain-http requests, for any host, to this server as their proxy. */
	public void proxyHttp() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	public void stop() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop(0);
	}
}
