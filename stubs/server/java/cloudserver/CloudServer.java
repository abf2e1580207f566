// Stand-in for the brand's cloud-print server, which cannot be had here: a small HTTP server on
// 127.0.0.1 that checks signed service calls, answers getUpgradeinfo, serves files from filesDir
// and stores multipart uploads in uploadDir.
package cloudserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class CloudServer {
	private final String keyHead;
	private final String servicePath;
	private final String uploadPath;
	private final File filesDir;
	private final File uploadDir;

	private HttpServer server;
	private String apkName;
	private int apkVersion;
	private String apkFile;
	private final List<String> requests = new ArrayList<String>();
	private Map<String, String> lastUploadFields = new LinkedHashMap<String, String>();

	public CloudServer(String keyHead, String servicePath, String uploadPath, File filesDir, File uploadDir) {
		this.keyHead = keyHead;
		this.servicePath = pathOf(servicePath);
		this.uploadPath = pathOf(uploadPath);
		this.filesDir = filesDir;
		this.uploadDir = uploadDir;
	}

	private static String pathOf(String p) {
		int q = p.indexOf('?');
		return q < 0 ? p : p.substring(0, q);
	}

	/** Binds 127.0.0.1 on a free port and returns the port. */
	public int start() throws IOException {
		// The server listens only on loopback, on a port the OS picks, unlike a remote cloud
		// server, so callers must take the address from host() or the returned port.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
		return server.getAddress().getPort();
	}

	public String host() {
		return "127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** What getUpgradeinfo answers from now on; fileName is a file in filesDir. */
	public synchronized void setApk(String name, int version, String fileName) {
		apkName = name;
		apkVersion = version;
		apkFile = fileName;
	}

	/** "METHOD /path" of each request received, in order. */
	public synchronized List<String> requests() {
		return new ArrayList<String>(requests);
	}

	/** The text fields of the last upload. */
	public synchronized Map<String, String> lastUploadFields() {
		return new LinkedHashMap<String, String>(lastUploadFields);
	}

	private void handle(HttpExchange ex) throws IOException {
		String method = ex.getRequestMethod();
		String path = ex.getRequestURI().getPath();
		synchronized (this) {
			requests.add(method + " " + path);
		}
		byte[] body = readAll(ex.getRequestBody());
		if (method.equals("POST") && path.equals(servicePath)) {
			String json = service(ex.getRequestURI().getRawQuery(), new String(body, StandardCharsets.UTF_8));
			send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
		} else if (method.equals("POST") && path.equals(uploadPath)) {
			boolean stored = upload(ex.getRequestHeaders().getFirst("Content-Type"), body);
			send(ex, stored ? 200 : 400, "text/plain", (stored ? "ok" : "no file part").getBytes(StandardCharsets.UTF_8));
		} else if (method.equals("GET") && new File(filesDir, path.substring(1)).isFile()) {
			send(ex, 200, "application/octet-stream", Files.readAllBytes(new File(filesDir, path.substring(1)).toPath()));
		} else {
			send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
		}
	}

	@SuppressWarnings("unchecked")
	private synchronized String service(String query, String body) {
		Map<String, String> q = new HashMap<String, String>();
		if (query != null) {
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					q.put(pair.substring(0, eq), pair.substring(eq + 1));
				}
			}
		}
		JSONObject out = new JSONObject();
		out.put("errcode", "-1");
		String date = q.get("date");
		if (date == null || !md5(keyHead + date).equals(q.get("syreTixKeys"))) {
			out.put("errmsg", "wrong key");
			return out.toJSONString();
		}
		Object funType = null;
		try {
			JSONObject in = (JSONObject) new JSONParser().parse(body.startsWith("jsonStr=") ? body.substring(8) : body);
			funType = in.get("funType");
		} catch (Exception e) {
			out.put("errmsg", "bad jsonStr: " + e);
			return out.toJSONString();
		}
		if (!"getUpgradeinfo".equals(funType)) {
			out.put("errmsg", "unknown funType: " + funType);
		} else if (apkName == null) {
			out.put("errmsg", "no upgrade available");
		} else {
			out.put("errcode", "0");
			out.put("errmsg", "ok");
			out.put("name", apkName);
			out.put("version", String.valueOf(apkVersion));
			out.put("url", "http://" + host() + "/" + apkFile);
		}
		return out.toJSONString();
	}

	/** Upper-case hex MD5, the form CCommonFun.MD5 gives. */
	private static String md5(String s) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : d) {
				sb.append(String.format("%02X", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Stores the part named "fileName" in uploadDir; false when there is none. */
	private boolean upload(String contentType, byte[] body) throws IOException {
		int bi = contentType == null ? -1 : contentType.indexOf("boundary=");
		if (bi < 0) {
			return false;
		}
		String boundary = contentType.substring(bi + 9).split(";")[0].trim().replace("\"", "");
		// ISO-8859-1 keeps one char per byte, so file bytes survive the round trip.
		String all = new String(body, StandardCharsets.ISO_8859_1);
		String delim = "--" + boundary;
		Map<String, String> fields = new LinkedHashMap<String, String>();
		boolean stored = false;
		int pos = all.indexOf(delim);
		while (pos >= 0) {
			int start = pos + delim.length();
			if (all.startsWith("--", start)) {
				break;
			}
			int next = all.indexOf("\r\n" + delim, start);
			if (next < 0) {
				break;
			}
			String part = all.substring(start + 2, next);
			int headEnd = part.indexOf("\r\n\r\n");
			String head = utf8(part.substring(0, headEnd));
			String content = part.substring(headEnd + 4);
			String name = param(head, "name");
			String fileName = param(head, "filename");
			if (fileName != null && "fileName".equals(name)) {
				uploadDir.mkdirs();
				try (OutputStream os = new FileOutputStream(new File(uploadDir, new File(fileName).getName()))) {
					os.write(content.getBytes(StandardCharsets.ISO_8859_1));
				}
				stored = true;
			} else if (name != null && fileName == null) {
				fields.put(name, utf8(content));
			}
			pos = next + 2;
		}
		synchronized (this) {
			lastUploadFields = fields;
		}
		return stored;
	}

	private static String utf8(String latin1) {
		return new String(latin1.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
	}

	private static String param(String head, String key) {
		Matcher m = Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(head);
		return m.find() ? m.group(1) : null;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0; ) {
			bos.write(buf, 0, n);
		}
		return bos.toByteArray();
	}

	private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(data);
		}
	}
}
