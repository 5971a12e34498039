/*
 * Declares the Retrofit endpoints the app calls on the member site: native and slots
 * configuration, game lists per provider, banners, unread private message count and announcements.
 * MakeNativeService.create builds the client. Each request passes first through a body-level
 * logging interceptor and then through one that sets fixed headers, the user's token and a
 * language code from resources. Each method returns a Retrofit Call that the caller must execute
 * or enqueue to send the request.
 */
package gameplay.casinomobile.data.remote;

import android.content.Context;

import gameplay.casinomobile.R;
import gameplay.casinomobile.data.model.AnnouncementResponse;
import gameplay.casinomobile.data.model.BannerResponse;
import gameplay.casinomobile.data.model.GameResponse;
import gameplay.casinomobile.data.model.NativeResponse;
import gameplay.casinomobile.data.model.SlotsResponse;
import gameplay.casinomobile.data.model.UnreadResponse;
import gameplay.casinomobile.domains.User;
import gameplay.casinomobile.utils.Configuration;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface NativeService {
    @GET("native_config.json")
    Call<NativeResponse> loadNativeConfiguration();

    @GET("slots_config.json")
    Call<SlotsResponse> loadSlotConfiguration();

    /**
     * The provider string is substituted into the path segment, so provider "abc" requests
     * _secure/ajax/games/abc under the base URL.
     */
    @GET("_secure/ajax/games/{PROVIDER}")
    Call<GameResponse> loadGames(@Path("PROVIDER") String provider);

    @GET("_secure/ajax/banners/android")
    Call<BannerResponse> loadBanners();

    @GET("_secure/ajax/user/pmessages/unread")
    Call<UnreadResponse> loadUnreadCount();

    @GET("_secure/ajax/user/announcement")
    Call<AnnouncementResponse> loadAnnouncements();

    class MakeNativeService {
        /**
         * The interceptor captures both context and user and reads them on every request.
         * user.token is therefore taken when each request is sent, not when the service is built,
         * and later changes to the token on the same User object show up in following requests.
         */
        public static NativeService create(final Context context, final User user) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);

            Interceptor interceptor = new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request originalRequest = chain.request();

                    // Request customization: add request headers
                    Request.Builder requestBuilder = originalRequest.newBuilder()
                            .header("Content-Type", "application/json")
                            .header("Token", user.token)
                            .header("LanguageCode", context.getString(R.string.language))
                            .header("SubPlatformId", "22")
                            .header("Cache-Control","no-cache")
                            .method(originalRequest.method(), originalRequest.body());

                    // header replaces any existing value of the same name. Method and body are
                    // copied from the original request, so each call keeps its own method and body
                    // while gaining the extra headers.
                    Request request = requestBuilder.build();
                    return chain.proceed(request);
                }
            };

            // Application interceptors run in the order they are added. The logger therefore sees
            // and logs the request before the second interceptor adds the custom headers.
            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            httpClient.addInterceptor(logging);
            httpClient.addInterceptor(interceptor);

            // Relative paths such as native_config.json resolve against the base URL only when it
            // ends in a slash, so one is appended to the configured domain. Gson converts the JSON
            // response bodies into the model classes.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(Configuration.MEMBERSITE_DOMAIN + "/")
                    .client(httpClient.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();

            return retrofit.create(NativeService.class);
        }
    }
}
