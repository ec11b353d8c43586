/*
 * Registers the newest instance in the static instance field; releaseBuffers sets both buffer
 * references to null.
 */
package unnamed;

public class BufferPool extends Disposable {
    public static BufferPool instance;
    private char[] charBuffer;
    private byte[] byteBuffer;

    public BufferPool() {
        instance = this;
    }

    @Override
    public void releaseBuffers() {
        this.charBuffer = null;
        this.byteBuffer = null;
    }
}
