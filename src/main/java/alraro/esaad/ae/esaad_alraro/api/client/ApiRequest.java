package alraro.esaad.ae.esaad_alraro.api.client;

import java.util.List;
import java.util.Map;

import alraro.esaad.ae.esaad_alraro.api.model.ApiResponse2;
import alraro.esaad.ae.esaad_alraro.data.model.ApiResponse;
import alraro.esaad.ae.esaad_alraro.data.model.Content;
import alraro.esaad.ae.esaad_alraro.data.model.LoginRequest;
import alraro.esaad.ae.esaad_alraro.data.model.LoginResponse;
import alraro.esaad.ae.esaad_alraro.data.model.News;
import alraro.esaad.ae.esaad_alraro.data.model.VersionInfo;
import alraro.esaad.ae.esaad_alraro.data.model.contact.ContactInfo;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** The older backend's calls (also imported as data.api.ApiRequest), one path each under "mob/". */
public interface ApiRequest {

    @POST("token")
    Call<ApiResponse2> fetchToken(@Query("param") String param);

    @GET("version")
    Call<ApiResponse<VersionInfo>> checkVersion(@Query("platform") String platform, @Query("deviceId") String deviceId, @Query("version") String version);

    @POST("login")
    Call<LoginResponse> login(@Body Map<String, String> credentials);

    @POST("device/register")
    Call<ApiResponse<Object>> registerDevice(@Body LoginRequest request);

    @GET("user/profile")
    Call<LoginResponse> fetchUserProfile(@Query("lang") String language);

    @GET("content")
    Call<ApiResponse<Content>> fetchContent(@Query("lang") String language, @Query("type") String type);

    @GET("contact")
    Call<ApiResponse<ContactInfo>> fetchContactDetails();

    @POST("password/forgot")
    Call<ApiResponse<Object>> forgotPassword(@Body Map<String, String> email);

    @POST("password/change")
    Call<ApiResponse<Object>> changePassword(@Body Map<String, String> passwords);

    @GET("news")
    Call<ApiResponse<List<News>>> loadNews(@Query("lang") String language, @Query("text") String text);
}
