package stub.shop;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;

/**
 * The app appends GET values unencoded (product_ids "1005|1001"); the real backend takes them, the
 * JDK's HttpServer answers 400. This front listens on the server's port, percent-encodes such
 * characters in each request line and relays one request per connection to the HttpServer.
 */
class RawQueryFront {
    private static final String UNSAFE = "|{}^`\\";
    private final ServerSocket socket;

    RawQueryFront(int port) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
    }

    int port() {
        return socket.getLocalPort();
    }

    void start(ExecutorService pool, int backend) {
        pool.execute(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket client = socket.accept();
                    pool.execute(() -> relay(pool, client, backend));
                } catch (IOException e) {
                    return;
                }
            }
        });
    }

    void close() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    private static void relay(ExecutorService pool, Socket client, int backend) {
        try (Socket c = client; Socket b = new Socket(InetAddress.getByName("127.0.0.1"), backend)) {
            InputStream in = c.getInputStream(), back = b.getInputStream();
            StringBuilder line = new StringBuilder();
            for (char ch : readLine(in).toCharArray()) line.append(UNSAFE.indexOf(ch) < 0 ? String.valueOf(ch) : String.format("%%%02X", (int) ch));
            b.getOutputStream().write((line + "\r\nConnection: close\r\n").getBytes(StandardCharsets.ISO_8859_1));
            pool.execute(() -> copy(in, b));
            c.getOutputStream().write((readLine(back) + "\r\nConnection: close\r\n").getBytes(StandardCharsets.ISO_8859_1));
            copy(back, c);
        } catch (IOException ignored) {
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int ch; (ch = in.read()) >= 0 && ch != '\n'; ) if (ch != '\r') out.write(ch);
        return out.toString("ISO-8859-1");
    }

    private static void copy(InputStream in, Socket to) {
        try {
            OutputStream out = to.getOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
        }
    }
}
