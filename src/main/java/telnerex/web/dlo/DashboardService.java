/*
 * Produces dashboard figures from java.util.Random rather than from any stored data. getSLA
 * returns a single number; the other two methods put random counts into a map and serialize that
 * map with Gson.
 */
package telnerex.web.dlo;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

class DashboardService {
    public Integer getSLA() {
        Random randomGenerator = new Random();
        return randomGenerator.nextInt(100);
    }

    public String getJobInfo() {
        // Each key gets a fresh Random. runningJobs falls in 0–9 and the other keys in 0–99,
        // producing a JSON object such as {"runningJobs":3,...}. HashMap does not fix the key
        // order.
        Map<String, Integer> m = new HashMap<String, Integer>();
        m.put("runningJobs", new Random().nextInt(10));
        m.put("successfullBackups", new Random().nextInt(100));
        m.put("successfullRestores", new Random().nextInt(100));
        m.put("failedBackups", new Random().nextInt(100));
        m.put("failedRestores", new Random().nextInt(100));
        return new Gson().toJson(m);
    }

    public String getNumberInfo() {
        Map<String, Integer> m = new HashMap<String, Integer>();
        // Both counts fall in 0–29.
        m.put("devices", new Random().nextInt(30));
        m.put("users", new Random().nextInt(30));
        return new Gson().toJson(m);
    }
}
