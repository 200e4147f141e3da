// Stand-in for Firebase's StorageReference, used because no package registry here serves Firebase.
package com.google.firebase.storage;

import android.net.Uri;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.io.File;
import java.io.FileNotFoundException;

public class StorageReference {
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String childPath) {
        String child = childPath.replaceAll("^/+|/+$", "");
        return new StorageReference(path.isEmpty() ? child : path + "/" + child);
    }

    /** A file:// Uri when the object's file exists under the storage folder, else a failed Task. */
    public Task<Uri> getDownloadUrl() {
        File file = new File(System.getProperty("firebase.storage.dir", "target/storage"), path).getAbsoluteFile();
        if (!file.isFile()) {
            // Firebase fails here with a StorageException for an object not found; this stub uses
            // FileNotFoundException instead.
            return Tasks.forException(new FileNotFoundException("Object does not exist at location: " + path));
        }
        return Tasks.forResult(Uri.fromFile(file));
    }
}
