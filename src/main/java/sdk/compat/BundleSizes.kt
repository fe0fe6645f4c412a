/*
 * Thin wrappers that store a Size or SizeF in a Bundle under a key.
 */
package sdk.compat

import android.os.Bundle
import android.util.Size
import android.util.SizeF

object BundleSizes{
    fun putSize(b: Bundle, k: String, v: Size) = b.putSize(k, v)
    fun putSizeF(b: Bundle, k: String, v: SizeF) = b.putSizeF(k, v)
}
