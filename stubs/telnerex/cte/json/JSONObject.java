// Stand-in for the maker's common library class telnerex.cte.json.JSONObject; does only what the console calls.
package telnerex.cte.json;

import com.google.gson.JsonObject;

/** A JSON object of string members, in insertion order. */
public class JSONObject {
    private final JsonObject members = new JsonObject();

    public JSONObject put(String name, String value) {
        members.addProperty(name, value);
        return this;
    }

    @Override
    public String toString() {
        return members.toString();
    }
}
