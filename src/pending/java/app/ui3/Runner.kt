package app.ui3

import com.rajat.pdfviewer.PdfViewerActivity

// Type 0 flips the card back to its front; any other type initialises the PDF viewer.
class Runner(val obj: Any, val type: Int) :
    Runnable {
    /**
     * The cast to CardFlipper or PdfViewerActivity throws a ClassCastException if obj does not
     * match type.
     */
    override fun run() {
        when (type) {
            0 -> {
                // Always flips from back to front, whatever isFront currently says.
                val flipper = obj as CardFlipper
                flipper.rotateOut(flipper.backView, flipper.frontView)
            }
            else -> {
                val activity = obj as PdfViewerActivity
                PdfViewerActivity.r.run {
                    activity.init()
                }
            }
        }
    }
}
