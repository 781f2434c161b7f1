// Stand-in for JAI's ByteArraySeekableStream (Java Advanced Imaging is not served by a registry):
// holds the image bytes that ImageCodec hands on to javax.imageio.
package com.sun.media.jai.codec;

public class ByteArraySeekableStream {

    private final byte[] data;

    public ByteArraySeekableStream(byte[] data) {
        this.data = data;
    }

    byte[] getData() {
        return data;
    }
}
