/*
 * Part of the backend stand-in: file uploads. getUploadToken hands out a token in Qiniu's form
 * (access key : sign : url-safe base64 of {"scope","deadline"}), which the Qiniu SDK checks before
 * it sends; the SDK's form upload (multipart: token, key, file) comes to "qiniu/", the file is kept
 * under its key and answered as {"key","hash"}; "files/<key>" serves it back (a seeded row with a
 * colour instead of bytes as a small picture of that colour). Screens post the key, and answers
 * give the file's full URL (url(key)).
 */
package server;

import com.sun.net.httpserver.HttpExchange;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import static server.BackendServer.ok;

class UploadApi {

    UploadApi(BackendServer s) {
        s.route("api/base/public/getUploadToken", r -> {
            String policy = "{\"scope\":\"fmstore\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("token", "local:" + UUID.randomUUID().toString().replace("-", "") + ":"
                    + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8)));
            return ok(data);
        });
    }

    /** The full URL of an uploaded file, as answers give it; keys already holding a URL stay. */
    static String url(BackendServer s, String key) {
        return key == null || key.isEmpty() || key.startsWith("http") ? key : s.baseUrl() + "files/" + key;
    }

    static void serve(BackendServer s, HttpExchange ex, String path) throws IOException {
        if (path.startsWith("files/")) {
            Map<String, Object> file = s.db.find("files", "key", path.substring(6));
            if (file == null) {
                BackendServer.send(ex, 404, "text/plain", new byte[0]);
            } else {
                BackendServer.send(ex, 200, "application/octet-stream", file.containsKey("colour")
                        ? placeholder(Color.decode((String) file.get("colour"))) : (byte[]) file.get("bytes"));
            }
            return;
        }
        byte[] body = BackendServer.readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String key = null;
        byte[] content = new byte[0];
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String value = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
            if (headers.contains("name=\"key\"")) {
                key = value;
            } else if (headers.contains("name=\"file\"")) {
                content = value.getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        if (key == null || key.isEmpty()) {
            key = UUID.randomUUID().toString().replace("-", "") + ".jpg";
        }
        Map<String, Object> file = new LinkedHashMap<>();
        file.put("key", key);
        file.put("bytes", content);
        synchronized (s.db) {
            s.db.table("files").add(file);
        }
        String answer = "{\"key\":\"" + key + "\",\"hash\":\"" + sha1(content) + "\"}";
        BackendServer.send(ex, 200, "application/json", answer.getBytes(StandardCharsets.UTF_8));
    }

    /** A small JPEG of one colour. */
    private static byte[] placeholder(Color colour) throws IOException {
        BufferedImage image = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(colour);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    private static String sha1(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
