/*
 * Parses a complete GIF stream in read() and keeps every frame in memory as a full-canvas
 * ARGB_4444 bitmap with its delay in milliseconds. Parsing reads the header, the logical screen
 * and the global color table, then dispatches on block introducers. A graphic control block sets
 * disposal, transparency and delay for the next image. Each image is LZW-decoded into color
 * indices, and renderFrame composites it over the previous frame according to that frame's
 * disposal. resetFrame then moves the current frame into the last* fields. An error sets status
 * and stops parsing, and afterwards frames are read by index or through the nextFrame cursor.
 */
package com.h3d.qqx5.framework.gif;

import android.graphics.Bitmap;

import java.io.InputStream;
import java.util.Vector;

public class GifDecoder {
     
    /**
     * Pairs one composited full-canvas bitmap with its display delay in milliseconds.
     */
    class GifFrame {
        public GifFrame(Bitmap im, int del) {
            image = im;
            delay = del;
        }
        public Bitmap image;
        public int delay;
    }
  
    /**
     * read returns one of these three codes.
     */
    public static final int STATUS_FORMAT_ERROR = 1;
  
    public static final int STATUS_OK = 0;
  
    public static final int STATUS_OPEN_ERROR = 2;
  
    /**
     * Counts frames that were decoded without error and always equals frames.size().
     */
    protected int frameCount;
  
    protected int bgIndex;
  
    /**
     * ARGB color of bgIndex in the global table. readImage sets it to 0 when a frame without a
     * local table has bgIndex equal to transparentIndex.
     */
    protected int bgColor;
  
    /**
     * Background color of the previous frame, used to fill its rectangle when that frame's
     * disposal is 2.
     */
    protected int lastBgColor;
  
    protected int pixelAspect;
  
    protected boolean localColorTableFlag;
    protected int localColorTableSize;
    protected int[] localColorTable;
  
    /**
     * Either the local or the global table for the current frame. Its transparent entry is zeroed
     * only while that frame is rendered.
     */
    protected int[] activeColorTable;
    protected boolean interlace;
    /**
     * 0 before the first frame, so the first frame is drawn onto a blank canvas.
     */
    protected int lastDisposal = 0;
    protected boolean transparency = false;
    
    protected int frameX, frameY, frameWidth, frameHeight;
  
    /**
     * Rectangle of the previous frame, which disposal 2 clears.
     */
    protected int lastX, lastY, lastWidth, lastHeight;
  
    /**
     * Color indices of the current frame in row-major order, frameWidth per row. The array is
     * reused across frames when it is large enough.
     */
    protected byte[] pixels;
  
    /**
     * LZW dictionary: each code stands for its prefix code's string followed by its suffix byte.
     * pixelStack receives a code's bytes in reverse while the prefix chain is walked.
     */
    protected short[] prefix;
  
    protected byte[] suffix;
  
    protected byte[] pixelStack;
    protected Bitmap currentImage;
  
    /**
     * Previous composited frame, used as the base of the next frame.
     */
    protected Bitmap lastImage;
  
    protected Vector<GifFrame> frames;
  
    
    protected boolean hasError() {
        return status != STATUS_OK;
    }
  
    public void reset() {
        status = STATUS_OK;
        frameCount = 0;
        frames = new Vector<GifDecoder.GifFrame>();
        globalColorTable = null;
        localColorTable = null;
        lastImage = null;
        lastDisposal = 0;
    }
  
    /**
     * InputStream.read returns -1 at the end of the stream, and this method passes it through.
     * readContents then treats -1 as an unknown block and sets a format error. An exception
     * returns 0 with a format error.
     */
    protected int readByte() {
        int curByte = 0;
        try {
            
            curByte = input.read();
        } catch (Exception e) {
            status = STATUS_FORMAT_ERROR;
        }
        return curByte;
    }
  
    /**
     * A GIF sub-block is a length byte followed by that many bytes, at most 255, so block's 256
     * bytes always fit. The read loop is needed because read may return fewer bytes than asked. A
     * zero length is the terminator and returns 0.
     */
    protected int readBlock() {
        blockSize = readByte();
        int n = 0;
        if (blockSize > 0) {
            try {
                int count = 0;
                while (n < blockSize) {
                    count = input.read(block, n, blockSize - n);
                    if (count == -1)
                        break;
                    n += count;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            
            if (n < blockSize) {
                status = STATUS_FORMAT_ERROR;
            }
        }
        return n;
    }
  
    /**
     * Each entry is three bytes, R, G and B, packed as opaque ARGB. Bytes 0x12 0x34 0x56 become
     * 0xFF123456. The table always has 256 entries, so any 8-bit index is in range. Unused entries
     * stay 0, and renderFrame treats 0 as transparent. A short read returns null.
     */
    protected int[] readColorTable(int ncolors) {
        int nbytes = 3 * ncolors;
        int[] tab = null;
        byte[] c = new byte[nbytes];
        int n = 0;
        try {
            int count = 0;
            while (n < nbytes) {
                count = input.read(c, n, nbytes - n);
                if (count == -1)
                    break;
                n += count;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (n < nbytes) {
            status = STATUS_FORMAT_ERROR;
        } else {
            tab = new int[256]; 
            int i = 0;
            int j = 0;
            while (i < ncolors) {
                int r = ((int) c[j++]) & 0xff;
                int g = ((int) c[j++]) & 0xff;
                int b = ((int) c[j++]) & 0xff;
                tab[i++] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        return tab;
    }
  
    /**
     * 0x2C starts an image, 0x21 an extension with a label byte, and 0x3B the trailer. Stray 0x00
     * bytes are ignored. Parsing stops at the trailer or at the first error.
     */
    protected void readContents() {
        boolean done = false;
        while (!(done || hasError())) {
            int code = readByte();
            switch (code) {
    
            case 0x2C: 
                readImage();
                break;
    
            case 0x21: 
                code = readByte();
                switch (code) {
    
                case 0xf9: 
                    readGraphicControl();
                    break;
    
                // An application extension's first sub-block holds an 11-byte identifier. A
                // NETSCAPE2.0 block carries the loop count, and any other identifier has its
                // remaining sub-blocks skipped.
                case 0xff: 
                    readBlock();
                    String app = "";
                    for (int i = 0; i < 11; i++) {
                        app += (char) block[i];
                    }
                    if (app.equals("NETSCAPE2.0")) {
                        readNetscapeExt();
                    } else
                        skip(); 
                    break;
    
                // Any other extension, such as a comment, is consumed sub-block by sub-block.
                default: 
                    skip();
                }
                break;
    
            case 0x3b: 
                done = true;
                break;
    
            case 0x00: 
                break;
    
            default:
                status = STATUS_FORMAT_ERROR;
            }
        }
    }
  
    /**
     * The first byte read is the block size. In the packed byte, bits 2 to 4 give the disposal and
     * bit 0 the transparency flag, so 0x09 gives disposal 2 with transparency. Disposal 0 is
     * treated as 1. The delay is given in hundredths of a second, so 5 becomes 50 ms. The final
     * byte is the terminator.
     */
    protected void readGraphicControl() {
        readByte(); 
        int packed = readByte(); 
        disposal = (packed & 0x1c) >> 2; 
        if (disposal == 0) {
            disposal = 1; 
        }
        transparency = (packed & 1) != 0;
        delay = readShort() * 10; 
        transparentIndex = readByte(); 
        readByte(); 
    }
  
    /**
     * Only the "GIF" prefix of the 6-byte signature is checked, and the version bytes are ignored.
     */
    protected void readHeader() {
        String id = "";
        for (int i = 0; i < 6; i++) {
            id += (char) readByte();
        }
        if (!id.startsWith("GIF")) {
            status = STATUS_FORMAT_ERROR;
            return;
        }
        
        readLogicalScreen();
        if (globalColorTableFlag && !hasError()) {
            globalColorTable = readColorTable(globalColorTableSize);
            if (globalColorTable != null) {
                bgColor = globalColorTable[bgIndex];
            }
        }
    }
  
    /**
     * Packed byte: bit 7 means a local color table, bit 6 means interlaced rows, and the low 3
     * bits n give 2^(n+1) entries. 0x87 gives a 256-entry local table.
     */
    protected void readImage() {
    	
        frameX = readShort(); 
        frameY = readShort();
         // frame size
         frameWidth = readShort();
         frameHeight = readShort();
        // figure out color table
         int packed = readByte();
         localColorTableFlag = (packed & 0x80) != 0; 
         interlace = (packed & 0x40) != 0; 
        
         localColorTableSize = (int) Math.pow(2, (packed & 0x07) + 1);
        if (localColorTableFlag) {
            localColorTable = readColorTable(localColorTableSize); 
            activeColorTable = localColorTable;
        } else {
            activeColorTable = globalColorTable; 
            // With bgIndex as the transparent entry, a disposal-2 clear later leaves transparent
            // pixels instead of a color.
            if (bgIndex == transparentIndex) {
                bgColor = 0;
            }
        }
        int save = 0;
        // renderFrame writes only non-zero colors, so zeroing the transparent entry lets the
        // previous frame show through. The saved value is restored at the end because the global
        // table is shared with later frames.
        if (transparency && activeColorTable != null) {
            save = activeColorTable[transparentIndex];
            activeColorTable[transparentIndex] = 0; 
        }
  
        if (activeColorTable == null) {
            status = STATUS_FORMAT_ERROR; 
        }
        
        if (hasError()) {
            return;
        }
        
        decodeLzw();
        
        // Consumes whatever sub-blocks remain after the LZW data, including the terminator.
        skip();
        
        if (hasError()) {
            return;
        }
        frameCount++;
        
        currentImage = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        
        renderFrame(); 
        
        // The delay comes from the last graphic control block. resetFrame clears it, so an image
        // without its own control block gets 0.
        frames.addElement(new GifFrame(currentImage, delay)); 
        
        if (transparency) {
            activeColorTable[transparentIndex] = save;
        }
        resetFrame();
  
    }
  
    /**
     * Canvas size for every frame, followed by the global table flag and size, coded as in
     * readImage.
     */
    protected void readLogicalScreen() {
        width = readShort(); 
        height = readShort(); 
        int packed = readByte();
        globalColorTableFlag = (packed & 0x80) != 0; 
        
        globalColorTableSize = (int) Math.pow(2, (packed & 0x07) + 1);
        bgIndex = readByte(); 
        pixelAspect = readByte(); 
    }
  
    
    /**
     * A sub-block whose first byte is 1 carries a little-endian 16-bit loop count: bytes 1, 3, 0
     * give 3. Reading continues until the terminator.
     */
    protected void readNetscapeExt() {
        do {
            readBlock();
            if (block[0] == 1) {
                
                int b1 = ((int) block[1]) & 0xff;
                int b2 = ((int) block[2]) & 0xff;
                loopCount = (b2 << 8) | b1;
            }
        } while ((blockSize > 0) && !hasError());
    }
  
    /**
     * Little-endian: 0x2C then 0x01 give 0x012C, which is 300.
     */
    protected int readShort() {
        
        return readByte() | (readByte() << 8);
    }
  
    /**
     * Turns the current frame into the base for the next one. It also clears the per-frame control
     * values so they do not carry over to a frame without a control block.
     */
    protected void resetFrame() {
        lastDisposal = disposal;
        lastX = frameX; 
        lastY = frameY; 
        lastWidth = frameWidth;
        lastHeight = frameHeight;
        lastImage = currentImage;
        lastBgColor = bgColor;
        disposal = 0;
        transparency = false;
        delay = 0;
        localColorTable = null;
    }
  
    protected void skip() {
        do {
            readBlock();
        } while ((blockSize > 0) && !hasError());
    }
  
    
    protected InputStream input = null;
  
    public int getCurrentFrame() {
        return currentFrame;
    }
  
    /**
     * There is no range check. nextFrame wraps any index past the last back to 0, but
     * getCurrentDelay reads the stored index as it is.
     */
    public void setCurrentFrame(int frame) {
        currentFrame = frame;
        if (frame > frames.size() - 1) {
        }
    }
  
    public int getWidth() {
        return width;
    }
  
    public int getHeight() {
        return height;
    }
  
    /**
     * Returns the frame's delay in ms, or -1 when n is out of range. The result is stored in the
     * delay field used during parsing.
     */
    public int getDelay(int n) {
        delay = -1;
        if ((n >= 0) && (n < frameCount)) {
            delay = frames.elementAt(n).delay;
        }
        return delay;
    }
  
    public int getFrameCount() {
        return frameCount;
    }
  
    /**
     * Returns null when there are no frames and does not move the nextFrame cursor.
     */
    public Bitmap getFirstFrame() {
        return getFrame(0);
    }
  
    protected int width;
  
    protected int height;
  
    protected boolean globalColorTableFlag;
  
    protected int globalColorTableSize;
  
    protected int[] globalColorTable;
  
    protected int blockSize = 0;
  
    /**
     * Stays 1 unless a NETSCAPE2.0 block sets it.
     */
    protected int loopCount = 1; 
  
    protected int currentFrame = 0;
  
    protected byte[] block = new byte[256]; 
    protected int delay = 0;
  
    
    protected int disposal = 0; 
  
    protected int status = STATUS_OK;
  
    protected int transparentIndex;
  
    public int getLoopCount() {
        return loopCount;
    }
  
    /**
     * Returns null for an index outside 0 to frameCount-1.
     */
    public Bitmap getFrame(int n) {
        Bitmap im = null;
        if ((n >= 0) && (n < frameCount)) {
            im = frames.elementAt(n).image;
        }
        return im;
    }

    /**
     * Increments before reading, so from cursor 0 the first call returns frame 1. With 3 frames,
     * cursor 2 moves to 3, which wraps to 0. With no frames, elementAt throws
     * ArrayIndexOutOfBoundsException.
     */
    public Bitmap nextFrame() {
    	currentFrame ++;
    	if (currentFrame > frames.size()-1) {
    		currentFrame = 0;
		}
    	return frames.elementAt(currentFrame).image;
    }
    
    public int getCurrentDelay(){
    	return frames.elementAt(currentFrame).delay;
    }

    /**
     * Builds a full canvas, starting from the previous composited image whenever the previous
     * frame's disposal is above 0.
     */
    protected void renderFrame() {
        int[] dest = new int[width*height];
        int iline = 0;
        int i;
        if (lastDisposal > 0) {
            if (lastDisposal == 3) {
                // frameCount already includes the current frame, so n is the previous frame's
                // index and n - 1 is the one before it. Example: frameCount 4 gives n 2 and base
                // frame 1. When n is 0 or less, the canvas starts blank.
                int n = frameCount - 2;
                if (n > 0) {
                    lastImage = getFrame(n - 1);
                } else {
                    lastImage = null;
                }
            }
            if (lastImage != null) {
                lastImage.getPixels(dest, 0, width, 0, 0, width, height);
              if (lastDisposal == 2) {
                  // Clears the previous frame's rectangle to its background, or to 0 when the
                  // current frame uses transparency. Rows are clipped at height and columns at
                  // width - lastX.
                  int c = transparency ? 0 : lastBgColor;
                  for (int y = 0; y < lastHeight && (lastY + y) < height; y++) {
                      int n1 = (lastY + y) * width + lastX;
                      int n2 = n1 + Math.min(lastWidth, width - lastX);
                      for (i = n1; i < n2; i++) {
                          dest[i] = c;
                      }
                  }
              }
            }
        }
        
        // copy each source line to the appropriate place in the destination
        int pass = 1;
        // Interlaced rows arrive in four passes: every 8th row from 0, every 8th from 4, every 4th
        // from 2, then every 2nd from 1. For height 8, source rows land on 0, 4, 2, 6, 1, 3, 5, 7.
        // iline is the destination row, and it moves to the next pass once it passes frameHeight.
        int inc = 8;
        for (i = 0; i < frameHeight; i++) {
            int line = i;
            if (interlace) {
                if (iline >= frameHeight) {
                    pass++;
                    switch (pass) {
                    case 2:
                        iline = 4;
                        break;
                    case 3:
                        iline = 2;
                        inc = 4;
                        break;
                    case 4:
                        iline = 1;
                        inc = 2;
                        break;
                    default:
                        break;
                    }
                }
                line = iline;
                iline += inc;
            }
            // Rows below the canvas are dropped, and dlim cuts each row at the canvas's right
            // edge. sx reads source row i in storage order, and a color of 0 leaves the
            // destination pixel unchanged.
            line += frameY;
            if (line < height) {
                int k = line * width;
                int dx = k + frameX; 
                int dlim = dx + frameWidth; 
                if ((k + width) < dlim) {
                    dlim = k + width;
                }
                int sx = i * frameWidth;
                while (dx < dlim) {
                    int index = ((int) pixels[sx++]) & 0xff;
                    int c = activeColorTable[index];
                    if (c != 0) {
                        dest[dx] = c;
                    }
                    dx++;
                }
            }
        }
        // ARGB_4444 uses half the memory of ARGB_8888 but keeps only 4 bits per channel.
        currentImage = Bitmap.createBitmap(dest, width, height, Bitmap.Config.ARGB_4444);

    }
  
    /**
     * reset runs first, so each call starts with an empty frame list. A null input gives
     * STATUS_OPEN_ERROR. Closing happens inside a try, so a null or failing stream only prints a
     * trace.
     */
    public int read(InputStream input) {
        reset();
        if (input != null) {
            this.input = input;
            readHeader();
            if (!hasError()) {
                readContents();
                if (frameCount < 0) {
                    status = STATUS_FORMAT_ERROR;
                }
            }
        } else {
            status = STATUS_OPEN_ERROR;
        }
        
        try {
			input.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
        
        return status;
    }
  
    /**
     * Decodes the variable-width LZW codes, which are packed least significant bit first across
     * sub-blocks. For data_size 8, the clear code is 256, the end code 257 and the first free slot
     * 258, and codes start at 9 bits.
     */
    protected void decodeLzw() {
        int nullCode = -1;
        int npix = frameWidth*frameHeight;

        // The buffer grows only when the frame has more pixels than any earlier frame.
        if ((pixels == null) || (pixels.length < npix)) {
            pixels = new byte[npix]; 
        }
        if (prefix == null) {
            prefix = new short[MAX_STACK_SIZE];
        }
        if (suffix == null) {
            suffix = new byte[MAX_STACK_SIZE];
        }
        if (pixelStack == null) {
            pixelStack = new byte[MAX_STACK_SIZE + 1];
        }
        int datum;
        int bits;
        int count;
        int first;
        int top;
        // pi: read position in the current block, bi: bytes left in the current block
        int pi;
        int bi;
        int pixelIndex;
        int available;
        int code;
        int last;

        int data_size = readByte();
        int clear1 =  1 << data_size;
        int clear2 = clear1;
        int end_of_information = clear1 + 1;
        available = clear2 + 2;
        last = nullCode;
        int code_size = data_size + 1;
        int code_mask = (1 << code_size) - 1;
        
        // Codes below the clear code stand for the single byte of their own value.
        for (code = 0; code < clear1; code++) {
            prefix[code] = 0; 
            suffix[code] = (byte) code;
        }
  
        datum = bits = first = top = pi = bi = pixelIndex = 0;
  
        count = 0;
        // Each pass emits one pixel. New codes are decoded only after the stack of the previous
        // code is empty.
        while (count < npix) {
            if (top == 0) {
                // Too few bits are buffered for a code, so one more byte of the current sub-block
                // is shifted into datum above the bits already held.
                if (bits < code_size) {
                    if (bi == 0) {
                        bi = readBlock();
                        // No data is left. The remaining pixels are zero-filled below.
                        if (bi <= 0) { 
                            break;
                        }
                        pi = 0;
                    }
                    datum += (((int) block[pi]) & 0xff) << bits;
                    bits += 8;
                    pi++;
                    bi--;
                    continue;
                }
                code = datum & code_mask;
                datum >>= code_size;
                bits -= code_size;
                // A code above the next free slot is invalid, and the end code finishes the frame;
                // both stop decoding.
                if ((code > available) || (code == end_of_information)) {
                    break;
                }
                // The clear code restores the starting code width and drops every added entry.
                if (code == clear1) {
                    code_size = data_size + 1;
                    code_mask = (1 << code_size) - 1;
                    available = clear2 + 2;
                    last = nullCode;
                    continue;
                }
                // The first code after a clear is a single root byte and adds no entry.
                if (last == nullCode) {
                    pixelStack[top++] = suffix[code];
                    last = code;
                    first = code;
                    continue;
                }
                int in_code = code;
                // A code equal to the next free slot is not in the table yet. Its string is the
                // previous string followed by that string's first byte.
                if (code == available) {
                    pixelStack[top++] = (byte) first;
                    code = last;
                }
                while (code > clear2) {
                    pixelStack[top++] = suffix[code];
                    code = prefix[code];
                }
                first = ((int) suffix[code]) & 0xff;
                // The table is full at 4096 entries, so decoding stops.
                if (available >= MAX_STACK_SIZE) {
                    break;
                }
                pixelStack[top++] = (byte) first;
                prefix[available] = (short) last;
                suffix[available] = (byte) first;
                available++;
                // The width grows when the next slot reaches a power of two. With 9-bit codes,
                // reaching 512 makes the mask 511 + 512 = 1023, which is 10 bits.
                if (((available & code_mask) == 0)
                        && (available < MAX_STACK_SIZE)) {
                    code_size++;
                    code_mask += available;
                }
                last = in_code;
            }
            top--;
            pixels[pixelIndex++] = pixelStack[top];
            count++;
        }
  
        // Pixels the data did not reach become index 0.
        for (int i = pixelIndex; i < npix; i++) {
            pixels[i] = 0; 
        }
    }
  
    /**
     * 4096 is the number of entries 12-bit GIF codes can address, which is the dictionary limit.
     */
    protected static final int MAX_STACK_SIZE = 4096;
}
