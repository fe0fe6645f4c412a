/*
 * Parses an envelope whose data object is empty through Gson and checks that the sections list,
 * the code and the message all keep their declared defaults.
 */
package home.sections

import api.ApiResponse
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The home screen reads the backend's envelope, `ApiResponse<HomeData>`, as Retrofit's Gson converter parses it: keys the answer lacks keep their defaults. */
class HomeDataTest {

    /**
     * The anonymous TypeToken subclass keeps the generic argument at run time. A plain class
     * literal would lose HomeData, and Gson would then build the data as a map.
     */
    private val type = object : TypeToken<ApiResponse<HomeData>>() {}.type

    @Test
    fun missingKeysKeepTheDefaults() {
        val response: ApiResponse<HomeData> = Gson().fromJson("""{"data":{}}""", type)

        assertTrue(response.data!!.sections.isEmpty())
        assertEquals(0, response.code)
        assertEquals("", response.message)
    }
}
