/*
 * Wraps the HttpRequest builder for the four kinds of network work used by the senders: a GET that
 * returns text, a POST with a JSON body, a file download and a file upload. Each request uses the
 * same 8 * 1000 connect and read timeouts. Upload URLs are built from the session's connect
 * response, the session sign and an encoded form of the file path. Results go back through the
 * caller's callback or listener. For uploads and downloads, they go through the UploadCallback or
 * DownloadCallback wrapper, which is handed this client.
 */
package com.lornetec.live800lib.http;

import android.text.Html;
import android.text.TextUtils;

import com.lornetec.live800lib.core.session.SessionDataManager;
import com.lornetec.live800lib.util.FileEncoder;
import com.lornetec.live800lib.util.http.HttpCallback;
import com.lornetec.live800lib.util.http.HttpRequest;
import com.lornetec.live800lib.live800sdk.error.LIVError;
import com.lornetec.live800lib.live800sdk.listener.LIVDownloaderListener;
import com.lornetec.live800lib.live800sdk.listener.LIVUpFileListener;

import java.io.File;

import org.json.JSONObject;

public class HttpFileClient {

    /**
     * Package-private, so other code obtains the client through getInstance.
     */
    HttpFileClient() {

    }

    /**
     * Returns the value of the static field HttpFileClientHolder.instance, so every caller gets
     * the same object.
     */
    public static HttpFileClient getInstance() {
        return HttpFileClientHolder.instance;
    }

    /**
     * The URL has the shape fileServerUrl + "/media/upload?token=" + token + "&type=" + type +
     * "&fna=liv" + sign + encoded path, with nothing added between the sign and the encoded path.
     * It returns null when FileEncoder gives an empty result, and uploadFile turns that null into
     * an error. The session must already hold a connect response with content, because the getter
     * chain is called without null checks.
     */
    private String buildUploadUrl(String filePath, String type) {
        String encPart = FileEncoder.encode(filePath);
        if (TextUtils.isEmpty(encPart)) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        sb.append(SessionDataManager.getInstance().getConnectResponse().getContent().getFileServerUrl())
                .append("/media/upload?")
                .append("token=")
                .append(SessionDataManager.getInstance().getConnectResponse().getContent().getToken())
                .append("&type=")
                .append(type)
                .append("&fna=liv")
                .append(SessionDataManager.getInstance().getSign());
        sb.append(encPart);

        return sb.toString();
    }

    /**
     * A null or empty url is reported through callback.onError with code 0 and no request is made,
     * so callers get the failure on the same callback path as network errors.
     */
    public void fetchText(String url, HttpCallback callback) {
        if(TextUtils.isEmpty(url)){
            callback.onError(0, new IllegalArgumentException("url is empty"));
            return;
        }

        // Html.fromHtml turns HTML entities in the url, such as &amp;, back into plain characters
        // before the request.
        HttpRequest.create(Html.fromHtml(url).toString())
                .connectTimeout(8 * 1000)
                .readTimeout(8 * 1000)
                .header("Content-Type", "application/json; charset=utf-8")
                .get(callback);
    }

    /**
     * If a file already exists at destPath, success is reported at once with that path and nothing
     * is downloaded, whatever the file holds. An empty fileUrl throws instead of going to the
     * listener.
     */
    public void downloadFile(String fileUrl, String destPath, LIVDownloaderListener downloaderListener){
        if(TextUtils.isEmpty(fileUrl)){
            throw new IllegalArgumentException("fileUrl is empty,fileUrl=" + fileUrl);
        }

        File destFile = new File(destPath);
        if(destFile.exists()){
            downloaderListener.onDownSuccess(destPath);
            return;
        }

        HttpRequest.create(fileUrl)
                .connectTimeout(8 * 1000)
                .readTimeout(8 * 1000)
                .download(destPath, new DownloadCallback(this, downloaderListener, destPath));
    }

    /**
     * An empty srcPath throws. A missing file and an empty upload URL are both reported to the
     * listener as LIVError 102, and no request is made in either case.
     */
    public void uploadFile(String srcPath, String type, LIVUpFileListener callback) {
        if (TextUtils.isEmpty(srcPath)) {
            throw new IllegalArgumentException("fileUrl is empty,fileUrl=" + srcPath);
        }

        File destFile = new File(srcPath);
        if (!destFile.exists()) {
            callback.onSendMessageError(LIVError.createError(102));
            return;
        }

        String url = buildUploadUrl(srcPath, type);
        if (TextUtils.isEmpty(url)) {
            callback.onSendMessageError(LIVError.createError(102));
            return;
        }

        HttpRequest.create(url)
                .connectTimeout(8 * 1000)
                .readTimeout(8 * 1000)
                .header("connection", "keep-alive")
                .header("Charset", "utf-8")
                .upload(srcPath, new UploadCallback(this, callback));
    }

    /**
     * An empty url and a null body are both reported through onError with code 0. Otherwise the
     * url gets the same entity decoding as in fetchText, and the body is jsonObject.toString().
     */
    public void postJson(String url, JSONObject jsonObject, HttpCallback callback) {
        if(TextUtils.isEmpty(url)){
            callback.onError(0, new IllegalArgumentException("url is empty"));
            return;
        }

        if(jsonObject == null){
            callback.onError(0, new IllegalArgumentException("jsonObject is null"));
            return;
        }

        HttpRequest.create(Html.fromHtml(url).toString())
                .readTimeout(8 * 1000)
                .connectTimeout(8 * 1000)
                .header("Content-Type", "application/json; charset=utf-8")
                .body(jsonObject.toString())
                .post(callback);
    }

}
