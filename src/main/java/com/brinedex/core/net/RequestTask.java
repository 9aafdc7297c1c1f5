/*
 * Sends one multipart POST to a fixed endpoint built from an UploadParams map, reads the JSON
 * reply (gzip-unwrapped when marked) and reports the outcome to a ResultHandler. The boundary,
 * body and outputStream fields are reset at the start of each execute and shared with the two
 * write helpers, so the helpers only work inside execute. writeFilePart streams file parts
 * straight to the connection, while writeTextPart only buffers text parts into body, which execute
 * writes after the loop, followed by the closing delimiter. The reply's nested response object
 * supplies message, session, status and result, which go into a TaskResult sent with a derived
 * what code. Failures leave status and what at -1, with a message chosen by exception type, and a
 * timed log with the session masked is always written.
 */
package com.brinedex.core.net;

import android.os.Message;

import com.brinedex.android.activity.CszbApp;
import com.brinedex.callback.Action;
import com.brinedex.core.ui.UploadParams;
import com.brinedex.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.zip.GZIPInputStream;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestTask implements Action {

    private final static String TAG = RequestTask.class.getSimpleName();

    /**
     * Fresh random UUID for each execute; both write helpers and the closing delimiter use it, so
     * it must be set before either helper runs.
     */
    protected String boundary;
    /**
     * Request body stream of the current connection; writeFilePart writes to it directly, and
     * execute closes it before reading the response.
     */
    protected DataOutputStream outputStream;

    /**
     * Collects text parts only; it reaches outputStream in one piece after every file part has
     * been written.
     */
    protected StringBuffer body;

    private UploadParams params;

    private ResultHandler handler;

    private int readTimeout;
    private int connectTimeout;

    /**
     * Both timeouts start at 60 * 1000 = 60000 ms, one minute each; with a null handler the
     * request still runs but no result is delivered.
     */
    public RequestTask(UploadParams params, ResultHandler handler) {
        this.params = params;
        this.handler = handler;
        readTimeout = 60 * 1000;
        connectTimeout = 60 * 1000;
    }

    @Override
    public void execute() {
        long start = System.currentTimeMillis();
        StringBuffer sb = new StringBuffer();
        sb.append("************************RequestTask: " + params.getClass().getSimpleName() + "************************\n");

        // Failure defaults: status and what stay -1 unless a 200 reply is parsed.
        String message = "";
        int status = -1;
        int what = -1;
        String result = null;

        // Starts as the stored key and is replaced by the server's session only after a successful
        // parse, so a failed request reports the stored key.
        String session = CszbApp.getSessionKey();

        HttpURLConnection httpUrlConnection = null;
        try {
            boundary = UUID.randomUUID().toString();
            body = new StringBuffer();
            httpUrlConnection = (HttpURLConnection) new URL("http://serviceapi.example/index.php?").openConnection();
            httpUrlConnection.setReadTimeout(readTimeout);//读取超时
            httpUrlConnection.setConnectTimeout(connectTimeout);//连接超时

            httpUrlConnection.setDoInput(true);
            httpUrlConnection.setDoOutput(true);
            httpUrlConnection.setUseCaches(false);

            httpUrlConnection.setRequestMethod("POST");
            httpUrlConnection.setRequestProperty("Accept-Encoding", "gzip");
            httpUrlConnection.setRequestProperty("Connection", "Keep-Alive");

            httpUrlConnection.setRequestProperty("Charset", "UTF_8");
            httpUrlConnection.setRequestProperty("Content-Type", "multipart/form-data;" + "boundary=" + boundary);
            // Getting the output stream connects, so every request property must be set above this
            // point.
            outputStream = new DataOutputStream(httpUrlConnection.getOutputStream());

            HashMap<String, Object> paramsMap = params.getParams();
            if (paramsMap != null && !paramsMap.isEmpty()) {
                for (Map.Entry<String, Object> entry : paramsMap.entrySet()) {
                    // A File value becomes a streamed file part; any other value is cast to
                    // String, so a value of another type throws ClassCastException and lands in
                    // the generic Exception branch.
                    if (entry.getValue() instanceof File) {
                        File file = (File) entry.getValue();
                        writeFilePart(entry.getKey(), file);
                        sb.append("#key: " + entry.getKey() + "   , file: " + file.getPath() + "\n");
                    } else {
                        writeTextPart(entry.getKey(), (String) entry.getValue());
                        sb.append("#key: " + entry.getKey() + "   , value: " + (String) entry.getValue() + "\n");
                    }
                }
            }

            //写body
            byte[] bodyBytes = body.toString().getBytes();
            // Text parts are written here, after all file parts, so in the sent body file parts
            // come first; getBytes uses the platform default charset.
            outputStream.write(bodyBytes);
            // The boundary with two trailing hyphens marks the end of the multipart body.
            byte[] endBytes = ("--" + boundary + "--" + "\r\n").getBytes();
            outputStream.write(endBytes);

            outputStream.flush();
            // Closing ends the request body; getResponseCode then sends it and waits for the
            // status line.
            outputStream.close();

            int responseCode = httpUrlConnection.getResponseCode();
            // Any code other than 200, including other 2xx codes, takes the no-response branch.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = httpUrlConnection.getInputStream();
                String header = httpUrlConnection.getContentEncoding();
                // Only a gzip Content-Encoding is unwrapped; any other encoding is read as raw
                // bytes.
                if (header != null && header.equalsIgnoreCase("gzip")) {
                    inputStream = new GZIPInputStream(inputStream);
                }
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] data = new byte[1024];
                try {
                    while (true) {
                        int length = inputStream.read(data);
                        if (length != -1) {
                            baos.write(data, 0, length);
                        } else
                            break;
                    }
                } finally {
                    inputStream.close();
                }

                byte[] responseContent = baos.toByteArray();
                baos.flush();
                baos.close();
                String responseStr = new String(responseContent, "UTF-8");

                // The reply must hold a nested response object; a missing key throws
                // JSONException, and values assigned before the throw are kept.
                JSONObject responseObj = new JSONObject(responseStr).getJSONObject("response");
                sb.append("RESPONSE:\n");
                sb.append(responseObj.toString() + "\n");
                message = responseObj.getString("msg");
                session = responseObj.getString("session");
                status = responseObj.getInt("status");
                // what mirrors status until the branch below replaces it; if result is missing,
                // getString throws and what keeps the raw server status.
                what = status;
                result = responseObj.getString("result");

                // message code for the handler, derived from the server status
                if (status == 0) {
                    what = 0;
                } else if (status != 1 && result.length() > 10) {
                    what = -1;
                } else
                    what = 1;
            } else {
                message = "服务器无响应";
                status = -1;
                what = -1;
            }
        } catch (ConnectTimeoutException e) {
            message = "服务器连接失败";
            e.printStackTrace();
        } catch (SocketTimeoutException e) {
            message = "网络连接超时，请检查网络";
            e.printStackTrace();
        } catch (IOException e) {
            message = "无可用网络";
            e.printStackTrace();
        } catch (JSONException e) {
            message = "数据解析错误";
            e.printStackTrace();
        } catch (Exception e) {
            message = "访问失败";
            e.printStackTrace();
        } finally {
            if (httpUrlConnection != null) {
                httpUrlConnection.disconnect();
            }
            sb.append("TASK RESULT:\n");
            sb.append("status: " + what + "\n");
            sb.append("message: " + message + "\n");
            // Only whether the session is null shows in the log; its value is masked.
            sb.append("session: " + (session == null ? null : "***") + "\n");
            sb.append("result: " + result + "\n");
            // One message per execute when a handler is set: what carries the derived code, while
            // TaskResult.status keeps the raw server status or -1.
            if (handler != null) {
                TaskResult taskResult = new TaskResult();
                taskResult.setMessage(message);
                taskResult.setResult(result);
                taskResult.setSession(session);
                taskResult.setStatus(status);
                Message m = handler.obtainMessage();
                m.what = what;
                m.obj = taskResult;
                handler.sendMessage(m);
            }
            // Elapsed milliseconds divided by 1000f, so 2350 ms prints as 2.35s.
            sb.append("************************RequestTask: " + (System.currentTimeMillis() - start) / 1000f + "s " + params.getClass().getSimpleName() + "************************");
            Logger.d(TAG, sb.toString());
        }

    }

    /**
     * Writes one part straight to outputStream: boundary line, disposition with the file's name,
     * octet-stream type, blank line, the file bytes in 1024-byte chunks, then CRLF. A null file
     * writes nothing; an unreadable file throws IOException and aborts the whole request.
     */
    protected void writeFilePart(String key, File file) throws IOException {
        if (file != null) {
            outputStream.write(("--" + boundary + "\r\n").getBytes());
            outputStream.write(("Content-Disposition: form-data; name=\"" + key + "\"; filename=\"" + file.getName() + "\"" + "\r\n").getBytes());
            outputStream.write(("Content-Type: application/octet-stream; charset=UTF_8" + "\r\n" + "\r\n").getBytes());

            InputStream inputStream = new FileInputStream(file);
            byte[] data = new byte[1024];
            try {
                while (true) {
                    int length = inputStream.read(data);
                    if (length != -1) {
                        outputStream.write(data, 0, length);
                    } else
                        break;
                }
            } finally {
                inputStream.close();
            }
            outputStream.write("\r\n".getBytes());
        }
    }

    /**
     * Buffers one text part into body without touching the stream; null or empty values are
     * skipped, so their keys are never sent.
     */
    protected void writeTextPart(String key, String value) {
        if (value == null || "".equals(value)) {
            return;
        }
        body.append("--");
        body.append(boundary);
        body.append("\r\n");
        // The disposition line is followed by an empty line that separates the part headers from
        // the value.
        body.append("Content-Disposition: form-data; name=\"" + key + "\"; " + "\r\n");
        body.append("\r\n");
        body.append(value + "\r\n");
    }

}
