/*
 * Runs a single blocking HTTP exchange on a new thread and hands the result back on the main
 * thread. Callers set the URL, method, optional body and priority, then call execute. request
 * builds a CommandData, and the posted runnable stores it in data just before calling the
 * listener, so getData is only meaningful inside or after onComplete.
 */
package com.mitetix.admixer.common.command;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mitetix.admixer.common.core.CommandData;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * One HTTP request (GET, or POST with a JSON body) on a worker thread. getData() is then a
 * CommandData holding {"code": HTTP status or -1, "data": response body or error message}.
 */
public class ConfigCommand extends Command {
    /**
     * Bound to the main looper, so completion always runs on the UI thread whatever thread calls
     * execute.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private String url;
    private String method = "GET";
    private String body;
    private int threadPriority = Thread.NORM_PRIORITY;

    public ConfigCommand(Context context, OnCommandCompletedListener listener) {
        super(listener);
        this.context = context;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setThreadPriority(int threadPriority) {
        this.threadPriority = threadPriority;
    }

    @Override
    public void execute() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final CommandData result = request();
                // The result is computed off the main thread but published on it, so listeners can
                // touch views.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        data = result;
                        if (listener != null) listener.onComplete(ConfigCommand.this);
                    }
                });
            }
        });
        // Clamps to the range Thread accepts: 20 becomes 10 and -3 becomes 1, so setPriority never
        // throws for an out-of-range value.
        thread.setPriority(Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY, threadPriority)));
        thread.start();
    }

    private CommandData request() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            // Only a non-null body turns on output and the JSON content type; a GET with no body
            // sends nothing.
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes(StandardCharsets.UTF_8));
                out.close();
            }
            int code = connection.getResponseCode();
            // Status 400 and above is read from the error stream, so the server's error body still
            // lands in data; that stream may be null, which leaves data empty.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            if (in != null) {
                byte[] chunk = new byte[4096];
                // Copies 4 KB at a time until read returns -1 at the end of the stream.
                for (int n; (n = in.read(chunk)) > 0; ) buffer.write(chunk, 0, n);
                in.close();
            }
            connection.disconnect();
            return new CommandData(code, buffer.toString("UTF-8"));
        } catch (Exception e) {
            // Any failure, including a timeout or a bad URL, becomes code -1 with the exception
            // message, or the text "null" when there is none.
            return new CommandData(-1, String.valueOf(e.getMessage()));
        }
    }
}
