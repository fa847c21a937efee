/*
 * Adapts a DiskLruCache to DiskCache by hashing each string key and wrapping the cache's snapshots
 * and editors. Snapshots expose an entry's file paths until closed and can be turned into editors.
 * Editors commit and return a fresh snapshot.
 */
package cache2

import kotlinx.coroutines.CoroutineDispatcher
import okio.ByteString.Companion.encodeUtf8
import okio.FileSystem
import okio.Path

class FileDiskCache(
  maxSize: Long,
  fileSystem: FileSystem,
  /**
   * The directory where the cache data is stored.
   */
  directory: Path,
  dispatcher: CoroutineDispatcher,
) : DiskCache {

  override val fileSystem: FileSystem = fileSystem
  private val cache = DiskLruCache(maxSize, fileSystem, directory, dispatcher)

  override fun edit(key: String): FileEditor? {
    // Hashing gives every key, whatever its characters or length, a fixed 64-character hex name.
    return cache.edit(key.encodeUtf8().sha256().hex())?.let(::FileEditor)
  }

  override fun get(key: String): FileSnapshot? {
    return cache.get(key.encodeUtf8().sha256().hex())?.let(FileDiskCache::FileSnapshot)
  }

  // Entry file index 0 holds the metadata, index 1 the data.
  class FileSnapshot(
    val snapshot: DiskLruCache.DiskSnapshot,
  ) : DiskCache.Snapshot {

    override val metadataSource: Path
      get() {
        check(!snapshot.closed) { "snapshot is closed" }
        return snapshot.entry.cleanFiles[0]
      }

    override val data: Path
      get() {
        check(!snapshot.closed) { "snapshot is closed" }
        return snapshot.entry.cleanFiles[1]
      }

    override fun edit(): FileEditor? {
      val cache = snapshot.cache
      // Closing the snapshot and opening the editor under the cache lock keeps other threads from
      // acting on the entry in between.
      val editor = synchronized(cache) {
        snapshot.close()
        cache.edit(snapshot.entry.key)
      }
      return editor?.let(::FileEditor)
    }

    override fun close() {
      snapshot.close()
    }
  }

  class FileEditor(private val editor: DiskLruCache.DiskEditor) {

    private val cache = editor.cache
    fun newMetadataSink(): Path {
      return editor.file(0)
    }

    fun newBodySink(): Path {
      return editor.file(1)
    }

    fun commitAndGet(): FileDiskCache.FileSnapshot? {
      // Committing and re-reading under one lock makes the returned snapshot show this commit; the
      // result is null when the cache gives no entry.
      return synchronized(cache) {
        editor.commit()
        cache.get(editor.entry.key)
      }?.let(::FileSnapshot)
    }

    fun abort() {
      editor.abort()
    }
  }
}
