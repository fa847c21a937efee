/*
 * Turns a ReelSource into Intent extras and back again, so that a reel pager screen can be opened
 * for one of four kinds of source. createIntent writes a "sourceType" string and the extras for
 * that subtype. onCreate reads them back into a ReelSource, sends it to the view model as an Init
 * event, and only then sets the Compose content.
 */
package com.pridato.tv2.feature.lorvolix.ui.videopager

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import app.ui.dialog.ContentColorProvider
import app.zalrodex.LorvoLixActivity
import app.logging.Timber
import java.util.ArrayList

class VideoPagerActivity : LorvoLixActivity() {
    val pagerViewModel by viewModels<VideoPagerViewModel>()

    companion object {
        fun createIntent(context: Context, reelSource: ReelSource): Intent {
            return Intent(context, VideoPagerActivity::class.java).apply {
                // The "sourceType" value is what onCreate switches on, so it must be one of the
                // four strings onCreate handles, or the screen closes at once.
                putExtra("sourceType", reelSource.type)
                when (reelSource) {
                    is ReelSource.ReelsCategory -> {
                        putExtra("reelId", reelSource.firstReelId)
                        // The category id is stored under the "typeOfAction" key, and the CATEGORY
                        // branch of onCreate reads it back from that key.
                        putExtra("typeOfAction", reelSource.categoryId)
                    }
                    is ReelSource.ReelsList -> {
                        putExtra("reelId", reelSource.firstReelId)
                        putExtra("listId", reelSource.listId)
                    }
                    is ReelSource.SavedReels -> {
                        putExtra("selectedIndex", reelSource.selectedIndex)
                    }

                    is ReelSource.Predefined -> {
                        putExtra("reelId", reelSource.firstReelId)
                        // The items are copied into a java.util.ArrayList because
                        // putStringArrayListExtra only accepts that type.
                        putStringArrayListExtra("reelsIds", ArrayList(reelSource.items))
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The when is used as an expression that yields a ReelSource for the also block. The else
        // branch returns from onCreate, so Init and setContent run only for a recognised source
        // type.
        when (intent.getStringExtra("sourceType")) {
            "CATEGORY" -> {
                // The !! throws if an intent built somewhere other than createIntent leaves out
                // this extra.
                val reelId = intent.getStringExtra("reelId")!!
                val typeOfAction = intent.getStringExtra("typeOfAction")!!
                ReelSource.ReelsCategory(
                    categoryId = typeOfAction,
                    firstReelId = reelId
                )

            }

            "PREDEFINED" -> {
                val reelsIds = intent.getStringArrayListExtra("reelsIds")!!
                val reelId = intent.getStringExtra("reelId")!!
                ReelSource.Predefined(
                    items = reelsIds,
                    firstReelId = reelId
                )

            }

            "LIST" -> {
                val reelId = intent.getStringExtra("reelId")!!
                val listId = intent.getStringExtra("listId")!!
                ReelSource.ReelsList(
                    listId = listId,
                    firstReelId = reelId
                )

            }

            "SAVED_REELS" -> {
                // A missing index falls back to 0, which opens the first saved reel.
                val selectedIndex = intent.getIntExtra("selectedIndex", 0)
                ReelSource.SavedReels(selectedIndex = selectedIndex)

            }

            else -> {
                Timber.e("SourceName not supported ${intent.getStringExtra("sourceType")}")
                // An unknown or missing sourceType closes the screen. The return skips the also
                // block, so no Init event or content is set up.
                finish()
                return
            }
        }.also {
            // Init is sent before setContent, so the view model already has the source when the UI
            // begins collecting reels.
            pagerViewModel.setAction(VideoPagerEvent.Init(sourceType = it))
            setContent {
                ContentColorProvider.ProvideContentColor {
                    VideoPagerContent(it, this@VideoPagerActivity).invoke()
                }
            }
        }
    }


}
