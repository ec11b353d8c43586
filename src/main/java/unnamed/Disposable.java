/*
 * Base for objects that release their buffers on request.
 */
package unnamed;

public abstract class Disposable {
    public abstract void releaseBuffers();
}
