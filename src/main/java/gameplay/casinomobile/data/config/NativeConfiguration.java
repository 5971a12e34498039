/*
 * Keeps the sports and lottery lists as static state that any code can read. configure starts an
 * asynchronous request, and the callback later swaps in the lists from the answer. Until a good
 * answer arrives, or when it never does, readers see the previous lists, which start out empty.
 */
package gameplay.casinomobile.data.config;

import android.content.Context;
import android.util.Log;

import gameplay.casinomobile.data.model.Lottery;
import gameplay.casinomobile.data.model.NativeResponse;
import gameplay.casinomobile.data.model.Sport;
import gameplay.casinomobile.data.remote.NativeService;
import gameplay.casinomobile.domains.User;
import gameplay.casinomobile.utils.Configuration;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The sports and lottery products switched on, per currency. configure fills the lists from the
 * member site's native_config.json once MEMBERSITE_DOMAIN is known.
 */
public class NativeConfiguration {
    public static List<Sport> sportList = new ArrayList<>();
    public static List<Lottery> lotteryList = new ArrayList<>();

    public static void configure(Context context) {
        // With no member site domain, no request is made and the lists stay as they are.
        if (Configuration.MEMBERSITE_DOMAIN == null || Configuration.MEMBERSITE_DOMAIN.isEmpty())
            return;
        // The config file is public: no session token is needed.
        User guest = new User();
        guest.token = "";
        // The application context is passed to the service rather than the caller's context.
        NativeService.MakeNativeService.create(context.getApplicationContext(), guest).loadNativeConfiguration()
                .enqueue(new Callback<NativeResponse>() {
                    @Override
                    public void onResponse(Call<NativeResponse> call, Response<NativeResponse> response) {
                        NativeResponse body = response.body();
                        // Retrofit gives a null body for an unsuccessful response, so an error
                        // answer keeps the old lists.
                        if (body == null)
                            return;
                        // Each list is replaced only when its field is present, so an answer
                        // carrying only sports leaves lotteryList unchanged.
                        if (body.sports != null)
                            sportList = body.sports;
                        if (body.lottery != null)
                            lotteryList = body.lottery;
                    }

                    @Override
                    public void onFailure(Call<NativeResponse> call, Throwable t) {
                        // A failed request is only logged; the lists keep their last values.
                        Log.d("NativeConfiguration", "refresh failed: " + t);
                    }
                });
    }
}
