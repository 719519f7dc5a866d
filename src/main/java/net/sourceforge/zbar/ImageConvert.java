/*
 * Exposes one native method, implemented in the "zbar" library.
 */
package net.sourceforge.zbar;

public class ImageConvert {
	static {
		// Runs once, at class initialization, before convertToGray can be called.
		System.loadLibrary("zbar");
	}

	public native static byte[] convertToGray(byte yuv[], int previewWidth,
			int previewHeight);
}
