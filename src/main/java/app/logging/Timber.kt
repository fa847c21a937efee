/*
 * Fans log calls out to a set of planted trees. Timber's short static methods forward to the
 * Forest, which loops over a snapshot array of planted trees and calls the same method on each.
 * Each Tree then formats the text in prepareLog and hands it to its own log implementation. A
 * one-shot, per-thread tag can be set on all planted trees before a call and is used up by the
 * next log on that thread. Planting copies the list into a new volatile array under a lock, so
 * logging reads the trees without locking.
 */
package app.logging

import android.util.Log
import java.io.PrintWriter
import java.io.StringWriter

object Timber {
  /**
   * Guarded by its own monitor; only plant writes it, and each write is copied into treeArray.
   */
  private val TREE_OF_SOULS = ArrayList<Tree>()
  val forest = Forest()

  /** Adds a tree that receives every log call from now on. */
  fun plant(tree: Tree) {
    // Planting the forest would make every Forest call loop back into itself.
    require(tree !== forest) { "Cannot plant Timber into itself." }
    synchronized(TREE_OF_SOULS) {
      TREE_OF_SOULS.add(tree)
      // A fresh array is published instead of changing the old one, so a Forest loop already
      // running keeps iterating its own snapshot.
      treeArray = TREE_OF_SOULS.toTypedArray()
    }
  }

  /** Sets a one-time tag for the next call on this thread, for every planted tree. */
  fun tag(tag: String): Tree {
    // Only trees planted at this moment receive the tag.
    forest.setTag(tag)
    return forest
  }

  fun v(message: String?, vararg args: Any?) = forest.verbose(message, *args)
  fun d(message: String?, vararg args: Any?) = forest.debug(message, *args)
  fun d(t: Throwable?) = forest.debug(t)
  fun d(t: Throwable?, message: String?, vararg args: Any?) = forest.debug(t, message, *args)
  fun i(message: String?, vararg args: Any?) = forest.info(message, *args)
  fun w(message: String?, vararg args: Any?) = forest.warn(message, *args)
  /**
   * A null message sends prepareLog down the path that logs the stack trace alone.
   */
  fun w(t: Throwable?) = forest.warn(t, null)
  fun w(t: Throwable?, message: String?, vararg args: Any?) = forest.warn(t, message, *args)
  fun e(message: String?, vararg args: Any?) = forest.error(message, *args)
  fun e(t: Throwable?) = forest.error(t)
  fun e(t: Throwable?, message: String?, vararg args: Any?) = forest.error(t, message, *args)
  /**
   * Volatile so a logging thread sees the array published by plant without taking the lock; it
   * stays empty until the first plant, so calls made before then reach no tree.
   */
  @Volatile private var treeArray: Array<Tree> = emptyArray()

  /**
   * Dispatcher that forwards each call unchanged to every planted tree and never formats anything
   * itself.
   */
  class Forest : Tree() {
    override fun debug(message: String?, vararg args: Any?) {
      for (tree in treeArray) {
        tree.debug(message, *args)
      }
    }

    override fun debug(t: Throwable?) {
      for (tree in treeArray) {
        tree.debug(t)
      }
    }

    override fun debug(t: Throwable?, message: String?, vararg args: Any?) {
      for (tree in treeArray) {
        tree.debug(t, message, *args)
      }
    }

    override fun error(message: String?, vararg args: Any?) {
      for (tree in treeArray) {
        tree.error(message, *args)
      }
    }

    override fun error(t: Throwable?) {
      for (tree in treeArray) {
        tree.error(t)
      }
    }

    override fun error(t: Throwable?, message: String?, vararg args: Any?) {
      for (tree in treeArray) {
        tree.error(t, message, *args)
      }
    }

    override fun info(message: String?, vararg args: Any?) {
      for (tree in treeArray) {
        tree.info(message, *args)
      }
    }

    override fun verbose(message: String?, vararg args: Any?) {
      for (tree in treeArray) {
        tree.verbose(message, *args)
      }
    }

    override fun warn(message: String?, vararg args: Any?) {
      for (tree in treeArray) {
        tree.warn(message, *args)
      }
    }

    override fun warn(t: Throwable?, message: String?, vararg args: Any?) {
      for (tree in treeArray) {
        tree.warn(t, message, *args)
      }
    }

    // Every open level method of Tree is overridden above, so Forest calls never reach prepareLog
    // or this method.
    override fun log(tag: String?, priority: Int, message: String, t: Throwable?) {
      throw AssertionError()
    }

    // Sets the tag only for the calling thread, on each tree planted so far; a tree planted later
    // does not get it.
    fun setTag(tag: String?) {
      for (tree in treeArray) {
        tree.explicitTag.set(tag)
      }
    }
    
  }

  /**
   * Base for a log destination: subclasses implement log, and every level method goes through
   * prepareLog.
   */
  abstract class Tree {
    /**
     * Per-thread, so a tag set on one thread never labels another thread's messages; null means no
     * explicit tag.
     */
    val explicitTag = ThreadLocal<String?>()

    protected abstract fun log(tag: String?, priority: Int, message: String, t: Throwable?)

    private fun prepareLog(priority: Int, t: Throwable?, message: String?, vararg args: Any?) {
      // The tag is read and cleared before any other check, so it is used up even when nothing is
      // logged below.
      val tag = explicitTag.get()
      if (tag != null) {
        explicitTag.remove()
      }
      // With no text and no throwable nothing is logged; with only a throwable, its stack trace
      // becomes the message.
      if (message.isNullOrEmpty()) {
        if (t == null) {
          return
        }
        val writer = StringWriter(256)
        val printer = PrintWriter(writer, /* autoFlush */ false)
        t.printStackTrace(printer)
        printer.flush()
        val msg = writer.toString()
        log(tag, priority, msg, t)
        return
      } else {
        var effectiveMessage: String = message
        // Formatting happens only when arguments are given, so a message with a stray % and no
        // args passes through as is; "%d items" with 3 gives "3 items".
        if (args.isNotEmpty()) {
          effectiveMessage = String.format(effectiveMessage, *args)
        }
        if (t != null) {
          val writer = StringWriter(256)
          val printer = PrintWriter(writer, /* autoFlush */ false)
          t.printStackTrace(printer)
          printer.flush()
          // The stack trace follows the message on a new line, and t is still passed separately to
          // log.
          effectiveMessage = effectiveMessage + '\n' + writer.toString()
        }
        log(tag, priority, effectiveMessage, t)
      }
    }

    open fun verbose(message: String?, vararg args: Any?) {
      prepareLog(Log.VERBOSE, null, message, *args)
    }

    open fun debug(message: String?, vararg args: Any?) {
      prepareLog(Log.DEBUG, null, message, *args)
    }

    open fun debug(t: Throwable?) {
      // No args are passed, so prepareLog takes the path that logs the stack trace alone.
      prepareLog(Log.DEBUG, t, null)
    }

    open fun debug(t: Throwable?, message: String?, vararg args: Any?) {
      prepareLog(Log.DEBUG, t, message, *args)
    }

    open fun info(message: String?, vararg args: Any?) {
      prepareLog(Log.INFO, null, message, *args)
    }

    open fun warn(message: String?, vararg args: Any?) {
      prepareLog(Log.WARN, null, message, *args)
    }

    open fun warn(t: Throwable?, message: String?, vararg args: Any?) {
      prepareLog(Log.WARN, t, message, *args)
    }

    open fun error(message: String?, vararg args: Any?) {
      prepareLog(Log.ERROR, null, message, *args)
    }

    open fun error(t: Throwable?) {
      prepareLog(Log.ERROR, t, null)
    }

    open fun error(t: Throwable?, message: String?, vararg args: Any?) {
      prepareLog(Log.ERROR, t, message, *args)
    }

    // Short names, as callers write them (Timber.tag("x").d(...)); each goes through the long form.
    fun v(message: String?, vararg args: Any?) = verbose(message, *args)
    fun d(message: String?, vararg args: Any?) = debug(message, *args)
    fun d(t: Throwable?) = debug(t)
    fun d(t: Throwable?, message: String?, vararg args: Any?) = debug(t, message, *args)
    fun i(message: String?, vararg args: Any?) = info(message, *args)
    fun w(message: String?, vararg args: Any?) = warn(message, *args)
    fun w(t: Throwable?) = warn(t, null)
    fun w(t: Throwable?, message: String?, vararg args: Any?) = warn(t, message, *args)
    fun e(message: String?, vararg args: Any?) = error(message, *args)
    fun e(t: Throwable?) = error(t)
    fun e(t: Throwable?, message: String?, vararg args: Any?) = error(t, message, *args)
  }
}
