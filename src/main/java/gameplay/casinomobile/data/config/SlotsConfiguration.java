/*
 * Keeps the slots clubs as static state. configure fills clubList asynchronously from the member
 * site's slots config, and getOrientation reads it to pick a screen orientation for a provider's
 * game. Until an answer arrives, clubList is empty and getOrientation returns UNSPECIFIED.
 */
package gameplay.casinomobile.data.config;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.Log;

import gameplay.casinomobile.data.model.Club;
import gameplay.casinomobile.data.model.Provider;
import gameplay.casinomobile.data.model.SlotsResponse;
import gameplay.casinomobile.data.remote.NativeService;
import gameplay.casinomobile.domains.User;
import gameplay.casinomobile.utils.Configuration;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The slots clubs. configure fills clubList from the member site's slots_config.json once
 * MEMBERSITE_DOMAIN is known.
 */
public class SlotsConfiguration {
    public static List<Club> clubList = new ArrayList<>();

    public static void configure(Context context) {
        // With no member site domain, no request is made and clubList stays as it is.
        if (Configuration.MEMBERSITE_DOMAIN == null || Configuration.MEMBERSITE_DOMAIN.isEmpty())
            return;
        // The config file is public: no session token is needed.
        User guest = new User();
        guest.token = "";
        NativeService.MakeNativeService.create(context.getApplicationContext(), guest).loadSlotConfiguration()
                .enqueue(new Callback<SlotsResponse>() {
                    @Override
                    public void onResponse(Call<SlotsResponse> call, Response<SlotsResponse> response) {
                        SlotsResponse body = response.body();
                        // A null body, which includes unsuccessful responses, or a missing clubs
                        // field keeps the old list.
                        if (body == null || body.clubs == null)
                            return;
                        clubList = body.clubs;
                    }

                    @Override
                    public void onFailure(Call<SlotsResponse> call, Throwable t) {
                        // A failed request is only logged; clubList keeps its last value.
                        Log.d("SlotsConfiguration", "refresh failed: " + t);
                    }
                });
    }

    /**
     * The provider's orientation for its affected games (all of them when none are listed),
     * else UNSPECIFIED.
     */
    public static int getOrientation(String providerId, String gameId) {
        // A Provider built from the id alone serves as the search key; indexOf matches it through
        // Provider's equals.
        Provider key = new Provider(providerId);
        for (Club club : clubList) {
            // A club with a null provider list is skipped. indexOf finds only the first matching
            // provider in each club.
            int index = club.providers == null ? -1 : club.providers.indexOf(key);
            if (index >= 0) {
                Provider provider = club.providers.get(index);
                // If the match does not cover the game, the search goes on to later clubs. For
                // example, if club A lists ["g1"] for the provider and gameId is "g2", club A is
                // passed over. If club B lists the same provider with a null list, B's orientation
                // is returned.
                if (provider.affectedGameIds == null || provider.affectedGameIds.contains(gameId))
                    return provider.orientation;
            }
        }
        // Reached when no club covers the provider and game, including when clubList is empty.
        return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    }
}
