/*
 * Stand-in for the weather service, which cannot be reached here: a small server that answers
 * /data/2.5/weather?lat=..&lon=..&units=.. from its own file of stations (stations.csv): the
 * station nearest to lat/lon, in metric (C, m/s) or imperial (F, mph) units, as the JSON the
 * wallpaper's Weather reads.
 */
package weatherservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class WeatherServer {
	private final List<String[]> stations = new ArrayList<String[]>();
	private final HttpServer server;

	/** Starts serving on 127.0.0.1 at the port (0 takes a free one). */
	public WeatherServer(int port) throws IOException {
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(WeatherServer.class.getResourceAsStream("stations.csv"), StandardCharsets.UTF_8))) {
			String line;
			while ((line = reader.readLine()) != null) {
				if (!line.startsWith("#") && !line.isBlank()) stations.add(line.split(","));
			}
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/data/2.5/weather", this::answer);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void answer(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<String, String>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		int status = 200;
		String body;
		try {
			// Any units value other than imperial, including none, gives Celsius and m/s here,
			// while the real service answers in Kelvin when units is left out; an appid parameter
			// is ignored, where the real service refuses requests that lack a valid key.
			body = weather(Double.parseDouble(query.get("lat")), Double.parseDouble(query.get("lon")), "imperial".equals(query.get("units")));
		} catch (NumberFormatException | NullPointerException e) {
			status = 400;
			body = "{\"cod\":\"400\",\"message\":\"lat and lon must be numbers\"}";
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** The nearest station's conditions, as JSON. */
	String weather(double lat, double lon, boolean imperial) {
		String[] nearest = null;
		double best = Double.MAX_VALUE;
		for (String[] station : stations) {
			double distance = distance(lat, lon, Double.parseDouble(station[1]), Double.parseDouble(station[2]));
			if (distance < best) {
				best = distance;
				nearest = station;
			}
		}
		double temperature = Double.parseDouble(nearest[5]);
		double wind = Double.parseDouble(nearest[8]);
		if (imperial) {
			temperature = temperature * 9 / 5 + 32;
			wind = wind * 3600 / 1609.344;
		}
		return String.format(Locale.ROOT, "{\"name\":\"%s\",\"coord\":{\"lat\":%s,\"lon\":%s},\"weather\":[{\"description\":\"%s\",\"icon\":\"%s\"}],"
			+ "\"main\":{\"temp\":%.2f,\"pressure\":%s,\"humidity\":%s},\"wind\":{\"speed\":%.2f},\"sys\":{\"sunrise\":%s,\"sunset\":%s}}",
			nearest[0], nearest[1], nearest[2], nearest[3], nearest[4], temperature, nearest[6], nearest[7], wind, nearest[9], nearest[10]);
	}

	/** Great-circle distance in radians. */
	private static double distance(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLon = Math.toRadians(lon2 - lon1);
		double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
		return 2 * Math.asin(Math.sqrt(a));
	}

	public static void main(String[] args) throws IOException {
		WeatherServer server = new WeatherServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Weather service at http://127.0.0.1:" + server.getPort() + " (start the wallpaper with -Dweather.url=http://127.0.0.1:" + server.getPort() + ")");
	}
}
