package telnerex.web.log;

public class LogViewerService {

	// returns placeholder text of random lines; the arguments are not used
	public String tailLog(String fileName, Integer clientId, String search) {
		StringBuilder sb = new StringBuilder();
		RandomString random = new RandomString(50);
		// Always exactly 100 lines, each ending in a newline.
		for (int x=0; x<100; x++) {
			sb.append(random.nextString()).append("\n");
		}
		return sb.toString();
	}
}
