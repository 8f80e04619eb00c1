/*
 * Holds a fixed-layout record and writes it field by field to a PacketBuffer: three ints, a
 * 128-byte key block, four counter ints, a length int, a 512-byte payload, a checksum int and a
 * second 128-byte key block.
 */
package com.h3d.qqx5.framework.network;

public class CryptoHeader
{
	public int			version		= 0;			//4byte
	public int			sequence	= 0;
	public int			flags		= 0;
	public byte[] keyA		= new byte[128];
	public Counters	stats		= new Counters();
	public int length = 0;

    public int  checksum;	
    public byte[] payload = new byte[512];
    public byte[] keyB    = new byte[128];

    /**
     * The write order here is the byte layout. The loops always write exactly 128, 512 and 128
     * bytes, so arrays assigned to keyA, payload or keyB must be at least that long or indexing
     * throws.
     */
    void writeTo(PacketBuffer stream)
    {
        stream.writeInt(version);
        stream.writeInt(sequence);
        stream.writeInt(flags);

        for (int i = 0; i < 128; i++ )
        {
            stream.writeByte(keyA[i]);
        }

        stream.writeInt(stats.ping);
        stream.writeInt(stats.ack);
        stream.writeInt(stats.retries);
        stream.writeInt(stats.timeout);

        stream.writeInt(length);

        for (int i = 0; i < 512; i++ )
        {
            stream.writeByte(payload[i]);
        }

        stream.writeInt(checksum);

        for (int i = 0; i < 128; i++ )
        {
            stream.writeByte(keyB[i]);
        }
    }

	/**
	 * Being an inner (non-static) class, each Counters belongs to an enclosing CryptoHeader;
	 * writeTo emits its four ints in declared order.
	 */
	public class Counters
	{
		public int			ping		= 0;
		public int			ack			= 0;
		public int			retries		= 0;
		public int			timeout		= 0;
	}
	
	
}
