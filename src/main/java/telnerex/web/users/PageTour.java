/*
 * Holds one page's guided tour: the page key, its tour tiles and a done flag.
 */
package telnerex.web.users;

import java.util.List;

public class PageTour {
	private String page;
	private List<TourTile> tourTiles;
	/**
	 * Starts false, so a new tour counts as not done until setTourDone is called.
	 */
	private boolean isTourDone = false;
	
	public String getPage() {
		return page;
	}
	public void setPage(String page) {
		this.page = page;
	}
	public List<TourTile> getTourTiles() {
		return tourTiles;
	}
	public void setTourTiles(List<TourTile> tourTiles) {
		this.tourTiles = tourTiles;
	}
	public boolean isTourDone() {
		return isTourDone;
	}
	public void setTourDone(boolean isTourDone) {
		this.isTourDone = isTourDone;
	}
}
