package gameplay.casinomobile.data.config;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import gameplay.casinomobile.data.model.Lottery;
import gameplay.casinomobile.data.model.NativeResponse;
import gameplay.casinomobile.data.model.Sport;
import gameplay.casinomobile.data.remote.NativeService;
import gameplay.casinomobile.domains.User;
import gameplay.casinomobile.utils.Configuration;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The sports and lottery products switched on, per currency. configure fills the lists at once
 * from the copy the last refresh kept, then refreshes them from the member site's
 * native_config.json once MEMBERSITE_DOMAIN is known.
 */
public class NativeConfiguration {
    private static final String FILE = "native_config.json";

    public static List<Sport> sportList = new ArrayList<>();
    public static List<Lottery> lotteryList = new ArrayList<>();

    public static void configure(final Context context) {
        final File file = new File(context.getFilesDir(), FILE);
        if (sportList.isEmpty() && lotteryList.isEmpty() && file.exists()) {
            try (Reader in = new FileReader(file)) {
                use(new Gson().fromJson(in, NativeResponse.class));
            } catch (Exception e) {
                Log.d("NativeConfiguration", "no saved copy: " + e);
            }
        }
        if (Configuration.MEMBERSITE_DOMAIN == null || Configuration.MEMBERSITE_DOMAIN.isEmpty())
            return;
        // The config file is public: no session token is needed.
        User guest = new User();
        guest.token = "";
        NativeService.MakeNativeService.create(context.getApplicationContext(), guest).loadNativeConfiguration()
                .enqueue(new Callback<NativeResponse>() {
                    @Override
                    public void onResponse(Call<NativeResponse> call, Response<NativeResponse> response) {
                        NativeResponse body = response.body();
                        if (body == null)
                            return;
                        use(body);
                        try (Writer out = new FileWriter(file)) {
                            new Gson().toJson(body, out);
                        } catch (Exception e) {
                            Log.d("NativeConfiguration", "not saved: " + e);
                        }
                    }

                    @Override
                    public void onFailure(Call<NativeResponse> call, Throwable t) {
                        Log.d("NativeConfiguration", "refresh failed: " + t);
                    }
                });
    }

    private static void use(NativeResponse response) {
        if (response == null)
            return;
        if (response.sports != null)
            sportList = response.sports;
        if (response.lottery != null)
            lotteryList = response.lottery;
    }
}
