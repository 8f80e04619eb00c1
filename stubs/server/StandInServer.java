// Stand-in for the game's server (which can't be had here): a small JDK-only program that speaks the
// app's binary protocol on 127.0.0.1 (framing, handshake with its SHA-256 puzzle, the XOR-chained
// envelope, the tagged field codec, the 40113 wrapper whose serial id it echoes) with a codec of its own.
// It answers the app's requests with data computed from the request and from data.txt beside this file,
// keeps the state that jobs change, and pushes chat and gifts to everyone in a room.
// A request it has no handler for gets the matching empty response (id + 1), so nothing waits forever.
//
// Run: java stubs/server/StandInServer.java [port] [data file]   (default 9330, stubs/server/data.txt)

import java.io.*;
import java.net.*;
import java.nio.*;
import java.nio.charset.Charset;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.*;

public class StandInServer {

    static final Charset GB = Charset.forName("GB18030");
    static final int MAGIC = 0xACABDEAF, KEY0 = 12345678, WRAP = 40113;

    // ---- the data file and the state that jobs change -------------------------------------------
    static final List<String[]> rooms = new ArrayList<>(), anchors = new ArrayList<>(), gifts = new ArrayList<>();
    static final List<String[]> zones = new ArrayList<>();
    static long startBalance = 1000;
    static final Map<Long, long[]> balances = new ConcurrentHashMap<>();   // account -> {diamonds}
    static final Map<Long, Set<Long>> follows = new ConcurrentHashMap<>(); // account -> anchors
    static final Map<Long, Integer> signDays = new ConcurrentHashMap<>();
    static final Map<Long, String> nicks = new ConcurrentHashMap<>();
    static final Set<Conn> conns = ConcurrentHashMap.newKeySet();
    static int tunnels = 0;

    static void load(Path file) throws IOException {
        for (String line : Files.readAllLines(file, java.nio.charset.StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] f = line.split("\\|");
            switch (f[0]) {
                case "zone": zones.add(f); break;
                case "anchor": anchors.add(f); break;
                case "room": rooms.add(f); break;
                case "gift": gifts.add(f); break;
                case "balance": startBalance = Long.parseLong(f[1]); break;
                default: break;
            }
        }
    }

    static String[] anchor(long pstid) {
        for (String[] a : anchors) if (Long.parseLong(a[1]) == pstid) return a;
        return null;
    }

    // ---- the field codec ------------------------------------------------------------------------
    /** Writes tagged fields (tag = index << 3 | wire, int16 LE); indices go in ascending order. */
    static class W {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        void raw(byte[] b) { out.write(b, 0, b.length); }
        void i32(int v) { raw(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(v).array()); }
        void tag(int idx, int wire) {
            if (idx >= 0) raw(ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN).putShort((short) (idx << 3 | wire)).array());
        }
        void zig(long n) {
            n = (n << 1) ^ (n >> 63);
            while ((n & ~0x7FL) != 0) { out.write((int) ((n & 0x7F) | 0x80)); n >>>= 7; }
            out.write((int) n);
        }
        W i(int idx, long v) { tag(idx, 1); zig(v); return this; }
        W b(int idx, boolean v) { return i(idx, v ? 1 : 0); }
        W s(int idx, String v) { tag(idx, 0); byte[] b = v.getBytes(GB); i32(b.length + 5); i32(b.length); raw(b); out.write(0); return this; }
        W o(int idx, W v) { tag(idx, 0); byte[] b = v.bytes(); i32(b.length); raw(b); return this; }
        W objs(int idx, List<W> items) {
            W c = new W(); c.i32(items.size());
            if (!items.isEmpty()) { c.out.write(0); for (W it : items) c.o(-1, it); }
            tag(idx, 0); byte[] b = c.bytes(); i32(b.length); raw(b); return this;
        }
        W ints(int idx, List<Long> items) {
            W c = new W(); c.i32(items.size());
            if (!items.isEmpty()) { c.out.write(1); for (long v : items) c.zig(v); }
            tag(idx, 0); byte[] b = c.bytes(); i32(b.length); raw(b); return this;
        }
        W buf(int idx, byte[] v) { tag(idx, 0); i32(v.length + 4); i32(v.length); raw(v); return this; }
        byte[] bytes() { return out.toByteArray(); }
    }

    /** Reads any message's fields without its class: wire 0 -> byte[], 1 -> Long, 2 -> Integer, 3 -> Long. */
    static Map<Integer, Object> fields(byte[] content) {
        ByteBuffer b = ByteBuffer.wrap(content).order(ByteOrder.LITTLE_ENDIAN);
        Map<Integer, Object> m = new TreeMap<>();
        while (b.remaining() > 2) {
            int tag = b.getShort() & 0xFFFF, idx = tag >> 3, wire = tag & 7;
            if (wire == 0) { byte[] v = new byte[b.getInt()]; b.get(v); m.put(idx, v); }
            else if (wire == 1) m.put(idx, zig(b));
            else if (wire == 2) m.put(idx, b.getInt());
            else if (wire == 3) m.put(idx, b.getLong());
            else break;
        }
        return m;
    }

    static long zig(ByteBuffer b) {
        long r = 0; int shift = 0; byte v;
        do { v = b.get(); r |= ((long) (v & 0x7F)) << shift; shift += 7; } while ((v & 0x80) != 0);
        return (r >>> 1) ^ -(r & 1);
    }

    static long num(Map<Integer, Object> m, int idx) {
        Object v = m.get(idx);
        return v instanceof Number ? ((Number) v).longValue() : 0;
    }

    static String str(Map<Integer, Object> m, int idx) {
        Object v = m.get(idx);
        if (!(v instanceof byte[]) || ((byte[]) v).length < 5) return "";
        ByteBuffer b = ByteBuffer.wrap((byte[]) v).order(ByteOrder.LITTLE_ENDIAN);
        int n = b.getInt();
        return new String((byte[]) v, 4, n, GB);
    }

    static Map<Integer, Object> sub(Map<Integer, Object> m, int idx) {
        Object v = m.get(idx);
        return v instanceof byte[] ? fields((byte[]) v) : new TreeMap<>();
    }

    // ---- the envelope: magic, crc 0, length, XOR-chained chunk ----------------------------------
    static void xor(byte[] d, boolean encrypt) {
        int key = KEY0;
        for (int off = 0; off < d.length; off += 4) {
            int n = Math.min(4, d.length - off), next = 0;
            if (!encrypt) next = word(d, off, n);
            for (int k = 0; k < n; k++) d[off + k] ^= (byte) (key >> (8 * k));
            key = encrypt ? word(d, off, n) : next;
        }
    }

    static int word(byte[] d, int off, int n) {
        int v = 0;
        for (int k = 0; k < n; k++) v |= (d[off + k] & 0xFF) << (8 * k);
        return v;
    }

    static byte[] secure(W msg) {
        W chunk = new W();
        byte[] f = msg.bytes();
        chunk.i32(f.length); chunk.raw(f);
        byte[] c = chunk.bytes();
        xor(c, true);
        W out = new W();
        out.i32(MAGIC); out.i32(0); out.i32(c.length); out.raw(c);
        return out.bytes();
    }

    /** Returns the fields of a secure(msg) body that starts at b's position. */
    static Map<Integer, Object> unsecure(ByteBuffer b) throws IOException {
        if (b.getInt() != MAGIC) throw new IOException("bad magic");
        b.getInt();
        byte[] c = new byte[b.getInt()];
        b.get(c);
        xor(c, false);
        ByteBuffer cb = ByteBuffer.wrap(c).order(ByteOrder.LITTLE_ENDIAN);
        byte[] f = new byte[cb.getInt()];
        cb.get(f);
        return fields(f);
    }

    // ---- a connection ---------------------------------------------------------------------------
    static class Conn implements Runnable {
        final Socket s; final DataInputStream in; final OutputStream out;
        long account; int roomId; String nick = "";
        Conn(Socket s) throws IOException { this.s = s; in = new DataInputStream(new BufferedInputStream(s.getInputStream())); out = s.getOutputStream(); }

        ByteBuffer readFrame() throws IOException {
            byte[] h = new byte[8];
            in.readFully(h);
            int len = ByteBuffer.wrap(h).order(ByteOrder.LITTLE_ENDIAN).getInt();
            byte[] body = new byte[len];
            in.readFully(body);
            return ByteBuffer.wrap(body).order(ByteOrder.LITTLE_ENDIAN);
        }

        synchronized void writeFrame(byte[] body) throws IOException {
            ByteBuffer f = ByteBuffer.allocate(8 + body.length).order(ByteOrder.LITTLE_ENDIAN);
            f.putInt(body.length).putInt(0).put(body);
            out.write(f.array());
            out.flush();
        }

        void send(int clsid, W msg, int serial, boolean wrapped) {
            try {
                W body = new W();
                if (wrapped) {
                    W inner = new W(); inner.i32(clsid); inner.raw(secure(msg));
                    W wrap = new W().i(1, 1).i(3, serial).buf(6, inner.bytes()).i(8, clsid);
                    body.i32(WRAP); body.raw(secure(wrap));
                } else {
                    body.i32(clsid); body.raw(secure(msg));
                }
                writeFrame(body.bytes());
                log("-> " + clsid + " serial " + serial);
            } catch (IOException e) {
                log("send failed: " + e);
            }
        }

        void handshake() throws Exception {
            readFrame();                                     // 9, 0, 0
            writeFrame(W32(10));
            long k = new Random().nextInt(1 << 20);
            byte[] le = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(k).array();
            W puzzle = new W(); puzzle.i32(1);
            puzzle.raw(MessageDigest.getInstance("SHA-256").digest(le));
            puzzle.raw(ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN).putLong(k).putLong(k).array());
            writeFrame(puzzle.bytes());
            ByteBuffer sol = readFrame();
            if (sol.getInt() != 2 || sol.getLong() != k) throw new IOException("puzzle not solved");
            writeFrame(W32(3));
            ByteBuffer acc = readFrame();                    // 5, account string
            acc.getInt();
            byte[] a = new byte[acc.getInt()]; acc.get(a);
            account = Long.parseLong(new String(a, GB).trim());
            readFrame();                                     // 6, 200, crypto header
            writeFrame(W32(7));
        }

        public void run() {
            try {
                handshake();
                log("connected, account " + account);
                while (true) {
                    ByteBuffer b = readFrame();
                    int clsid = b.getInt();
                    if (clsid == WRAP) {
                        Map<Integer, Object> wrap = unsecure(b);
                        int serial = (int) num(wrap, 3);
                        ByteBuffer p = ByteBuffer.wrap(payload(wrap)).order(ByteOrder.LITTLE_ENDIAN);
                        int inner = p.getInt();
                        handle(inner, unsecure(p), serial, true);
                    } else {
                        handle(clsid, unsecure(b), 0, false);
                    }
                }
            } catch (EOFException | SocketException e) {
                log("closed");
            } catch (Exception e) {
                log("error: " + e);
            } finally {
                conns.remove(this);
                try { s.close(); } catch (IOException ignored) { }
            }
        }

        static byte[] payload(Map<Integer, Object> wrap) {
            byte[] v = (byte[]) wrap.get(6);                 // int len | int n | n bytes
            ByteBuffer b = ByteBuffer.wrap(v).order(ByteOrder.LITTLE_ENDIAN);
            byte[] p = new byte[b.getInt()];
            b.get(p);
            return p;
        }

        void handle(int clsid, Map<Integer, Object> req, int serial, boolean wrapped) {
            log("<- " + clsid + " serial " + serial + " " + describe(req));
            Handler h = HANDLERS.get(clsid);
            if (h != null) h.handle(this, req, serial);
            else send(clsid + 1, new W(), serial, wrapped);
        }

        void log(String m) { System.out.println("[server " + account + "] " + m); System.out.flush(); }
    }

    static byte[] W32(int v) { W w = new W(); w.i32(v); return w.bytes(); }

    static String describe(Map<Integer, Object> m) {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<Integer, Object> e : m.entrySet()) {
            Object v = e.getValue();
            sb.append(e.getKey()).append('=').append(v instanceof byte[] ? "[" + ((byte[]) v).length + "b]" : v).append(' ');
        }
        return sb.append('}').toString();
    }

    interface Handler { void handle(Conn c, Map<Integer, Object> req, int serial); }

    static final Map<Integer, Handler> HANDLERS = new HashMap<>();

    static W roomInfo(String[] r) {
        long pstid = Long.parseLong(r[4]);
        String[] a = anchor(pstid);
        int players = 0;
        for (Conn c : conns) if (c.roomId == Integer.parseInt(r[1])) players++;
        return new W().i(1, Integer.parseInt(r[1])).i(2, 1).i(3, Integer.parseInt(r[2])).b(5, true)
                .s(7, r[3]).i(9, Integer.parseInt(r[5]) + players).i(10, 1).i(11, Integer.parseInt(r[1]))
                .i(13, pstid).s(14, a == null ? "" : a[2]).i(52, Integer.parseInt(r[2]));
    }

    static long[] balance(long account) { return balances.computeIfAbsent(account, k -> new long[]{startBalance}); }

    static void broadcast(int roomId, int clsid, W msg) {
        for (Conn c : conns) if (c.roomId == roomId) c.send(clsid, msg, 0, true);
    }

    static {
        // login: account query (raw 60001 -> 60002), then the connection's init (raw 40201 -> 40202)
        HANDLERS.put(60001, (c, q, s) -> {
            String openId = str(q, 5);
            long qq = 10000 + (openId.hashCode() & 0x7FFFFFF);
            List<W> proxies = new ArrayList<>(), roles = new ArrayList<>();
            for (String[] z : zones) {
                proxies.add(new W().s(1, z[2]).b(4, true).i(5, Integer.parseInt(z[1]))
                        .objs(6, List.of(new W().s(1, "127.0.0.1").i(2, c.s.getLocalPort()))));
                roles.add(new W().i(1, qq).i(3, Integer.parseInt(z[1])));
            }
            c.send(60002, new W().i(1, num(q, 1)).b(2, true).objs(3, proxies).objs(4, roles).i(5, 0)
                    .o(6, roles.get(0)).i(7, qq), s, false);
        });
        HANDLERS.put(40201, (c, q, s) -> {
            Map<Integer, Object> user = sub(q, 1);
            if (num(user, 1) != 0) c.account = num(user, 1);
            conns.add(c);
            c.send(40202, new W().i(1, 0).i(2, System.currentTimeMillis() / 1000).i(3, num(q, 3))
                    .i(4, num(user, 3)).i(5, 1).i(6, ++tunnels).b(8, false).s(9, str(q, 7)), s, false);
        });
        HANDLERS.put(40204, (c, q, s) -> { conns.add(c); c.send(40205, new W().i(1, 0), s, true); });
        HANDLERS.put(41340, (c, q, s) -> c.send(41341, new W().i(1, 0)
                .s(2, nicks.computeIfAbsent(c.account, k -> "u" + k)), s, true));
        HANDLERS.put(41146, (c, q, s) -> {
            nicks.put(c.account, str(q, 1));
            c.send(41147, new W().i(1, 0).s(2, str(q, 1)), s, true);
        });
        HANDLERS.put(41221, (c, q, s) -> c.send(41245, new W().i(1, 0).i(2, 0), s, true));
        HANDLERS.put(41169, (c, q, s) -> c.send(41170, new W().i(1, 0).i(3, balance(c.account)[0]).i(4, 0), s, true));
        // live list: rooms of the asked tag, a page from the asked position
        HANDLERS.put(39785, (c, q, s) -> {
            int tag = (int) num(q, 7), position = (int) num(q, 9), size = (int) Math.max(1, num(q, 3));
            List<W> page = new ArrayList<>();
            int total = 0;
            for (String[] r : rooms) {
                if (tag > 0 && Integer.parseInt(r[2]) != tag) continue;
                if (total >= position && page.size() < size) page.add(roomInfo(r));
                total++;
            }
            c.send(39786, new W().i(1, num(q, 6)).i(2, total).objs(3, page).i(7, tag).i(8, position)
                    .i(12, position / size).i(13, size), s, true);
        });
        // enter a room: the room's state; then everyone in it is told the new count
        HANDLERS.put(39782, (c, q, s) -> {
            int roomId = (int) num(q, 1);
            String[] room = null;
            for (String[] r : rooms) if (Integer.parseInt(r[1]) == roomId) room = r;
            if (room == null) { c.send(39783, new W().i(1, roomId).i(2, 1), s, true); return; }
            c.roomId = roomId;
            int players = 0;
            for (Conn o : conns) if (o.roomId == roomId) players++;
            c.send(39783, new W().i(1, roomId).i(2, 0).o(3, new W().i(1, roomId)).i(4, players)
                    .i(5, Integer.parseInt(room[5]) + 100), s, true);
        });
        HANDLERS.put(41496, (c, q, s) -> c.roomId = 0);
        // chat: the sender's result, then the message to everyone in the room
        HANDLERS.put(39718, (c, q, s) -> {
            Map<Integer, Object> m = sub(q, 1);
            int roomId = num(m, 5) != 0 ? (int) num(m, 5) : c.roomId;
            c.send(39719, new W().i(2, 0).i(7, balance(c.account)[0]), s, true);
            W msg = new W().i(1, c.account).s(3, nicks.computeIfAbsent(c.account, k -> "u" + k))
                    .s(7, str(m, 3)).i(8, num(m, 4)).i(13, roomId);
            broadcast(roomId, 39717, new W().o(1, msg));
        });
        // gift: paid from the balance; refused when it doesn't reach
        HANDLERS.put(39729, (c, q, s) -> {
            long giftId = num(q, 2), count = Math.max(1, num(q, 3));
            long price = 1;
            for (String[] g : gifts) if (Long.parseLong(g[1]) == giftId) price = Long.parseLong(g[3]);
            long[] bal = balance(c.account);
            boolean ok;
            synchronized (bal) { ok = bal[0] >= price * count; if (ok) bal[0] -= price * count; }
            int roomId = num(q, 4) != 0 ? (int) num(q, 4) : c.roomId;
            W res = new W().i(1, ok ? 0 : 1).i(2, c.account).i(3, giftId).i(4, count).i(5, roomId)
                    .s(10, nicks.computeIfAbsent(c.account, k -> "u" + k)).o(17, new W().i(1, roomId))
                    .i(25, bal[0]);
            c.send(39730, res, s, true);
            if (ok) for (Conn o : conns) if (o != c && o.roomId == roomId) o.send(39730, res, 0, true);
        });
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 9330;
        load(Paths.get(args.length > 1 ? args[1] : "stubs/server/data.txt"));
        try (ServerSocket ss = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"))) {
            System.out.println("stand-in server listening on 127.0.0.1:" + port);
            System.out.flush();
            while (true) {
                Conn c = new Conn(ss.accept());
                Thread t = new Thread(c);
                t.setDaemon(true);
                t.start();
            }
        }
    }
}
