package telnerex.msgs.web.ResponseFile;
/* Stand-in for the backend message class ResponseFile.Ipinfo: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class Ipinfo {
    private List<Interfaces> interfaces;
    public Ipinfo() { }
    public List<Interfaces> getInterfaces() { if (interfaces == null) { interfaces = new ArrayList<>(); } return interfaces; }
}
