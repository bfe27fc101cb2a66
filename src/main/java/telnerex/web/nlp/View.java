/*
 * Names preset views a command can jump to; forString matches a mapping value exactly by constant
 * name and returns null for null, empty or unknown input.
 */
package telnerex.web.nlp;

public enum View {

	YESTERDAY_JOBS,
	LAST_24_HOURS,
	LAST_WEEK,
	LAST_MONTH,
	LAST_3_MONTHS,
	FAILED_LAST_24_HOURS,
	LAPTOP_PLAN,
	SERVER_PLAN,
	EXCHANGE_MAILBOX_PLAN,
	DC_PLAN
	;
	
	public static View forString(String viewMap) {
		
		if(viewMap == null || viewMap.isEmpty())
			return null;
		
		View[] values = View.values();
		
		for(View view : values) {
			
			if(viewMap.equals(view.toString()))
				return view;
			
		}
		
		return null;
		
	}
	
}
