// Stand-in for Cloud Firestore (com.google.firebase:firebase-firestore), which the registry does
// not serve: documents are kept in memory in this process, under their "collection/document" path.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.ConcurrentHashMap

class FirebaseFirestore private constructor() {

    private val store = ConcurrentHashMap<String, Map<String, Any?>>()

    /**
     * The stored documents by path, for a look at what was written.
     */
    val documents: Map<String, Map<String, Any?>>
        get() = HashMap(store)

    fun collection(collectionPath: String): CollectionReference = CollectionReference(this, collectionPath)

    internal fun write(path: String, data: Map<String, Any?>) {
        store[path] = data
    }

    companion object {
        private val instance = FirebaseFirestore()

        @JvmStatic
        fun getInstance(): FirebaseFirestore = instance
    }
}

class CollectionReference internal constructor(
    private val firestore: FirebaseFirestore,
    val path: String
) {
    fun document(documentPath: String): DocumentReference = DocumentReference(firestore, "$path/$documentPath")
}

class DocumentReference internal constructor(
    private val firestore: FirebaseFirestore,
    val path: String
) {
    /**
     * Replaces the document with data; the task is complete when it returns.
     */
    fun set(data: Any): Task<Void> {
        @Suppress("UNCHECKED_CAST")
        firestore.write(path, HashMap(data as Map<String, Any?>))
        return Tasks.forResult(null)
    }
}
