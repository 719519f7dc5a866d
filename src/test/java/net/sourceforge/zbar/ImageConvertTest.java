/*
 * Checks that convertToGray returns just the first width*height bytes of an NV21 frame, the luma
 * plane, and drops the chroma bytes after it.
 */
package net.sourceforge.zbar;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class ImageConvertTest {

    @Test
    public void grayIsTheLumaPlaneOfAnNv21Frame() {
        int width = 4, height = 2;
        // NV21 holds width*height luma bytes followed by half as many chroma bytes: 4*2*3/2 = 12,
        // so 8 luma plus 4 chroma.
        byte[] frame = new byte[width * height * 3 / 2];
        for (int i = 0; i < width * height; i++) {
            frame[i] = (byte) (i * 30);
        }
        for (int i = width * height; i < frame.length; i++) {
            frame[i] = (byte) 0x80;
        }
        byte[] expected = {0, 30, 60, 90, 120, (byte) 150, (byte) 180, (byte) 210};
        assertArrayEquals(expected, ImageConvert.convertToGray(frame, width, height));
    }
}
