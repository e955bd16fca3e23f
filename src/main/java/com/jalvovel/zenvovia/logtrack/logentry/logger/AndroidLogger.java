/*
 * Sends log lines to a remote intake through a store-then-send queue. log hands each message to
 * one worker thread. The worker writes the message, with the optional model-name prefix, to
 * SafeDBLogStorage. It then drains the store in batches of up to 50, oldest first, deleting a
 * batch only after send returns. createInstance must run before getInstance returns anything other
 * than null, and each call replaces the shared instance.
 */
package com.jalvovel.zenvovia.logtrack.logentry.logger;

import android.content.Context;
import android.os.Build;

import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.repository.log.textlog.EntityTextLog;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Remote log sender: each line is first stored (SafeDBLogStorage), then a background worker
 * sends the stored lines oldest first, prefixed with the log token, and deletes what was sent.
 * Lines go by HTTP POST, or as plain lines over a TCP (or TLS) socket, to the log intake or to a
 * given data hub.
 */
public class AndroidLogger {
    private static final String TAG = "LOG_ENTRY";
    private static final String HTTP_INTAKE = "https://js.logs.example/v1/logs/";
    private static final String TCP_INTAKE = "data.logs.example";
    private static final int BATCH = 50;
    private static final int TIMEOUT_MS = 15000;

    private static AndroidLogger instance;

    private final boolean useHttpPost;
    private final boolean useSsl;
    private final String dataHubAddr;
    private final int dataHubPort;
    private final String token;
    private final String hostNamePrefix;
    private final SafeDBLogStorage storage = new SafeDBLogStorage();
    /**
     * A single thread keeps storing and sending from overlapping. Lines left after a failed send
     * are retried when the next message is logged.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    private AndroidLogger(boolean useHttpPost, boolean useSsl, String dataHubAddr, int dataHubPort,
                          String token, boolean logHostName) {
        this.useHttpPost = useHttpPost;
        this.useSsl = useSsl;
        this.dataHubAddr = dataHubAddr;
        this.dataHubPort = dataHubPort;
        this.token = token;
        // Build.MODEL is read once: model "X" puts "HostName=X " before every message.
        this.hostNamePrefix = logHostName ? "HostName=" + Build.MODEL + " " : "";
    }

    public static synchronized AndroidLogger createInstance(Context context, boolean useHttpPost, boolean useSsl,
                                                            String dataHubAddr, int dataHubPort,
                                                            String token, boolean logHostName) {
        if (token == null || token.isEmpty()) {
            throw new IllegalArgumentException("log token is empty");
        }
        instance = new AndroidLogger(useHttpPost, useSsl, dataHubAddr, dataHubPort, token, logHostName);
        return instance;
    }

    public static synchronized AndroidLogger getInstance() {
        return instance;
    }

    public void log(final String message) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    storage.putLogToStorage(hostNamePrefix + message);
                    sendStoredLogs();
                } catch (Throwable e) {
                    SMLog.log_d(TAG, "log not sent: " + e.getMessage());
                }
            }
        });
    }

    private void sendStoredLogs() throws IOException {
        ArrayDeque<EntityTextLog> logs = storage.getOldestLogs(BATCH);
        while (logs != null && !logs.isEmpty()) {
            long lastId = -1;
            StringBuilder lines = new StringBuilder();
            for (EntityTextLog log : logs) {
                lines.append(line(log.getText()));
                // deleteOldLogs is given the highest id in the batch just sent.
                lastId = Math.max(lastId, log.getLogId());
            }
            send(lines.toString());
            storage.deleteOldLogs(lastId);
            // A batch shorter than 50 means the store was drained, so the loop stops without
            // another query.
            logs = logs.size() < BATCH ? null : storage.getOldestLogs(BATCH);
        }
    }

    private String line(String text) {
        // One record per line: inner line breaks are kept as the unicode line separator.
        String body = text == null ? "" : text.replace('\n', '\u2028');
        return useHttpPost ? body + "\n" : token + " " + body + "\n";
    }

    private void send(String lines) throws IOException {
        byte[] data = lines.getBytes(StandardCharsets.UTF_8);
        // The fixed HTTP intake is used only when no data hub is given. HTTP with a data hub goes
        // to the socket path below.
        if (useHttpPost && dataHubAddr == null) {
            HttpURLConnection connection = (HttpURLConnection) new URL(HTTP_INTAKE + token).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(data);
            }
            int code = connection.getResponseCode();
            connection.disconnect();
            // A status of 300 or more throws, so the batch stays stored for a retry.
            if (code >= 300) {
                throw new IOException("log intake replied " + code);
            }
            return;
        }
        String host = dataHubAddr != null ? dataHubAddr : TCP_INTAKE;
        // Without a data hub the port follows the transport: 443 for TLS and 80 otherwise.
        int port = dataHubAddr != null ? dataHubPort : (useSsl ? 443 : 80);
        try (Socket socket = useSsl ? SSLSocketFactory.getDefault().createSocket() : new Socket()) {
            socket.connect(new InetSocketAddress(host, port), TIMEOUT_MS);
            if (useSsl) {
                SSLSocket sslSocket = (SSLSocket) socket;
                sslSocket.startHandshake();
                // An SSLSocket does not check host names itself, so the default HTTPS verifier is
                // applied to the session after the handshake.
                if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(host, sslSocket.getSession())) {
                    throw new IOException("log host certificate does not match " + host);
                }
            }
            socket.getOutputStream().write(data);
            socket.getOutputStream().flush();
        }
    }
}
