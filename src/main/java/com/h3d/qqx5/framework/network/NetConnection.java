/*
 * Runs a TCP client connection on three kinds of thread: a one-shot connect thread opens the
 * socket and handshakes, then a send thread drains a message queue while a receive thread reads
 * frames until the socket fails. Every frame is an 8-byte header plus a body that begins with a
 * message id. Outgoing messages are wrapped in a proxy event carrying their id and serial id, and
 * some are cut into fragments. Incoming wrappers are unwrapped and fragments reassembled before
 * the listener sees them. A send or receive exception closes the connection and reports a single
 * disconnect.
 */
package com.h3d.qqx5.framework.network;

import com.h3d.qqx5.framework.video.event.RoomProxyWrapEvent;
import com.h3d.qqx5.model.personcenter.event.PortraitUploadReq;
import com.h3d.qqx5.model.video.event.message.EventMicData;
import com.h3d.qqx5.utils.Logger2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

class NetConnection implements Connection {
	private static final String TAG = "NetConnection";
	
	/**
	 * Only this thread writes queued messages to the socket, so callers of send touch just the
	 * queue and never the stream.
	 */
	class SendThread extends Thread {
		
		private MessageQueue queue = new MessageQueue();
		
		public void stopSending() {
			
			queue.shutdown();
		}
		
		public void enqueue(Message2 message) {
			
			queue.push(message);
		}

		public void run() {
			
			try {
				// onConnected starts this thread while holding the same monitor and then waits on
				// it; this block cannot enter until that wait releases the lock, so the notify
				// cannot be lost.
				synchronized (this) {
					notify();
				}
				
				Message2 message;
				// pop returns null once the queue is closed, which ends the loop; a write failure
				// goes to onException and drops the connection.
				while ((message = queue.pop()) != null) {
					writeMessage(message);
				}
			} catch (Exception ex) {
				onException(ex);
			}
		}
	}
	
	/**
	 * Reads and dispatches frames until a read fails, for example on end of stream or when close
	 * shuts the socket; that failure is reported as a disconnect.
	 */
	class RecvThread extends Thread {
		
		public void run() {
			
			try {
				synchronized (this) {
					notify();
				}
				
				while (true) {
					
					Packet packet = null;
					packet = readFrame();
					if(packet != null ){
						handleFrame(packet);
					}
	
				}
				
			} catch (Exception ex) {
				Logger2.error("NetConnection[Net]", "(run) RecvThread .. Recv message occurs exception ! " + ex);
				onException(ex);
			}
		}
	}

	/**
	 * FIFO hand-off between callers of send and the send thread; every method synchronizes on the
	 * queue itself.
	 */
	class MessageQueue {
		
		private boolean closed = false;
		private LinkedList<Message2> queue = new LinkedList<Message2>();
		
		public synchronized void push(Message2 message) {
			
			if (!closed) {
				queue.add(message);
				notify();
			}
		}
		
		public synchronized Message2 pop() throws InterruptedException {
			
			// Waits in 5 ms slices, so the closed flag and the queue are rechecked even without a
			// notify.
			while (!closed && queue.isEmpty()) {
				wait(5);
			}
			
			// Once closed, pending messages are discarded rather than drained.
			if (closed)
				return null;
			
			Message2 message = queue.getFirst();
			queue.removeFirst();
			return message;
		}
		
		public synchronized void shutdown() {
			
			notifyAll();
		}
	}
	
	
	/**
	 * Connects and handshakes off the caller's thread; success starts the I/O threads through
	 * onConnected, and any exception, including a handshake protocol error, goes to
	 * onConnectFailed.
	 */
	class ConnectThread extends Thread {
		
		private String host;
		private int port;
		private boolean useTicket;
		private long account;
		private byte[] ticket;
		
		ConnectThread(String host, int port) {
			this.host = host;
			this.port = port;
			useTicket = false;
		}
		
		ConnectThread(String host, int port, long account, byte[] ticket) {
			
			this.host = host;
			this.port = port;
			this.account = account;
			this.ticket = ticket;
			useTicket = true;
			
			Logger2.debug(TAG,"ConnectThread_m_server_m_host:"+this.host
					+" port:" + this.port
					+" m_acct:" + this.account
					+" m_ticket:"+ this.ticket );
		}

		public void run() {
			
			try {
				InetSocketAddress socketAddress = new InetSocketAddress(host, port);
				// Nagle's algorithm stays enabled and no keep-alive probes are sent.
				socket.setTcpNoDelay(false);
				socket.setKeepAlive(false);	
				// A timeout of 0 makes connect block without a limit of its own.
				socket.connect(socketAddress, 0);
				// The handshake runs before the send and receive threads exist, so it reads and
				// writes the socket directly without racing them.
				handshake();
				
				onConnected();
			} catch (Exception ex) {
				onConnectFailed(ex);
			}	
		}
		
		/**
		 * Arrays of different length never match; otherwise every byte must be equal.
		 */
		boolean sameBytes(byte [] b1, byte [] b2) {
			
			if (b1.length != b2.length)
				return false;
			
			for (int i = 0; i < b1.length; ++i) {
				if (b1[i] != b2[i])
					return false;
			}
			
			return true;
		}
		
		/**
		 * Brute-force search over the inclusive range start to end: each candidate is encoded as 8
		 * little-endian bytes, hashed with SHA-256 and compared to the target, and the first match
		 * is returned. For example, candidate 1 is hashed as the bytes 01 00 00 00 00 00 00 00. An
		 * exhausted range is treated as a protocol error.
		 */
		long solvePuzzle(long start, long end, byte [] target) throws IOException {
			
			MessageDigest sha;
			try {
				sha = MessageDigest.getInstance("SHA-256");
			} catch (NoSuchAlgorithmException ex) {
				throw new IOException("protocol error SHA-256 NoSuchAlgorithmException :" + ex);
			}
			
			for (long i = start; i <= end; ++i) {
				
				byte [] bytes = new byte[8];
				ByteBuffer buffer = ByteBuffer.allocate(8);
				buffer.order(ByteOrder.LITTLE_ENDIAN);
				buffer.putLong(i);
				buffer.flip();
				buffer.get(bytes, 0, 8);
				
				byte [] digest = sha.digest(bytes);
				
				if (sameBytes(target, digest))
					return i;
			}
			
			throw new IOException("protocol error..  SolvePuzzle end..");
		}
		
		// frame types exchanged with the server before the connection is usable
		void handshake() throws IOException {
			
			// The opening frame is type 9 followed by two zero longs; the server must answer with
			// type 10 or the connection attempt fails.
			Packet packet = new Packet();
			PacketBuffer body = packet.getBody();
			body.writeInt(9);
			body.writeLong(0L);
			body.writeLong(0L);
			writeFrame(packet);
			
			int frameType = readFrame().getBody().readInt();
			
			if (frameType != 10)
				throw new IOException("protocol error:" + frameType);
			
			// The ticket path adds a puzzle, the account and the ticket, and each step must
			// receive the expected reply type.
			if(useTicket) {
//				回复puzzle
				packet = readFrame();
				frameType = packet.getBody().readInt();
				if(frameType != 1)
					throw new IOException("protocol error:" + frameType);
				
				// After the type, the puzzle frame holds a 32-byte hash target and then the range
				// start and end as longs; the raw get advances the position so the two readLong
				// calls land on them.
				byte [] puzzle = new byte[32];
				packet.getBody().getByteBuffer().get(puzzle, 0, 32);
				
				long start = packet.getBody().readLong();
				long end = packet.getBody().readLong();				
				long sn = solvePuzzle(start, end, puzzle);
				
//				写入 solution
				packet = new Packet();
				PacketBuffer	  packetBody = packet.getBody();
				 packetBody.writeInt(2);
				 packetBody.writeLong(sn);
				writeFrame(packet);
				
				frameType = readFrame().getBody().readInt();
				if (frameType != 3)
					throw new IOException("puzzel error:" + frameType);
				
//				写入帐号
				packet = new Packet();
				packetBody = packet.getBody();
				// The account is sent as its decimal string, so 12345 goes out as the
				// length-prefixed gb18030 text "12345" followed by a zero byte.
				packetBody.writeInt(5);
				packetBody.writeString(Long.toString(account));
				writeFrame(packet);
				
				packet = new Packet();
				packetBody = packet.getBody();
				packetBody.writeInt(6);
				packetBody.writeInt(  200);
				
				CryptoHeader chead = new CryptoHeader();
				// The int cast keeps only the low 32 bits of the account. System.arraycopy throws
				// IndexOutOfBoundsException if the ticket is longer than keyA, and that fails the
				// connect.
				chead.sequence = (int)account;
				System.arraycopy(ticket, 0, chead.keyA, 0, ticket.length);
				chead.flags =  0;
				chead.writeTo(packetBody);
				writeFrame(packet);
				
				// No reply is read between the account frame and the ticket frame; only the final
				// type 7 confirms both.
				frameType =  readFrame().getBody().readInt();
				if(frameType != 7)
					throw new IOException("verify error :" + frameType);
								
			}
		}
	}
	
	/**
	 * Nulled by close, so callbacks stop once the connection has been closed.
	 */
	private NetListener listener = null;
	private Socket socket = new Socket();
	private SendThread sendThread = null;
	private RecvThread recvThread = null;
	/**
	 * Set true only after both I/O threads are running and cleared by close or a failed connect;
	 * send and sendRaw refuse to queue while it is false.
	 */
	private boolean connected = false;
	/**
	 * Keeps onDisconnected to one report: onException sets it before calling close, so close does
	 * not also report a null cause.
	 */
	private boolean disconnectReported = false;
	/**
	 * Partial reassemblies keyed by roomId and serialId; the receive thread and tick both touch
	 * the map, so every access synchronizes on it.
	 */
	private HashMap<SpliceKey, SpliceAssembler> assemblers = new HashMap<SpliceKey, SpliceAssembler>();
	/**
	 * Carries a completed reassembly from handleFragment back to handleFrame, both on the receive
	 * thread.
	 */
	private Message2 splicedMessage = null;
	
	public NetConnection(NetListener listener) {
		
		this.listener = listener;
	}
	
	@Override
	public boolean isConnected() {
		
		return connected;
	}
	
	/**
	 * Returns at once; the outcome arrives later through onConnected or onConnectFailed, called on
	 * the connect thread.
	 */
	@Override
	public void connect(String host, int port) {
		Logger2.info("NetConnection[Net]", "(connect) addr :"+host+":"+port+" m_is_connected: "+connected+" socket:"+socket);
		if (connected)
			throw new IllegalArgumentException("already connected");

		new ConnectThread(host, port).start();
	}
	
	public void connectWithTicket(String host, int port, long account, byte[] ticket) {
		Logger2.info("NetConnection[Net]", "(connect) addr :"+host+":"+port+" account:"+account+" m_is_connected: "+connected+" socket:"+socket);
		if (connected)
			throw new IllegalArgumentException("already connected");

		new ConnectThread(host, port, account, ticket).start();
	}

	/**
	 * Reports a disconnect with a null cause unless onException already claimed the report, then
	 * drops the listener, closes the socket so a blocked read in the receive thread fails, and
	 * stops both threads.
	 */
	@Override
	public  synchronized void close() {
		Logger2.info("NetConnection[Net]", "(close) : "+socket);
		if(listener!=null && !disconnectReported)
			listener.onDisconnected(null);
		listener = null;
		connected = false;
		try {
			if(socket!=null)
				socket.close();
		} catch (IOException e) {
			Logger2.info("NetConnection[Net]", "(close) IOException e:"+ e);
		}
		clearThreads();
	}
	
	/**
	 * Queues the message without the proxy wrapper or slicing; writeMessage frames it directly
	 * with its own id. If the send thread is already gone, the message is dropped without error.
	 */
	@Override
	public void sendRaw(Message2  	 message) {	
		Logger2.log("raw send message: "+message.getMessageId());
		if (!connected )
			throw new IllegalArgumentException("not connected");

		SendThread thread = sendThread;
		if (thread != null) {
			synchronized (thread) {
				thread.enqueue(message);
			}
		}
	}
	
	/**
	 * Wraps the message so the payload is its id followed by its serialized fields, with its
	 * serial id carried in serialId2. Serialization errors are logged and the message is dropped;
	 * a null message is ignored, but sending while disconnected throws.
	 */
	@Override
	public void send(Message2  	  message) {
		if(message != null){
		Logger2.log("send message:"+message.getMessageId());
		if (!connected || sendThread == null) {
			Logger2.error("NetConnection[Net]","(send_message) but error ... m_is_connected:"+connected+" m_sendThread == null ?"+(sendThread == null));
					throw new IllegalArgumentException("not connected");
		}
		
		RoomProxyWrapEvent wrappedEvent   = new RoomProxyWrapEvent();
		
		int clsid = message.getMessageId();
		
		wrappedEvent.clsid = clsid;
		// On receipt, handleFrame copies a wrapper's serialId2 back onto the unwrapped message's
		// serialId.
		wrappedEvent.serialId2 = message.serialId;
		
		wrappedEvent.payload.writeInt(clsid);
		
		Logger2.debug(TAG, "(send_message) : send message ok :  clsid : " + clsid + "  name : "+ message.getClass().getSimpleName());
		
		try {
			MessageCodec.serializeSecure(message, wrappedEvent.payload);
			List<PortraitUploadReq> secondaryEvents = null;
			// For the ids needsSlicing lists, the whole wrapper is sent as ordered fragments
			// instead of as one frame.
			if(needsSlicing(clsid)) {
				Logger2.info("NetConnection[Net]","(send_message) sliceEvent... ");
				secondaryEvents = new ArrayList<PortraitUploadReq>();
				sliceMessage(wrappedEvent, secondaryEvents);
			}
			
			if (sendThread != null) {
				synchronized (sendThread) {
					// clearThreads nulls this field while holding the thread's monitor, so this
					// inner check sees whether the thread was cleared before the lock was taken.
					if(sendThread != null) {
						if(secondaryEvents != null) {
							for(int i = 0; i < secondaryEvents.size(); i++) {
								PortraitUploadReq splitEvent = secondaryEvents.get(i);
								sendThread.enqueue(splitEvent);
							}
						}
						else
							sendThread.enqueue(wrappedEvent);
					}
				}
			}
			
		} catch (IllegalArgumentException ex) {
			Logger2.error("NetConnection[Net]","(send_message) : IllegalArgumentException e:"+ex);
		} catch (IllegalAccessException ex) {
			Logger2.error("NetConnection[Net]","(send_message) : IllegalAccessException e:"+ex);
		} catch (IOException ex) {
			Logger2.error("NetConnection[Net]","(send_message) : IOException e:"+ex);
		} catch (NullPointerException ex) {
			Logger2.error("NetConnection[Net]","(send_message) : NullPointerException e:"+ex);
		}
		}
	}
	
	private boolean needsSlicing(int clsid) {
		
		return 	
				clsid == 38757 ||
				clsid == 62192 ||
				clsid == 41459 ||
				clsid == 39808 ;
	}
	
	/**
	 * Serializes the full wrapper, then cuts it into fragment requests of writeBufSize bytes
	 * (1000, or 3500 for one id), each tagged with the wrapper's message id, the fragment count
	 * and its own index. For example, 2500 bytes at size 1000 give (2500+999)/1000 = 3 fragments
	 * of 1000, 1000 and 500 bytes.
	 */
	private void sliceMessage(RoomProxyWrapEvent parentMessage, List<PortraitUploadReq> secondaryEvents) throws UnsupportedEncodingException, IllegalAccessException {
		
		PacketBuffer buffer = new PacketBuffer(256);
		MessageCodec.serializeSecure(parentMessage, buffer);
		buffer.flip2();
		int writeBufSize = 1000;
		if(parentMessage.clsid == 62192)
			writeBufSize = writeBufSize*3+500;
		
		int remaining = buffer.remaining();
		int fragmentCount = (remaining + writeBufSize - 1) / writeBufSize;
 		Logger2.debug(TAG, "(send_message) : index_Count:"+ fragmentCount);
		for(int i = 0; i < fragmentCount; i++) {
			
			PortraitUploadReq req = new PortraitUploadReq();
			req.roomId = parentMessage.getMessageId();
			req.picIndex = fragmentCount;
			req.picStatus = i;
			// The last fragment takes what is left, remaining minus i full fragments.
			if(fragmentCount == i+1) {
				req.imageData = buffer.readFixedBytes(remaining - ( i * writeBufSize));
			}else {
				req.imageData = buffer.readFixedBytes( writeBufSize);
			}
			 
			secondaryEvents.add(req);
		}
	}
	
	/**
	 * Interrupting ends the send thread's timed wait with InterruptedException; the receive thread
	 * is freed by the socket close that close performs just before this call.
	 */
	private void clearThreads() {
		Logger2.info("NetConnection[Net]", "(clear) !");
		if (sendThread != null) {
			synchronized (sendThread) {
				sendThread.interrupt();
				sendThread=null;
			}
		}
		
		if (recvThread != null) {
			synchronized (recvThread) {
				recvThread.interrupt();
				recvThread=null;
			}
		}
	}
	
	/**
	 * The frame body is the message id followed by its fields; one id uses the message's own
	 * writeTo instead of the generic codec.
	 */
	private void writeMessage(Message2  message) throws IOException, IllegalAccessException {
		Packet  packet = new Packet();
		packet.getBody().writeInt(message.getMessageId());
		if (message.getMessageId() == 37134) {
			((EventMicData) message).writeTo(packet.getBody());
		} else {
			MessageCodec.serializeSecure(message, packet.getBody());			
		}
		writeFrame(packet);
	}
	
	/**
	 * Starts each thread while holding its monitor and waits for that thread's notify, so both
	 * loops are running before connected becomes true and the listener is told.
	 */
	private void onConnected() throws InterruptedException {
		Logger2.info("NetConnection[Net]",  "(OnRawConnectted)... tcp connected");
		
		sendThread = new SendThread();
		sendThread.setName("SendThread");
		synchronized (sendThread) {
			sendThread.start();
			sendThread.wait();
		}
		
		recvThread = new RecvThread();
		recvThread.setName("RecvThread");
		synchronized (recvThread) {
			recvThread.start();
			recvThread.wait();
		}
		
		connected = true;
		if (listener != null)
			listener.onConnected();
		
	}
	
	private void onConnectFailed(Exception ex) {
		Logger2.error("NetConnection[Net]", "(OnConnectFail) " +ex.toString());
		connected = false;
		if (listener != null)
			listener.onConnectFailed(ex);
	}
	
	/**
	 * Either I/O thread can land here. The flag is set first so the close call skips its own
	 * null-cause report, and the listener captured beforehand receives the real exception. A
	 * second failing thread finds the flag already set and does nothing.
	 */
	private void onException(Exception ex) {
		Logger2.warn("NetConnection[Net]", "(OnException) : e:"+ex);
		
		synchronized (this) {
			if (!disconnectReported) {
				disconnectReported = true;
				NetListener reportTo = listener;
				close();
				if (reportTo != null)
					reportTo.onDisconnected(ex);
			}
		}
	}
	
	/**
	 * Dispatches a frame by its leading id on the receive thread: unknown ids are logged and
	 * dropped, fragments are reassembled first, wrappers are opened to deliver the inner message,
	 * and anything else is delivered as is.
	 */
	private void handleFrame(Packet packet) throws IOException, IllegalAccessException, InstantiationException {
		
		int clsid = packet.getBody().readInt();
		Message2 message = MessageRegistry.create(clsid);
		
		if (message == null) {
			Logger2.log("unknown message type:" + clsid);
			return;
		}
		if(isFragment(clsid)) {
			MessageCodec.deserializeSecure(message, packet.getBody());
			// Incomplete or rejected fragments stop here; only the fragment that completes a set
			// continues, with the rebuilt message in its place.
			if(!handleFragment(message)) {
				Logger2.debug(TAG, "(RecvMessage) !spliceComplete");
				return;
			}
			message = splicedMessage;
		}
		else
			MessageCodec.deserializeSecure(message, packet.getBody());
		
		if (message.getMessageId() == 40113) {
			
			RoomProxyWrapEvent wrappedEvent = (RoomProxyWrapEvent) message;
			
			
			// send writes the inner id first, so the payload is read back as that id followed by
			// the inner message's fields.
			int warpped_clsid = wrappedEvent.payload.readInt();	
			
			Logger2.info("NetConnection[Net]", "(RecvMessage) : warpped_clsid : " + warpped_clsid + " serialID:" + wrappedEvent.serialId2);
			
			Message2 unwrappedMessage = MessageRegistry.create(warpped_clsid);
			
			if (unwrappedMessage == null) {
				Logger2.log("unknown message type:" + warpped_clsid);
				return;
			}
			
			Logger2.debug(TAG, "(RecvMessage) : recv message : clsid " + warpped_clsid + " name : "+ unwrappedMessage.getClass().getSimpleName());
			
			MessageCodec.deserializeSecure(unwrappedMessage, wrappedEvent.payload);
			
			unwrappedMessage.serialId = wrappedEvent.serialId2;
			
			Logger2.debug(TAG, "(RecvMessage) : "+ unwrappedMessage);
			if (listener != null)
				listener.onMessage(unwrappedMessage);
		} else {			
			
			Logger2.info("NetConnection[Net]", "(RecvMessage) not warp event clsid :" + clsid);
			Logger2.debug(TAG, "(RecvMessage) not warp event: "+ message + " "+ message.getClass().getSimpleName());
			
			if (listener != null)
				listener.onMessage(message);	
		}
		
	}

	/**
	 * A fragment is accepted only if it is the last one or exactly 1000 bytes long, the count is
	 * at most 2000 and the index is below the count; other fragments are ignored. An accepted
	 * slice goes into the assembler for its key, which is created on first sight with the
	 * fragment's count. Once the count is reached the assembler is removed, and a message of the
	 * id in roomId is created and decoded from the joined bytes.
	 */
	private boolean handleFragment(Message2 message) throws IOException, IllegalAccessException, InstantiationException {
		
		PortraitUploadReq fragment = (PortraitUploadReq) message;
		
		if((fragment.picStatus==fragment.picIndex-1||fragment.imageData.length==1000 )&&
			fragment.picIndex<=2000&&fragment.picStatus < fragment.picIndex)  {
			
			SpliceAssembler spliceEvent;
			synchronized (assemblers) {
				spliceEvent = assemblers.get(new SpliceKey(fragment.roomId, fragment.serialId));
				
				if(spliceEvent == null) {
					spliceEvent = new SpliceAssembler(fragment.roomId, fragment.picIndex);
					SpliceKey spliceKey = new SpliceKey(fragment.roomId, fragment.serialId);
					assemblers.put(spliceKey, spliceEvent);
				}
			}
			
			spliceEvent.addSlice(fragment.picStatus, fragment.imageData);
			
			if(spliceEvent.isComplete()) {
				Message2 instance = spliceEvent.build();
				SpliceKey spliceKey = new SpliceKey(fragment.roomId, fragment.serialId);
				
				synchronized (assemblers) {
					assemblers.remove(spliceKey);
				}
				
				if(instance != null) {
					MessageCodec.deserializeSecure(instance, spliceEvent.getBuffer());
					splicedMessage = instance;
					return true;
				}
				else
					Logger2.error(TAG, "(SpliceEvent) fragment build NULL event");
			}
		}
		
		return false;
	}

	private boolean isFragment(int clsid) {
		return clsid == 31000;
	}

	/**
	 * Writes the whole 8-byte header array, then only bodyLength bytes of the body array, because
	 * the backing array can be larger than the data.
	 */
	private void writeFrame(Packet packet)  throws IOException {
			packet.writeHeader();
			OutputStream os = socket.getOutputStream();
			os.write(packet.getHeader().getByteBuffer().array());
			os.write(packet.getBody().getByteBuffer().array(), 0, packet.bodyLength );
	}
	/**
	 * Reads exactly 8 header bytes, then exactly bodyLength body bytes, looping because a socket
	 * read may return fewer bytes than asked; end of stream mid-frame raises an IOException. The
	 * body grows at most double per step: a 300-byte body starts at 128, asks for 256, then asks
	 * for 300, which ensureCapacity rounds up to 512. On return the body is flipped so reading
	 * starts at the message id.
	 */
	public Packet readFrame() throws IOException{
		
		InputStream is = socket.getInputStream();
		Packet packet = new Packet();
		ByteBuffer dst = packet.getHeader().getByteBuffer();
		while(dst.remaining()>0){
			int len = is.read(dst.array(), dst.position(), dst.remaining());
			if(len < 0)
				throw new IOException("eof");
			dst.position(dst.position() + len);
		}
		
		packet.readHeader();
		PacketBuffer body = packet.getBody();
		dst = body.getByteBuffer();
		int bodyLen = packet.bodyLength;
		while(dst.position() < bodyLen ){
			if (!dst.hasRemaining()) {
				body.ensureCapacity((int) Math.min((long) bodyLen, (long) dst.capacity() * 2));
				// ensureCapacity replaces the ByteBuffer, so dst must be fetched again.
				dst = body.getByteBuffer();
			}
			int len = is.read(dst.array(), dst.position(), Math.min(bodyLen - dst.position(), dst.remaining()));
			if(len < 0)
				throw new IOException("eof");
			dst.position(dst.position() + len);
		}
		dst.flip();
				
		return packet;
	}

	/**
	 * Removes reassemblies that have had no new fragment for over 60 s, so abandoned fragment sets
	 * do not pile up; it only takes effect if called periodically.
	 */
	@Override
	public void tick(long dt) {
		
		synchronized (assemblers) {
			if (assemblers != null && assemblers.size() > 0) {
				Iterator<SpliceKey> keys = assemblers.keySet().iterator();
				while (keys.hasNext()) {
					SpliceKey key = keys.next();
					boolean timeout = assemblers.get(key).isExpired();
					if(timeout)
						keys.remove();
				}
			}
		}
		
	}
}
