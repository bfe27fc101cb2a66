/*
 * Translates Windows-style time zone names into IANA zone IDs through a fixed lookup table, and
 * shifts epoch-second values between UTC and a zone's local wall-clock reading. The table is
 * filled once in the private constructor of the single shared INSTANCE and is only read
 * afterwards. The ID returned by getTimeZoneID is the form getLocalTime and getUTCTime expect,
 * since both pass their zone argument straight to TimeZone.getTimeZone. Times are whole seconds
 * held in Integer, so they are widened to long milliseconds before any arithmetic.
 */
package telnerex.web.util;

import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class TimeZoneUtil {
	/**
	 * Keys are matched exactly, including case and spaces; values are IDs understood by
	 * java.util.TimeZone.
	 */
	private final Map<String, String> tzMap;
	
	private TimeZoneUtil ( ) {
		tzMap = new HashMap< String, String >();
		
		// Each entry pairs a Windows zone name with one representative IANA zone, and several
		// names may share an ID, as the standard and daylight names for New York and Los Angeles
		// do below.
		tzMap.put ( "Egypt Standard Time", "Africa/Cairo");
		tzMap.put("Morocco Standard Time", "Africa/Casablanca");
		tzMap.put("South Africa Standard Time", "Africa/Johannesburg");
		tzMap.put("W. Central Africa Standard Time", "Africa/Lagos");
		tzMap.put("E. Africa Standard Time", "Africa/Nairobi");
		tzMap.put("Namibia Standard Time", "Africa/Windhoek");
		tzMap.put("Alaskan Standard Time", "America/Anchorage");
		tzMap.put("Paraguay Standard Time", "America/Asuncion");
		tzMap.put("SA Pacific Standard Time", "America/Bogota");
		tzMap.put("Argentina Standard Time", "America/Buenos_Aires");
		tzMap.put("Venezuela Standard Time", "America/Caracas");
		tzMap.put("SA Eastern Standard Time", "America/Cayenne");
		tzMap.put("Central Standard Time", "America/Chicago");
		tzMap.put("Mountain Standard Time (Mexico)", "America/Chihuahua");
		tzMap.put("Central Brazilian Standard Time", "America/Cuiaba");
		tzMap.put("Mountain Standard Time", "America/Denver");
		tzMap.put("Greenland Standard Time", "America/Godthab");
		tzMap.put("Central America Standard Time", "America/Guatemala");
		tzMap.put("Atlantic Standard Time", "America/Halifax");
		tzMap.put("US Eastern Standard Time", "America/Indianapolis");
		tzMap.put("SA Western Standard Time", "America/La_Paz");
		tzMap.put("Pacific Standard Time", "America/Los_Angeles");
		tzMap.put("Pacific Daylight Time", "America/Los_Angeles");
		tzMap.put("Mexico Standard Time", "America/Mexico_City");
		tzMap.put("Montevideo Standard Time", "America/Montevideo");
		tzMap.put("Eastern Standard Time", "America/New_York");
		tzMap.put("Eastern Daylight Time", "America/New_York");
		tzMap.put("US Mountain Standard Time", "America/Phoenix");
		tzMap.put("Canada Central Standard Time", "America/Regina");
		tzMap.put("Pacific Standard Time (Mexico)", "America/Santa_Isabel");
		tzMap.put("Pacific SA Standard Time", "America/Santiago");
		tzMap.put("E. South America Standard Time", "America/Sao_Paulo");
		tzMap.put("Newfoundland Standard Time", "America/St_Johns");
		tzMap.put("Central Asia Standard Time", "Asia/Almaty");
		tzMap.put("Jordan Standard Time", "Asia/Amman");
		tzMap.put("Arabic Standard Time", "Asia/Baghdad");
		tzMap.put("Azerbaijan Standard Time", "Asia/Baku");
		tzMap.put("SE Asia Standard Time", "Asia/Bangkok");
		tzMap.put("Middle East Standard Time", "Asia/Beirut");
		tzMap.put("Sri Lanka Standard Time", "Asia/Colombo");
		tzMap.put("Syria Standard Time", "Asia/Damascus");
		tzMap.put("Bangladesh Standard Time", "Asia/Dhaka");
		tzMap.put("Arabian Standard Time", "Asia/Dubai");
		tzMap.put("North Asia East Standard Time", "Asia/Irkutsk");
		tzMap.put("Israel Standard Time", "Asia/Jerusalem");
		tzMap.put("Afghanistan Standard Time", "Asia/Kabul");
		tzMap.put("Kamchatka Standard Time", "Asia/Kamchatka");
		tzMap.put("Pakistan Standard Time", "Asia/Karachi");
		tzMap.put("Nepal Standard Time", "Asia/Katmandu");
		tzMap.put("India Standard Time", "Asia/Kolkata");
		tzMap.put("North Asia Standard Time", "Asia/Krasnoyarsk");
		tzMap.put("Magadan Standard Time", "Asia/Magadan");
		tzMap.put("N. Central Asia Standard Time", "Asia/Novosibirsk");
		tzMap.put("Myanmar Standard Time", "Asia/Rangoon");
		tzMap.put("Arab Standard Time", "Asia/Riyadh");
		tzMap.put("Korea Standard Time", "Asia/Seoul");
		tzMap.put("China Standard Time", "Asia/Shanghai");
		tzMap.put("Singapore Standard Time", "Asia/Singapore");
		tzMap.put("Taipei Standard Time", "Asia/Taipei");
		tzMap.put("West Asia Standard Time", "Asia/Tashkent");
		tzMap.put("Georgian Standard Time", "Asia/Tbilisi");
		tzMap.put("Iran Standard Time", "Asia/Tehran");
		tzMap.put("Tokyo Standard Time", "Asia/Tokyo");
		tzMap.put("Ulaanbaatar Standard Time", "Asia/Ulaanbaatar");
		tzMap.put("Vladivostok Standard Time", "Asia/Vladivostok");
		tzMap.put("Yakutsk Standard Time", "Asia/Yakutsk");
		tzMap.put("Ekaterinburg Standard Time", "Asia/Yekaterinburg");
		tzMap.put("Armenian Standard Time", "Asia/Yerevan");
		tzMap.put("Azores Standard Time", "Atlantic/Azores");
		tzMap.put("Cape Verde Standard Time", "Atlantic/Cape_Verde");
		tzMap.put("Greenwich Standard Time", "Atlantic/Reykjavik");
		tzMap.put("Cen. Australia Standard Time", "Australia/Adelaide");
		tzMap.put("E. Australia Standard Time", "Australia/Brisbane");
		tzMap.put("AUS Central Standard Time", "Australia/Darwin");
		tzMap.put("Tasmania Standard Time", "Australia/Hobart");
		tzMap.put("W. Australia Standard Time", "Australia/Perth");
		tzMap.put("AUS Eastern Standard Time", "Australia/Sydney");
		tzMap.put("UTC", "Etc/GMT");
		// Etc/GMT IDs use the POSIX sign convention, which is inverted: UTC-11, eleven hours
		// behind UTC, maps to Etc/GMT+11, and UTC+12 maps to Etc/GMT-12.
		tzMap.put("UTC-11", "Etc/GMT+11");
		tzMap.put("Dateline Standard Time", "Etc/GMT+12");
		tzMap.put("UTC-02", "Etc/GMT+2");
		tzMap.put("UTC+12", "Etc/GMT-12");
		tzMap.put("W. Europe Standard Time", "Europe/Berlin");
		tzMap.put("Central Europe Standard Time", "Europe/Budapest");
		tzMap.put("GTB Standard Time", "Europe/Istanbul");
		tzMap.put("FLE Standard Time", "Europe/Kiev");
		tzMap.put("GMT Standard Time", "Europe/London");
		tzMap.put("E. Europe Standard Time", "Europe/Minsk");
		tzMap.put("Russian Standard Time", "Europe/Moscow");
		tzMap.put("Romance Standard Time", "Europe/Paris");
		tzMap.put("Central European Standard Time", "Europe/Warsaw");
		tzMap.put("Mauritius Standard Time", "Indian/Mauritius");
		tzMap.put("Samoa Standard Time", "Pacific/Apia");
		tzMap.put("New Zealand Standard Time", "Pacific/Auckland");
		tzMap.put("Fiji Standard Time", "Pacific/Fiji");
		tzMap.put("Central Pacific Standard Time", "Pacific/Guadalcanal");
		tzMap.put("Hawaiian Standard Time", "Pacific/Honolulu");
		tzMap.put("West Pacific Standard Time", "Pacific/Port_Moresby");
		tzMap.put("Tonga Standard Time ", "Pacific/Tongatapu");

		// Keys repeated from the block above (Mauritius, Paraguay, Syria, Ulaanbaatar) carry the
		// same ID as before, so the later put overwrites with an identical value and the lookup
		// result is unchanged.
		tzMap.put("Caucasus Standard Time", "Asia/Yerevan");
		tzMap.put("Central Standard Time (Mexico)", "America/Mexico_City");
		tzMap.put("Mid-Atlantic Standard Time", "America/Noronha");
		// This key and the earlier one ending in a space both stay in the map as distinct keys
		// that resolve to the same ID.
		tzMap.put("Tonga Standard Time", "Pacific/Tongatapu");
		tzMap.put("Astrakhan Standard Time", "Europe/Astrakhan");
		tzMap.put("Aus Central W. Standard Time", "Australia/Eucla");
		tzMap.put("Bahia Standard Time", "America/Bahia");
		tzMap.put("Belarus Standard Time", "Europe/Minsk");
		tzMap.put("Bougainville Standard Time", "Pacific/Bougainville");
		tzMap.put("Eastern Standard Time (Mexico)", "America/Cancun");
		tzMap.put("Haiti Standard Time", "America/Port-au-Prince");
		tzMap.put("Kaliningrad Standard Time", "Europe/Kaliningrad");
		tzMap.put("Libya Standard Time", "Africa/Tripoli");
		tzMap.put("Mauritius Standard Time", "Indian/Mauritius");
		tzMap.put("Norfolk Standard Time", "Pacific/Norfolk");
		tzMap.put("North Korea Standard Time", "Asia/Pyongyang");
		tzMap.put("Omsk Standard Time", "Asia/Omsk");
		tzMap.put("Paraguay Standard Time", "America/Asuncion");
		tzMap.put("Russia Time Zone 10", "Asia/Srednekolymsk");
		tzMap.put("Russia Time Zone 11", "Asia/Anadyr");
		tzMap.put("Russia Time Zone 3", "Europe/Samara");
		tzMap.put("Saint Pierre Standard Time", "America/Miquelon");
		tzMap.put("Sakhalin Standard Time", "Asia/Sakhalin");
		tzMap.put("Saratov Standard Time", "Europe/Saratov");
		tzMap.put("Syria Standard Time", "Asia/Damascus");
		tzMap.put("Tocantins Standard Time", "America/Araguaina");
		tzMap.put("Tomsk Standard Time", "Asia/Tomsk");
		tzMap.put("Transbaikal Standard Time", "Asia/Chita");
		tzMap.put("Turkey Standard Time", "Asia/Istanbul");
		tzMap.put("Turks And Caicos Standard Time", "America/Grand_Turk");
		tzMap.put("Ulaanbaatar Standard Time", "Asia/Ulaanbaatar");
		tzMap.put("Lord Howe Standard Time", "Australia/Lord_Howe");

		tzMap.put("UTC+13", "Etc/GMT-13");
		tzMap.put("Line Islands Standard Time", "Pacific/Kiritimati");
		tzMap.put("Chatham Islands Standard Time", "Pacific/Chatham");
		tzMap.put("Aleutian Standard Time", "America/Adak");
		tzMap.put("Altai Standard Time", "Asia/Barnaul");
		tzMap.put("Cuba Standard Time", "America/Havana");
		tzMap.put("Easter Island Standard Time", "Pacific/Easter");
		tzMap.put("Magallanes Standard Time", "America/Punta_Arenas");
		tzMap.put("Marquesas Standard Time", "Pacific/Marquesas");
		tzMap.put("UTC-08", "Etc/GMT+8");
		tzMap.put("UTC-09", "Etc/GMT+9");
		tzMap.put("W. Mongolia Standard Time", "Asia/Hovd");
		tzMap.put("West Bank Standard Time", "Asia/Gaza");	
	}
	
	/**
	 * Built during class initialization; with the constructor private, this is the only table
	 * instance.
	 */
	public static final TimeZoneUtil INSTANCE = new TimeZoneUtil ( );
	
	/**
	 * Returns null for any name not in the table, and for a null name, since HashMap.get returns
	 * null for absent keys.
	 */
	public String getTimeZoneID (  String csTimeZoneId ) {
		return tzMap.get (csTimeZoneId);
	}
	
	/**
	 * Treats time as UTC epoch seconds and returns the same reading shifted into the zone's local
	 * time, adding the zone's offset at that instant with daylight saving included; the UTC offset
	 * subtracted is always zero. An ID unknown to TimeZone falls back to GMT, which leaves the
	 * value unchanged. Example with Asia/Kolkata (19800000 ms, no daylight saving): time 1000
	 * gives timeDiff 19800000, so the result is 1000 + 19800 = 20800.
	 */
	public Integer getLocalTime ( String csTimezone, Integer time ) {
		TimeZone tz1 = TimeZone.getTimeZone("UTC");
		TimeZone tz2 = TimeZone.getTimeZone( csTimezone );
		// Casting to long before multiplying by 1000 keeps the millisecond value from overflowing
		// int, which it would for any time above about 2147483 seconds.
		long timeDiff = tz2.getOffset((long)time * 1000) - tz1.getOffset((long)time * 1000);
		Timestamp tsL = new Timestamp ( (long)time * 1000 + timeDiff );
		// Dividing by 1000 truncates toward zero, and the cast to int wraps if the shifted value
		// leaves the int range.
		return (int) (tsL.getTime() / 1000);
	}
	
	/**
	 * Works as the reverse of getLocalTime: time is read as a local wall-clock value in the zone,
	 * and the zone's offset is subtracted to get UTC epoch seconds. Example with Asia/Kolkata:
	 * local 20800 gives a lookup instant of 20800000 - 19800000 = 1000000 ms, where the offset is
	 * 19800000, so the result is 20800 - 19800 = 1000, the input of the getLocalTime example.
	 */
	public Integer getUTCTime ( String csTimezone, Integer time ) {
		TimeZone tz1 = TimeZone.getTimeZone("UTC");
		TimeZone tz2 = TimeZone.getTimeZone( csTimezone );
		// The offset is looked up at local time minus the standard (raw) offset, which estimates
		// the true UTC instant, so daylight saving is judged near the right moment rather than at
		// a point shifted by the whole offset.
		long timeDiff = tz2.getOffset((long)time * 1000 - tz2.getRawOffset()) - tz1.getOffset((long)time * 1000);
		Timestamp tsL = new Timestamp ( (long)time * 1000 - timeDiff );
		return (int)(tsL.getTime() / 1000);
	}
	
}
