/*
 * Stands in for HttpJob of B4A's HttpUtils2 library: one HTTP request (a GET, or a POST of bytes as
 * dbrequestmanager sends), made on a background thread; when it ends, JobDone(job) is raised on the
 * main thread through the job's BA, whose subs are those of the target module.
 */
package anywheresoftware.b4a.samples.httputils2;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File.InputStreamWrapper;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class httpjob {
    public String _jobname;
    public boolean _success;
    public String _errormessage;
    public Object _tag;
    private BA ba;
    private byte[] answer;

    public String _initialize(BA ba, String name, Object target) {
        this.ba = ba;
        _jobname = name;
        return "";
    }

    public String _download(String url) {
        send(url, null);
        return "";
    }

    public String _postbytes(String url, byte[] data) {
        send(url, data);
        return "";
    }

    private void send(String url, byte[] data) {
        new Thread(() -> {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                if (data != null) {
                    c.setDoOutput(true);
                    try (OutputStream out = c.getOutputStream()) {
                        out.write(data);
                    }
                }
                _success = c.getResponseCode() / 100 == 2;
                InputStream in = _success ? c.getInputStream() : c.getErrorStream();
                byte[] body = in == null ? new byte[0] : in.readAllBytes();
                if (_success) answer = body;
                else _errormessage = body.length > 0 ? new String(body, StandardCharsets.UTF_8) : c.getHeaderField(0);
                c.disconnect();
            } catch (Exception e) {
                _success = false;
                _errormessage = e.getMessage();
            }
            BA.handler.post(() -> ba.raiseEvent(this, "jobdone", this));
        }).start();
    }

    public InputStreamWrapper _getinputstream() {
        InputStreamWrapper w = new InputStreamWrapper();
        w.setObject(new ByteArrayInputStream(answer));
        return w;
    }

    public String _release() {
        answer = null;
        return "";
    }
}
