/*
 * Runs a line-based JSON socket session. connect starts a reader thread that opens the connection,
 * parses each line and hands it to the main thread, where it is dispatched by reflection to
 * attached listeners. send serialises on the caller's thread and queues the write on one
 * background thread. The volatile socket field is the shared token: every main-thread callback
 * checks that it still equals its own connection, so anything from a closed or replaced connection
 * is dropped. Both connect and close clear the current socket first, so only the newest connection
 * delivers messages or events.
 */
package gameplay.casinomobile.net;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.squareup.otto.Bus;

import gameplay.casinomobile.domains.messages.Message;
import gameplay.casinomobile.events.ConnectedEvent;
import gameplay.casinomobile.events.DisconnectEvent;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.JsonNodeFactory;
import org.codehaus.jackson.node.ObjectNode;

/**
 * The game socket: a TCP connection to "host:port" carrying one JSON object a line,
 * {"type": ..., "content": ...}. A received message calls, on the main thread, every attached
 * object's public @Received method named after its type; the method's parameter decides what it
 * gets (nothing, the Message, an int or long, or the content converted to the parameter's type).
 * ConnectedEvent and DisconnectEvent are posted on the bus; close() posts nothing.
 */
public class Client {
    private static final String TAG = "Client";

    private final Bus bus;
    /**
     * Dispatch and every bus post go through this main-looper handler, whichever thread produced
     * them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ObjectMapper mapper = new ObjectMapper();
    /**
     * Copy-on-write lets a handler attach or detach listeners while dispatch is still iterating.
     */
    private final CopyOnWriteArrayList<Object> listeners = new CopyOnWriteArrayList<>();
    /**
     * A single daemon thread writes lines in the order send was called and does not keep the
     * process alive.
     */
    private final ExecutorService writerThread = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "socket-writer");
            thread.setDaemon(true);
            return thread;
        }
    });
    /**
     * Read by the reader, writer and main threads; null means closed.
     */
    private volatile Socket socket;
    private volatile Writer writer;

    public Client(Bus bus) {
        this.bus = bus;
        mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    public void connect(final String server) {
        // Closing first makes the old reader's checks fail, so its late messages and its
        // DisconnectEvent are dropped.
        close();
        final Socket connection = new Socket();
        // Stored before the reader starts so read() can compare against it.
        socket = connection;
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                read(connection, server);
            }
        }, "socket-reader");
        reader.setDaemon(true);
        reader.start();
    }

    private void read(final Socket connection, String server) {
        try {
            // Splits at the last colon: "example:9000" gives host "example" and port 9000. With no
            // colon, substring throws, and the catch ends the session with DisconnectEvent.
            int colon = server.lastIndexOf(':');
            connection.connect(new java.net.InetSocketAddress(server.substring(0, colon),
                    Integer.parseInt(server.substring(colon + 1))));
            BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8));
            // If close or another connect ran during the connect call, no writer is installed and
            // no ConnectedEvent is sent.
            if (socket == connection) {
                writer = new OutputStreamWriter(connection.getOutputStream(), StandardCharsets.UTF_8);
                post(new ConnectedEvent(), connection);
            }
            String line;
            while ((line = in.readLine()) != null) {
                if (line.trim().isEmpty())
                    continue;
                // A malformed line throws out of the loop and ends the session.
                final JsonNode root = mapper.readTree(line);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again on the main thread, because the connection may have been
                        // replaced after the line was read.
                        if (socket == connection)
                            dispatch(root.path("type").asText(), root.path("content"));
                    }
                });
            }
        } catch (Exception e) {
            Log.d(TAG, "socket closed: " + e);
        }
        // Reached both at end of stream and on error. The post is dropped when this connection is
        // no longer current, which is why close() produces no event.
        post(new DisconnectEvent(), connection);
    }

    /** Posts the event on the main thread, unless the connection was closed or replaced. */
    private void post(final Object event, final Socket connection) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (socket == connection)
                    bus.post(event);
            }
        });
    }

    public void send(Message message) {
        // Takes a local copy so that a concurrent close cannot null the writer between the check
        // and its use.
        final Writer out = writer;
        if (out == null) {
            Log.d(TAG, "not connected, dropped: " + message.type);
            return;
        }
        final String line;
        try {
            // A message that cannot be turned into JSON throws here, on the caller's thread.
            line = mapper.writeValueAsString(message) + "\n";
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        writerThread.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    out.write(line);
                    out.flush();
                } catch (Exception e) {
                    // Write errors are only logged, and the line is lost.
                    Log.d(TAG, "send failed: " + e);
                }
            }
        });
    }

    public void attach(Object listener) {
        // Stops a listener from being called twice for one message.
        listeners.addIfAbsent(listener);
    }

    public void detach(Object listener) {
        listeners.remove(listener);
    }

    public void close() {
        Socket connection = socket;
        // Cleared before closing, so pending callbacks and the reader's final DisconnectEvent see
        // a mismatch and drop out.
        socket = null;
        writer = null;
        if (connection != null) {
            try {
                connection.close();
            } catch (Exception ignored) {
            }
        }
    }

    private void dispatch(String type, JsonNode content) {
        for (Object listener : listeners) {
            // The loop works on a snapshot, so this skips a listener that an earlier handler in
            // the same dispatch detached.
            if (!listeners.contains(listener))
                continue;
            // getMethods sees public methods only, inherited ones included. Every public @Received
            // method with that name is called, overloads too.
            for (Method method : listener.getClass().getMethods()) {
                if (method.getName().equals(type) && method.isAnnotationPresent(Received.class))
                    invoke(listener, method, type, content);
            }
        }
    }

    private void invoke(Object listener, Method method, String type, JsonNode content) {
        Object[] args;
        try {
            Class<?>[] params = method.getParameterTypes();
            // Only the first parameter's type decides which argument is built.
            if (params.length == 0) {
                args = new Object[0];
            } else if (params[0] == Message.class) {
                Message message = new Message(type);
                // Content that is not an object, such as a missing node or an array, leaves the
                // new Message's empty object in place.
                if (content instanceof ObjectNode)
                    message.content = (ObjectNode) content;
                args = new Object[]{message};
            } else if (params[0] == int.class || params[0] == Integer.class) {
                // asInt gives 0 when the content is missing or cannot be converted.
                args = new Object[]{content.asInt()};
            } else if (params[0] == long.class || params[0] == Long.class) {
                args = new Object[]{content.asLong()};
            } else {
                // Missing content becomes JSON null, so an object-typed parameter receives null
                // rather than a conversion error.
                args = new Object[]{mapper.readValue(content.isMissingNode() ? JsonNodeFactory.instance.nullNode() : content, params[0])};
            }
        } catch (Exception e) {
            // A failed conversion skips only this method; other methods and listeners still get
            // the message.
            Log.e(TAG, "cannot convert " + type + " for " + method, e);
            return;
        }
        try {
            method.invoke(listener, args);
        } catch (InvocationTargetException e) {
            // Rethrown on the main thread, with the handler's own exception as the cause.
            throw new RuntimeException("@Received " + type + " failed", e.getCause());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
