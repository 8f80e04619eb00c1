// Stand-in for the game's server (which can't be had here): a small JDK-only program that speaks the
// app's binary protocol on 127.0.0.1 (framing, handshake with its SHA-256 puzzle, the XOR-chained
// envelope, the tagged field codec, the 40113 wrapper whose serial id it echoes) with a codec of its own.
// It answers the app's requests with data computed from the request and from data.txt beside this file,
// keeps the state that jobs change (balance, follows, sign-in days, task progress, nickname, signature,
// notification switches, service-hall queue numbers, short-video thumbs and comments) and pushes chat
// and gifts to everyone in a room. Message ids and field indices are those of the app's message classes
// (getMessageId(), @ProtoField(index)); a request it has no handler for gets the matching empty response
// (id + 1, or the id the app waits for), so nothing waits forever.
//
// Run: java stubs/server/StandInServer.java [port] [data file]   (default 9330, stubs/server/data.txt; port 0 takes
// a free port, and the first line printed names it)

import java.io.*;
import java.net.*;
import java.nio.*;
import java.nio.charset.Charset;
import java.nio.file.*;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.*;
import java.util.concurrent.*;

public class StandInServer {

    static final Charset GB = Charset.forName("GB18030");
    static final int MAGIC = 0xACABDEAF, KEY0 = 12345678, WRAP = 40113;

    // ---- the data file ---------------------------------------------------------------------------
    /** Records by kind (first field): zone, anchor, room, gift, signin, accumulate, task, video, ... */
    static final Map<String, List<String[]>> data = new HashMap<>();
    static long startBalance = 1000;
    static final int DRAW_BEGIN = (int) (System.currentTimeMillis() / 1000);   // the lucky-draw pool starts with the server

    static void load(Path file) throws IOException {
        for (String line : Files.readAllLines(file, java.nio.charset.StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] f = line.split("\\|");
            if (f[0].equals("balance")) startBalance = Long.parseLong(f[1]);
            else data.computeIfAbsent(f[0], k -> new ArrayList<>()).add(f);
        }
        for (String[] o : rows("online")) player(Long.parseLong(o[2])).nick = o[3];   // the players kept in rooms
    }

    static List<String[]> rows(String kind) { return data.getOrDefault(kind, List.of()); }

    static String[] row(String kind, long id) {
        for (String[] r : rows(kind)) if (Long.parseLong(r[1]) == id) return r;
        return null;
    }

    static int n(String[] r, int i) { return Integer.parseInt(r[i]); }

    // ---- the state that jobs change ----------------------------------------------------------------
    static class Player {
        final long id;
        String nick, signature = "", portrait = "";                        // portrait: the uploaded picture's url
        long balance = startBalance, spent, money;                          // money: dream coins (daily wage)
        boolean floatWindow = true, giftEffect = true, videoInvite = true, livePush = true;
        final Set<Long> follows = ConcurrentHashMap.newKeySet(), pushOff = ConcurrentHashMap.newKeySet();
        final Set<Integer> signedDays = ConcurrentHashMap.newKeySet(), accumulateTaken = ConcurrentHashMap.newKeySet();
        int signMonth;                                                      // the month signedDays counts
        final Map<Integer, Integer> progress = new ConcurrentHashMap<>();   // task condition -> count
        final Set<Integer> tasksTaken = ConcurrentHashMap.newKeySet();
        int ticketZone, ticketType, ticketNumber;                           // service-hall queue ticket
        int servedRoom;                                                     // the service desk serving the player (0: none)
        long calledAt;                                                      // when the ticket was called (0: not yet)
        int vipLevel, vipDays, draws;                                       // nobility, lucky draws made
        long vipAnchor;                                                     // the anchor the nobility was bought for
        long lastFreeDraw;
        String guardTaken = "", wageTaken = "";                             // days the guard gift and the wage were taken
        String punchDay = "";                                               // the day punchedRooms counts
        final Set<Integer> punchedRooms = ConcurrentHashMap.newKeySet();    // rooms punched in on punchDay
        final Set<Integer> boxesGrabbed = ConcurrentHashMap.newKeySet();    // the rooms whose rocket box the player grabbed
        final Set<Integer> anchorTasks = ConcurrentHashMap.newKeySet();     // the rooms whose anchor task the player took
        final List<Integer> history = new CopyOnWriteArrayList<>();         // rooms entered, latest first
        final List<String> surveys = new CopyOnWriteArrayList<>();          // satisfaction surveys: resolved|satisfaction|reason
        Player(long id) { this.id = id; nick = "u" + id; }
    }

    static final Map<Long, Player> players = new ConcurrentHashMap<>();
    static final Map<Long, Long> starlight = new ConcurrentHashMap<>();     // anchor -> starlight from gifts
    static final Map<String, Long> affinity = new ConcurrentHashMap<>();    // "player:anchor" -> diamonds
    static final Map<String, Long> giftsReceived = new ConcurrentHashMap<>(); // "anchor:gift" -> count
    static final Map<Long, Set<Long>> thumbs = new ConcurrentHashMap<>();  // short video -> players
    static final Map<Long, List<String[]>> comments = new ConcurrentHashMap<>(); // video -> {pstid, name, text}
    static final Map<Long, Integer> watches = new ConcurrentHashMap<>(), shares = new ConcurrentHashMap<>();
    static final Map<Integer, Integer> tickets = new ConcurrentHashMap<>(); // service zone -> last number given
    static final Map<Integer, Long> activityGifts = new ConcurrentHashMap<>(); // activity room -> gifts its anchor received
    static final Map<Integer, Integer> roomPunchIns = new ConcurrentHashMap<>(); // room -> punch-ins to it (its skin's unlock)
    static final Map<String, Long> activityGivers = new ConcurrentHashMap<>(); // "room:player" -> diamonds given in its activity
    static final Set<String> chatBans = ConcurrentHashMap.newKeySet(), kicked = ConcurrentHashMap.newKeySet(); // "room:player"
    static final Set<Conn> conns = ConcurrentHashMap.newKeySet();
    static int tunnels = 0;

    static Player player(long id) {
        Player p = players.computeIfAbsent(id, Player::new);
        int month = LocalDate.now().getYear() * 12 + LocalDate.now().getMonthValue();
        if (p.signMonth != month) { p.signMonth = month; p.signedDays.clear(); p.accumulateTaken.clear(); }   // a new month
        return p;
    }

    /** Counts a task condition (reward.VideoActivityInfo.ActivityCondition ordinal) for the player. */
    static void progress(Player p, int condition, int amount) { p.progress.merge(condition, amount, Integer::sum); }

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
        /** An untagged value: a number or boolean as varint, a string, or an object/list/map (length + content). */
        void val(Object v) {
            if (v instanceof Boolean) zig((Boolean) v ? 1 : 0);
            else if (v instanceof Number) zig(((Number) v).longValue());
            else if (v instanceof String) { byte[] b = ((String) v).getBytes(GB); i32(b.length + 5); i32(b.length); raw(b); out.write(0); }
            else { byte[] b = ((W) v).bytes(); i32(b.length); raw(b); }
        }
        W i(int idx, long v) { tag(idx, 1); zig(v); return this; }
        W b(int idx, boolean v) { return i(idx, v ? 1 : 0); }
        W s(int idx, String v) { tag(idx, 0); val(v); return this; }
        W o(int idx, W v) { tag(idx, 0); val(v); return this; }
        W objs(int idx, List<W> items) { return o(idx, seq(0, items)); }
        W ints(int idx, Collection<? extends Number> items) { return o(idx, seq(1, items)); }
        W buf(int idx, byte[] v) { tag(idx, 0); i32(v.length + 4); i32(v.length); raw(v); return this; }
        byte[] bytes() { return out.toByteArray(); }
    }

    /** The content of a List/Set field: count, then (if any) the items' wire type and the untagged items. */
    static W seq(int wire, Collection<?> items) {
        W c = new W(); c.i32(items.size());
        if (!items.isEmpty()) { c.out.write(wire); for (Object it : items) c.val(it); }
        return c;
    }

    /** The content of a Map field: count, then (if any) key and value wire types and the untagged pairs. */
    static W dict(int keyWire, int valueWire, Map<?, ?> m) {
        W c = new W(); c.i32(m.size());
        if (!m.isEmpty()) {
            c.out.write(keyWire); c.out.write(valueWire);
            for (Map.Entry<?, ?> e : m.entrySet()) { c.val(e.getKey()); c.val(e.getValue()); }
        }
        return c;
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

    static boolean bool(Map<Integer, Object> m, int idx) { return num(m, idx) != 0; }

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

    /** The objects of a List field, each as its fields. */
    static List<Map<Integer, Object>> subs(Map<Integer, Object> m, int idx) {
        List<Map<Integer, Object>> items = new ArrayList<>();
        if (!(m.get(idx) instanceof byte[])) return items;
        ByteBuffer b = ByteBuffer.wrap((byte[]) m.get(idx)).order(ByteOrder.LITTLE_ENDIAN);
        int count = b.getInt();
        if (count > 0 && b.get() == 0)
            for (int k = 0; k < count; k++) { byte[] v = new byte[b.getInt()]; b.get(v); items.add(fields(v)); }
        return items;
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
        long account; int roomId;
        final Map<Integer, byte[][]> fragments = new HashMap<>();
        Conn(Socket s) throws IOException { this.s = s; in = new DataInputStream(new BufferedInputStream(s.getInputStream())); out = s.getOutputStream(); }

        Player me() { return player(account); }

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

        /** A picture of this server's (GET or HEAD /pic/name): a plain solid square, its colour from its name. */
        void picture(String method) throws IOException {
            String path = (method + new BufferedReader(new InputStreamReader(in, "ISO-8859-1")).readLine()).split(" ")[1];
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(48, 48, java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int i = 0; i < 48 * 48; i++) img.setRGB(i % 48, i / 48, path.hashCode() & 0xFFFFFF);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", png);
            boolean pic = path.startsWith("/pic/");
            out.write(((pic ? "HTTP/1.0 200 OK\r\nContent-Type: image/png\r\nContent-Length: " + png.size() : "HTTP/1.0 404 Not Found\r\nContent-Length: 0")
                    + "\r\nConnection: close\r\n\r\n").getBytes("ISO-8859-1"));
            if (pic && method.equals("GET ")) png.writeTo(out);
            out.flush();
            log("http " + method.trim() + " " + path);
        }

        public void run() {
            try {
                byte[] m = new byte[4];
                in.mark(4);
                in.readFully(m);
                String method = new String(m, "ISO-8859-1");
                if (method.equals("GET ") || method.equals("HEAD")) { picture(method); return; }
                in.reset();
                handshake();
                log("connected, account " + account);
                while (true) {
                    ByteBuffer b = readFrame();
                    int clsid = b.getInt();
                    if (clsid == WRAP) unwrap(b);
                    else if (clsid == 31000) fragment(unsecure(b));
                    else if (clsid == 37134) log("<- 37134 mic data " + b.remaining() + "b, tag " + b.getInt(b.limit() - 4));   // raw FLV tags (bytes, count, index)
                    else handle(clsid, unsecure(b), 0, false);
                }
            } catch (EOFException | SocketException e) {
                log("closed");
            } catch (Exception e) {
                log("error: " + e);
                e.printStackTrace(System.out);
            } finally {
                conns.remove(this);
                try { s.close(); } catch (IOException ignored) { }
            }
        }

        /** A 40113 wrapper: its f3 is the serial id to echo, f6 the inner message (int clsid, secure body). */
        void unwrap(ByteBuffer b) throws IOException {
            Map<Integer, Object> wrap = unsecure(b);
            int serial = (int) num(wrap, 3);
            ByteBuffer p = ByteBuffer.wrap(payload(wrap)).order(ByteOrder.LITTLE_ENDIAN);
            int inner = p.getInt();
            handle(inner, unsecure(p), serial, true);
        }

        /** A large request comes as 31000 pieces (1 parent id, 2 count, 3 index, 4 bytes) of secure(wrapper). */
        void fragment(Map<Integer, Object> f) throws IOException {
            int count = (int) num(f, 2), index = (int) num(f, 3);
            byte[][] parts = fragments.computeIfAbsent((int) num(f, 1), k -> new byte[count][]);
            Object v = f.get(4);
            parts[index] = v instanceof byte[] ? Arrays.copyOfRange((byte[]) v, 4, ((byte[]) v).length) : new byte[0];
            for (byte[] part : parts) if (part == null) return;
            fragments.remove((int) num(f, 1));
            ByteArrayOutputStream whole = new ByteArrayOutputStream();
            for (byte[] part : parts) whole.write(part);
            unwrap(ByteBuffer.wrap(whole.toByteArray()).order(ByteOrder.LITTLE_ENDIAN));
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
            else if (!NO_RESPONSE.contains(clsid)) send(RESPONSE.getOrDefault(clsid, clsid + 1), new W(), serial, wrapped);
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
    /** Requests whose response the app waits for under another id than request id + 1. */
    static final Map<Integer, Integer> RESPONSE = Map.of(41221, 41245, 41229, 41231, 41230, 41232, 62103, 62102,
            62105, 39894, 62106, 39713, 41479, 41467, 63160, 38656, 39720, 39798);
    /** Requests the app sends without waiting for an answer (heartbeat, leave, game-server pick, reports, ...). */
    static final Set<Integer> NO_RESPONSE = Set.of(39925, 41496, 37134, 62113, 41442, 41362, 41642, 41516,
            62143, 41413);

    static void reply(Map<Integer, Handler> h, int request, int response, java.util.function.BiFunction<Conn, Map<Integer, Object>, W> answer) {
        h.put(request, (c, q, s) -> c.send(response, answer.apply(c, q), s, true));
    }

    // ---- what the answers are made of ------------------------------------------------------------
    static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(r -> { Thread t = new Thread(r); t.setDaemon(true); return t; });
    static final Map<Integer, Guess> guesses = new ConcurrentHashMap<>();

    static Guess guess(int roomId) {
        String[] r = row("guess", roomId);
        return r == null ? null : guesses.computeIfAbsent(roomId, k -> new Guess(r));
    }

    /** A room's guessing game (data "guess"): rounds of betting, match and result from its first look; bets of this round. */
    static class Guess {
        final String[] r; final int roomId, bet, match, result; final long start = System.currentTimeMillis() / 1000;
        final Map<Long, int[]> bets = new HashMap<>();   // account -> {side (0 A, 1 draw, 2 B), coins}
        int settled = -1;
        Guess(String[] r) {
            this.r = r; roomId = n(r, 1); bet = n(r, 5); match = n(r, 6); result = n(r, 7);
            TIMER.scheduleAtFixedRate(this::next, bet + match + result, bet + match + result, TimeUnit.SECONDS);
        }
        /** A new round begins: its game info to everyone in the room (SeaWorldGuessCurGameInfoNotice). */
        void next() { for (Conn o : conns) if (o.roomId == roomId) o.send(41543, new W().o(1, round()).o(2, info(o)), 0, true); }
        long now() { return System.currentTimeMillis() / 1000; }
        int betId() { return (int) ((now() - start) / (bet + match + result)); }
        long end() { return start + (long) (betId() + 1) * (bet + match + result); }
        long phaseLeft() { return end() - match - result - now(); }   // seconds left to bet
        W round() {
            return new W().i(1, end() - now()).i(2, end()).i(3, n(r, 2)).i(4, n(r, 3)).i(5, -1).i(6, -1).i(7, betId());
        }
        W config() {
            List<Integer> items = new ArrayList<>();
            for (String a : r[4].split(",")) items.add(Integer.parseInt(a));
            return new W().o(1, dict(1, 0, Map.of())).i(2, n(r, 8)).ints(3, items).i(4, 60).i(5, 0).s(6, "").i(7, 0)
                    .i(8, bet).i(9, match).i(10, result).i(11, -1);
        }
        W info(Conn c) {
            int[] b; synchronized (this) { b = bets.get(c.account); }
            return new W().i(1, c.account).i(2, c.me().balance).s(4, "").i(9, b == null ? -1 : b[0]);
        }
        /** The round's end: the side with the most coins on it wins (A first on a tie); its bettors get rate times their coins. */
        synchronized void settle(int round) {
            if (settled == round) return;
            settled = round;
            int[] sides = new int[3];
            for (int[] b : bets.values()) sides[b[0]] += b[1];
            int win = sides[0] >= sides[1] && sides[0] >= sides[2] ? 0 : sides[2] >= sides[1] ? 2 : 1;
            for (Map.Entry<Long, int[]> e : bets.entrySet()) {
                Player p = player(e.getKey());
                int coins = e.getValue()[0] == win ? e.getValue()[1] * n(r, 8) : 0;
                synchronized (p) { p.balance += coins; }
                W over = new W().i(1, coins).i(2, p.balance).i(7, new int[] {2, 1, 3}[win]);   // 7: the app's choice values
                for (Conn o : conns) if (o.account == e.getKey() && o.roomId == roomId) o.send(41554, over, 0, true);
            }
            bets.clear();
        }
    }

    /** The room's mobile admins (admin|room|player id, 0: every logged-in player in the room). */
    static List<Long> admins(int roomId) {
        List<Long> ids = new ArrayList<>();
        for (String[] a : rows("admin"))
            if (n(a, 1) == roomId && Long.parseLong(a[2]) != 0) ids.add(Long.parseLong(a[2]));
            else if (n(a, 1) == roomId) for (Conn o : conns) if (o.roomId == roomId && !ids.contains(o.account)) ids.add(o.account);
        return ids;
    }

    /** Whether the player is in the room: connected to it, or kept in it by the data (online) and not kicked out. */
    static boolean present(int roomId, long id) {
        for (Conn o : conns) if (o.roomId == roomId && o.account == id) return true;
        for (String[] o : rows("online")) if (n(o, 1) == roomId && Long.parseLong(o[2]) == id) return !kicked.contains(roomId + ":" + id);
        return false;
    }

    /** Whether the admin may manage the player in the room: 0 yes, 11 not its admin, 71 the player is one, 14 not in it. */
    static int manage(int roomId, long admin, long target) {
        List<Long> admins = admins(roomId);
        return !admins.contains(admin) ? 11 : admins.contains(target) ? 71 : !present(roomId, target) ? 14 : 0;
    }

    static int viewers(int roomId) {
        int players = 0;
        for (Conn c : conns) if (c.roomId == roomId) players++;
        return players;
    }

    static String[] roomOf(long anchor) {
        for (String[] r : rows("room")) if (Long.parseLong(r[4]) == anchor) return r;
        return null;
    }

    static long starlightOf(String[] a) { return Long.parseLong(a[4]) + starlight.getOrDefault(Long.parseLong(a[1]), 0L); }

    /** The anchor's week star (AnchorWeekStarMatchInfo): its starlight and rank among the anchors. */
    static W weekStar(long anchor) {
        String[] a = row("anchor", anchor);
        List<String[]> anchors = new ArrayList<>(rows("anchor"));
        anchors.sort((x, y) -> Long.compare(starlightOf(y), starlightOf(x)));
        int rank = a == null ? 0 : anchors.indexOf(a) + 1;
        return new W().i(1, 0).i(2, a == null ? 0 : starlightOf(a)).i(3, rank)
                .i(4, rank).s(5, "").i(6, 1).i(7, a == null ? 0 : n(a, 3)).objs(8, List.of());
    }

    static String anchorName(long pstid) { String[] a = row("anchor", pstid); return a == null ? "" : a[2]; }

    /** The anchor's seat in a round of the PK match (RoomSeatInfo; pk|round|anchor|score, pkround|round|start|end):
     *  2 and 3 the round's start and end, 4 role (1 not joined, 2 joined), 5 score, 6 rank among the round's entrants
     *  (-1 none), 7 what it lacks to the one above. */
    static W pkSeat(long anchor, int round) {
        List<String[]> entrants = new ArrayList<>();
        String[] e = null, r = row("pkround", round);
        for (String[] x : rows("pk")) if (n(x, 1) == round) { entrants.add(x); if (Long.parseLong(x[2]) == anchor) e = x; }
        entrants.sort((x, y) -> Long.compare(Long.parseLong(y[3]), Long.parseLong(x[3])));
        int rank = entrants.indexOf(e);
        long above = rank > 0 ? Long.parseLong(entrants.get(rank - 1)[3]) : 0, score = e == null ? 0 : Long.parseLong(e[3]);
        return new W().i(1, anchor).i(2, r == null ? 0 : day(r[2])).i(3, r == null ? 0 : day(r[3])).i(4, e == null ? 1 : 2)
                .i(5, score).i(6, e == null ? -1 : rank + 1).i(7, e == null ? 0 : above - score);
    }

    static long day(String date) { return LocalDate.parse(date).atStartOfDay(ZoneId.systemDefault()).toEpochSecond(); }

    /** The PK round running now: the last one begun (the first while none has). */
    static int pkRound() {
        int round = rows("pkround").isEmpty() ? 0 : n(rows("pkround").get(0), 1);
        for (String[] r : rows("pkround")) if (day(r[2]) <= System.currentTimeMillis() / 1000) round = n(r, 1);
        return round;
    }

    /** A room as VideoRoomSyncInfo (room|id|tag|name|anchor|viewers), data type 1: a room. */
    static W roomInfo(String[] r) {
        long pstid = Long.parseLong(r[4]);
        return new W().i(1, n(r, 1)).i(2, 1).i(3, n(r, 2)).b(5, true)
                .s(7, r[3]).i(9, n(r, 5) + viewers(n(r, 1))).i(10, 1).i(11, n(r, 1))
                .i(13, pstid).s(14, anchorName(pstid)).b(39, row("union", n(r, 1)) != null).i(52, n(r, 2)).i(60, 1);   // 39: a union (super) room
    }

    /** A room as HomePageRoomInfo (the hot and other-tag lists). */
    static W homeRoom(String[] r) {
        long pstid = Long.parseLong(r[4]);
        String[] a = row("anchor", pstid), k = row("category", n(r, 2));
        return new W().i(1, n(r, 1)).i(2, 1).i(3, n(r, 2)).s(4, r[3]).i(5, n(r, 5) + viewers(n(r, 1))).i(6, 1)
                .i(8, pstid).s(9, anchorName(pstid)).i(22, a == null ? 0 : n(a, 3)).s(29, k == null ? "" : k[2]);
    }

    /** A followed anchor as FollowingAnchorItem. */
    static W following(long id, int order) {
        String[] a = row("anchor", id), room = roomOf(id);
        return new W().i(1, id).s(2, anchorName(id)).i(3, a == null ? 0 : starlightOf(a)).i(4, room == null ? 0 : n(room, 1))
                .i(5, 2).i(6, order).i(7, id).s(8, anchorName(id));
    }

    /** A reward as DailySigninReward / CReward (1 type, 4 count, 5 channel 2: the video side's own, not a game's). */
    static W reward(String type, String count) { return new W().i(1, Long.parseLong(type)).i(4, Long.parseLong(count)).i(5, 2); }

    /** DailySigninRewardContent: this month's daily rewards and accumulate groups, and the player's days. */
    static W signinContent(Player p) {
        LocalDate today = LocalDate.now();
        Map<Integer, Object> daily = new TreeMap<>(), accumulate = new TreeMap<>();
        for (String[] r : rows("signin")) daily.put(n(r, 1), seq(0, List.of(reward(r[2], r[3]))));
        for (String[] r : rows("accumulate"))
            accumulate.put(n(r, 1), new W().i(1, p.accumulateTaken.contains(n(r, 1)) ? 1 : p.signedDays.size() >= n(r, 1) ? 0 : 2)
                    .objs(2, List.of(reward(r[2], r[3]))));   // 1: RewardAddressState (0 can take, 1 taken, 2 not yet)
        return new W().i(1, p.signedDays.size()).i(2, today.getYear()).i(3, today.getMonthValue())
                .o(4, dict(1, 0, daily)).o(5, dict(1, 0, accumulate)).b(6, p.signedDays.contains(today.getDayOfMonth()));
    }

    /** Tasks (task|id|daily|condition|need|name|reward type|count) as VideoActivityInfo with the player's progress. */
    static List<W> tasks(Player p, boolean daily) {
        List<W> list = new ArrayList<>();
        for (String[] t : rows("task")) {
            if ((n(t, 2) == 1) != daily) continue;
            int done = Math.min(p.progress.getOrDefault(n(t, 3), 0), n(t, 4));
            int status = p.tasksTaken.contains(n(t, 1)) ? 2 : done >= n(t, 4) ? 1 : 0;
            list.add(new W().i(1, n(t, 1)).s(2, t[5]).s(3, t[5]).objs(6, List.of(reward(t[6], t[7])))
                    .o(7, dict(1, 0, Map.of(n(t, 3), new W().i(1, n(t, 4)).i(2, done)))).i(8, status));
        }
        return list;
    }

    /** A short video (video|svId|anchor|topic|title|url) as ShortVideoUiInfo; its topic's title is its describe line. */
    static W video(String[] v) {
        long sv = Long.parseLong(v[1]), anchor = Long.parseLong(v[2]);
        String[] room = roomOf(anchor), topic = row("topic", n(v, 3));
        return new W().i(1, 0).i(2, watches.getOrDefault(sv, 0)).i(3, thumbs.getOrDefault(sv, Set.of()).size())
                .i(4, comments.getOrDefault(sv, List.of()).size()).i(5, sv).i(6, n(v, 3)).i(7, anchor)
                .i(9, room == null ? 0 : n(room, 1)).s(12, anchorName(anchor)).s(13, v[4]).s(15, v[5])
                .s(16, topic == null ? "" : topic[2]).b(18, true).s(19, v[4]);
    }

    static List<W> page(List<W> all, long from, long count) {
        int start = (int) Math.min(Math.max(0, from), all.size());
        return all.subList(start, (int) Math.min(all.size(), start + (count > 0 ? count : 20)));
    }

    /** The rank list named in a LoadRankEvent (title.rankName), as the response message the app waits for. */
    static void rank(Conn c, Map<Integer, Object> q, int s) {
        String name = str(sub(q, 1), 1);
        int begin = (int) num(q, 3), end = (int) num(q, 4);
        List<String[]> anchors = new ArrayList<>(rows("anchor"));
        List<W> items = new ArrayList<>();
        switch (name) {
            case "VideoRichRank": {             // players by diamonds spent on gifts
                List<Player> rich = new ArrayList<>(players.values());
                rich.sort((a, b) -> Long.compare(b.spent, a.spent));
                for (Player p : rich)
                    if (p.spent > 0) items.add(new W().i(1, p.id).s(2, p.nick).i(5, p.spent).i(8, (int) p.spent).i(11, items.size() + 1));
                c.send(41142, new W().objs(1, page(items, begin, end - begin)).i(2, c.account).i(3, items.size())
                        .o(4, dict(1, 1, Map.of())).i(5, c.me().spent).ints(6, List.of()).i(7, num(q, 5)), s, true);
                return;
            }
            case "VideoStarlightRank":          // anchors by starlight (data + gifts)
                anchors.sort((a, b) -> Long.compare(starlightOf(b), starlightOf(a)));
                for (String[] a : anchors) {
                    String[] room = roomOf(Long.parseLong(a[1]));
                    items.add(new W().i(1, Long.parseLong(a[1])).s(2, a[2]).i(3, starlightOf(a)).i(8, 2)
                            .i(9, room == null ? 0 : n(room, 1)).i(13, items.size() + 1).i(15, n(a, 3)));
                }
                c.send(39839, new W().objs(1, items).i(2, c.account).i(4, num(q, 5)), s, true);
                return;
            case "VideoAffinityRank":           // player-anchor pairs by diamonds given
                List<Map.Entry<String, Long>> pairs = new ArrayList<>(affinity.entrySet());
                pairs.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
                for (Map.Entry<String, Long> e : pairs) {
                    String[] k = e.getKey().split(":");
                    long pid = Long.parseLong(k[0]), aid = Long.parseLong(k[1]);
                    items.add(new W().i(1, aid).i(2, pid).s(3, player(pid).nick).i(5, e.getValue())
                            .s(8, anchorName(aid)).i(20, items.size() + 1));
                }
                c.send(39835, new W().objs(1, items).i(2, c.account).i(3, items.size()), s, true);
                return;
            case "CommonActivityPlayerRank": {  // the players by the diamonds they gave in the room's activity (GiftListEvent, in hundredths)
                List<Map.Entry<String, Long>> givers = new ArrayList<>();
                for (Map.Entry<String, Long> e : activityGivers.entrySet()) if (e.getKey().startsWith(c.roomId + ":")) givers.add(e);
                givers.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
                for (Map.Entry<String, Long> e : givers) {
                    long pid = Long.parseLong(e.getKey().split(":")[1]);
                    items.add(new W().i(1, pid).i(2, -1).s(3, player(pid).nick).i(5, e.getValue() * 100).i(6, pid));
                }
                c.send(41403, new W().objs(1, items), s, true);
                return;
            }
            case "VideoAnchorLevelRank":        // anchors by level
                anchors.sort((a, b) -> n(b, 3) - n(a, 3));
                for (String[] a : anchors) {
                    String[] room = roomOf(Long.parseLong(a[1]));
                    items.add(new W().i(1, Long.parseLong(a[1])).s(2, a[2]).i(3, n(a, 3)).i(5, starlightOf(a)).i(6, 2)
                            .i(7, room == null ? 0 : n(room, 1)).i(13, n(a, 3)));
                }
                c.send(41297, new W().objs(1, items).i(2, c.account), s, true);
                return;
            case "VideoWeekStarRank":           // anchors by starlight this week
                anchors.sort((a, b) -> Long.compare(starlightOf(b), starlightOf(a)));
                for (String[] a : anchors)
                    items.add(new W().i(1, Long.parseLong(a[1])).s(2, a[2]).s(6, a[2]).i(8, 2).i(12, n(a, 3)));
                c.send(41421, new W().i(1, 0).objs(2, page(items, begin, end - begin)).objs(4, List.of())
                        .i(5, items.size()).i(6, System.currentTimeMillis() / 1000).i(7, num(q, 5)), s, true);
                return;
            case "VideoStarGiftRank":           // per gift, anchors by how many of it they received
            case "VideoStarGiftChampionRank":   // per gift, the anchor who received most
                List<W> perGift = new ArrayList<>(), champions = new ArrayList<>();
                for (String[] g : rows("gift")) {
                    List<W> ranked = new ArrayList<>();
                    anchors.sort((a, b) -> Long.compare(received(b, g), received(a, g)));
                    for (String[] a : anchors)
                        if (received(a, g) > 0) ranked.add(new W().i(1, n(g, 1)).i(2, Long.parseLong(a[1])).s(3, a[2])
                                .i(4, n(a, 3)).i(5, ranked.size() + 1).i(8, received(a, g)));
                    perGift.add(new W().i(1, n(g, 1)).objs(2, ranked).objs(3, List.of()));
                    if (!ranked.isEmpty()) champions.add(ranked.get(0));
                }
                if (name.equals("VideoStarGiftRank")) c.send(41313, new W().objs(1, perGift).ints(2, List.of()), s, true);
                else c.send(41314, new W().objs(1, champions).objs(2, List.of()).o(3, seq(0, List.of())).b(5, true)
                        .objs(6, List.of()), s, true);
                return;
            case "VideoPK2017PlayerRank": {     // the players by the diamonds they gave the room's anchor (PkContributionResponse:
                                                // 1 RoomNoticeInfo 1 id, 2 diamonds, 3 nick; 2 the anchor's match status; 3 result 1)
                String[] room = row("room", c.roomId);
                long aid = room == null ? 0 : Long.parseLong(room[4]);
                List<Map.Entry<String, Long>> fans = new ArrayList<>();
                for (Map.Entry<String, Long> e : affinity.entrySet()) if (e.getKey().endsWith(":" + aid)) fans.add(e);
                fans.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
                for (Map.Entry<String, Long> e : fans) {
                    long pid = Long.parseLong(e.getKey().split(":")[0]);
                    items.add(new W().i(1, pid).i(2, e.getValue()).s(3, player(pid).nick));
                }
                boolean joined = false;
                for (String[] x : rows("pk")) joined |= n(x, 1) == pkRound() && Long.parseLong(x[2]) == aid;
                c.send(63193, new W().objs(1, page(items, begin, end - begin)).i(2, joined ? 2 : 1).i(3, 1), s, true);
                return;
            }
            case "VideoPK2017AnchorRank":       // no PK match is running: empty tables
                c.send(41473, new W().objs(5, List.of()).i(8, 1).objs(9, List.of()).objs(12, List.of()), s, true);
                return;
            default:                            // VideoPK2017RoomRank
                c.send(41474, new W().objs(3, List.of()).objs(4, List.of()).objs(5, List.of()), s, true);
        }
    }

    /** Rooms the player may still punch in today (punchin|rooms a day in the data file). */
    static int punchLeft(Player p) {
        String today = LocalDate.now().toString();
        if (!today.equals(p.punchDay)) { p.punchDay = today; p.punchedRooms.clear(); }
        return (rows("punchin").isEmpty() ? 0 : n(rows("punchin").get(0), 1)) - p.punchedRooms.size();
    }

    /** The room's streams besides its base one (definition|room|definition|vid): definition -> vid. */
    static Map<Integer, Integer> definitions(int roomId) {
        Map<Integer, Integer> m = new TreeMap<>();
        for (String[] d : rows("definition")) if (n(d, 1) == roomId) m.put(n(d, 2), n(d, 3));
        return m;
    }

    static long received(String[] anchor, String[] gift) { return giftsReceived.getOrDefault(anchor[1] + ":" + gift[1], 0L); }

    /** The share settings, pushed once a connection is up: where pictures are fetched (no picture host here, so the fetches fail fast). */
    static void shareConfig(Conn c) {
        c.send(39805, new W().s(1, "video").s(2, "http://127.0.0.1/pic/").s(3, "http://127.0.0.1/video/").i(4, 888)
                .s(7, "http://127.0.0.1/ticket/").b(9, true), 0, true);
    }

    static {
        Map<Integer, Handler> h = HANDLERS;
        // login: account query (raw 60001 -> 60002), the connection's init (raw 40201 -> 40202),
        // reconnect check, nickname check, role creation, version, settings flags, balance, hot update, ad switch
        h.put(60001, (c, q, s) -> {
            String openId = str(q, 5);
            long qq = 10000 + (openId.hashCode() & 0x7FFFFFF);
            List<W> proxies = new ArrayList<>(), roles = new ArrayList<>();
            for (String[] z : rows("zone")) {
                proxies.add(new W().s(1, z[2]).b(4, true).i(5, n(z, 1))
                        .objs(6, List.of(new W().s(1, "127.0.0.1").i(2, c.s.getLocalPort()))));
                roles.add(new W().i(1, qq).i(2, z.length > 3 ? n(z, 3) : 0).i(3, n(z, 1)));
            }
            c.send(60002, new W().i(1, num(q, 1)).b(2, true).objs(3, proxies).objs(4, roles).i(5, 0)
                    .o(6, roles.get(0)).i(7, qq), s, false);
        });
        h.put(40201, (c, q, s) -> {
            Map<Integer, Object> user = sub(q, 1);
            if (num(user, 1) != 0) c.account = num(user, 1);
            conns.add(c);
            c.me().progress.putIfAbsent(0, 1);               // task condition 0: video login
            String[] v = rows("version").isEmpty() ? null : rows("version").get(0);   // a newer version than the app's
            boolean newer = v != null && !v[1].equals(str(q, 7));
            c.send(40202, new W().i(1, 0).i(2, System.currentTimeMillis() / 1000).i(3, num(q, 3))
                    .i(4, num(user, 3)).i(5, 1).i(6, ++tunnels).b(7, newer).b(8, newer && n(v, 2) == 1).s(9, newer ? v[1] : str(q, 7))
                    .s(10, newer ? v[3] : "").s(11, newer ? "http://127.0.0.1:" + c.s.getLocalPort() + "/apk/" + v[1] + ".apk" : "")
                    .s(13, newer ? v[4] : ""), s, false);
            shareConfig(c);
        });
        h.put(40204, (c, q, s) -> {
            conns.add(c);
            c.send(40205, new W().i(1, 0).i(3, c.roomId), s, true);
            shareConfig(c);
        });
        reply(h, 41340, 41341, (c, q) -> new W().i(1, 0).s(2, c.me().nick));
        // the player's own video character (VideoCharInfo: 1 pstid, 2 nick, 52 vip level)
        reply(h, 39923, 39924, (c, q) -> new W().o(1, new W().i(1, c.account).s(2, c.me().signature).s(8, c.me().nick)   // the app reads the nick at 8
                .ints(20, List.of()).ints(22, List.of()).o(23, dict(1, 0, Map.of())).o(24, dict(1, 1, Map.of()))
                .o(25, dict(1, 0, Map.of())).o(26, dict(1, 1, Map.of())).o(30, dict(1, 1, Map.of()))
                .o(32, dict(1, 0, Map.of())).o(33, dict(1, 0, Map.of())).i(52, c.me().vipLevel).o(54, new W())).b(3, true).objs(6, List.of()));   // 6: the room's dream boxes (none)
        reply(h, 41146, 41147, (c, q) -> { c.me().nick = str(q, 1); return new W().i(1, 0).s(2, str(q, 1)); });
        reply(h, 60003, 60004, (c, q) -> new W().s(1, str(q, 1)).s(2, str(q, 1)).s(3, str(q, 1)).s(4, "")
                .i(5, num(q, 2)).objs(6, List.of()).b(7, true));
        reply(h, 41221, 41245, (c, q) -> new W().i(1, 0)
                .i(2, (c.me().floatWindow ? 1 : 0) | (c.me().giftEffect ? 0 : 1 << 9)));
        reply(h, 41490, 41491, (c, q) -> { c.me().giftEffect = !bool(q, 1); return new W().i(1, 0); });   // 1: effects off
        reply(h, 62197, 62198, (c, q) -> { c.me().floatWindow = bool(q, 1); return new W().b(1, c.me().floatWindow); });   // the float window
        reply(h, 41169, 41170, (c, q) -> new W().i(1, 0).i(3, c.me().balance).i(4, 0).i(6, 0).i(7, c.me().balance));
        reply(h, 62115, 62116, (c, q) -> {                // the recharge amounts: price (yuan) and diamonds
            List<W> list = new ArrayList<>();
            for (String[] r : rows("recharge")) list.add(new W().i(1, n(r, 1)).i(2, n(r, 2)));
            return new W().objs(1, list);
        });
        reply(h, 56000, 56001, (c, q) -> new W().i(1, 1).i(3, c.me().balance).i(4, 0));
        // daily wage: once a day, added to the dream coins
        reply(h, 54512, 54513, (c, q) -> {
            Player p = c.me();
            String today = LocalDate.now().toString();
            int wage = rows("wage").isEmpty() ? 0 : n(rows("wage").get(0), 1);
            boolean first = !today.equals(p.wageTaken);
            synchronized (p) { if (first) { p.wageTaken = today; p.money += wage; } }
            return new W().i(1, first ? 1 : 2).i(2, first ? wage : 0).i(4, p.vipLevel).i(5, (int) p.money);   // 1 taken now, 2 already
        });
        reply(h, 41512, 41513, (c, q) -> {                // hot update: the packages of the hotupdate row, fetched from this server
            String[] u = rows("hotupdate").isEmpty() ? new String[] {"", "", ""} : rows("hotupdate").get(0);
            return new W().i(1, 0).s(2, u[1].isEmpty() ? "" : "http://127.0.0.1:" + c.s.getLocalPort() + "/hotupdate").s(3, u[1]).s(4, u[2]);
        });
        reply(h, 60015, 60016, (c, q) -> new W().b(1, !rows("ad").isEmpty()));

        // live list: rooms of the asked tag (f7) or category (f6; -1 or 0: all), a page from the asked position
        h.put(39785, (c, q, s) -> {
            int tag = (int) num(q, 7), position = (int) num(q, 9), size = (int) Math.max(1, num(q, 3));
            int kind = tag > 0 ? tag : (int) num(q, 6);
            List<W> page = new ArrayList<>();
            int total = 0;
            for (String[] r : rows("room")) {
                if (kind > 0 && n(r, 2) != kind) continue;
                if (total >= position && page.size() < size) page.add(roomInfo(r));
                total++;
            }
            c.send(39786, new W().i(1, num(q, 6)).i(2, total).objs(3, page).objs(5, List.of()).i(7, tag).i(8, position)
                    .objs(10, List.of()).objs(11, List.of()).i(12, position / size).i(13, size), s, true);
        });
        // enter a room: the room's state with its anchor; leave
        h.put(39782, (c, q, s) -> {
            int roomId = (int) num(q, 1), offset = (int) num(q, 12);
            List<String[]> list = rows("room");               // a slide: the room offset rooms from it in the list
            for (int k = 0; offset != 0 && k < list.size(); k++)
                if (n(list.get(k), 1) == roomId) { roomId = n(list.get(Math.floorMod(k + offset, list.size())), 1); break; }
            String[] room = row("room", roomId), desk = row("serviceroom", roomId);
            if (desk != null) { serve(c, desk, s); return; }
            if (room == null) {                               // the app reads roomInfo.liveDetail even on failure
                c.send(39783, new W().i(1, roomId).i(2, 1).o(3, new W().i(1, roomId).o(8, new W())), s, true);
                return;
            }
            String[] concert = row("concertroom", roomId);   // a concert: open, and whether the player holds a ticket
            if (concert != null && n(concert, 2) == 0) {     // without one the entry is refused (56: VIDEO_ROOM_CONCERT_HAS_NOT_TICKET)
                c.send(39783, new W().i(1, roomId).i(2, 56).o(3, new W().i(1, roomId).o(8, new W()).b(101, true).b(103, true)), s, true);
                return;
            }
            c.roomId = roomId;
            progress(c.me(), 1, 1);                           // task condition 1: stay in a room
            c.me().history.remove((Integer) roomId);
            c.me().history.add(0, roomId);
            long pstid = Long.parseLong(room[4]);
            String[] a = row("anchor", pstid);
            long livePstid = row("offline", roomId) == null ? pstid : 0;   // the anchor live now: none while off the air
            W live = new W().i(1, roomId).i(2, livePstid).s(5, anchorName(pstid)).i(7, n(room, 5) + viewers(roomId))
                    .i(8, a == null ? 0 : (int) starlightOf(a)).i(10, c.me().follows.contains(pstid) ? 1 : 0)
                    .i(22, a == null ? 0 : n(a, 3));
            String[] skin = row("roomskin", roomId);          // the room's skin (id 95, level 96) once its punch-ins unlocked it
            boolean skinOn = skin != null && roomPunchIns.getOrDefault(roomId, 0) >= n(skin, 4);
            List<String> pages = new ArrayList<>();          // the room's side-offer pages (73) and its gift package (6)
            for (String[] o : rows("outsidebuy")) if (n(o, 1) == roomId) pages.add(o[2]);
            c.send(39783, new W().i(1, roomId).i(2, 0).o(3, new W().i(1, roomId).s(3, anchorName(pstid)).o(8, live).b(62, pstid != 0 && row("offline", roomId) == null)
                    .o(73, seq(0, pages)).s(81, anchorName(pstid))
                    .i(95, skinOn ? n(skin, 2) : 0).i(96, skinOn ? n(skin, 3) : 0).b(99, true).b(101, concert != null).b(102, concert != null && n(concert, 2) == 1)
                    .b(103, concert != null)).i(4, viewers(roomId))
                    .i(5, n(room, 5) + 100).b(6, row("package", roomId) != null).i(9, n(room, 2)).s(12, anchorName(pstid)).s(13, room[3]).i(23, 1), s, true);
            String cdn = rows("cdn").isEmpty() ? "http://127.0.0.1/live/" : rows("cdn").get(0)[1];   // the stream's CDN
            c.send(62129, new W().i(1, roomId).o(4, new W().o(1, seq(0, List.of(cdn))).s(2, "k" + c.account))
                    .i(5, roomId).o(6, dict(1, 1, definitions(roomId))).i(8, livePstid), 0, true);
            List<Integer> starGifts = new ArrayList<>();     // this week's star gifts (RankMapRsp): the panel marks them
            for (String[] g : rows("stargift")) starGifts.add(n(g, 1));
            c.send(41318, new W().ints(1, starGifts), 0, true);
            if (!rows("playerlist").isEmpty()) c.send(62131, new W().i(1, n(rows("playerlist").get(0), 1)), 0, true);   // the player list's refresh interval
            if (!rows("barrageprice").isEmpty()) c.send(62107, new W().i(1, n(rows("barrageprice").get(0), 1)), 0, true);   // a paid barrage's price
            W entered = new W().i(1, roomId).i(14, c.me().vipLevel).i(18, c.account).s(19, c.me().nick).i(27, c.account);
            for (Conn o : conns) if (o.roomId == roomId) o.send(39895, entered, 0, true);   // the entry notice, to the room
            W admins = new W().ints(1, admins(roomId)).i(2, admins(roomId).size());   // the room's mobile admins (EventIdListRequest)
            for (Conn o : conns) if (o.roomId == roomId) o.send(62125, admins, 0, true);
            if (punchLeft(c.me()) > 0 && !c.me().punchedRooms.contains(roomId)) c.send(41427, new W(), 0, true);   // Sign open
            if (row("guess", roomId) != null) c.send(41561, new W(), 0, true);   // the room's guessing has begun
            if (row("offline", roomId) != null) {               // its anchor is off the air: the rooms that are live instead
                List<W> rooms = new ArrayList<>();
                for (String[] r : rows("room")) if (row("offline", n(r, 1)) == null) rooms.add(homeRoom(r));
                c.send(62144, new W().objs(1, rooms), 0, true);
            }
            String[] box = row("dreambox", roomId);            // the room's rocket box (DreamBoxClientInfo), one of it
            if (box != null) c.send(61222, new W().o(1, new W().i(1, roomId).i(2, DRAW_BEGIN).i(3, n(box, 2)).i(4, n(box, 3))
                    .b(5, c.me().boxesGrabbed.contains(roomId))).i(2, 1), 0, true);
            String[] act = row("activity", roomId);           // the room's common activity is on (1 room, 2 its end, 3 its page,
            if (act != null) {                                // 4 its gift, 6 the gifts the panel's second button sends); its state now
                c.send(41399, new W().i(1, roomId).i(2, System.currentTimeMillis() / 1000 + 86400).s(3, act[5]).i(4, n(act, 4))
                        .i(6, n(act, 3)), 0, true);
                long got = activityGifts.getOrDefault(roomId, 0L);
                c.send(41402, new W().i(1, n(act, 2)).i(2, 1).i(3, got).i(4, got / n(act, 3) + 1).b(5, false), 0, true);
            }
        });
        // guessing: the round, its options and the coins (the balance); a bet; the round's end to the bettors
        reply(h, 41540, 41541, (c, q) -> {
            Guess g = guess(c.roomId);
            if (g == null) return new W().i(5, 1);
            Map<Integer, Integer> bettors = new HashMap<>();
            synchronized (g) { for (int[] b : g.bets.values()) bettors.merge(b[0], 1, Integer::sum); }
            return new W().o(1, g.round()).o(2, g.config()).o(3, dict(1, 1, bettors)).o(4, g.info(c)).i(5, 0);
        });
        reply(h, 41545, 41546, (c, q) -> {
            Guess g = guess(c.roomId);
            int coin = (int) num(q, 1), side = (int) num(q, 2);
            Player p = c.me();
            int code;
            synchronized (g == null ? p : g) {
                code = g == null || g.phaseLeft() <= 0 || g.bets.containsKey(c.account) ? 1 : p.balance < coin ? 6 : 0;   // 6: coins short
                if (code == 0) { synchronized (p) { p.balance -= coin; } g.bets.put(c.account, new int[] {side, coin}); }
            }
            if (code == 0) TIMER.schedule(() -> g.settle(g.betId()), g.phaseLeft(), TimeUnit.SECONDS);
            return new W().i(1, code).i(2, side).i(3, coin).i(4, p.balance);
        });
        // punch in (PunchInReq 1 retrieve) to the room: PunchInRes 1 code (0 done, 3 the day's rooms used up,
        // 4 this room done today), 3 retrieve, 7 rooms left today, 8 balance; the punch-in that completes the room's
        // skin (roomskin) unlocks it to the room (RoomSkinUnlockEvent 1 room, 2 its name, 3 skin level, 4 skin id)
        h.put(63145, (c, q, s) -> {
            Player p = c.me();
            int code, roomId = c.roomId;
            synchronized (p) {
                code = p.punchedRooms.contains(roomId) ? 4 : punchLeft(p) <= 0 ? 3 : 0;
                if (code == 0) p.punchedRooms.add(roomId);
            }
            c.send(41366, new W().i(1, code).b(3, bool(q, 1)).i(7, punchLeft(p)).i(8, p.balance), s, true);
            String[] skin = row("roomskin", roomId), room = row("room", roomId);
            if (code == 0 && skin != null && roomPunchIns.merge(roomId, 1, Integer::sum) == n(skin, 4))
                for (Conn o : conns) if (o.roomId == roomId) o.send(41374, new W().i(1, roomId).s(2, room[3]).i(3, n(skin, 3)).i(4, n(skin, 2)), 0, true);
        });
        // the PK status of the room's anchor (VideoPK2017InfoReq): PkStatusResult 1 ret (1 while a PK match runs,
        // that is while the data file has entrants), 2 the anchor's seat in the running round; the PK list (VideoPK2017ListReq):
        // RoomSeatMapResponse 1 RoomSeatMapInfo (1 the running round, 2 name, 3 rounds, 4 the anchor's seat in each round)
        h.put(63109, (c, q, s) -> {
            String[] room = row("room", c.roomId);
            c.send(63195, new W().i(1, rows("pk").isEmpty() ? 0 : 1).o(2, pkSeat(room == null ? 0 : Long.parseLong(room[4]), pkRound())), s, true);
        });
        h.put(63111, (c, q, s) -> {
            String[] room = row("room", c.roomId);
            Map<Integer, W> seats = new TreeMap<>();
            for (String[] r : rows("pkround")) seats.put(n(r, 1), pkSeat(room == null ? 0 : Long.parseLong(room[4]), n(r, 1)));
            c.send(63229, new W().o(1, new W().i(1, pkRound()).s(2, "PK").i(3, seats.size()).o(4, dict(1, 0, seats))), s, true);
        });
        h.put(41496, (c, q, s) -> { if (c.me().servedRoom == c.roomId) c.me().servedRoom = 0; c.roomId = 0; });   // leaving ends a service
        h.put(63182, (c, q, s) -> c.roomId = 0);          // leave (LeaveRoomRequest), no answer
        // the gift package (package|room|id|name|picture|limit): the one of the player's room (or the first one outside
        // rooms), its picture served by this server; whether it may be bought; its billing order, which the billing stand-in leaves unpaid
        reply(h, 62136, 62137, (c, q) -> {
            String[] p = c.roomId != 0 ? row("package", c.roomId) : rows("package").isEmpty() ? null : rows("package").get(0);
            return p == null ? new W().i(1, 3) : new W().i(1, 0).o(2, new W().i(1, n(p, 2)).s(2, p[3]).s(6, "http://127.0.0.1:" + c.s.getLocalPort() + "/pic/" + p[4]).i(7, n(p, 5))).s(3, p[3]).i(4, 0);
        });
        reply(h, 62138, 62139, (c, q) -> {
            boolean offered = false;
            for (String[] p : rows("package")) offered |= n(p, 2) == num(q, 1);
            return new W().i(1, offered ? 0 : 1);
        });
        reply(h, 62141, 62142, (c, q) -> new W().i(1, 0).s(4, "package=" + num(q, 6) + "&account=" + c.account));
        // grab the room's rocket box (its id is the room's): 0 its dream coins to the player, 2 no box, 3 still counting down, 4 grabbed
        reply(h, 61225, 61226, (c, q) -> {
            String[] box = row("dreambox", num(q, 1));
            Player p = c.me();
            int code;
            synchronized (p) {
                code = box == null ? 2 : System.currentTimeMillis() / 1000 < DRAW_BEGIN + n(box, 2) ? 3 : p.boxesGrabbed.contains(n(box, 1)) ? 4 : 0;
                if (code == 0) { p.boxesGrabbed.add(n(box, 1)); p.money += n(box, 3); }
            }
            return new W().i(1, num(q, 1)).i(2, code).i(3, 1).i(4, code == 0 ? n(box, 3) : 0);   // 3: DBMT_VideoMoney
        });
        // chat: the sender's result, then the message to everyone in the room (private: sender and receiver);
        // a paid barrage (price) comes off the balance and is refused when it doesn't reach; a free one (price -1) costs nothing;
        // a barrage (channel 37) goes back with its barrage type (31: 1 BARRAGE_OTHER)
        h.put(39718, (c, q, s) -> {
            Map<Integer, Object> m = sub(q, 1);
            int roomId = num(m, 5) != 0 ? (int) num(m, 5) : c.roomId;
            long to = num(m, 2), price = Math.max(0, num(m, 13));
            c.log("chat on channel " + num(m, 4) + ": " + str(m, 3));
            String toName = to == 0 ? "" : row("anchor", to) != null ? anchorName(to) : player(to).nick;   // an anchor by its name
            Player p = c.me();
            boolean ok;
            synchronized (p) { ok = p.balance >= price; if (ok) p.balance -= price; }
            c.send(39719, new W().s(1, toName).i(2, ok ? 0 : 9).i(7, p.balance), s, true);   // 9: VIDEO_CHAT_FAIL
            if (!ok) return;
            W msg = new W().o(1, new W().i(1, c.account).i(2, to).s(3, c.me().nick).s(4, toName)
                    .s(7, str(m, 3)).i(8, num(m, 4))
                    .i(11, row("anchor", c.account) == null ? 2 : 0).i(13, roomId).i(31, num(m, 4) == 37 ? 1 : 0));   // 11: RoomPlayerType, 2 audience
            for (Conn o : conns)
                if (to == 0 ? o.roomId == roomId : o == c || o.account == to) o.send(39717, msg, 0, true);
        });
        // gift: paid from the balance; refused when it doesn't reach; shown to the room
        h.put(39729, (c, q, s) -> {
            long giftId = num(q, 2), count = Math.max(1, num(q, 3));
            String[] g = row("gift", giftId);
            long price = (g == null ? 1 : Long.parseLong(g[3])) * count;
            Player p = c.me();
            boolean ok;
            synchronized (p) { ok = p.balance >= price; if (ok) { p.balance -= price; p.spent += price; } }
            int roomId = num(q, 4) != 0 ? (int) num(q, 4) : c.roomId;
            String[] room = row("room", roomId);
            long anchor = num(q, 5) != 0 ? num(q, 5) : room == null ? 0 : Long.parseLong(room[4]);
            if (ok) {
                starlight.merge(anchor, price, Long::sum);
                affinity.merge(c.account + ":" + anchor, price, Long::sum);
                giftsReceived.merge(anchor + ":" + giftId, count, Long::sum);
                progress(p, 2, (int) count);                 // task condition 2: send gifts
            }
            W res = new W().i(1, ok ? 0 : 5).i(2, c.account).i(3, giftId).i(4, count).i(5, roomId)   // 5: SVGR_Not_Enough_Coins
                    .s(10, p.nick).s(12, anchorName(anchor)).o(17, new W().i(1, roomId)).i(25, p.balance);
            c.send(39730, res, s, true);
            if (ok) for (Conn o : conns) if (o != c && o.roomId == roomId) o.send(39730, res, 0, true);
            for (String[] t : rows("task")) if (ok && n(t, 3) == 2 && p.progress.get(2) >= n(t, 4) && p.progress.get(2) - count < n(t, 4))   // a gift task done in the room
                c.send(54520, new W().o(1, new W().i(1, n(t, 1)).s(2, t[5]).objs(6, List.of(reward(t[6], t[7]))).i(8, 1))   // EventNotifyRoomActivityComplete:
                        .i(2, n(t, 2)).i(3, roomId), 0, true);                                                                 // the task, its category (1 daily), the room
            String[] act = row("activity", roomId);           // the room's activity: gifts raise the anchor's panel level
            if (ok && act != null) {
                long got = activityGifts.merge(roomId, count, Long::sum), perLevel = n(act, 3);
                activityGivers.merge(roomId + ":" + c.account, price, Long::sum);
                boolean up = (got - count) / perLevel < got / perLevel;
                W refresh = new W().i(1, n(act, 2)).i(2, 1).i(3, got).i(4, got / perLevel + 1).b(5, up);   // EventFlags41402
                for (Conn o : conns) if (o.roomId == roomId) o.send(41402, refresh, 0, true);
            }
        });
        // follow / unfollow one anchor (op 0 follow, 1 unfollow), follow many, the followed list
        reply(h, 39819, 39820, (c, q) -> {
            long anchor = num(q, 1);
            int op = (int) num(q, 2);
            boolean full = op == 0 && !rows("followlimit").isEmpty() && !c.me().follows.contains(anchor)
                    && c.me().follows.size() >= n(rows("followlimit").get(0), 1);   // refused: 3 is 1, the list is full
            if (op == 0 && !full && c.me().follows.add(anchor)) progress(c.me(), 6, 1);   // task condition 6: follow
            if (op == 1) c.me().follows.remove(anchor);
            return new W().i(1, anchor).i(2, op).i(3, full ? 1 : 0).s(4, anchorName(anchor)).objs(6, List.of())
                    .i(7, c.me().follows.size()).i(8, 0).s(10, anchorName(anchor));
        });
        reply(h, 62126, 62127, (c, q) -> {
            List<W> done = new ArrayList<>(), items = new ArrayList<>();
            for (Map<Integer, Object> a : subs(q, 4)) {
                if (c.me().follows.add(num(a, 1))) progress(c.me(), 6, 1);
                done.add(new W().i(1, num(a, 1)).s(2, anchorName(num(a, 1))).i(3, 0));
                items.add(following(num(a, 1), items.size()));
            }
            return new W().i(1, num(q, 1)).i(2, 0).i(3, num(q, 3)).objs(4, done).i(5, c.me().follows.size())
                    .objs(6, items).i(7, 0);
        });
        reply(h, 39821, 39822, (c, q) -> {
            List<W> list = new ArrayList<>(), items = new ArrayList<>();
            for (long id : c.me().follows) {
                String[] a = row("anchor", id), room = roomOf(id);
                list.add(new W().i(1, id).i(2, 2).i(3, room == null ? 0 : n(room, 1)).s(4, anchorName(id))
                        .i(5, a == null ? 0 : starlightOf(a)).i(17, a == null ? 0 : n(a, 3)));
                items.add(following(id, items.size()));
            }
            List<W> commend = new ArrayList<>();
            for (String[] a : rows("anchor"))
                if (!c.me().follows.contains(Long.parseLong(a[1]))) commend.add(new W().i(1, Long.parseLong(a[1])).s(2, a[2]).b(3, true));
            return new W().objs(1, list).objs(7, commend).i(8, 100).objs(9, List.of()).objs(10, items);
        });
        reply(h, 62158, 62159, (c, q) -> {                // the live list's follow bar: the followed anchors now live
            int live = 0;
            for (long f : c.me().follows) if (roomOf(f) != null) live++;
            return new W().i(1, live);
        });
        // anchor card: the anchor's room and followers, with the request echoed
        reply(h, 37301, 37302, (c, q) -> {
            long anchor = num(q, 9);
            String[] room = roomOf(anchor), a = row("anchor", anchor);
            int fans = 0;
            for (Player p : players.values()) if (p.follows.contains(anchor)) fans++;
            W info = new W().i(1, room == null ? 0 : n(room, 1)).i(2, anchor).s(4, room == null ? "" : room[3]).s(5, anchorName(anchor))
                    .i(8, fans).objs(9, List.of()).o(11, dict(1, 1, Map.of())).i(13, room == null ? 0 : viewers(n(room, 1)))
                    .objs(15, List.of()).o(27, new W()).i(30, a == null ? 0 : n(a, 3)).o(43, weekStar(anchor));   // the app reads its gift map, member and guest lists and manager; 43 the week star
            return new W().i(1, anchor).i(2, a == null ? 1 : 0).o(4, info)
                    .o(18, new W().i(9, anchor).i(11, num(q, 11))).b(25, c.me().follows.contains(anchor));   // 25: followed
        });
        // the room's anchor task (its rows in the data): what it asks, its rewards, taken (AnchorTaskState 2) or not (1);
        // take it (0 taken now, 1 already, 2 the room has none), drop it
        reply(h, 63013, 63014, (c, q) -> {
            List<W> rewards = new ArrayList<>();
            String title = "";
            for (String[] r : rows("anchortask")) if (n(r, 1) == c.roomId) {
                title = r[2];
                rewards.add(new W().i(1, n(r, 3)).i(2, n(r, 4)).i(6, n(r, 5)).i(9, 2));   // RecvRewardInfo: type, id, amount, channel
            }
            return new W().s(1, title).objs(2, rewards).i(3, c.me().anchorTasks.contains(c.roomId) ? 2 : 1);
        });
        reply(h, 63160, 38656, (c, q) -> new W().i(1, row("anchortask", c.roomId) == null ? 2 : c.me().anchorTasks.add(c.roomId) ? 0 : 1));
        reply(h, 38659, 38660, (c, q) -> { c.me().anchorTasks.remove(c.roomId); return new W(); });
        // the room's mic order: its anchors in turn, their time on the mic (0: no limit)
        reply(h, 62150, 62151, (c, q) -> {
            List<W> items = new ArrayList<>();
            for (String[] m : rows("mic"))
                if (n(m, 1) == c.roomId) items.add(new W().i(1, Long.parseLong(m[2])).s(2, anchorName(Long.parseLong(m[2]))).i(3, n(m, 3)).b(5, true));
            return new W().i(1, 0).i(2, row("anchor", c.account) == null ? 0 : 1).objs(3, items);   // 2: the asker is an anchor (the host view)
        });
        // the anchor's week star (its starlight and rank among the anchors; no gift match is running)
        reply(h, 41316, 41317, (c, q) -> new W().i(1, num(q, 1)).objs(2, List.of()).o(3, weekStar(num(q, 1))));
        // the room's super fans (data fans and the players who gave its anchor gifts, by diamonds) and guards
        reply(h, 62106, 39713, (c, q) -> {
            String[] room = row("room", num(q, 1));
            List<W> fans = new ArrayList<>();
            List<long[]> given = new ArrayList<>();   // {player (0: a data fan, by its row), diamonds}
            List<String> names = new ArrayList<>();
            for (String[] f : rows("fan")) if (room != null && f[1].equals(room[4])) { given.add(new long[]{0, n(f, 3)}); names.add(f[2]); }
            for (Map.Entry<String, Long> e : affinity.entrySet())
                if (room != null && e.getKey().endsWith(":" + room[4])) {
                    long pid = Long.parseLong(e.getKey().split(":")[0]);
                    given.add(new long[]{pid, e.getValue()}); names.add(player(pid).nick);
                }
            List<Integer> order = new ArrayList<>();
            for (int i = 0; i < given.size(); i++) order.add(i);
            order.sort((a, b) -> Long.compare(given.get(b)[1], given.get(a)[1]));
            for (int i : order) fans.add(new W().b(1, true).s(3, names.get(i)).i(8, given.get(i)[0]).i(10, given.get(i)[1]));
            return new W().objs(1, List.of()).b(2, !fans.isEmpty()).objs(3, fans);
        });
        reply(h, 62105, 39894, (c, q) -> {
            String[] room = row("room", num(q, 1));
            Map<Long, W> guards = new LinkedHashMap<>();
            for (String[] g : rows("guard"))
                if (room != null && g[1].equals(room[4])) guards.put((long) guards.size() + 1, new W().i(1, guards.size() + 1).s(4, g[2]).i(5, n(g, 4)).i(7, n(g, 3)));
            return new W().o(1, dict(1, 0, guards)).i(2, guards.size()).o(3, dict(1, 0, guards));
        });
        // player card, nickname, signature, video-invite switch
        reply(h, 38782, 38783, (c, q) -> {
            long id = num(q, 1) != 0 ? num(q, 1) : c.account;
            String[] a = row("anchor", id);
            Player p = player(id);
            int live = 0;
            for (long f : c.me().follows) if (roomOf(f) != null) live++;
            W card = new W().i(1, id).s(2, p.portrait).s(3, a == null ? p.nick : a[2]).i(5, a == null ? 1 : n(a, 3))
                    .i(7, p.vipAnchor).i(8, p.vipLevel).s(11, p.signature)   // 7, 8: the nobility and the anchor it was bought for
                    .i(12, p.spent).i(13, id == c.account ? p.balance : 0).i(14, p.money).i(15, id == c.account ? live : 0)
                    .b(16, LocalDate.now().toString().equals(p.wageTaken))
                    .i(17, rows("wage").isEmpty() ? 0 : n(rows("wage").get(0), 1)).b(19, c.me().follows.contains(id)).b(21, a != null)
                    .b(22, !rows("weekstar").isEmpty());   // 22: the week-star match is on (its entry shows in "我的")
            return new W().i(4, 0).o(5, card);
        });
        reply(h, 38755, 38756, (c, q) -> {
            Player p = player(num(q, 3) != 0 ? num(q, 3) : c.account);
            List<W> followed = new ArrayList<>();
            for (long id : p.follows) {
                String[] a = row("anchor", id), room = roomOf(id);
                followed.add(new W().i(1, id).s(2, anchorName(id)).i(3, affinity.getOrDefault(p.id + ":" + id, 0L).intValue())
                        .i(5, 2).i(6, room == null ? 0 : n(room, 1)).i(10, a == null ? 0 : n(a, 3)));
            }
            Map<Long, Object> nests = new TreeMap<>();        // the player guards (level 1) each followed anchor's nest,
            for (long id : p.follows) {                       // whose gift (7: its level, 0 taken) comes once a day
                String[] room = roomOf(id);
                nests.put(id, new W().i(1, id).s(2, anchorName(id)).i(3, affinity.getOrDefault(p.id + ":" + id, 0L).intValue())
                        .i(4, room == null ? 0 : n(room, 1)).b(5, room != null).i(6, 1)
                        .i(7, LocalDate.now().toString().equals(p.guardTaken) ? 0 : 1).b(8, true));
            }
            List<W> boxes = new ArrayList<>();
            for (String[] r : rows("guardgift")) boxes.add(reward(r[1], r[2]));
            return new W().i(1, 0).i(3, p.id).o(4, new W().i(2, p.id).i(3, p.spent).s(4, p.signature).i(5, p.vipLevel)
                    .objs(7, followed).s(9, p.nick).objs(14, List.of()).i(16, (int) (1 + p.spent / 100)).i(19, (int) p.balance).s(26, p.nick)
                    .o(32, dict(1, 0, nests)).objs(33, boxes));
        });
        reply(h, 38757, 38758, (c, q) -> {                // the new portrait, kept at a picture url of its own
            c.me().portrait = "http://127.0.0.1/portrait/" + c.account + "/" + System.nanoTime();
            return new W().i(1, 0).i(2, c.account);
        });
        reply(h, 63173, 39921, (c, q) -> new W().o(1, new W().i(1, c.account).s(2, c.me().nick)));
        reply(h, 41175, 41176, (c, q) -> {
            String nick = str(q, 1);
            boolean taken = nick.isEmpty();
            for (Player p : players.values()) if (p.id != c.account && p.nick.equals(nick)) taken = true;
            if (!taken) c.me().nick = nick;
            return new W().i(1, taken ? 1 : 0).s(2, taken ? nick + (c.account % 1000) : nick).i(3, num(q, 2));
        });
        reply(h, 38759, 38760, (c, q) -> {
            c.me().signature = str(q, 2);
            return new W().i(1, 0).s(2, Long.toString(c.account)).s(3, c.me().signature);
        });
        reply(h, 41101, 41102, (c, q) -> {
            c.me().videoInvite = bool(q, 1);
            return new W().b(1, true).i(2, 0).i(3, 0).b(4, c.me().videoInvite);
        });
        // my level (from diamonds spent), watch history, guard gift (once a day), nobility
        reply(h, 38784, 38785, (c, q) -> {
            Player p = player(num(q, 1) != 0 ? num(q, 1) : c.account);   // as the app shows it: 2 level, 3 exp, 4 exp of the
            return new W().i(1, 0).o(2, new W().i(1, p.id).i(2, (int) (1 + p.spent / 100)).i(3, (int) (p.spent % 100)).i(4, 100)   // next
                    .i(5, (int) (p.spent / 1000)).i(6, p.spent % 1000).i(7, 1000).objs(8, List.of()));   // level; 5-7 wealth the same
        });
        reply(h, 41501, 41502, (c, q) -> {
            List<W> list = new ArrayList<>();
            for (int roomId : c.me().history) {
                String[] r = row("room", roomId);
                if (r == null) continue;
                long anchor = Long.parseLong(r[4]);
                list.add(new W().i(1, anchor).s(2, r[3]).i(3, 2).b(4, c.me().follows.contains(anchor)).i(6, roomId));
            }
            return new W().objs(2, list);
        });
        reply(h, 38790, 38791, (c, q) -> {
            String today = LocalDate.now().toString();
            boolean first = !today.equals(c.me().guardTaken);
            c.me().guardTaken = today;
            List<W> got = new ArrayList<>();
            for (String[] r : rows("guardgift")) if (first) got.add(reward(r[1], r[2]));
            return new W().i(1, first ? 0 : 1).b(2, true).objs(3, got).i(4, num(q, 3)).objs(6, got);   // 4: the nest asked about
        });
        reply(h, 41422, 41423, (c, q) -> {              // the week-star match page (3: its url, for this player)
            String[] w = rows("weekstar").isEmpty() ? new String[]{"weekstar", "", ""} : rows("weekstar").get(0);
            return new W().s(1, w[2]).s(3, w[1] + "?player=" + c.account);
        });
        reply(h, 38775, 38776, (c, q) -> {
            List<W> levels = new ArrayList<>();
            for (String[] v : rows("nobility")) levels.add(new W().i(1, n(v, 1)).objs(2, prices(v)).objs(3, prices(v)));
            return new W().objs(1, levels);
        });
        reply(h, 38751, 38752, (c, q) -> {
            Map<Integer, Object> table = new TreeMap<>();
            Map<Integer, Object> rebates = new TreeMap<>();   // level -> rebate in percent of the price
            Map<Integer, Object> renew = new TreeMap<>();     // renewing: in dream coins, then in diamonds
            for (String[] v : rows("nobility")) { table.put(n(v, 1), seq(0, prices(v))); rebates.put(n(v, 1), n(v, 4)); renew.put(n(v, 1), seq(0, renewPrices(v))); }
            return new W().i(1, table.size()).o(2, new W().o(1, dict(1, 0, table)).o(2, dict(1, 0, table))
                    .o(3, dict(1, 0, renew)).o(4, dict(1, 0, table))).o(3, dict(1, 1, rebates));
        });
        reply(h, 38753, 38754, (c, q) -> {              // bought with diamonds; refused when they don't reach
            Player p = c.me();
            String[] v = row("nobility", num(q, 1));
            int months = (int) Math.max(1, num(q, 3) / 30);   // 3: the days bought
            boolean coins = num(q, 4) == 1, ok;               // 4: paid in dream coins (1) or diamonds (0)
            synchronized (p) {
                long price = v == null ? 0 : (long) n(v, coins ? 5 : 3) * months;
                ok = v != null && (coins ? p.money : p.balance) >= price;
                if (ok && coins) p.money -= price;
                if (ok && !coins) p.balance -= price;
                if (ok) { p.vipDays += 30 * months; p.vipLevel = n(v, 1); p.vipAnchor = num(q, 10); }   // 10: the anchor
            }
            return new W().i(1, ok ? 0 : v == null ? 1 : coins ? 15 : 5).i(2, p.vipLevel).i(3, num(q, 2))   // 5, 15: too few diamonds, dream coins
                    .i(4, months).i(5, num(q, 4)).i(6, c.account).i(7, p.vipDays).i(9, num(q, 4));
        });
        reply(h, 38788, 38789, (c, q) -> new W().o(1, new W().i(1, c.me().vipLevel).i(2, c.me().vipDays))
                .o(2, new W().i(1, c.me().vipLevel).i(2, c.me().vipDays)));
        reply(h, 38786, 38787, (c, q) -> new W().o(1, new W().i(1, c.me().vipLevel).i(2, c.me().vipDays)).objs(2, List.of()));
        // gift package: an order the app pays through billing (unpaid there, so the balance stays)
        reply(h, 63027, 63028, (c, q) -> new W().s(1, "package-" + num(q, 2) + "x" + Math.max(1, num(q, 1))).i(2, 0));
        // players in the room, a page of them
        reply(h, 62108, 62109, (c, q) -> {
            List<W> list = new ArrayList<>();
            for (Conn o : conns) if (o.roomId == c.roomId && c.roomId != 0) list.add(new W().i(1, o.account).i(3, list.size()).i(5, 1));
            for (String[] o : rows("online"))                // and those the data keeps in it
                if (present(c.roomId, Long.parseLong(o[2])) && n(o, 1) == c.roomId) list.add(new W().i(1, Long.parseLong(o[2])).i(3, list.size()).i(5, 1));
            return new W().i(1, num(q, 1)).i(2, num(q, 2)).i(3, list.size())
                    .objs(4, page(list, num(q, 1), num(q, 2) - num(q, 1) + 1)).objs(5, List.of());
        });
        // a room's mobile admin (admins) on a player's card: bans the player's chat (ChatBanEvent 6 ban or lift, 22 the
        // player) or kicks the player out (RoomTimeEvent 2 the room, 4 the player). The result (39798 1, 39800 2): 0 done,
        // 11 not an admin, 14 not in the room, 19 already banned, 27 not banned, 71 an admin; then the room is told: the ban
        // (39720 1/3 whom, 5 its nick, 6 ban, 9 the admin's nick, 24-26 the admin) or the kick (62128 EventRoomTip 1 kick,
        // 2 level 3 a mobile admin, 3 who, 4 whom), and a kicked player connected is told (39788, reason 15: by a user admin)
        h.put(39720, (c, q, s) -> {
            long target = num(q, 22);
            boolean ban = bool(q, 6);
            String key = c.roomId + ":" + target;
            int code = manage(c.roomId, c.account, target);
            if (code == 0) code = ban ? (chatBans.add(key) ? 0 : 19) : (chatBans.remove(key) ? 0 : 27);
            c.send(39798, new W().i(1, code), s, true);
            W notice = new W().i(1, target).i(3, target).s(5, player(target).nick).b(6, ban).s(9, c.me().nick)
                    .s(24, Long.toString(c.account)).i(25, c.account).i(26, c.account);
            for (Conn o : conns) if (code == 0 && o.roomId == c.roomId) o.send(39720, notice, 0, true);
        });
        h.put(39799, (c, q, s) -> {
            int roomId = num(q, 2) != 0 ? (int) num(q, 2) : c.roomId;
            long target = num(q, 4);
            int code = manage(roomId, c.account, target);
            c.send(39800, new W().i(1, roomId).i(2, code), s, true);
            if (code != 0) return;
            kicked.add(roomId + ":" + target);
            for (Conn o : conns)
                if (o.account == target && o.roomId == roomId) { o.send(39788, new W().i(1, roomId).i(2, 15).i(3, target), 0, true); o.roomId = 0; }
            W tip = new W().i(1, 1).i(2, 3).s(3, c.me().nick).s(4, player(target).nick);
            for (Conn o : conns) if (o.roomId == roomId) o.send(62128, tip, 0, true);
        });
        // lucky draw: the prizes, one free draw a day, else paid from the balance
        reply(h, 41356, 41357, (c, q) -> {
            List<W> prizes = new ArrayList<>();                // the wheel's 12 slots, the prizes in turn
            for (int k = 0; k < 12 && !rows("prize").isEmpty(); k++) prizes.add(prize(rows("prize").get(k % rows("prize").size())));
            boolean current = num(q, 1) == DRAW_BEGIN;       // the app's pool is this one: OLDR_SUCC, else OLDR_ACTIVITY_UPDATE
            return new W().i(1, current ? 0 : 1).i(2, (int) c.me().lastFreeDraw).i(3, DRAW_BEGIN).o(4, new W().i(1, DRAW_BEGIN)
                    .objs(5, List.of()).objs(6, List.of()).objs(7, prizes).objs(8, List.of()).i(9, drawPrice())
                    .i(10, 86400).objs(11, List.of()).objs(12, List.of()).ints(13, List.of(1L))).objs(5, List.of());
        });
        reply(h, 41359, 41360, (c, q) -> {
            Player p = c.me();
            long now = System.currentTimeMillis() / 1000;
            boolean free = bool(q, 1), ok;
            int count = bool(q, 2) ? 10 : 1;                  // a continuous draw is ten at ten prices; refused: 4 no free draw, 5 too few diamonds
            synchronized (p) {
                ok = !rows("prize").isEmpty() && (free ? now - p.lastFreeDraw >= 86400 : p.balance >= (long) drawPrice() * count);
                if (ok && !free) p.balance -= (long) drawPrice() * count;
            }
            if (ok && free) p.lastFreeDraw = now;
            List<W> won = new ArrayList<>();
            for (int k = 0; ok && k < count; k++) won.add(prize(rows("prize").get(p.draws++ % rows("prize").size())));
            return new W().i(1, ok ? 0 : free ? 4 : 5).i(2, (int) p.lastFreeDraw).objs(3, won).i(4, p.balance).ints(5, List.of());
        });
        // the game side's descriptions of game-channel rewards: this stand-in hands out none (channel 2, the video side's own)
        reply(h, 41279, 41280, (c, q) -> new W().i(1, num(q, 1)).objs(2, List.of()).objs(3, List.of()));
        // service room: satisfaction survey, picture message
        reply(h, 41462, 41463, (c, q) -> {                // CustomerSatisfactionInfo: 8 resolved (1 yes, 2 no), 9 satisfaction (1-3), 11 reason
            Map<Integer, Object> info = sub(q, 1);
            boolean answered = num(info, 8) >= 1 && num(info, 8) <= 2 && num(info, 9) >= 1 && num(info, 9) <= 3;
            if (answered) c.me().surveys.add(num(info, 8) + "|" + num(info, 9) + "|" + str(info, 11));
            c.log("survey " + (answered ? "taken: " + c.me().surveys.get(c.me().surveys.size() - 1) : "not answered"));
            return new W().i(1, answered ? 0 : 1);
        });
        // ranking: the list named in the request
        h.put(22001, StandInServer::rank);
        // sign-in: notify, month content, today's sign-in, accumulate rewards (not twice)
        reply(h, 41225, 41226, (c, q) -> {
            Player p = c.me();
            boolean daily = !p.signedDays.contains(LocalDate.now().getDayOfMonth()), accumulate = false;
            for (String[] r : rows("accumulate"))
                if (p.signedDays.size() >= n(r, 1) && !p.accumulateTaken.contains(n(r, 1))) accumulate = true;
            return new W().i(1, 0).b(2, daily).b(3, accumulate).b(4, daily || accumulate);
        });
        reply(h, 41227, 41228, (c, q) -> new W().i(1, 0).o(2, signinContent(c.me())));
        reply(h, 41229, 41231, (c, q) -> {
            int day = LocalDate.now().getDayOfMonth();
            boolean first = c.me().signedDays.add(day);
            List<W> got = new ArrayList<>();
            for (String[] r : rows("signin")) if (n(r, 1) == day && first) got.add(reward(r[2], r[3]));
            return new W().i(1, first ? 0 : 1).i(2, day).o(3, signinContent(c.me())).objs(6, got);
        });
        reply(h, 41230, 41232, (c, q) -> {
            int day = (int) num(q, 1);
            Player p = c.me();
            boolean ok = row("accumulate", day) != null && p.signedDays.size() >= day && p.accumulateTaken.add(day);
            List<W> got = new ArrayList<>();
            for (String[] r : rows("accumulate")) if (ok && n(r, 1) == day) got.add(reward(r[2], r[3]));
            return new W().i(1, ok ? 0 : 1).i(2, day).o(3, signinContent(p)).objs(6, got);
        });
        // task centre: tasks with the player's progress; taking a completed task's reward
        reply(h, 54515, 54516, (c, q) -> {
            int completed = 0;
            for (String[] t : rows("task"))
                if (!c.me().tasksTaken.contains(n(t, 1)) && c.me().progress.getOrDefault(n(t, 3), 0) >= n(t, 4)) completed++;
            return new W().i(1, completed).b(2, false);
        });
        reply(h, 54510, 54511, (c, q) -> new W().i(1, 0).i(2, 1).i(5, c.me().balance).b(7, false)
                .objs(10, tasks(c.me(), false)).objs(11, tasks(c.me(), true)).objs(12, List.of())
                .objs(13, List.of()).objs(14, List.of()).objs(15, List.of()));
        reply(h, 54508, 54509, (c, q) -> {              // 1 id, 2 category, 3 take all done tasks
            Player p = c.me();
            List<W> got = new ArrayList<>();
            boolean taken = false;
            for (String[] t : rows("task")) {
                if (!bool(q, 3) && n(t, 1) != num(q, 1)) continue;
                if (p.tasksTaken.contains(n(t, 1))) taken = true;
                else if (p.progress.getOrDefault(n(t, 3), 0) >= n(t, 4) && p.tasksTaken.add(n(t, 1))) got.add(reward(t[6], t[7]));
            }
            return new W().i(1, num(q, 1)).i(2, num(q, 2)).i(3, !got.isEmpty() ? 1 : taken ? 4 : 3)   // TVARR_Success, _Acquired, _UnCompleted
                    .objs(4, got).b(7, taken || !got.isEmpty());
        });
        // search: anchors whose name or room id matches the text (exact first), with their rooms' viewers, levels and live state
        reply(h, 62103, 62102, (c, q) -> {
            String text = str(q, 1).trim();
            List<W> exact = new ArrayList<>(), byName = new ArrayList<>(), byId = new ArrayList<>();
            for (String[] a : rows("anchor")) {
                String[] room = roomOf(Long.parseLong(a[1]));
                String roomId = room == null ? "" : room[1];
                W who = new W().i(1, room == null ? 0 : n(room, 1)).s(3, a[2]).i(4, room == null ? 0 : n(room, 5) + viewers(n(room, 1)))
                        .i(5, n(a, 3)).i(10, n(a, 3)).i(6, n(a, 1)).s(7, room == null ? "" : room[3]).b(26, true).b(28, room != null)
                        .i(8, room != null && row("offline", n(room, 1)) == null ? 2 : 0);   // 8: 2 live, its anchor on the air
                if (a[2].equalsIgnoreCase(text) || roomId.equals(text)) exact.add(who);
                else if (!text.isEmpty() && a[2].toLowerCase().contains(text.toLowerCase())) byName.add(who);
                else if (!text.isEmpty() && roomId.startsWith(text)) byId.add(who);
            }
            return new W().objs(1, exact).objs(2, byName).objs(3, byId).objs(4, List.of()).objs(5, List.of()).ints(6, List.of());
        });
        // notification settings: start-live push per followed anchor
        reply(h, 62110, 62111, (c, q) -> {
            List<W> list = new ArrayList<>();
            for (long id : c.me().follows) {
                String[] a = row("anchor", id);
                list.add(new W().i(1, id).s(2, anchorName(id)).i(3, a == null ? 0 : n(a, 3)).b(4, !c.me().pushOff.contains(id)));
            }
            return new W().i(1, 1).b(2, !c.me().livePush).objs(3, list);   // 1: loaded (else shown as repairing); 2: reminders shielded
        });
        h.put(62113, (c, q, s) -> {                       // anchor -1: the master switch, its flag "shielded"; else the anchor's "open"
            if (num(q, 1) == -1) c.me().livePush = !bool(q, 2);
            else if (bool(q, 2)) c.me().pushOff.remove(num(q, 1)); else c.me().pushOff.add(num(q, 1));
        });
        // service hall: zones and FAQ, service rooms, queue lengths, taking and cancelling a number
        reply(h, 41432, 41433, (c, q) -> {
            List<W> faq = new ArrayList<>(), zones = new ArrayList<>();
            for (String[] f : rows("faq")) faq.add(new W().i(1, Long.parseLong(f[1])).s(2, f[2]).s(3, f[3]));
            for (String[] z : rows("servicezone")) {
                int rooms = 0;
                for (String[] r : rows("serviceroom")) if (n(r, 2) == n(z, 1)) rooms++;
                zones.add(new W().i(1, n(z, 1)).s(2, z[2]).i(3, rooms).i(4, 0).b(5, c.me().ticketZone == n(z, 1)));
            }
            String[] hall = rows("hall").isEmpty() ? new String[]{"hall", "", ""} : rows("hall").get(0);
            return new W().i(1, 0).objs(2, faq).s(3, hall[2]).s(4, hall[1]).objs(5, zones);   // 3 FAQ home page, 4 shown as the opening time
        });
        reply(h, 41434, 41435, (c, q) -> {
            List<W> zones = new ArrayList<>();
            for (String[] z : rows("servicezone")) {
                if (num(q, 1) != 0 && n(z, 1) != num(q, 1)) continue;
                List<W> list = new ArrayList<>();
                for (String[] r : rows("serviceroom"))
                    if (n(r, 2) == n(z, 1)) list.add(new W().i(1, n(r, 1)).i(2, 0).s(3, r[3]).i(4, viewers(n(r, 1))).i(6, Long.parseLong(r[4])));
                zones.add(new W().i(1, n(z, 1)).s(2, z[2]).objs(3, page(list, num(q, 2), num(q, 3))));
            }
            return new W().i(1, 0).objs(2, zones);
        });
        reply(h, 41436, 41437, (c, q) -> new W().i(1, 0).i(2, waiting((int) num(q, 1), 0)).i(3, waiting((int) num(q, 1), 1)));
        reply(h, 41438, 41439, (c, q) -> {
            Player p = c.me();
            if (p.ticketZone != 0 && !bool(q, 3)) return new W().i(1, 7).s(2, "No. " + p.ticketNumber);   // ETTS_Dup_Take
            p.ticketZone = (int) num(q, 1);
            p.ticketType = (int) num(q, 2);
            p.ticketNumber = tickets.merge(p.ticketZone, 1, Integer::sum);
            return new W().i(1, 0).s(2, "No. " + p.ticketNumber);
        });
        reply(h, 41430, 41431, (c, q) -> {
            Player p = c.me();
            if (p.servedRoom != 0) return new W().i(1, 3).i(6, p.servedRoom);   // EUSS_In_Service, its desk
            if (p.ticketZone == 0) return new W().i(1, 0);                        // EUSS_No_Ticket
            String[] z = row("servicezone", p.ticketZone), desk = null;
            for (String[] r : rows("serviceroom")) if (n(r, 2) == p.ticketZone) desk = r;
            int ahead = 0;
            for (Player o : players.values()) if (o.ticketZone == p.ticketZone && o.ticketNumber < p.ticketNumber) ahead++;
            return new W().i(1, p.calledAt != 0 ? 2 : 1).i(2, p.ticketZone).s(3, z == null ? "" : z[2]).i(4, p.ticketType)   // 2 called, 1 waiting
                    .i(5, ahead + 1).i(6, p.calledAt != 0 && desk != null ? n(desk, 1) : 0);
        });
        reply(h, 41440, 41441, (c, q) -> { c.me().ticketZone = 0; c.me().calledAt = 0; c.me().servedRoom = 0; return new W().i(1, 0); });
        reply(h, 41459, 41460, (c, q) -> new W().i(1, 0).s(2, "http://127.0.0.1/picture/" + c.account + "/" + System.nanoTime()));
        // concert playbacks (concert|id|name|room|viewers): the discover tab's grid; a tap enters the room
        reply(h, 41417, 41418, (c, q) -> {
            List<W> list = new ArrayList<>();
            for (String[] k : rows("concert"))
                list.add(new W().i(5, n(k, 1)).s(6, k[2]).i(7, n(k, 4) + viewers(n(k, 3))).s(9, k[3])
                        .s(10, "http://127.0.0.1/concert/" + k[1] + "#entervideoroom:" + k[3]));
            return new W().i(1, 0).objs(2, list);
        });
        // short videos: lists, ids, play, thumb-up (op 1 up, 2 cancel), comments, share, anchor's videos
        reply(h, 41606, 41607, (c, q) -> {
            List<W> all = new ArrayList<>();
            for (String[] v : rows("video")) {            // source 0 all, 1 a topic (sourceId), 2 the player's thumbs-up
                long source = num(q, 1), sv = Long.parseLong(v[1]);
                if (source == 1 ? n(v, 3) == num(q, 2) : source != 2 || thumbs.getOrDefault(sv, Set.of()).contains(c.account))
                    all.add(video(v));
            }
            String[] topic = num(q, 1) == 1 ? row("topic", num(q, 2)) : null;
            if (topic != null && num(q, 3) == 0) {        // a topic's first page starts with its head (SVT_Topic_Intro)
                int watched = 0;
                for (String[] v : rows("video")) if (n(v, 3) == n(topic, 1)) watched += watches.getOrDefault(Long.parseLong(v[1]), 0);
                List<W> first = new ArrayList<>(List.of(new W().i(1, 2).i(2, watched).i(6, n(topic, 1)).s(13, topic[2]).s(16, topic[3])));
                first.addAll(page(all, 0, num(q, 4) - 1));
                return new W().i(1, 1).i(2, num(q, 2)).i(3, 0).objs(4, first);
            }
            return new W().i(1, num(q, 1)).i(2, num(q, 2)).i(3, num(q, 3)).objs(4, page(all, num(q, 3), num(q, 4)));
        });
        reply(h, 41600, 41601, (c, q) -> {                // the ids of the videos the player thumbed up
            List<Long> ids = new ArrayList<>();
            for (String[] v : rows("video"))
                if (thumbs.getOrDefault(Long.parseLong(v[1]), Set.of()).contains(c.account)) ids.add(Long.parseLong(v[1]));
            return new W().i(1, 0).ints(2, ids);
        });
        reply(h, 41619, 41620, (c, q) -> new W().b(1, !rows("video").isEmpty()));
        reply(h, 41621, 41622, (c, q) -> {
            long sv = num(q, 1);
            String[] v = row("video", sv), room = v == null ? null : roomOf(Long.parseLong(v[2]));
            if (v != null) watches.merge(sv, 1, Integer::sum);
            return new W().i(1, v == null ? 1 : 0).i(2, sv).i(3, room == null ? 0 : n(room, 1)).b(4, room != null)
                    .b(5, v != null && c.me().follows.contains(Long.parseLong(v[2])));
        });
        reply(h, 41609, 41610, (c, q) -> {
            Set<Long> who = thumbs.computeIfAbsent(num(q, 2), k -> ConcurrentHashMap.newKeySet());
            if (num(q, 1) == 2) who.remove(c.account); else who.add(c.account);
            return new W().i(1, num(q, 1)).i(2, num(q, 2)).i(3, 0);
        });
        reply(h, 41628, 41629, (c, q) -> {
            List<String[]> list = comments.computeIfAbsent(num(q, 1), k -> new CopyOnWriteArrayList<>());
            list.add(new String[]{Long.toString(c.account), c.me().nick, str(q, 2)});
            return new W().i(1, list.size()).i(2, num(q, 1)).i(3, 0);
        });
        reply(h, 41611, 41612, (c, q) -> {
            List<W> list = new ArrayList<>();
            for (String[] m : comments.getOrDefault(num(q, 1), List.of()))
                list.add(new W().i(6, list.size() + 1).i(7, Long.parseLong(m[0])).s(8, m[1]).s(9, m[2]));
            return new W().i(1, num(q, 1)).i(2, num(q, 2)).i(3, list.size()).objs(4, page(list, num(q, 2), 20));
        });
        reply(h, 39808, 39809, (c, q) -> { c.log("reported: " + str(q, 8)); return new W().i(1, 0); });   // a report (a short video's: room type -1)
        reply(h, 41630, 41631, (c, q) -> { shares.merge(num(q, 1), 1, Integer::sum); return new W().i(1, num(q, 1)).i(2, 0); });
        reply(h, 41617, 41618, (c, q) -> {
            List<W> all = new ArrayList<>();
            for (String[] v : rows("video")) if (Long.parseLong(v[2]) == num(q, 1)) all.add(video(v));
            return new W().i(1, num(q, 1)).i(2, num(q, 2)).objs(3, page(all, num(q, 2), 20));
        });
        reply(h, 41632, 41633, (c, q) -> {                // the anchor's head (ShortVideoState: 3 followed, 4 id, 5 live room, 7 name)
            long anchor = num(q, 1);
            String[] room = roomOf(anchor);
            return new W().o(1, new W().b(3, c.me().follows.contains(anchor)).i(4, anchor).i(5, room == null ? 0 : n(room, 1))
                    .s(7, anchorName(anchor)));
        });
        // the hot tab (activity 1: all rooms by viewers, a page from f2) and the other tags (activity 2: one
        // list a category, named by its item)
        reply(h, 62199, 62200, (c, q) -> {
            List<W> items = new ArrayList<>(), infos = new ArrayList<>();
            List<String[]> all = new ArrayList<>(rows("room"));
            all.sort((a, b) -> (n(b, 5) + viewers(n(b, 1))) - (n(a, 5) + viewers(n(a, 1))));
            if (num(q, 1) == 2) {
                for (String[] k : rows("category")) {
                    List<W> list = new ArrayList<>();
                    int watching = 0;                     // the item's count: the players watching its rooms
                    for (String[] r : all) if (n(r, 2) == n(k, 1)) { list.add(homeRoom(r)); watching += n(r, 5) + viewers(n(r, 1)); }
                    items.add(new W().i(1, n(k, 1)).i(2, 2).i(3, watching).s(4, k[2]));
                    infos.add(new W().i(1, n(k, 1)).i(2, n(k, 1)).i(3, 1).objs(4, list));
                }
            } else {
                List<W> list = new ArrayList<>();
                for (String[] r : all) list.add(homeRoom(r));
                infos.add(new W().i(1, 0).i(3, 1).objs(4, page(list, num(q, 2), num(q, 3))));
            }
            return new W().i(1, 0).objs(2, items).objs(3, infos);
        });
    }

    /** A nobility level (nobility|level|name|price a month) as its SinglePriceInfo list: one and three months. */
    /** Its renewal prices: one, three and six months in dream coins (4: cost type 1), then in diamonds (0). */
    static List<W> renewPrices(String[] v) {
        List<W> list = new ArrayList<>();
        for (int type : new int[]{1, 0})
            for (int m : new int[]{1, 3, 6}) list.add(new W().i(1, 30 * m).i(2, m * n(v, type == 1 ? 5 : 3)).i(3, m * n(v, type == 1 ? 5 : 3)).i(4, type));
        return list;
    }

    static List<W> prices(String[] v) {
        return List.of(new W().i(1, 30).i(2, n(v, 3)).i(3, n(v, 3)), new W().i(1, 90).i(2, 3 * n(v, 3)).i(3, 3 * n(v, 3)));   // 1: days
    }

    /** A lucky-draw prize (prize|reward type|item id|count|name) as RewardBasicItem of the video side's channel (2). */
    static W prize(String[] r) { return new W().i(1, n(r, 1)).i(3, n(r, 2)).i(5, n(r, 3)).s(8, r[4]).i(9, 2); }

    static int drawPrice() { String[] p = rows("drawprice").isEmpty() ? null : rows("drawprice").get(0); return p == null ? 10 : n(p, 1); }

    /** Entering a service desk: the caller's ticket is served (start-of-service push), others only watch. */
    static void serve(Conn c, String[] desk, int s) {
        Player p = c.me();
        c.roomId = n(desk, 1);
        boolean called = p.ticketZone == n(desk, 2) && p.calledAt != 0;
        if (called) { p.ticketZone = 0; p.calledAt = 0; p.servedRoom = c.roomId; }
        long agent = Long.parseLong(desk[4]);
        c.send(39783, new W().i(1, c.roomId).i(2, 0).o(3, new W().i(1, c.roomId).o(8, new W().i(2, agent).s(5, desk[3])).b(62, true)
                .b(106, true)).i(4, viewers(c.roomId)).i(5, 10).s(12, desk[3]).s(13, desk[3]).i(23, 1)
                .b(29, p.servedRoom == c.roomId), s, true);   // 62 playing, 106 a service room; 29 the player is the one served
        if (called) c.send(41455, new W(), 0, true);
    }

    /** The queue, every few seconds: the first ticket of a zone is called to its desk (41444), the next is
     * warned (41443); a call not answered in time is passed (41445) and the ticket dropped. */
    static void callTickets() {
        long now = System.currentTimeMillis() / 1000;
        for (String[] z : rows("servicezone")) {
            List<Player> queue = new ArrayList<>();
            for (Player p : players.values()) if (p.ticketZone == n(z, 1)) queue.add(p);
            queue.sort(Comparator.comparingInt(p -> p.ticketNumber));
            if (queue.isEmpty()) continue;
            Player first = queue.get(0);
            String[] desk = null;
            for (String[] r : rows("serviceroom")) if (n(r, 2) == n(z, 1)) desk = r;
            if (first.calledAt == 0 && desk != null) {
                first.calledAt = now;
                push(first.id, 41444, new W().s(1, z[2]).i(2, n(desk, 1)).b(3, first.ticketType == 1).i(4, PASS_SECONDS));
                if (queue.size() > 1) push(queue.get(1).id, 41443, new W().s(1, z[2]).i(2, 2));
            } else if (first.calledAt != 0 && now - first.calledAt > PASS_SECONDS) {
                first.ticketZone = 0;
                first.calledAt = 0;
                push(first.id, 41445, new W().s(1, z[2]).i(2, 1).b(3, first.ticketType == 1).i(4, PASS_SECONDS));
            }
        }
    }

    static final int PASS_SECONDS = 60;

    static void push(long account, int clsid, W msg) {
        for (Conn c : conns) if (c.account == account) c.send(clsid, msg, 0, true);
    }

    static int waiting(int zone, int type) {
        int count = 0;
        for (Player p : players.values()) if (p.ticketZone == zone && p.ticketType == type) count++;
        return count;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 9330;
        load(Paths.get(args.length > 1 ? args[1] : "stubs/server/data.txt"));
        Executors.newSingleThreadScheduledExecutor(r -> { Thread t = new Thread(r); t.setDaemon(true); return t; })
                .scheduleWithFixedDelay(StandInServer::callTickets, 5, 5, TimeUnit.SECONDS);
        try (ServerSocket ss = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"))) {
            System.out.println("stand-in server listening on 127.0.0.1:" + ss.getLocalPort());   // port 0: a free one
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
