/*
 * Plays a media source through a FilePlayerBackend built from either a file path or a resource id,
 * and passes start, close and release requests on to it. State is read from the backend. The path
 * constructor can also delete the file, but only after a close has actually happened. seek and
 * setLoopCount wrap helpers from the base class.
 */
package unnamed;

import java.io.File;

public class FileStream extends MediaPlayerBase {
    private final PlayerBackend backend;
    private final String filePath;
    private final boolean deleteOnClose;

    public FileStream(String filePath, String hashKey, int level, boolean deleteOnClose) {
        super(hashKey, level);
        this.filePath = filePath;
        this.deleteOnClose = deleteOnClose;
        this.backend = new FilePlayerBackend(this, hashKey, filePath);
    }

    public FileStream(int resourceId, String hashKey, int level) {
        super(hashKey, level);
        this.filePath = null;
        this.deleteOnClose = false;
        this.backend = new FilePlayerBackend(this, hashKey, resourceId);
    }

    @Override
    public void closeAndDelete() throws Exception {
        // The file is deleted only when this call closed a backend that was in a non-zero state
        // and the path constructor asked for deletion; resource streams always pass false, so
        // their null path is never used.
        boolean closed = false;
        if(this.getState() != 0) {
            this.backend.close();
            closed = true;
        }

        if(closed && this.deleteOnClose) {
            (new File(this.filePath)).delete();
        }

    }

    @Override
    public void onPrepare() throws Exception {
    }

    @Override
    public void onStart() throws Exception {
        // Does nothing in state 400; otherwise it passes true to start when loopCount is -1.
        if(this.getState() != 400) {
            this.backend.start(this.loopCount == -1);
        }
    }

    @Override
    public void onRelease() throws Exception {
        this.backend.release();
    }

    @Override
    public long seek(long timeMs) throws SeekException {
        try {
            this.seekTo(timeMs);
        } catch(Throwable e) {
            // Any failure is printed and thrown on as a SeekException.
            e.printStackTrace();
            throw new SeekException(e.getMessage());
        }

        // Returns the requested time, not a position read back from the backend.
        return timeMs;
    }

    @Override
    public void setLoopCount(int loopCount) {
        // applyLoopCount runs before the field is updated, so it still sees the previous value in
        // this.loopCount.
        this.applyLoopCount(loopCount);
        this.loopCount = loopCount;
    }

    @Override
    public int getState() {
        // Reports 100 when there is no backend.
        return this.backend != null ? this.backend.getState() : 100;
    }
}
