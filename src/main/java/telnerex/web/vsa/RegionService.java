package telnerex.web.vsa;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import telnerex.web.dlo.ProfileService;

/** Location suggestions for regions, from the geocoding service ProfileService asks. */
public class RegionService {

	@Inject
	ProfileService profileService;

	/** The places matching keyword: each feature's place_name and its center (longitude, latitude). */
	public List<RegionInfo> getLocationSuggestions(String keyword) {
		String reply = profileService.getLocationSuggestions(keyword);
		List<RegionInfo> regions = new ArrayList<>();
		JsonArray features = JsonParser.parseString(reply).getAsJsonObject().getAsJsonArray("features");
		if (features == null) {
			return regions;
		}
		for (JsonElement element : features) {
			JsonObject feature = element.getAsJsonObject();
			JsonArray center = feature.getAsJsonArray("center");
			regions.add(new RegionInfo(feature.get("place_name").getAsString(), center.get(1).getAsDouble(), center.get(0).getAsDouble()));
		}
		return regions;
	}
}
