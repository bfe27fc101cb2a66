package telnerex.web.core.net;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/** The Gson the console uses towards the browser. */
public final class CVGson {
    private CVGson() {
    }

    public static Gson buildGson() {
        return new GsonBuilder().create();
    }
}
