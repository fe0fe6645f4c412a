package home.sections

import api.ApiResponse
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The home screen reads the backend's envelope, `ApiResponse<HomeData>`, as Retrofit's Gson converter parses it. */
class HomeDataTest {

    private val type = object : TypeToken<ApiResponse<HomeData>>() {}.type

    @Test
    fun homeEnvelopeMapsSectionsAndItems() {
        val json = """{"http_response":200,"success":true,"code":1,"message":"ok","cmd":"home",
            "data":{"sections":[{"section_identifier":"featured_offers","title":"Featured","sort_order":2,
            "show_all":true,"section_items":[{"id":"7","outlet_name":"Cafe","is_favourite":true,"distance":1.5}]}]}}"""
        val response: ApiResponse<HomeData> = Gson().fromJson(json, type)

        assertEquals(200, response.httpResponse)
        assertEquals(1, response.code)
        assertEquals("ok", response.message)
        val section = response.data!!.sections.single()
        assertEquals("featured_offers", section.sectionIdentifier)
        assertEquals(2, section.sortOrder)
        assertEquals(true, section.showAll)
        val item = section.sectionItems!!.single()
        assertEquals("Cafe", item.outletName)
        assertEquals(true, item.isFavourite)
        assertEquals(1.5, item.distance!!, 0.0)
    }

    @Test
    fun missingKeysKeepTheDefaults() {
        val response: ApiResponse<HomeData> = Gson().fromJson("""{"data":{}}""", type)

        assertTrue(response.data!!.sections.isEmpty())
        assertEquals(0, response.code)
        assertEquals("", response.message)
    }
}
