/*
 * A loopback ServerSocket on a background thread plays the server while the Connection from
 * NetUtil.createConnection connects with a ticket. Every frame on the wire is an 8-byte
 * little-endian header (body length, then zero) followed by the body; readFrame and writeFrame do
 * that framing and ints builds bodies of ints. The server puts each value it reads from the client
 * into the shared queue seen, in reading order, and the test polls them once onConnected fires;
 * server exceptions go to serverFailure so the assert messages can show them.
 */
package com.h3d.qqx5.framework.network;

import android.app.Application;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.h3d.qqx5.framework.video.event.RoomProxyWrapEvent;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * One connection to a server played by the test: the ticket handshake, then a wrapped request
 * whose serial id comes back on the wrapped reply.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetConnectionTest {

    /**
     * 61001 is the id the server expects as the first int of the wrapper's payload.
     */
    public static class Ping extends Message2 {
        @ProtoField(index = 1)
        public String text;

        @Override
        public int getMessageId() {
            return 61001;
        }
    }

    public static class Pong extends Message2 {
        @ProtoField(index = 1)
        public String text;
        @ProtoField(index = 2)
        public long account;

        @Override
        public int getMessageId() {
            return 61002;
        }
    }

    /**
     * Takes the body length from the header's first little-endian int, ignores the second, then
     * reads exactly that many bytes; readFully blocks until they arrive or throws EOFException if
     * the stream ends first.
     */
    private static PacketBuffer readFrame(InputStream in) throws IOException {
        DataInputStream data = new DataInputStream(in);
        byte[] header = new byte[8];
        data.readFully(header);
        int length = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN).getInt();
        byte[] body = new byte[length];
        data.readFully(body);
        PacketBuffer buffer = new PacketBuffer(body);
        buffer.flip2();
        return buffer;
    }

    /**
     * Flips the body first so remaining() is the written length, then writes the backing array
     * from offset 0 for that many bytes.
     */
    private static void writeFrame(OutputStream out, PacketBuffer body) throws IOException {
        body.flip2();
        ByteBuffer header = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN);
        header.putInt(body.remaining()).putInt(0);
        out.write(header.array());
        out.write(body.getByteBuffer().array(), 0, body.remaining());
        out.flush();
    }

    private static PacketBuffer ints(int... values) {
        PacketBuffer body = new PacketBuffer(16);
        for (int v : values) {
            body.writeInt(v);
        }
        return body;
    }

    /** Plays the server: handshake, then answers one wrapped Ping with a wrapped Pong. */
    private static void serve(ServerSocket server, BlockingQueue<Object> seen) throws Exception {
        try (Socket socket = server.accept()) {
            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();

            // The client's first frame; its leading int is recorded (the test expects 9) and the
            // server answers with 10.
            PacketBuffer hello = readFrame(in);
            seen.add(hello.readInt());
            writeFrame(out, ints(10));

            // The next body is 1, the SHA-256 digest of k's eight little-endian bytes, then k
            // twice; the client's answer must carry 2 and the value 4242 whose digest was sent.
            long k = 4242L;
            byte[] le = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(k).array();
            PacketBuffer puzzle = ints(1);
            for (byte b : MessageDigest.getInstance("SHA-256").digest(le)) {
                puzzle.writeByte(b);
            }
            puzzle.writeLong(k);
            puzzle.writeLong(k);
            writeFrame(out, puzzle);

            PacketBuffer solution = readFrame(in);
            seen.add(solution.readInt());
            seen.add(solution.readLong());
            writeFrame(out, ints(3));

            // The account frame: an int (expected 5) and a string, expected "42", which is the
            // ticket's account 42L in decimal.
            PacketBuffer account = readFrame(in);
            seen.add(account.readInt());
            seen.add(account.readString());

            // Of four ints, the first, second and fourth are recorded (6, 200 and 42) and the
            // third is skipped; the server then replies 7.
            PacketBuffer crypto = readFrame(in);
            seen.add(crypto.readInt());
            seen.add(crypto.readInt());
            crypto.readInt();
            seen.add(crypto.readInt());
            writeFrame(out, ints(7));

            // A request frame is 40113 followed by the secure envelope of a RoomProxyWrapEvent.
            PacketBuffer request = readFrame(in);
            assertEquals(40113, request.readInt());
            RoomProxyWrapEvent wrapper = new RoomProxyWrapEvent();
            MessageCodec.deserializeSecure(wrapper, request);
            assertEquals(61001, wrapper.payload.readInt());
            Ping ping = new Ping();
            MessageCodec.deserializeSecure(ping, wrapper.payload);

            Pong pong = new Pong();
            pong.text = ping.text + "!";
            pong.account = 42L;
            RoomProxyWrapEvent reply = new RoomProxyWrapEvent();
            // Copying serialId2 is the only link back to the Ping, so the client can give the Pong
            // its serial 17.
            reply.serialId2 = wrapper.serialId2;
            reply.clsid = pong.getMessageId();
            reply.payload.writeInt(pong.getMessageId());
            MessageCodec.serializeSecure(pong, reply.payload);
            // The reply mirrors the request: 40113, then the wrapper's secure envelope.
            PacketBuffer frame = ints(40113);
            MessageCodec.serializeSecure(reply, frame);
            writeFrame(out, frame);

            // keep the socket open until the client has read the reply
            in.read();
        }
    }

    @Test
    public void handshakeThenARequestIsAnsweredUnderItsSerialId() throws Exception {
        // Maps id 61002 to Pong before connecting; the reply's clsid is 61002 and the test expects
        // a Pong instance back.
        NetUtil.registerMessage(61002, Pong.class);
        // Port 0 takes any free port, the backlog is 1 and only loopback is bound.
        final ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        final BlockingQueue<Object> seen = new LinkedBlockingQueue<Object>();
        final BlockingQueue<Throwable> serverFailure = new LinkedBlockingQueue<Throwable>();
        // Failures are caught into a queue, since an exception on this thread alone would not fail
        // the test.
        Thread serverThread = new Thread() {
            public void run() {
                try {
                    serve(server, seen);
                } catch (Throwable t) {
                    serverFailure.add(t);
                }
            }
        };
        serverThread.start();

        final CountDownLatch connected = new CountDownLatch(1);
        final BlockingQueue<Message2> received = new LinkedBlockingQueue<Message2>();
        Connection connection = NetUtil.createConnection(new NetListener() {
            public void onConnected() {
                connected.countDown();
            }

            public void onConnectFailed(Exception e) {
            }

            public void onMessage(Message2 message) {
                received.add(message);
            }

            public void onDisconnected(Exception e) {
            }
        });
        try {
            connection.connectWithTicket("127.0.0.1", server.getLocalPort(), 42L, new byte[8]);
            // Waits up to 10 seconds; the message shows the first server failure, or null if there
            // was none.
            assertTrue("handshake did not complete: " + serverFailure.peek(), connected.await(10, TimeUnit.SECONDS));

            // poll without a timeout returns null when the server hasn't added that value yet, so
            // these checks rely on the server having read each frame before onConnected fires.
            assertEquals(9, seen.poll());
            assertEquals(2, seen.poll());
            assertEquals(4242L, seen.poll());
            assertEquals(5, seen.poll());
            assertEquals("42", seen.poll());
            assertEquals(6, seen.poll());
            assertEquals(200, seen.poll());
            assertEquals(42, seen.poll());

            Ping ping = new Ping();
            ping.text = "直播";
            // The server never sees this field directly, only the wrapper's serialId2, yet it must
            // come back on the Pong.
            ping.serialId = 17;
            connection.send(ping);

            Message2 answer = received.poll(10, TimeUnit.SECONDS);
            assertTrue("no reply: " + serverFailure.peek(), answer instanceof Pong);
            assertEquals(17, answer.serialId);
            assertEquals("直播!", ((Pong) answer).text);
            assertEquals(42L, ((Pong) answer).account);
        } finally {
            // Closing both ends lets the server thread's blocking read or accept finish.
            connection.close();
            server.close();
        }
    }
}
