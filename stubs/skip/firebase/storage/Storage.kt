// Stand-in for skip.firebase.storage (the cloud file store is not rebuilt): object paths resolve to files under
// the folder that the system property skip.storage.root names.
package skip.firebase.storage

import skip.foundation.URL
import java.io.File
import java.io.FileNotFoundException

class Storage private constructor() {
    fun reference(): StorageReference = StorageReference("")

    companion object {
        fun storage(): Storage = Storage()
    }
}

class StorageReference internal constructor(val fullPath: String) {
    fun child(path: String): StorageReference = StorageReference(if (fullPath.isEmpty()) path else "$fullPath/$path")

    /** The file: URL of the object; throws when the folder holds no such object. */
    suspend fun downloadURL(): URL {
        val file = File(System.getProperty("skip.storage.root") ?: "", fullPath)
        // A missing object throws FileNotFoundException, where Firebase Storage fails with its
        // object-not-found error.
        if (!file.isFile) throw FileNotFoundException(fullPath)
        return URL(string = file.toURI().toString())
    }
}
