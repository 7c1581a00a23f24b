/*
 * Maps each reference to a local file and completes getBytes tasks before returning, unlike
 * Firebase, whose downloads finish later over the network.
 */
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Stand-in for a Firebase Storage reference: an object is the file at its path under the folder
 * that the system property "storage.root" names.
 */
public class StorageReference {

    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String pathString) {
        return new StorageReference(path.isEmpty() ? pathString : path + "/" + pathString);
    }

    /** Reads the whole object; fails when it is missing or larger than maxDownloadSizeBytes. */
    public Task<byte[]> getBytes(long maxDownloadSizeBytes) {
        // The task is already complete when returned, so listeners attached by the caller see a
        // finished result or failure.
        TaskCompletionSource<byte[]> source = new TaskCompletionSource<>();
        try {
            File file = new File(System.getProperty("storage.root"), path);
            // A missing file has length 0, passes this check and then fails in readAllBytes, so
            // both a missing and an oversized object end as a failed task.
            if (file.length() > maxDownloadSizeBytes) {
                throw new IOException("object " + path + " is larger than " + maxDownloadSizeBytes + " bytes");
            }
            source.setResult(Files.readAllBytes(file.toPath()));
        } catch (Exception e) {
            source.setException(e);
        }
        return source.getTask();
    }
}
