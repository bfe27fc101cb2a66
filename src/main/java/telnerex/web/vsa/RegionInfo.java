package telnerex.web.vsa;

/** A place the geocoding service suggests for a region's location. */
public class RegionInfo {

	private String name;
	private double latitude;
	private double longitude;

	public RegionInfo(String name, double latitude, double longitude) {
		this.name = name;
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
