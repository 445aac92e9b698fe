/*
 * Stand-in for the ad servers (the HuYu ad API and the mobads config / track / log servers), which are
 * outside services. It listens on 127.0.0.1 (port 0), answers from data.json beside it, and records every
 * request so that a run can read what was reported. Tests and the example host start it.
 */
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AdServer {
    /** One request as the server saw it. */
    public static class Hit {
        public final String method, path, query, body;

        Hit(String method, String path, String query, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + path + (query == null ? "" : "?" + query) + (body.isEmpty() ? "" : " " + body);
        }
    }

    /** Answers one request: the bytes, or null for 404. */
    public interface Route {
        byte[] answer(Hit hit) throws Exception;
    }

    public final List<Hit> hits = Collections.synchronizedList(new ArrayList<>());
    public final JSONObject data;
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final HttpServer http;

    private AdServer() throws Exception {
        data = new JSONObject(new String(read(AdServer.class.getResourceAsStream("data.json")), StandardCharsets.UTF_8));
        // HuYu ad API (data under "huyu"): ads by imp id, images, download addresses, apks, trackers, error log.
        routes.put("/huyu/api", this::huyuAd);
        routes.put("/huyu/img/", hit -> huyuPng(hit.path.endsWith("/icon.png")));
        routes.put("/huyu/dl/", this::huyuDownloadAddress);
        routes.put("/huyu/apk/", AdServer::huyuApk);
        routes.put("/huyu/track/", hit -> new byte[0]);
        routes.put("/huyu/log", hit -> new byte[0]);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        routes.put("/sylas/sdk/v2/ads/conf", this::adsConf);
        routes.put("/sylas/sdk/track", this::recorded);
        routes.put("/sylas/sdk/app/log/add", this::recorded);
        http.createContext("/", this::handle);
        http.start();
    }

    public static AdServer start() {
        try {
            return new AdServer();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public String base() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The requests whose path starts with the prefix. */
    public List<Hit> hits(String pathPrefix) {
        List<Hit> out = new ArrayList<>();
        synchronized (hits) {
            for (Hit h : hits) if (h.path.startsWith(pathPrefix)) out.add(h);
        }
        return out;
    }

    private void handle(HttpExchange ex) throws IOException {
        Hit hit = new Hit(ex.getRequestMethod(), ex.getRequestURI().getPath(), ex.getRequestURI().getRawQuery(),
                new String(read(ex.getRequestBody()), StandardCharsets.UTF_8));
        hits.add(hit);
        byte[] out = null;
        try {
            for (Map.Entry<String, Route> r : routes.entrySet()) {
                if (hit.path.startsWith(r.getKey())) {
                    out = r.getValue().answer(hit);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ex.sendResponseHeaders(out == null ? 404 : 200, out == null ? -1 : out.length);
        if (out != null) ex.getResponseBody().write(out);
        ex.close();
    }

    /** HuYu: the ad kept for the posted request's imp.id (code 200), else the "noAd" answer; with the request's reqId. */
    private byte[] huyuAd(Hit hit) throws Exception {
        JSONObject request = new JSONObject(hit.body);
        JSONObject huyu = data.getJSONObject("huyu");
        JSONObject ads = huyu.getJSONObject("ads");
        String imp = request.getJSONObject("imp").optString("id");
        JSONObject answer;
        if (ads.has(imp)) {
            answer = new JSONObject().put("code", 200).put("msg", "ok").put("ad", ads.getJSONObject(imp));
        } else {
            answer = new JSONObject(huyu.getJSONObject("noAd").toString());
        }
        answer.put("reqId", request.optString("reqId"));
        return withBase(answer.toString());
    }

    /** HuYu interaction 4: the download-address JSON kept under "downloads" for the last path part. */
    private byte[] huyuDownloadAddress(Hit hit) throws Exception {
        String name = hit.path.substring(hit.path.lastIndexOf('/') + 1);
        JSONObject downloads = data.getJSONObject("huyu").getJSONObject("downloads");
        return downloads.has(name) ? withBase(downloads.getJSONObject(name).toString()) : null;
    }

    /** A small PNG image: an ad image in red and blue halves, or an icon in green, so that it shows on the image. */
    private static byte[] huyuPng(boolean icon) throws IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) image.setRGB(x, y, icon ? 0x43A047 : x < 32 ? 0xE53935 : 0x1E88E5);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** An apk stand-in: a zip whose one entry names the app asked for (not an installable app). */
    private static byte[] huyuApk(Hit hit) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("assets/app.txt"));
            zip.write(hit.path.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    /** The data's "{base}" stands for this server's address. */
    private byte[] withBase(String json) {
        return json.replace("{base}", base()).getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
        return out.toByteArray();
    }

    /** Mediation config: the strategy kept under "conf" for the posted adsId (code 1), code 0 for an unknown one. */
    private byte[] adsConf(Hit hit) throws Exception {
        JSONObject req = new JSONObject(hit.body);
        JSONObject conf = data.optJSONObject("conf");
        JSONObject strategy = conf == null ? null : conf.optJSONObject(req.optString("adsId"));
        JSONObject out = new JSONObject();
        if (strategy == null) {
            out.put("code", 0).put("msg", "adsId not found: " + req.optString("adsId"));
        } else {
            String uuId = req.optString("uuId", UUID.nameUUIDFromBytes((req.optString("packageName")
                    + req.optString("androidId")).getBytes(StandardCharsets.UTF_8)).toString());
            out.put("code", 1).put("msg", "ok").put("data", new JSONObject().put("uuId", uuId)
                    .put("platformPDtos", strategy.getJSONArray("platformPDtos"))
                    .put("adsInfoPDtos", strategy.getJSONArray("adsInfoPDtos")));
        }
        return out.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** Track points and error logs: kept in hits, answered with code 1. */
    private byte[] recorded(Hit hit) throws Exception {
        return new JSONObject().put("code", 1).put("msg", "ok").toString().getBytes(StandardCharsets.UTF_8);
    }
}
