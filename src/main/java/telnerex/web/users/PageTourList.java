/*
 * Wraps a list of page tours that starts empty rather than null until setTourList replaces it.
 */
package telnerex.web.users;

import java.util.ArrayList;
import java.util.List;

public class PageTourList {
	private List<PageTour> tourList;
	
	public PageTourList(){
		tourList = new ArrayList<PageTour>();
	}

	public List<PageTour> getTourList() {
		return tourList;
	}

	public void setTourList(List<PageTour> tourList) {
		this.tourList = tourList;
	}
}
