/*
 * A small disk cache whose entries each have a fixed number of value files. edit hands out one
 * Editor per key, and its streams write temp files. commit or abort ends the edit by renaming or
 * deleting those temp files, then trims the directory to the size limit by deleting the oldest
 * files first. get returns a Snapshot only when every value file of the key exists, and flush and
 * close only trim. State lives only in the files and in the in-memory set of keys being edited.
 */
package com.letv.loginsdk.download.image;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

/**
 * Files in one directory, at most maxSize bytes in all (the least recently written go first).
 * Entry key has the values key.0 .. key.(valueCount-1); an edit writes key.i.tmp files that commit
 * renames into place, so a reader never sees a half-written value.
 */
public final class DiskLruCache {

    private final File mDirectory;
    private final int mValueCount;
    private final long mMaxSize;
    /**
     * Keys with an open Editor, guarded by the cache's lock. This set is what makes edit return
     * null for a second edit of the same key.
     */
    private final Set<String> mEditing = new HashSet<String>();

    private DiskLruCache(File directory, int valueCount, long maxSize) {
        mDirectory = directory;
        mValueCount = valueCount;
        mMaxSize = maxSize;
    }

    /** the cache in directory (created if missing); appVersion is not used */
    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize) {
        if (!directory.exists()) {
            directory.mkdirs();
        }
        return new DiskLruCache(directory, valueCount, maxSize);
    }

    /** the entry's values, or null when it has none yet */
    public synchronized Snapshot get(String key) throws IOException {
        File[] files = new File[mValueCount];
        for (int i = 0; i < mValueCount; i++) {
            files[i] = valueFile(key, i);
            // An entry counts only when all of its value files exist, so a partly written or
            // partly trimmed entry is reported as absent.
            if (!files[i].exists()) {
                return null;
            }
        }
        return new Snapshot(files);
    }

    /** an editor for the entry, or null while another edit of it is open */
    public synchronized Editor edit(String key) throws IOException {
        if (mEditing.contains(key)) {
            return null;
        }
        // The key is marked before the Editor is returned, under the lock, so two threads never
        // both get an editor for one key.
        mEditing.add(key);
        return new Editor(key);
    }

    public synchronized void flush() throws IOException {
        trimToSize();
    }

    public synchronized void close() throws IOException {
        trimToSize();
    }

    private File valueFile(String key, int index) {
        // Value i of key k lives in the file k.i, so keys must be usable as file names.
        return new File(mDirectory, key + "." + index);
    }

    private File tempFile(String key, int index) {
        return new File(mDirectory, key + "." + index + ".tmp");
    }

    private synchronized void completeEdit(String key, boolean success) throws IOException {
        // The key is released first, so it can be edited again even if a rename below throws.
        mEditing.remove(key);
        for (int i = 0; i < mValueCount; i++) {
            File temp = tempFile(key, i);
            // A value the editor never wrote has no temp file, so its old file is kept.
            if (success && temp.exists()) {
                File value = valueFile(key, i);
                // The old file is deleted first because renameTo can fail when the target already
                // exists.
                value.delete();
                if (!temp.renameTo(value)) {
                    throw new IOException("cannot write " + value);
                }
            } else {
                // On abort, or for values never written, temp files are discarded and the old
                // values stay.
                temp.delete();
            }
        }
        trimToSize();
    }

    private void trimToSize() {
        File[] files = mDirectory.listFiles();
        if (files == null) {
            return;
        }
        // The sum includes temp files, so open edits count toward the limit.
        long size = 0;
        for (File file : files) {
            size += file.length();
        }
        if (size <= mMaxSize) {
            return;
        }
        // Ordered by oldest modification time first. Reading through a Snapshot does not touch
        // lastModified, so reads do not keep a file.
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        // With maxSize 100 and files of 60, 50 and 30 bytes from oldest to newest, only the
        // 60-byte file is deleted, leaving 80.
        for (File file : files) {
            if (size <= mMaxSize) {
                break;
            }
            // Temp files of open edits are never deleted, so the loop can end with the size still
            // above maxSize.
            if (!file.getName().endsWith(".tmp")) {
                size -= file.length();
                // Files go one at a time, so an entry can lose only some of its values, and get
                // then treats it as absent.
                file.delete();
            }
        }
    }

    public final class Editor {

        private final String mKey;
        /**
         * Makes commit and abort take effect once; a second call does nothing.
         */
        private boolean mDone;

        private Editor(String key) {
            mKey = key;
        }

        public OutputStream newOutputStream(int index) throws IOException {
            // Truncates that value's temp file. The caller must close the stream before commit,
            // and the data reaches key.index only on commit.
            return new FileOutputStream(tempFile(mKey, index));
        }

        public void commit() throws IOException {
            if (!mDone) {
                mDone = true;
                // completeEdit also trims, so a commit can delete older entries.
                completeEdit(mKey, true);
            }
        }

        public void abort() throws IOException {
            if (!mDone) {
                mDone = true;
                completeEdit(mKey, false);
            }
        }
    }

    public final class Snapshot {

        /**
         * The files are fixed when get runs; later commits replace their contents by rename.
         */
        private final File[] mFiles;

        private Snapshot(File[] files) {
            mFiles = files;
        }

        /** a stream of the value, null when it is gone meanwhile */
        public InputStream getInputStream(int index) {
            try {
                // Every call opens a new stream, which the caller must close.
                return new FileInputStream(mFiles[index]);
            } catch (FileNotFoundException e) {
                return null;
            }
        }
    }
}
