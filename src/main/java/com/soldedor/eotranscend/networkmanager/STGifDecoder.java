package com.soldedor.eotranscend.networkmanager;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Decoder of GIF87a/GIF89a files into full-size Bitmap frames, with each frame's delay and the
 * file's loop count. Frames are composed as a viewer shows them: each one drawn over the previous
 * result after that frame's disposal, transparent pixels letting the earlier picture through.
 */
public class STGifDecoder {

	/** read() results */
	public static final int STATUS_OK = 0;
	public static final int STATUS_FORMAT_ERROR = 1;
	public static final int STATUS_OPEN_ERROR = 2;

	/** Largest number of LZW codes */
	private static final int MAX_CODES = 4096;

	private byte[] myData;
	private int myPos;

	private int myWidth;
	private int myHeight;
	private int[] myGlobalColors;
	/** NETSCAPE2.0 loop count, 0 = forever; 1 when the file has none */
	private int myLoopCount = 1;

	// Graphic control extension of the next image
	private int myDispose;
	private int myDelay;
	private boolean isTransparent;
	private int myTransIndex;

	/** The picture being composed, width * height ARGB pixels */
	private int[] myCanvas;
	/** Disposal, rectangle and saved canvas of the frame drawn last */
	private int myLastDispose;
	private int myLastX, myLastY, myLastW, myLastH;
	private int[] myRestoreCanvas;

	private ArrayList<Bitmap> myFrames = new ArrayList<Bitmap>();
	private ArrayList<Integer> myDelays = new ArrayList<Integer>();

	/**
	 * Decodes a whole GIF file and closes the stream.
	 *
	 * @return STATUS_OK, STATUS_FORMAT_ERROR (not a GIF or broken) or STATUS_OPEN_ERROR (null or unreadable stream)
	 */
	public int read(InputStream aStream) {
		if (aStream == null) {
			return STATUS_OPEN_ERROR;
		}
		try {
			ByteArrayOutputStream aBuffer = new ByteArrayOutputStream();
			byte[] aChunk = new byte[16384];
			int aRead;
			while ((aRead = aStream.read(aChunk)) != -1) {
				aBuffer.write(aChunk, 0, aRead);
			}
			myData = aBuffer.toByteArray();
		} catch (IOException e) {
			return STATUS_OPEN_ERROR;
		} finally {
			try {
				aStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		try {
			return decode();
		} catch (IndexOutOfBoundsException e) {
			// The data ended early. Frames decoded so far are kept.
			return STATUS_FORMAT_ERROR;
		}
	}

	public int getFrameCount() {
		return myFrames.size();
	}

	public int getLoopCount() {
		return myLoopCount;
	}

	/** @return frame n, or null when there is none */
	public Bitmap getFrame(int n) {
		return n >= 0 && n < myFrames.size() ? myFrames.get(n) : null;
	}

	/** @return how long frame n shows, in milliseconds, or -1 when there is no frame n */
	public int getDelay(int n) {
		return n >= 0 && n < myDelays.size() ? myDelays.get(n) : -1;
	}

	private int decode() {
		String aSignature = new String(myData, 0, 6);
		if (!aSignature.equals("GIF87a") && !aSignature.equals("GIF89a")) {
			return STATUS_FORMAT_ERROR;
		}
		myPos = 6;
		// Logical screen descriptor
		myWidth = readShort();
		myHeight = readShort();
		int aPacked = readByte();
		readByte(); // background colour index: disposed areas become transparent instead
		readByte(); // pixel aspect ratio
		if ((aPacked & 0x80) != 0) {
			myGlobalColors = readColorTable(2 << (aPacked & 7));
		}
		myCanvas = new int[myWidth * myHeight];

		while (true) {
			int aCode = readByte();
			if (aCode == 0x2C) {
				if (!readImage()) {
					return STATUS_FORMAT_ERROR;
				}
			} else if (aCode == 0x21) {
				readExtension();
			} else if (aCode == 0x3B) {
				return STATUS_OK;
			} else {
				return STATUS_FORMAT_ERROR;
			}
		}
	}

	private void readExtension() {
		int aLabel = readByte();
		if (aLabel == 0xF9) {
			// Graphic control extension: size 4, packed, delay (1/100 s), transparent index
			readByte();
			int aPacked = readByte();
			myDispose = (aPacked & 0x1C) >> 2;
			isTransparent = (aPacked & 1) != 0;
			myDelay = readShort() * 10;
			myTransIndex = readByte();
			skipBlocks();
		} else if (aLabel == 0xFF) {
			int aSize = readByte();
			String aApplication = new String(myData, myPos, aSize);
			myPos += aSize;
			if (aApplication.equals("NETSCAPE2.0")) {
				// Sub-block 1 holds the loop count.
				int aBlockSize;
				while ((aBlockSize = readByte()) > 0) {
					int aEnd = myPos + aBlockSize;
					if (myData[myPos] == 1 && aBlockSize >= 3) {
						myPos++;
						myLoopCount = readShort();
					}
					myPos = aEnd;
				}
			} else {
				skipBlocks();
			}
		} else {
			// Comment and plain text extensions are not shown.
			skipBlocks();
		}
	}

	/** Reads one image descriptor and its data, and adds the composed frame */
	private boolean readImage() {
		int aX = readShort();
		int aY = readShort();
		int aW = readShort();
		int aH = readShort();
		int aPacked = readByte();
		boolean isInterlaced = (aPacked & 0x40) != 0;
		int[] aColors = (aPacked & 0x80) != 0 ? readColorTable(2 << (aPacked & 7)) : myGlobalColors;
		if (aColors == null) {
			return false;
		}
		if (isTransparent && myTransIndex < aColors.length) {
			aColors = aColors.clone();
			aColors[myTransIndex] = 0;
		}
		byte[] aPixels = decodeLzw(aW * aH);

		disposeLastFrame();
		if (myDispose == 3) {
			myRestoreCanvas = myCanvas.clone();
		}
		// Interlaced rows come in four passes: every 8th row from 0, every 8th from 4, every 4th
		// from 2, every 2nd from 1.
		int aPass = 0;
		int aStep = isInterlaced ? 8 : 1;
		int aLine = 0;
		for (int aRow = 0; aRow < aH; aRow++) {
			while (aLine >= aH && aPass < 3) {
				aPass++;
				aLine = aPass == 1 ? 4 : aPass == 2 ? 2 : 1;
				aStep = aPass == 1 ? 8 : aPass == 2 ? 4 : 2;
			}
			int aCanvasY = aY + aLine;
			if (aCanvasY < myHeight) {
				for (int aCol = 0; aCol < aW && aX + aCol < myWidth; aCol++) {
					int aIndex = aPixels[aRow * aW + aCol] & 0xFF;
					int aColor = aIndex < aColors.length ? aColors[aIndex] : 0;
					if (aColor != 0) {
						myCanvas[aCanvasY * myWidth + aX + aCol] = aColor;
					}
				}
			}
			aLine += aStep;
		}
		myFrames.add(Bitmap.createBitmap(myCanvas, myWidth, myHeight, Bitmap.Config.ARGB_8888));
		// Browsers show frames with almost no delay for 100 ms.
		myDelays.add(myDelay < 20 ? 100 : myDelay);

		myLastDispose = myDispose;
		myLastX = aX;
		myLastY = aY;
		myLastW = aW;
		myLastH = aH;
		// A graphic control extension applies to the next image only.
		myDispose = 0;
		myDelay = 0;
		isTransparent = false;
		return true;
	}

	/** Applies the disposal method of the frame drawn last: 2 clears its area, 3 restores the canvas */
	private void disposeLastFrame() {
		if (myLastDispose == 2) {
			for (int y = myLastY; y < myLastY + myLastH && y < myHeight; y++) {
				for (int x = myLastX; x < myLastX + myLastW && x < myWidth; x++) {
					myCanvas[y * myWidth + x] = 0;
				}
			}
		} else if (myLastDispose == 3 && myRestoreCanvas != null) {
			myCanvas = myRestoreCanvas;
			myRestoreCanvas = null;
		}
	}

	/**
	 * Decodes the LZW-compressed image data (minimum code size, then data sub-blocks) into colour
	 * indexes. Missing pixels stay 0.
	 */
	private byte[] decodeLzw(int aPixelCount) {
		int aMinCodeSize = readByte();
		// Join the data sub-blocks.
		ByteArrayOutputStream aBuffer = new ByteArrayOutputStream();
		int aBlockSize;
		while ((aBlockSize = readByte()) > 0) {
			aBuffer.write(myData, myPos, aBlockSize);
			myPos += aBlockSize;
		}
		byte[] aData = aBuffer.toByteArray();

		byte[] aPixels = new byte[aPixelCount];
		short[] aPrefix = new short[MAX_CODES];
		byte[] aSuffix = new byte[MAX_CODES];
		byte[] aStack = new byte[MAX_CODES + 1];
		int aClear = 1 << aMinCodeSize;
		int aEnd = aClear + 1;
		for (int i = 0; i < aClear && i < MAX_CODES; i++) {
			aSuffix[i] = (byte) i;
		}
		int aCodeSize = aMinCodeSize + 1;
		int aCodeMask = (1 << aCodeSize) - 1;
		int aAvailable = aClear + 2;
		int aOldCode = -1;
		int aFirst = 0;
		int aBits = 0;
		int aDatum = 0;
		int aDataPos = 0;
		int aTop = 0;
		int aOut = 0;

		while (aOut < aPixelCount) {
			if (aTop == 0) {
				while (aBits < aCodeSize && aDataPos < aData.length) {
					aDatum |= (aData[aDataPos++] & 0xFF) << aBits;
					aBits += 8;
				}
				if (aBits < aCodeSize) {
					break;
				}
				int aCode = aDatum & aCodeMask;
				aDatum >>= aCodeSize;
				aBits -= aCodeSize;

				if (aCode == aClear) {
					aCodeSize = aMinCodeSize + 1;
					aCodeMask = (1 << aCodeSize) - 1;
					aAvailable = aClear + 2;
					aOldCode = -1;
					continue;
				}
				if (aCode == aEnd || aCode > aAvailable) {
					break;
				}
				if (aOldCode == -1) {
					aStack[aTop++] = aSuffix[aCode];
					aOldCode = aCode;
					aFirst = aSuffix[aCode] & 0xFF;
					continue;
				}
				int aInCode = aCode;
				if (aCode == aAvailable) {
					// The code being defined now: the previous string plus its own first index.
					aStack[aTop++] = (byte) aFirst;
					aCode = aOldCode;
				}
				while (aCode > aClear) {
					aStack[aTop++] = aSuffix[aCode];
					aCode = aPrefix[aCode];
				}
				aFirst = aSuffix[aCode] & 0xFF;
				aStack[aTop++] = (byte) aFirst;
				if (aAvailable < MAX_CODES) {
					aPrefix[aAvailable] = (short) aOldCode;
					aSuffix[aAvailable] = (byte) aFirst;
					aAvailable++;
					if ((aAvailable & aCodeMask) == 0 && aAvailable < MAX_CODES) {
						aCodeSize++;
						aCodeMask += aAvailable;
					}
				}
				aOldCode = aInCode;
			}
			aPixels[aOut++] = aStack[--aTop];
		}
		return aPixels;
	}

	private int[] readColorTable(int aCount) {
		int[] aColors = new int[aCount];
		for (int i = 0; i < aCount; i++) {
			aColors[i] = 0xFF000000 | (readByte() << 16) | (readByte() << 8) | readByte();
		}
		return aColors;
	}

	/** Skips data sub-blocks up to and including the block terminator */
	private void skipBlocks() {
		int aBlockSize;
		while ((aBlockSize = readByte()) > 0) {
			myPos += aBlockSize;
		}
	}

	private int readByte() {
		return myData[myPos++] & 0xFF;
	}

	/** Little-endian unsigned 16 bits */
	private int readShort() {
		return readByte() | (readByte() << 8);
	}

}
